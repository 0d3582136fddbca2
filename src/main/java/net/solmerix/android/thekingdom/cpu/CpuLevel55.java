/*
 * Sets up a CPU opponent whose constructor fills the inherited mazzo and fazione and whose
 * caricacarterandom deals random hands from that deck. caricamazzoavv replaces listamazzo and sets
 * tipomazzo to 2. caricafazione then copies that 2 into a new Fazione's specialskill and onto
 * every card, so it has to run after the deck exists. Each hand dealt removes up to ten cards from
 * the same list, which nothing here refills short of calling caricamazzoavv again.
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
 * CPU opponent with a 47-card deck. It shares the 28 units and 12 special or magic cards of
 * CpuLevel54, and its tail holds only seven plain units with valore 7 or 8.
 */
public class CpuLevel55 extends Cpu{

    /**
     * Rebuilds rather than extends: the new ArrayList discards any previous deck, so a second call
     * still yields 47 cards. The order is fixed and the list is never shuffled here.
     */
    @Override
    public void caricamazzoavv()
    {
        // Every block below assigns a new object before adding it, so repeated values, such as the
        // three CartaSoldato with 5 and 6, are distinct entries.
        Carta cartatemp=null;
        mazzo.listamazzo=new ArrayList<>();
        // Set before the cards; caricafazione reads it later for the faction and for each card.
        mazzo.tipomazzo=2;

        // Units here set valore and then effettospeciale and leave cartaspeciale alone; only the
        // five flagged cards further down set it.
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
        // cartaspeciale is set to true only on these five unit cards; the CartaSpeciale and
        // CartaMagia cards below never assign it.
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

        // CartaSpeciale takes tipodicarta 0 to 2 and CartaMagia 0 to 3; none of these seven sets
        // valore or effettospeciale.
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

        // Plain tail with valore only and no effettospeciale: CartaSoldato 7 and 8, CartaArciere
        // 8, 7 and 8, CartaTrabucco 7 and 8.
        cartatemp=new CartaSoldato();
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaSoldato();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaArciere();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=7;
        mazzo.listamazzo.add(cartatemp);

        cartatemp=new CartaTrabucco();
        cartatemp.valore=8;
        mazzo.listamazzo.add(cartatemp);

    }


    /**
     * A new Fazione per call; specialskill mirrors mazzo.tipomazzo, giving 2 after caricamazzoavv,
     * and skillregnante stays 0 for this level.
     */
    @Override
    public void caricafazione()
    {
        fazione=new Fazione();
        fazione.specialskill=mazzo.tipomazzo;
        fazione.skillregnante=0;
        // Gives every card in the list tipomazzo 2; a card already dealt into a hand is outside
        // the list and is not touched.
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
        // Ten tries per call: from a full 47-card deck the hand gains 10 and the deck keeps 37;
        // once the deck is empty the remaining tries skip.
        for (int i=0;i<10;i++)
        {
            // Without this check nextInt(0) would throw IllegalArgumentException on an empty deck.
            if (mazzo.listamazzo.size()>0) {
                Carta carta = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
                // Appends to whatever mano already holds; the caller's earlier cards are kept.
                mano.add(carta);
                // Removing the picked object shortens the list, so each later draw uses a bound
                // one smaller, for example 47, then 46.
                mazzo.listamazzo.remove(carta);
            }
        }
        // Reports mano.size(), which counts earlier cards too, not just those drawn here.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 "+mano.size());
    }

    /**
     * Order matters: caricafazione walks mazzo.listamazzo and reads mazzo.tipomazzo, both set by
     * caricamazzoavv. The implicit super() runs before either, and mazzo is used without being
     * created here.
     */
    public CpuLevel55()
    {
        caricamazzoavv();
        caricafazione();
    }

}
