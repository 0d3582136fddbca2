/*
 * Defines a computer opponent whose deck is a fixed list of 32 cards with deck type 1. The
 * constructor fills the deck with caricamazzoavv and then runs caricafazione, which builds the
 * faction from that deck type and stamps the type onto every card, so the two must run in that
 * order. caricacarterandom moves up to ten randomly chosen cards per call out of the deck into a
 * list the caller supplies. The deck shrinks with each draw, and nothing in this class refills it
 * except calling caricamazzoavv again.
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

public class CpuLevel38 extends Cpu {



    @Override
    public void caricamazzoavv() {


        // A new list replaces any earlier contents, so calling this again resets the deck to all
        // 32 cards; the type set next is read later by caricafazione.
        mazzo.listamazzo=new ArrayList<Carta>();
        mazzo.tipomazzo = 1;
        Carta carta;

        // Each card is a new object even when its values repeat, so equal-looking cards stay
        // separate entries and each counts toward the deck size.
        carta = new CartaSoldato();
        carta.valore = 2;
        carta.effettospeciale = 8;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato();
        carta.valore = 2;
        carta.effettospeciale = 8;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato(); // FORZA 6
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaSoldato();
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato();
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato();
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);


        carta = new CartaSoldato(); // FORZA 5
        carta.valore = 5;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaSoldato();
        carta.valore = 5;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaSoldato(); // FORZA 4
        carta.valore = 4;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato();
        carta.valore = 4;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato();
        carta.valore = 4;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);


        carta=new CartaTrabucco(); // FORZA 6
        carta.valore=6;
        carta.effettospeciale=6;
        mazzo.listamazzo.add(carta);

        carta=new CartaTrabucco();
        carta.valore=6;
        carta.effettospeciale=6;
        mazzo.listamazzo.add(carta);

        carta=new CartaTrabucco();
        carta.valore=6;
        carta.effettospeciale=6;
        mazzo.listamazzo.add(carta);

        carta=new CartaTrabucco();
        carta.valore=6;
        carta.effettospeciale=6;
        mazzo.listamazzo.add(carta);




        carta=new CartaTrabucco(); // FORZA 5
        carta.valore=5;
        carta.effettospeciale=3;
        mazzo.listamazzo.add(carta);
        
        carta=new CartaTrabucco(); 
        carta.valore=5;
        carta.effettospeciale=3;
        mazzo.listamazzo.add(carta);

        carta=new CartaTrabucco();
        carta.valore=5;
        carta.effettospeciale=3;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaSoldato(); // FORZA 10
        carta.valore = 10;
        carta.effettospeciale = 9;
        mazzo.listamazzo.add(carta);


        carta = new CartaArciere(); // FORZA 10
        carta.valore = 10;
        carta.effettospeciale = 9;
        mazzo.listamazzo.add(carta);

        carta=new CartaTrabucco();
        carta.valore=10;
        carta.effettospeciale=9;
        mazzo.listamazzo.add(carta);


        // This card and the next four set cartaspeciale to true, unlike the plain cards above;
        // this soldier has valore 0.
        carta = new CartaSoldato();
        carta.valore = 0;
        carta.cartaspeciale = true;
        carta.effettospeciale = 4;
        mazzo.listamazzo.add(carta);

        carta = new CartaArciere();
        carta.valore = 7;
        carta.cartaspeciale = true;
        carta.effettospeciale = 2;
        mazzo.listamazzo.add(carta);

        carta = new CartaTrabucco();
        carta.effettospeciale = 6;
        carta.cartaspeciale = true;
        carta.valore = 7;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaTrabucco();
        carta.effettospeciale = 6;
        carta.cartaspeciale = true;
        carta.valore = 7;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaTrabucco();
        carta.effettospeciale = 6;
        carta.cartaspeciale = true;
        carta.valore = 7;
        mazzo.listamazzo.add(carta);

        // CartaSpeciale and CartaMagia cards set only tipodicarta, so valore and effettospeciale
        // stay at whatever defaults those classes give.
        carta = new CartaSpeciale();
        carta.tipodicarta= 0;
        mazzo.listamazzo.add(carta);
        
        
        carta = new CartaSpeciale();
        carta.tipodicarta= 1;
        mazzo.listamazzo.add(carta);
        
        
        
        carta = new CartaSpeciale();
        carta.tipodicarta= 2;
        mazzo.listamazzo.add(carta);
       
        
        

        carta = new CartaMagia();
        carta.tipodicarta= 2;
        mazzo.listamazzo.add(carta);
        
        // These last two siege cards set only valore, leaving effettospeciale and cartaspeciale at
        // their defaults; with them the deck reaches 32 cards.
        carta = new CartaTrabucco();
        carta.valore=7;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaTrabucco();
        carta.valore=8;
        mazzo.listamazzo.add(carta);
        
        
    }

    @Override
    public void caricafazione() {
        // Must run after caricamazzoavv: it reads mazzo.tipomazzo, which is 1 here, into
        // specialskill and walks the finished list, so any card added to the deck later would not
        // be stamped.
        fazione = new Fazione();
        fazione.specialskill = mazzo.tipomazzo;
        fazione.skillregnante = 1;
        // Copies the deck type onto each card so that a card still carries it after
        // caricacarterandom has moved it into another list.
        for (int y = 0; y < mazzo.listamazzo.size(); y++) {
            mazzo.listamazzo.get(y).tipomazzo = mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> avvcpu) {
        // A new Random is created on each call, so the sequence of draws usually differs from game
        // to game.
        Random endd = new Random();
        Carta carta;
        // At most ten draws per call: with 32 cards the first three calls move 10 each, a fourth
        // moves the last 2, and any later call moves none.
        for (int t = 0; t < 10; t++) {
            // The size check stops drawing from an empty deck and keeps nextInt from getting a
            // bound of 0, which would throw IllegalArgumentException.
            if (mazzo.listamazzo.size() > 0) {
                // nextInt(size) yields an index from 0 to size-1, so with 32 cards left any one of
                // the 32 can be picked.
                carta = mazzo.listamazzo.get(endd.nextInt(mazzo.listamazzo.size()));
                avvcpu.add(carta);
                // Removing by object takes out one matching entry, so the deck shrinks by one on
                // each draw and the bound for the next draw shrinks with it.
                mazzo.listamazzo.remove(carta);
            }
        }
        // Logs the full size of avvcpu, which includes any cards it already held before this call,
        // not only the ones added now.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 " + avvcpu.size());
      
    }

    /**
     * Builds the deck first and the faction second; reversing the two calls would run
     * caricafazione before this class has filled the deck.
     */
    public CpuLevel38(){
        super();
        caricamazzoavv();
        caricafazione();
    }


}
