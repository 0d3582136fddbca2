/*
 * Builds a fixed 42-card opponent deck, attaches a faction to it, and deals random hands from it
 * for a CPU player. The constructor runs caricamazzoavv and then caricafazione, so the deck list
 * and its type code exist before the faction copies that code into itself and into every card. The
 * inherited mazzo is the shared state. caricamazzoavv replaces its list, caricafazione reads it,
 * and caricacarterandom drains it by moving cards out, so each card is dealt at most once until
 * the deck is rebuilt.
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
 * CPU opponent defined entirely by the three overrides below plus its constructor; it declares no
 * fields of its own and works only on the inherited mazzo and fazione.
 */
public class CpuDeckOne13 extends Cpu {

    @Override
    public void caricamazzoavv() {
        // Assigning a fresh list discards any cards left from an earlier load, so calling this
        // again resets the deck to the full 42 cards rather than appending to it.
        mazzo.listamazzo = new ArrayList<Carta>();
        // The deck type set here is later copied by caricafazione into the faction's specialskill
        // and into each card's tipomazzo; no card sets tipomazzo itself, so cards carry it only
        // after caricafazione runs.
        mazzo.tipomazzo = 2;


        // Soldier and archer cards in this run set both valore and effettospeciale. Repeated
        // identical entries, such as the four archers at 6/6, are separate objects, so each is
        // dealt and removed on its own.
        Carta cartaavv1 = new CartaSoldato();
        cartaavv1.valore = 7;
        cartaavv1.effettospeciale = 7;
        mazzo.listamazzo.add(cartaavv1);
        Carta cartaavv2 = new CartaSoldato();
        cartaavv2.valore = 2;
        cartaavv2.effettospeciale = 8;
        mazzo.listamazzo.add(cartaavv2);
        Carta cartaavv3 = new CartaArciere();
        cartaavv3.valore = 6;
        cartaavv3.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv3);
        Carta cartaavv4 = new CartaArciere();
        cartaavv4.valore = 6;
        cartaavv4.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv4);
        Carta cartaavv5 = new CartaArciere();
        cartaavv5.valore = 6;
        cartaavv5.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv5);
        Carta cartaavv6 = new CartaArciere();
        cartaavv6.valore = 6;
        cartaavv6.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv6);
        Carta cartaavv7 = new CartaArciere();
        cartaavv7.valore = 5;
        cartaavv7.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv7);
        Carta cartaavv8 = new CartaArciere();
        cartaavv8.valore = 5;
        cartaavv8.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv8);
        Carta cartaavv9 = new CartaArciere();
        cartaavv9.valore = 5;
        cartaavv9.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv9);
        Carta cartaavv10 = new CartaSoldato();
        cartaavv10.valore = 5;
        cartaavv10.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv10);
        Carta cartaavv11 = new CartaSoldato();
        cartaavv11.valore = 5;
        cartaavv11.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv11);
        Carta cartaavv12 = new CartaSoldato();
        cartaavv12.valore = 5;
        cartaavv12.effettospeciale = 6;
        mazzo.listamazzo.add(cartaavv12);
        Carta cartaavv13 = new CartaSoldato();
        cartaavv13.valore = 9;
        cartaavv13.effettospeciale = 3;
        mazzo.listamazzo.add(cartaavv13);
        Carta cartaavv14 = new CartaArciere();
        cartaavv14.valore = 8;
        cartaavv14.effettospeciale = 3;
        mazzo.listamazzo.add(cartaavv14);
        Carta cartaavv15 = new CartaArciere();
        cartaavv15.valore = 8;
        cartaavv15.effettospeciale = 3;
        mazzo.listamazzo.add(cartaavv15);
        Carta cartaavv16 = new CartaArciere();
        cartaavv16.valore = 2;
        cartaavv16.effettospeciale = 2;
        mazzo.listamazzo.add(cartaavv16);
        Carta cartaavv17 = new CartaArciere();
        cartaavv17.valore = 2;
        cartaavv17.effettospeciale = 2;
        mazzo.listamazzo.add(cartaavv17);
        Carta cartaavv18 = new CartaTrabucco();
        cartaavv18.valore = 2;
        cartaavv18.effettospeciale = 2;
        mazzo.listamazzo.add(cartaavv18);
        Carta cartaavv19 = new CartaTrabucco();
        cartaavv19.valore = 2;
        cartaavv19.effettospeciale = 2;
        mazzo.listamazzo.add(cartaavv19);
        Carta cartaavv21 = new CartaSoldato();
        cartaavv21.valore = 4;
        cartaavv21.effettospeciale = 10;
        mazzo.listamazzo.add(cartaavv21);
        Carta cartaavv22 = new CartaSoldato();
        cartaavv22.valore = 4;
        cartaavv22.effettospeciale = 10;
        mazzo.listamazzo.add(cartaavv22);
        Carta cartaavv23 = new CartaArciere();
        cartaavv23.valore = 5;
        cartaavv23.effettospeciale = 10;
        mazzo.listamazzo.add(cartaavv23);
        Carta cartaavv24 = new CartaArciere();
        cartaavv24.valore = 5;
        cartaavv24.effettospeciale = 10;
        mazzo.listamazzo.add(cartaavv24);
        Carta cartaavv25 = new CartaSoldato();
        cartaavv25.valore = 10;
        cartaavv25.effettospeciale = 9;
        mazzo.listamazzo.add(cartaavv25);
        Carta cartaavv26 = new CartaArciere();
        cartaavv26.valore = 10;
        cartaavv26.effettospeciale = 9;
        mazzo.listamazzo.add(cartaavv26);
        // From this card through cartaavv31 the cards also set cartaspeciale to true; this one has
        // valore 0.
        Carta cartaavv27 = new CartaSoldato();
        cartaavv27.valore = 0;
        cartaavv27.cartaspeciale = true;
        cartaavv27.effettospeciale = 4;
        mazzo.listamazzo.add(cartaavv27);
        Carta cartaavv28 = new CartaArciere();
        cartaavv28.valore = 7;
        cartaavv28.cartaspeciale = true;
        cartaavv28.effettospeciale = 2;
        mazzo.listamazzo.add(cartaavv28);
        Carta cartaavv29 = new CartaTrabucco();
        cartaavv29.effettospeciale = 6;
        cartaavv29.cartaspeciale = true;
        cartaavv29.valore = 7;
        mazzo.listamazzo.add(cartaavv29);
        Carta cartaavv30 = new CartaTrabucco();
        cartaavv30.effettospeciale = 6;
        cartaavv30.cartaspeciale = true;
        cartaavv30.valore = 7;
        mazzo.listamazzo.add(cartaavv30);
        Carta cartaavv31 = new CartaTrabucco();
        cartaavv31.effettospeciale = 6;
        cartaavv31.cartaspeciale = true;
        cartaavv31.valore = 7;
        mazzo.listamazzo.add(cartaavv31);
        // CartaSpeciale and CartaMagia entries set only tipodicarta (0 to 2 for CartaSpeciale, 0
        // to 3 for CartaMagia), leaving valore and effettospeciale at whatever Carta starts them
        // with.
        Carta cartaavv32 = new CartaSpeciale();
        cartaavv32.tipodicarta = 0;
        mazzo.listamazzo.add(cartaavv32);
        Carta cartaavv33 = new CartaSpeciale();
        cartaavv33.tipodicarta = 1;
        mazzo.listamazzo.add(cartaavv33);
        Carta cartaavv34 = new CartaSpeciale();
        cartaavv34.tipodicarta = 2;
        mazzo.listamazzo.add(cartaavv34);

        Carta cartaavv35 = new CartaMagia();
        cartaavv35.tipodicarta = 0;
        mazzo.listamazzo.add(cartaavv35);
        Carta cartaavv36 = new CartaMagia();
        cartaavv36.tipodicarta = 1;
        mazzo.listamazzo.add(cartaavv36);
        Carta cartaavv37 = new CartaMagia();
        cartaavv37.tipodicarta = 2;
        mazzo.listamazzo.add(cartaavv37);
        Carta cartaavv38 = new CartaMagia();
        cartaavv38.tipodicarta = 3;
        mazzo.listamazzo.add(cartaavv38);

        // The last five cards set only valore, so their effettospeciale and cartaspeciale keep
        // Carta's initial values.
        Carta cartaavv39 = new CartaSoldato();
        cartaavv39.valore = 7;

        mazzo.listamazzo.add(cartaavv39);
        Carta cartaavv40 = new CartaSoldato();
        cartaavv40.valore = 8;
        mazzo.listamazzo.add(cartaavv40);
        Carta cartaavv41 = new CartaArciere();
        cartaavv41.valore = 7;

        mazzo.listamazzo.add(cartaavv41);
        Carta cartaavv42 = new CartaArciere();
        cartaavv42.valore = 8;
        mazzo.listamazzo.add(cartaavv42);

        Carta cartaavv43 = new CartaTrabucco();
        cartaavv43.valore = 8;

        mazzo.listamazzo.add(cartaavv43);
    }


    @Override
    public void caricafazione() {
        // A new Fazione is created on every call, so running this again replaces the old faction
        // instead of updating it.
        this.fazione = new Fazione();
        // Reads mazzo.tipomazzo, so caricamazzoavv must have run first; with the deck above this
        // gives specialskill 2.
        this.fazione.specialskill = this.mazzo.tipomazzo;
        this.fazione.skillregnante = 3;
        // Stamps the deck type only onto cards still in the list; cards already moved out by
        // caricacarterandom are not touched.
        for (int i = 0; i < this.mazzo.listamazzo.size(); i++) {
            this.mazzo.listamazzo.get(i).tipomazzo = this.mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> carte) {
        // draw up to 10 random cards out of the deck into the given list
        Random rn = new Random();
        // Each of the 10 passes moves at most one card, and once the deck is empty the remaining
        // passes do nothing. With 42 cards, four calls move 40 and a fifth moves the last 2.
        for (int i = 0; i < 10; i++) {
            if (mazzo.listamazzo.size() > 0) {
                // nextInt(size) yields an index from 0 to size-1, so the pick is always in range.
                // The size check above is needed because nextInt throws on a bound of 0.
                Carta randomtmp = mazzo.listamazzo.get(rn.nextInt(mazzo.listamazzo.size()));

                carte.add(randomtmp);
                // Removing the picked card shrinks the deck by one, so the next pass draws its
                // index from the smaller list.
                mazzo.listamazzo.remove(randomtmp);
            }


        }
        // The logged count is the size of the caller's list, which includes any cards it already
        // held, not just those drawn in this call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + carte.size());
    }

    /**
     * Order matters: caricafazione reads the deck type and the list that caricamazzoavv has just
     * built.
     */
    public CpuDeckOne13() {
        caricamazzoavv();
        caricafazione();
    }
}
