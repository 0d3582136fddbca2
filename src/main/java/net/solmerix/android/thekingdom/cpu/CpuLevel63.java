/*
 * Sets up a computer opponent with deck type 2, a ruling skill of 2 and a fixed deck of 35 cards,
 * using only soldier, archer and siege cards. The constructor fills the deck with caricamazzoavv
 * and then calls caricafazione, which builds the faction from the deck type and writes that type
 * onto each card. caricacarterandom hands out up to ten random cards per call, moving each from
 * the deck into the caller's list, so the deck empties over repeated calls. Only another call to
 * caricamazzoavv rebuilds it.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuLevel63 extends Cpu {



    @Override
    public void caricamazzoavv() {


        // A fresh list throws away earlier contents, so rerunning this restores all 35 cards; the
        // type 2 set next is what caricafazione copies to the faction and cards.
        mazzo.listamazzo=new ArrayList<Carta>();
        mazzo.tipomazzo = 2;
        Carta carta;

        // Each card is a separate object, so repeated values still make separate list entries and
        // each one counts toward the 35.
        carta = new CartaSoldato();
        carta.valore = 7;
        carta.effettospeciale = 7;
        mazzo.listamazzo.add(carta);

        carta = new CartaSoldato();
        carta.valore = 2;
        carta.effettospeciale = 8;
        mazzo.listamazzo.add(carta);

        carta = new CartaArciere(); // FORZA 6
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaArciere();
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);

        carta = new CartaArciere();
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);

        carta = new CartaArciere();
        carta.valore = 6;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);


        carta = new CartaArciere(); // FORZA 5
        carta.valore = 5;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaArciere();
        carta.valore = 5;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaArciere();
        carta.valore = 5;
        carta.effettospeciale = 6;
        mazzo.listamazzo.add(carta);


        carta=new CartaSoldato();
        carta.valore=9;
        carta.effettospeciale=3;
        mazzo.listamazzo.add(carta);


        carta=new CartaArciere();
        carta.valore=8;
        carta.effettospeciale=3;
        mazzo.listamazzo.add(carta);

        carta=new CartaArciere();
        carta.valore=8;
        carta.effettospeciale=3;
        mazzo.listamazzo.add(carta);




        carta=new CartaArciere();
        carta.valore=2;
        carta.effettospeciale=2;
        mazzo.listamazzo.add(carta);
        
        carta=new CartaArciere(); 
        carta.valore=2;
        carta.effettospeciale=2;
        mazzo.listamazzo.add(carta);

        carta=new CartaTrabucco();
        carta.valore=2;
        carta.effettospeciale=2;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaTrabucco();
        carta.valore = 2;
        carta.effettospeciale = 2;
        mazzo.listamazzo.add(carta);

        // These two soldiers and the two archers after them all use effettospeciale 10, a value no
        // other card in this deck uses.
        carta=new CartaSoldato();
        carta.valore=4;
        carta.effettospeciale=10;
        mazzo.listamazzo.add(carta);

        carta=new CartaSoldato();
        carta.valore=4;
        carta.effettospeciale=10;
        mazzo.listamazzo.add(carta);

        carta=new CartaArciere();
        carta.valore=5;
        carta.effettospeciale=10;
        mazzo.listamazzo.add(carta);

        carta=new CartaArciere();
        carta.valore=5;
        carta.effettospeciale=10;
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


        // This card and the four after it set cartaspeciale true; this soldier alone has valore 0,
        // the rest valore 7.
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

        // The last seven cards set only valore, leaving effettospeciale and cartaspeciale at their
        // class defaults.
        carta = new CartaSoldato();
        carta.valore=8;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaArciere();
        carta.valore=6;
        mazzo.listamazzo.add(carta);
          
        carta = new CartaArciere();
        carta.valore=7;
        mazzo.listamazzo.add(carta);
        
        carta = new CartaArciere();
        carta.valore=8;
        mazzo.listamazzo.add(carta);
        
        carta=new CartaTrabucco();
        carta.valore=6;
        mazzo.listamazzo.add(carta);
 
        carta=new CartaTrabucco();
        carta.valore=7;
        mazzo.listamazzo.add(carta);
        
        carta=new CartaTrabucco();
        carta.valore=8;
        mazzo.listamazzo.add(carta);
        
        
    }

    @Override
    public void caricafazione() {
        // Runs after caricamazzoavv: specialskill takes the deck type 2, and skillregnante is set
        // to 2, where the type 1 opponents use 1.
        fazione = new Fazione();
        fazione.specialskill = mazzo.tipomazzo;
        fazione.skillregnante = 2;
        // Writes the deck type into each card, so cards keep it after being moved out of the deck.
        for (int y = 0; y < mazzo.listamazzo.size(); y++) {
            mazzo.listamazzo.get(y).tipomazzo = mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> avvcpu) {
        // A new Random per call, so the draw order normally changes between games.
        Random endd = new Random();
        Carta carta;
        // Ten draws at most per call: 35 cards give 10, 10 and 10 on the first three calls, then
        // the remaining 5, then none.
        for (int t = 0; t < 10; t++) {
            // Guarding on size keeps nextInt from receiving 0, which throws
            // IllegalArgumentException, and stops the loop taking anything from an empty deck.
            if (mazzo.listamazzo.size() > 0) {
                // With 35 cards left the index falls between 0 and 34, so every remaining card has
                // an equal chance.
                carta = mazzo.listamazzo.get(endd.nextInt(mazzo.listamazzo.size()));
                avvcpu.add(carta);
                // Removal by object takes one matching entry out, so each draw shrinks the deck
                // and the following bound by one.
                mazzo.listamazzo.remove(carta);
            }
        }
        // Logs the total size of avvcpu, so cards held before this call are counted too.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + avvcpu.size());
      
    }
    /**
     * The deck must exist before caricafazione runs, since it reads the deck type and loops over
     * the cards.
     */
    public CpuLevel63(){
        super();
        caricamazzoavv();
        caricafazione();
    }


}
