/*
 * Builds a fixed 31-card deck for a computer opponent, sets up a faction with skillregnante 2 from
 * it, and deals random hands by moving cards out of that deck. The constructor must build the deck
 * before the faction, because caricafazione copies mazzo.tipomazzo to the faction and to every
 * card already in the list. Compared with the level-40 deck, this one has no value-5 Trabucco
 * cards and ends with three plain value-8 Soldato cards and one plain value-8 Trabucco. Each
 * caricacarterandom call removes up to ten cards, so repeated calls drain the deck.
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

public class CpuLevel41 extends Cpu {
    
    public CpuLevel41() {
        
        // caricamazzoavv dereferences mazzo right away, so mazzo has to be non-null once super()
        // returns.
        super();
        
        this.caricamazzoavv();
        this.caricafazione();
        
    }
    
    @Override
    public void caricamazzoavv() {
        
        // Assigning a fresh list means a second call discards the remaining cards and restores all
        // 31.
        this.mazzo.listamazzo = new ArrayList<Carta>();
        this.mazzo.tipomazzo = 1;
        
        // The first eleven cards are Soldato: two 2s with effect 8, then four 6s, two 5s and three
        // 4s with effect 6.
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
        
        // Four value-6 Trabucco cards with effect 6.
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
        
        // Three value-10 cards, one each of Soldato, Arciere and Trabucco, all with effect 9.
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
        
        // Special-flagged cards start here: a value-0 Soldato with effect 4, a value-7 Arciere
        // with effect 2, and three value-7 Trabucco cards with effect 6.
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
        // Three CartaSpeciale cards of kinds 0, 1 and 2, then one CartaMagia of kind 2.
        this.mazzo.listamazzo.add(c);

        c = new CartaSpeciale();
        ((CartaSpeciale)c).tipodicarta = 1;
        this.mazzo.listamazzo.add(c);

        c = new CartaSpeciale();
        ((CartaSpeciale)c).tipodicarta = 2;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaMagia();
        ((CartaMagia)c).tipodicarta = 2;
        this.mazzo.listamazzo.add(c);
        
        // The four value-8 cards at the end set only valore; effettospeciale and cartaspeciale
        // keep the class's starting values.
        c = new CartaSoldato();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
    }
    
    @Override
    public void caricafazione() {
        
        this.fazione = new Fazione();
        // The faction skill is taken from the deck type, which is 1 here.
        this.fazione.specialskill = this.mazzo.tipomazzo;
        
        this.fazione.skillregnante = 2;
        
        // Every card gets the deck's tipomazzo, so cards keep it after moving into a hand; only
        // cards present when this runs are stamped.
        for ( int i=0; i< this.mazzo.listamazzo.size(); i++ ) {
             this.mazzo.listamazzo.get(i).tipomazzo = this.mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> kingdomMan) {
        // At most ten cards per call.
        final int NUMERO_CARTE = 10;

        Random r = new Random();
        
        for ( int i=0; i<NUMERO_CARTE; i++) {
            
            // Skipping the draw on an empty deck avoids nextInt(0), which throws. From 31 cards
            // the calls yield 10, 10, 10 and 1.
            if ( this.mazzo.listamazzo.size() > 0) {
                Carta carta = this.mazzo.listamazzo.get(r.nextInt(this.mazzo.listamazzo.size()));
                kingdomMan.add(carta);
                // Taking the card out of the deck stops the same element from being picked again
                // and shrinks the random range by one each pass.
                this.mazzo.listamazzo.remove(carta);
            }
        }

        // Logs the full size of the hand list, which also counts cards it already held.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+kingdomMan.size());

    
    }

}
