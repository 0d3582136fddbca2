/*
 * Creates a computer opponent whose 42-card deck, faction and cards all carry deck type 2, and
 * deals random ten-card hands from that deck. Construction fills the deck and only then builds the
 * faction, because the faction step copies the deck type into every card present at that moment.
 * Each deal removes the cards it hands out from mazzo.listamazzo, so the deck and the dealt hands
 * never share a card and the deck shrinks with every call.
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

public class CpuDeckTwo11 extends Cpu {


    @Override
    public void caricamazzoavv() {
        // A new list replaces the old one, so a repeated call restores all 42 cards; mazzo must
        // already exist, since only its list is assigned here.
        mazzo.listamazzo = new ArrayList<>();
        // Type 2 is what caricafazione later copies into the faction and onto each card.
        mazzo.tipomazzo=2;

        Carta carta;

		// Every block makes a new card instance, fills valore and effettospeciale, and appends it;
		// random draws make the list order irrelevant to dealing.
		carta=new CartaSoldato();
		carta.valore=7;
		carta.effettospeciale=7;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=2;
		carta.effettospeciale=8;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaArciere();
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaSoldato();
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaSoldato();
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
        carta=new CartaSoldato();
		carta.valore=5;
		carta.effettospeciale=6;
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
        carta=new CartaTrabucco();
		carta.valore=2;
		carta.effettospeciale=2;
		mazzo.listamazzo.add(carta);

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

        carta=new CartaSoldato();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);

        // Only these five cards set cartaspeciale to true; the others keep the default from their
        // card class.
        carta=new CartaSoldato();
		carta.valore=0;
		carta.cartaspeciale=true;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
		carta.valore=7;
		carta.cartaspeciale=true;
		carta.effettospeciale=2;
		mazzo.listamazzo.add(carta);
        carta=new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
        carta=new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
        carta=new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);

        // Special and magic cards are told apart only by tipodicarta (0 to 2 for CartaSpeciale, 0
        // to 3 for CartaMagia); their valore and effettospeciale stay at their defaults.
        carta=new CartaSpeciale();
        carta.tipodicarta=0;
        mazzo.listamazzo.add(carta);

        carta=new CartaSpeciale();
        carta.tipodicarta=1;
        mazzo.listamazzo.add(carta);

        carta=new CartaSpeciale();
        carta.tipodicarta=2;
        mazzo.listamazzo.add(carta);

        carta=new CartaMagia();
        carta.tipodicarta=0;
        mazzo.listamazzo.add(carta);

        carta=new CartaMagia();
        carta.tipodicarta=1;
        mazzo.listamazzo.add(carta);

        carta=new CartaMagia();
        carta.tipodicarta=2;
        mazzo.listamazzo.add(carta);

        carta=new CartaMagia();
        carta.tipodicarta=3;
        mazzo.listamazzo.add(carta);

        // These five set only valore, leaving effettospeciale at its default.
        carta=new CartaSoldato();
        carta.valore=7;
        mazzo.listamazzo.add(carta);
        carta=new CartaSoldato();
        carta.valore=8;
        mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
        carta.valore=7;
        mazzo.listamazzo.add(carta);
        carta=new CartaArciere();
        carta.valore=8;
        mazzo.listamazzo.add(carta);
        carta=new CartaTrabucco();
        carta.valore=8;
        mazzo.listamazzo.add(carta);

    }

    @Override
    public void caricafazione() {
        // Each call builds a fresh Fazione, discarding the previous one.
        fazione = new Fazione();
        fazione.specialskill = mazzo.tipomazzo;
        fazione.skillregnante=2;
        // Tags only the cards still in the deck, so calling this after a deal leaves the dealt
        // cards untagged.
        for (int i = 0; i < mazzo.listamazzo.size(); i++) {
            mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> carte) {
        Random rand = new Random();
        Carta tmp;
        // Ten attempts are made whatever the deck size; with 3 cards left, 3 are added and the
        // other 7 attempts are skipped.
        for (int i = 0; i < 10; i++) {
            if (mazzo.listamazzo.size() > 0) {
                // The bound is the current size, so the index from 0 to size-1 always fits the
                // list even as it shrinks.
                tmp = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
                carte.add(tmp);
                // remove(Object) takes out the first element equal to tmp, preventing repeats; one
                // call on the full 42-card deck leaves 32 in it.
                mazzo.listamazzo.remove(tmp);
            }
        }
        // carte.size() counts everything in the list, including cards it held before this call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 " + carte.size());
    }

    /**
     * caricamazzoavv must run before caricafazione, which needs the deck type and the filled list.
     */
    public CpuDeckTwo11(){
        super();
        //creazione dello specialmazzo avv.
        caricamazzoavv();
        caricafazione();
    }
}
