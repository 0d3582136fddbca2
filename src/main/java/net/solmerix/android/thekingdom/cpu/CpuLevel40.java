/*
 * Builds a fixed 32-card deck for one computer opponent, sets up its faction from that deck, and
 * deals random hands out of it. The constructor runs caricamazzoavv and then caricafazione, and
 * that order matters because caricafazione reads mazzo.tipomazzo and walks every card already in
 * mazzo.listamazzo. caricacarterandom then moves up to ten cards per call from the deck into the
 * caller's hand list, so the deck only shrinks until it is rebuilt. This deck holds three value-5
 * Trabucco cards with effect 3 and ends with plain Trabucco cards of value 7 and 8.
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

public class CpuLevel40 extends Cpu {
    
    public CpuLevel40() {
        
        // mazzo must already be non-null once super() returns, because caricamazzoavv only
        // replaces its list and type; a null mazzo would throw NullPointerException there.
        super();
        
        this.caricamazzoavv();
        this.caricafazione();
        
    }
    
    @Override
    public void caricamazzoavv() {
        
        // A new list is assigned rather than the old one cleared, so calling this again starts the
        // deck over with all 32 cards, whatever was left before.
        this.mazzo.listamazzo = new ArrayList<Carta>();
        // Deck type 1 is copied by caricafazione into fazione.specialskill and onto every card's
        // tipomazzo.
        this.mazzo.tipomazzo = 1;
        
        // Eleven CartaSoldato cards come first: two of value 2 with effect 8, then four 6s, two 5s
        // and three 4s, each with effect 6.
        Carta c = new CartaSoldato();
        c.valore = 2;
        c.effettospeciale = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 2;
        c.effettospeciale = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore =  6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore =  6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        //due 5
        c = new CartaSoldato();
        c.valore = 5;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 5;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);

        //tre 4
        c = new CartaSoldato();
        c.valore = 4;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 4;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 4;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        // Seven Trabucco cards follow: four of value 6 with effect 6, then three of value 5 with
        // effect 3.
        c = new CartaTrabucco();
        c.valore = 6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 6;
        c.effettospeciale = 6;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 5;
        c.effettospeciale = 3;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 5;
        c.effettospeciale = 3;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 5;
        c.effettospeciale = 3;
        this.mazzo.listamazzo.add(c);
        
        // One Soldato, one Arciere and one Trabucco of value 10, all with effect 9.
        c = new CartaSoldato();
        c.valore = 10;
        c.effettospeciale = 9;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaArciere();
        c.valore = 10;
        c.effettospeciale = 9;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 10;
        c.effettospeciale = 9;
        this.mazzo.listamazzo.add(c);
        
        // From here on cards are flagged cartaspeciale; this Soldato has value 0 and effect 4.
        c = new CartaSoldato();
        c.valore = 0;
        c.cartaspeciale = true;
        c.effettospeciale = 4;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaArciere();
        c.valore = 7;
        c.cartaspeciale = true;
        c.effettospeciale = 2;
        this.mazzo.listamazzo.add(c);
        
        //tre cartetrabucco speciali
        c = new CartaTrabucco();
        c.effettospeciale = 6;
        c.cartaspeciale = true;
        c.valore = 7;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.effettospeciale = 6;
        c.cartaspeciale = true;
        c.valore = 7;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.effettospeciale = 6;
        c.cartaspeciale = true;
        c.valore = 7;
        this.mazzo.listamazzo.add(c);

        //mettiamo le tre carte speciali
        c = new CartaSpeciale();
        ((CartaSpeciale)c).tipodicarta = 0;
        // Kinds 0, 1 and 2 of CartaSpeciale are each added exactly once.
        this.mazzo.listamazzo.add(c);

        c = new CartaSpeciale();
        ((CartaSpeciale)c).tipodicarta = 1;
        this.mazzo.listamazzo.add(c);

        c = new CartaSpeciale();
        ((CartaSpeciale)c).tipodicarta = 2;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaMagia();
        ((CartaMagia)c).tipodicarta = 2;
        // A single CartaMagia of kind 2 joins the deck after the three CartaSpeciale cards.
        this.mazzo.listamazzo.add(c);
        
        // These last two Trabucco cards, values 7 and 8, set neither effettospeciale nor
        // cartaspeciale, so both fields keep whatever the card class starts them with.
        c = new CartaTrabucco();
        c.valore = 7;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
    }
    
    @Override
    public void caricafazione() {
        
        this.fazione = new Fazione();
        // specialskill follows the deck type, so changing tipomazzo in caricamazzoavv changes the
        // faction skill too.
        this.fazione.specialskill = this.mazzo.tipomazzo;
        
        // This deck uses skillregnante 1; CpuLevel41 and CpuLevel42 use 2.
        this.fazione.skillregnante = 1;
        
        // Stamps the deck type on each card so it travels with the card into a hand. If
        // caricamazzoavv is called again on its own, the new cards stay unstamped until this
        // method runs as well.
        for ( int i=0; i< this.mazzo.listamazzo.size(); i++ ) {
             this.mazzo.listamazzo.get(i).tipomazzo = this.mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> kingdomMan) {
        // Upper bound per call; fewer cards are drawn when the deck runs low.
        final int NUMERO_CARTE = 10;

        // A new unseeded Random is made on every call, so draws differ between calls and between
        // runs.
        Random r = new Random();
        
        for ( int i=0; i<NUMERO_CARTE; i++) {
            
            // The guard keeps nextInt from getting 0, which throws IllegalArgumentException. With
            // 32 cards, successive calls draw 10, 10, 10 and then only 2, and after that nothing.
            if ( this.mazzo.listamazzo.size() > 0) {
                Carta carta = this.mazzo.listamazzo.get(r.nextInt(this.mazzo.listamazzo.size()));
                kingdomMan.add(carta);
                // Removing the drawn card makes this a draw without replacement. remove(Object)
                // drops the first element equal to it, so the next nextInt range is one smaller.
                this.mazzo.listamazzo.remove(carta);
            }
        }

        // The logged count is the size of the whole hand list, including cards it held before this
        // call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+kingdomMan.size());

    
    }

}
