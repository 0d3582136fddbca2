/*
 * Builds the same fixed 42-card deck, faction and random dealing as CpuDeckOne13 for another CPU
 * opponent. The constructor fills the inherited mazzo first and then derives the faction from it,
 * because caricafazione reads the deck type and card list. caricacarterandom then moves up to ten
 * randomly chosen cards per call from that list into a caller's list. This shrinks the deck until
 * it is rebuilt, so repeated calls never deal the same card object twice.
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
 * CPU opponent whose behaviour comes only from the overrides below; it adds no fields and acts on
 * the inherited mazzo and fazione.
 */
public class CpuDeckTwo13 extends Cpu {

    @Override
    public void caricamazzoavv() {
        // A fresh list replaces any earlier deck, so reloading resets it to all 42 cards instead
        // of adding duplicates.
        mazzo.listamazzo = new ArrayList<Carta>();
        // This type code reaches the faction and every card only through caricafazione; none of
        // the cards built here sets tipomazzo.
        mazzo.tipomazzo = 2;
        // Each soldier or archer in this run sets valore and effettospeciale. Identical entries
        // are distinct objects, so each one can be dealt and removed independently.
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
        // This card and the four after it set cartaspeciale to true; this one has valore 0.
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


        // These seven cards set only tipodicarta, with codes 0 to 2 for CartaSpeciale and 0 to 3
        // for CartaMagia.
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

        // The final five cards set only valore and rely on Carta's initial effettospeciale and
        // cartaspeciale.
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
        // Each call builds a new Fazione, replacing any earlier one.
        this.fazione = new Fazione();
        // Depends on caricamazzoavv having set tipomazzo; here it yields specialskill 2.
        this.fazione.specialskill = this.mazzo.tipomazzo;
        this.fazione.skillregnante = 3;
        // Only cards currently in the deck receive the type; cards already dealt keep whatever
        // tipomazzo they had.
        for (int i = 0; i < this.mazzo.listamazzo.size(); i++) {
            this.mazzo.listamazzo.get(i).tipomazzo = this.mazzo.tipomazzo;
        }
    }

    @Override
    public void caricacarterandom(List<Carta> carte) {
        // draw up to 10 random cards out of the deck into the given list
        Random rn = new Random();
        // Ten passes, each moving at most one card. From a full deck of 42, calls leave 32, 22, 12
        // and 2 cards, and the fifth call takes those 2 and then idles.
        for (int i = 0; i < 10; i++) {
            if (mazzo.listamazzo.size() > 0) {
                // The bound is the current size, so the index stays valid as the list shrinks. The
                // preceding check avoids nextInt(0), which throws.
                Carta randomtmp = mazzo.listamazzo.get(rn.nextInt(mazzo.listamazzo.size()));

                carte.add(randomtmp);
                // Taking the card out of the deck keeps later passes and later calls from drawing
                // it again.
                mazzo.listamazzo.remove(randomtmp);
            }


        }
        // Logs the caller's whole list size, which can exceed the number of cards drawn now if the
        // list was not empty.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + carte.size());
    }

    /**
     * caricafazione must follow caricamazzoavv, because it reads the deck type and cards just
     * loaded.
     */
    public CpuDeckTwo13() {
        caricamazzoavv();
        caricafazione();
    }


}
