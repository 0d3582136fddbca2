/*
 * Builds a fixed 64-card deck for a CPU opponent, ties it to a faction, and deals random hands out
 * of it. The constructor calls caricamazzoavv first. That method replaces mazzo.listamazzo and
 * sets mazzo.tipomazzo to 2. Then caricafazione copies that 2 into a new Fazione and onto every
 * card, so the two must run in that order. caricacarterandom moves cards from that same list into
 * a caller's hand, so the deck shrinks with each hand until caricamazzoavv runs again. The deck
 * holds 28 units with valore and effettospeciale, 12 flagged special, CartaSpeciale or CartaMagia
 * cards, and 24 plain units.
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

/**
 * Adds no fields of its own; all setup goes into the inherited mazzo and fazione.
 */
public class CpuLevel54 extends Cpu{

    /**
     * A new ArrayList replaces any earlier deck, so calling this twice leaves 64 cards, not 128.
     * Cards go in a fixed order and are never shuffled here; randomness comes only from
     * caricacarterandom picking indexes.
     */
    @Override
    public void caricamazzoavv()
    {
        // Each block assigns a new object here before adding it. Identical-looking cards, such as
        // the four CartaArciere with 6 and 6, are therefore separate list entries, and drawing one
        // leaves the rest.
        Carta cartatemp=null;
        mazzo.listamazzo=new ArrayList<>();
        // Set before any card is made; caricafazione later copies it to the faction and to every
        // card.
        mazzo.tipomazzo=2;

        cartatemp=new CartaSoldato();
        cartatemp.valore=7;
        cartatemp.effettospeciale=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=2;
        cartatemp.effettospeciale=8;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=6;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=6;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=6;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=6;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=5;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=5;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=5;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=5;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=5;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=5;
        cartatemp.effettospeciale=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=9;
        cartatemp.effettospeciale=3;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=8;
        cartatemp.effettospeciale=3;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=8;
        cartatemp.effettospeciale=3;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=2;
        cartatemp.effettospeciale=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=2;
        cartatemp.effettospeciale=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=2;
        cartatemp.effettospeciale=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=2;
        cartatemp.effettospeciale=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=6;
        cartatemp.effettospeciale=5;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=6;
        cartatemp.effettospeciale=5;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=4;
        cartatemp.effettospeciale=10;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=4;
        cartatemp.effettospeciale=10;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=5;
        cartatemp.effettospeciale=10;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=5;
        cartatemp.effettospeciale=10;
        mazzo.listamazzo.add(cartatemp);

        // The last of the 28 units: one of each unit class with valore 10 and effettospeciale 9.
        cartatemp=new CartaSoldato();
        cartatemp.valore=10;
        cartatemp.effettospeciale=9;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=10;
        cartatemp.effettospeciale=9;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=10;
        cartatemp.effettospeciale=9;
        mazzo.listamazzo.add(cartatemp);

        //speciali
        cartatemp=new CartaSoldato();
        // Five unit cards have cartaspeciale set to true: a CartaSoldato with valore 0, a
        // CartaArciere with valore 7, and three identical CartaTrabucco with valore 7 and
        // effettospeciale 6.
        cartatemp.valore=0;
        cartatemp.cartaspeciale=true;
        cartatemp.effettospeciale=4;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=7;
        cartatemp.cartaspeciale=true;
        cartatemp.effettospeciale=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.effettospeciale=6;
        cartatemp.cartaspeciale=true;
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.effettospeciale=6;
        cartatemp.cartaspeciale=true;
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.effettospeciale=6;
        cartatemp.cartaspeciale=true;
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        // These seven cards set only tipodicarta, 0 to 2 for CartaSpeciale and 0 to 3 for
        // CartaMagia; valore, effettospeciale and cartaspeciale keep whatever a new card starts
        // with.
        cartatemp=new CartaSpeciale();
        cartatemp.tipodicarta=0;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSpeciale();
        cartatemp.tipodicarta=1;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSpeciale();
        cartatemp.tipodicarta=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaMagia();
        cartatemp.tipodicarta=0;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaMagia();
        cartatemp.tipodicarta=1;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaMagia();
        cartatemp.tipodicarta=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaMagia();
        cartatemp.tipodicarta=3;
        mazzo.listamazzo.add(cartatemp);

        // Plain units with valore only: one card for each value 1 to 8 in each of CartaSoldato,
        // CartaArciere and CartaTrabucco. That gives 24 and brings the deck to 28 + 12 + 24 = 64.
        cartatemp=new CartaSoldato();
        cartatemp.valore=1;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=3;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=4;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=5;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=1;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=3;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=4;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=5;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=1;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=2;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=3;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=4;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=5;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=6;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

    }


    /**
     * Makes a new Fazione on each call. specialskill is read from the deck, so it is 2 once
     * caricamazzoavv has run; skillregnante is fixed at 0 here.
     */
    @Override
    public void caricafazione()
    {
        fazione=new Fazione();
        fazione.specialskill=mazzo.tipomazzo;
        fazione.skillregnante=0;
        // Stamps every card still in the deck with tipomazzo 2. Cards already drawn into a hand
        // are no longer in the list and keep their old value.
        for (int i=0;i<mazzo.listamazzo.size();i++)
        {
            mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
        }
    }

    // moves up to 10 random cards from the deck into the hand
    @Override
    public void caricacarterandom(List<Carta> mano)
    {
        Random rand= new Random();
        // Ten attempts per call. Each picks an index from 0 to size-1 and moves that card into
        // mano, so a full deck of 64 drops to 54 and the hand gains 10. With 3 cards left, three
        // attempts take them and the other seven do nothing.
        for (int i=0;i<10;i++)
        {
            // Needed because Random.nextInt(0) throws IllegalArgumentException; on an empty deck
            // the method adds nothing but still logs.
            if (mazzo.listamazzo.size()>0) {
                Carta carta = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
                // mano is appended to and never cleared, so cards the caller already holds stay in
                // front of the new ones.
                mano.add(carta);
                // List.remove(Object) drops the first element equal to the pick, so the deck loses
                // one card per draw and the next bound is one smaller.
                mazzo.listamazzo.remove(carta);
            }
        }
        // Logs the full hand size, including earlier cards: a hand of 2 plus 10 draws logs 12.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 "+mano.size());
    }

    /**
     * The implicit super() runs first, and both calls use the inherited mazzo without creating it,
     * so it must exist by then. The deck is built before caricafazione because that method reads
     * mazzo.tipomazzo and loops over mazzo.listamazzo.
     */
    public CpuLevel54()
    {
        caricamazzoavv();
        caricafazione();
    }

}
