/*
 * Builds a fixed 35-card deck for a computer opponent, ties a faction to that deck, and deals
 * random cards out of it. The constructor fills the deck first and only then sets the faction,
 * because the faction's skill is copied from the deck type. The inherited mazzo and fazione fields
 * hold the shared state. Dealing removes cards from mazzo.listamazzo, so the deck shrinks from one
 * call to the next.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuBasicDeck extends Cpu {

    /**
     * Replaces any previous list with a new one, so calling it again restores the full deck.
     * Dealing picks indices at random, so the order of the adds below does not bias which card is
     * drawn.
     */
    @Override
    public void caricamazzoavv() {
        mazzo.listamazzo=new ArrayList<Carta>(); //CARICA IL MAZZO E I NUMERI DELLE CARTE SPECIALI
        // Deck type 0 is what caricafazione later copies into the faction's special skill.
        mazzo.tipomazzo=0;

        // Eight soldier cards. Cards that set no effettospeciale keep whatever value the card
        // class gives them.
        CartaSoldato soldato=new CartaSoldato();
        soldato.valore=8;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=6;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=4;
        soldato.effettospeciale=4;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=5;
        soldato.effettospeciale=4;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=4;
        soldato.effettospeciale=1;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=4;
        soldato.effettospeciale=1;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=4;
        soldato.effettospeciale=1;
        mazzo.listamazzo.add(soldato);
        soldato=new CartaSoldato();
        soldato.valore=6;
        mazzo.listamazzo.add(soldato);
        // Five special cards: two with tipodicarta 0 and three with tipodicarta 1.
        CartaSpeciale speciale=new CartaSpeciale();
        speciale.tipodicarta=0;
        mazzo.listamazzo.add(speciale);
        speciale=new CartaSpeciale();
        speciale.tipodicarta=0;
        mazzo.listamazzo.add(speciale);
        speciale=new CartaSpeciale();
        speciale.tipodicarta=1;
        mazzo.listamazzo.add(speciale);
        speciale=new CartaSpeciale();
        speciale.tipodicarta=1;
        mazzo.listamazzo.add(speciale);
        speciale=new CartaSpeciale();
        speciale.tipodicarta=1;
        mazzo.listamazzo.add(speciale);
        // Three magic cards, one each of tipodicarta 1, 2 and 3.
        CartaMagia magia=new CartaMagia();
        magia.tipodicarta=1;
        mazzo.listamazzo.add(magia);
        magia=new CartaMagia();
        magia.tipodicarta=2;
        mazzo.listamazzo.add(magia);
        magia=new CartaMagia();
        magia.tipodicarta=3;
        mazzo.listamazzo.add(magia);
        // Eight archer cards, three of them with effettospeciale 1.
        CartaArciere arciere=new CartaArciere();
        arciere.valore=6;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=5;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=5;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=8;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=1;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=1;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=1;
        mazzo.listamazzo.add(arciere);
        arciere=new CartaArciere();
        arciere.valore=6;
        mazzo.listamazzo.add(arciere);
        // Eleven trebuchet cards, which brings the deck to 8 + 5 + 3 + 8 + 11 = 35 cards.
        CartaTrabucco trabucco=new CartaTrabucco();
        trabucco.valore=6;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=7;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=1;
        trabucco.effettospeciale=4;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=6;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=6;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=8;
        trabucco.effettospeciale=1;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=8;
        trabucco.effettospeciale=1;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=5;
        trabucco.effettospeciale=2;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=3;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=4;
        mazzo.listamazzo.add(trabucco);
        trabucco=new CartaTrabucco();
        trabucco.valore=6;
        mazzo.listamazzo.add(trabucco);

    }

    /**
     * The deck must be loaded before caricafazione runs, since that method reads mazzo.tipomazzo.
     * Swapping the two calls would copy whatever deck type was set before.
     */
    public CpuBasicDeck(){
        caricamazzoavv();
        caricafazione();
    }

    @Override
    public void caricafazione() {
        //CARICO I DATI DELLA FAZIONE
        fazione=new Fazione();
        fazione.specialskill=mazzo.tipomazzo;
        fazione.skillregnante=1;
    }

    /**
     * Appends the drawn cards to listacarte without clearing it, and takes each one out of the
     * deck so no card is dealt twice. With the 35-card deck, three calls deal 10 cards each, a
     * fourth deals 5, and later calls add nothing.
     */
    @Override
    public void caricacarterandom(List<Carta> listacarte) {
        Random caressere=new Random();
        // If the deck runs out partway through the loop, the remaining iterations do nothing, so
        // fewer than 10 cards can be added.
        for(int i=0;i<10;i++){ //PESCA FINO A 10 CARTE A CASO DAL MAZZO
            if(mazzo.listamazzo.size()>0){
                // nextInt(size) returns a value from 0 to size-1, which is always a valid index.
                // For example, with 35 cards left it picks an index from 0 to 34.
                Carta nuovacarta=mazzo.listamazzo.get(caressere.nextInt(mazzo.listamazzo.size()));
                listacarte.add(nuovacarta);
                // Removing the drawn card means the next iteration samples only from the cards
                // that are left.
                mazzo.listamazzo.remove(nuovacarta);
            }
        }
        KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_2", "QUI CARICO CARTE CPULIV1 " + listacarte.size());
    }
}
