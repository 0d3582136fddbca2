/*
 * Builds a fixed 29-card deck for a computer opponent, sets up a faction with skillregnante 2 from
 * it, and deals random hands out of it. The constructor fills the deck first because caricafazione
 * reads the deck type and stamps it on each card in the list. This deck has only one Soldato and
 * one Trabucco of value 10, with no value-10 Arciere. It ends with three plain value-8 Soldato
 * cards. caricacarterandom moves up to ten cards per call into the hand list it receives.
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

public class CpuLevel42 extends Cpu {
    
    public CpuLevel42() {
        
        // mazzo has to be non-null after super(), since caricamazzoavv writes into it without
        // checking.
        super();
        
        this.caricamazzoavv();
        this.caricafazione();
        
    }
    
    @Override
    public void caricamazzoavv() {
        
        // Replacing the list rather than clearing it means any call rebuilds the full 29-card
        // deck.
        this.mazzo.listamazzo = new ArrayList<Carta>();
        this.mazzo.tipomazzo = 1;
        
        // Eleven Soldato cards: two 2s with effect 8, then four 6s, two 5s and three 4s, all with
        // effect 6.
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
        
        // Four value-6 Trabucco cards with effect 6, then one Soldato and one Trabucco of value 10
        // with effect 9.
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
        
        c = new CartaSoldato();
        c.valore = 10;
        c.effettospeciale = 9;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaTrabucco();
        c.valore = 10;
        c.effettospeciale = 9;
        this.mazzo.listamazzo.add(c);
        
        // Special-flagged cards: a value-0 Soldato with effect 4, a value-7 Arciere with effect 2,
        // then three value-7 Trabucco cards with effect 6.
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
        // CartaSpeciale kinds 0, 1 and 2 each appear once, followed by one CartaMagia of kind 2.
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

        // The closing value-8 Soldato cards set no effettospeciale or cartaspeciale.
        c = new CartaSoldato();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
        c = new CartaSoldato();
        c.valore = 8;
        this.mazzo.listamazzo.add(c);
        
    }
    
    @Override
    public void caricafazione() {
        
        this.fazione = new Fazione();
        // Deck type 1 becomes the faction's specialskill.
        this.fazione.specialskill = this.mazzo.tipomazzo;
        
        this.fazione.skillregnante = 2;
        
        // Cards are stamped with the deck type only at this point; cards added to the list later
        // would not be.
        for ( int i=0; i< this.mazzo.listamazzo.size(); i++ ) {
             this.mazzo.listamazzo.get(i).tipomazzo = this.mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> kingdomMan) {
        // Cap on cards drawn per call.
        final int NUMERO_CARTE = 10;

        Random r = new Random();
        
        for ( int i=0; i<NUMERO_CARTE; i++) {
            
            // nextInt needs a positive bound, so the draw is skipped on an empty deck. From 29
            // cards the calls give 10, 10, then 9.
            if ( this.mazzo.listamazzo.size() > 0) {
                Carta carta = this.mazzo.listamazzo.get(r.nextInt(this.mazzo.listamazzo.size()));
                kingdomMan.add(carta);
                // Each drawn card leaves the deck, so a call never picks the same element twice.
                this.mazzo.listamazzo.remove(carta);
            }
        }

        // The logged number is the hand list's total size, not the count drawn in this call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+kingdomMan.size());

    
    }

}
