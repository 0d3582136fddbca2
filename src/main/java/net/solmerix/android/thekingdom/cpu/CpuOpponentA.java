/*
 * Builds a fixed 42-card deck for a CPU opponent, tags the faction and every card with the deck
 * type, and deals random cards from that deck into a hand the caller supplies. The constructor
 * builds the deck first and sets up the faction second, because the faction setup reads
 * mazzo.tipomazzo and walks the finished card list. Dealing takes each drawn card out of
 * mazzo.listamazzo, so the deck shrinks from one call to the next.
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
 * A CPU opponent whose deck and faction are ready as soon as it is built. The inherited mazzo must
 * already exist when this constructor body runs, since both setup calls write into it.
 */
public class CpuOpponentA extends Cpu  {

    /** Default Constructor. */
    public CpuOpponentA() {

        // carico il mazzo
        caricamazzoavv();
        // carico parametri iniziali
        caricafazione();

    }

    @Override
    public void caricamazzoavv() {

        // Replaces any earlier list, so calling this again rebuilds the full deck and drops
        // whatever was left of the old one.
        mazzo.listamazzo = new ArrayList<>();
        // Deck type 2 is copied by caricafazione to the faction's special skill and to every card,
        // so it must be set before that call.
        mazzo.tipomazzo = 2;

        Carta sold;
        Carta arciere;
        Carta trabucco;
        Carta cartaspec;
        Carta cartamagia;

        // Each unit card from here sets both valore and effettospeciale. There are 30 of them
        // before the special cards, counting duplicates such as the four archers at 6/6.
        sold = new CartaSoldato();
        sold.valore = 7;
        sold.effettospeciale = 7;
        mazzo.listamazzo.add(sold);

        sold = new CartaSoldato();
        sold.valore = 2;
        sold.effettospeciale = 8;
        mazzo.listamazzo.add(sold);

        arciere = new CartaArciere();
        arciere.valore = 6;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 6;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 6;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 6;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 5;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 5;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 5;
        arciere.effettospeciale = 6;
        mazzo.listamazzo.add(arciere);

        sold = new CartaSoldato();
        sold.valore = 5;
        sold.effettospeciale = 6;
        mazzo.listamazzo.add(sold);

        sold = new CartaSoldato();
        sold.valore = 5;
        sold.effettospeciale = 6;
        mazzo.listamazzo.add(sold);

        sold = new CartaSoldato();
        sold.valore = 5;
        sold.effettospeciale = 6;
        mazzo.listamazzo.add(sold);

        sold = new CartaSoldato();
        sold.valore = 9;
        sold.effettospeciale = 3;
        mazzo.listamazzo.add(sold);

        arciere = new CartaArciere();
        arciere.valore = 8;
        arciere.effettospeciale = 3;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 8;
        arciere.effettospeciale = 3;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 2;
        arciere.effettospeciale = 2;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 2;
        arciere.effettospeciale = 2;
        mazzo.listamazzo.add(arciere);

        trabucco = new CartaTrabucco();
        trabucco.valore = 2;
        trabucco.effettospeciale = 2;
        mazzo.listamazzo.add(trabucco);

        trabucco = new CartaTrabucco();
        trabucco.valore = 2;
        trabucco.effettospeciale = 2;
        mazzo.listamazzo.add(trabucco);

        sold = new CartaSoldato();
        sold.valore = 4;
        sold.effettospeciale = 10;
        mazzo.listamazzo.add(sold);

        sold = new CartaSoldato();
        sold.valore = 4;
        sold.effettospeciale = 10;
        mazzo.listamazzo.add(sold);

        arciere = new CartaArciere();
        arciere.valore = 5;
        arciere.effettospeciale = 10;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 5;
        arciere.effettospeciale = 10;
        mazzo.listamazzo.add(arciere);

        sold = new CartaSoldato();
        sold.valore = 10;
        sold.effettospeciale = 9;
        mazzo.listamazzo.add(sold);

        arciere = new CartaArciere();
        arciere.valore = 10;
        arciere.effettospeciale = 9;
        mazzo.listamazzo.add(arciere);

        // The next five units are also flagged cartaspeciale. This soldier carries valore 0 with
        // effect 4.
        sold = new CartaSoldato();
        sold.valore = 0;
        sold.cartaspeciale = true;
        sold.effettospeciale = 4;
        mazzo.listamazzo.add(sold);

        arciere = new CartaArciere();
        arciere.valore = 7;
        arciere.cartaspeciale = true;
        arciere.effettospeciale = 2;
        mazzo.listamazzo.add(arciere);

        trabucco = new CartaTrabucco();
        trabucco.effettospeciale = 6;
        trabucco.cartaspeciale = true;
        trabucco.valore = 7;
        mazzo.listamazzo.add(trabucco);

        trabucco = new CartaTrabucco();
        trabucco.effettospeciale = 6;
        trabucco.cartaspeciale = true;
        trabucco.valore = 7;
        mazzo.listamazzo.add(trabucco);

        trabucco = new CartaTrabucco();
        trabucco.effettospeciale = 6;
        trabucco.cartaspeciale = true;
        trabucco.valore = 7;
        mazzo.listamazzo.add(trabucco);

        //AGGIUNGO CARTE SPECIALI E MAGIA

        /* carte speciali*/
        cartaspec = new CartaSpeciale();
        // Special and magic cards set only tipodicarta. There is one of each kind: special kinds 0
        // to 2 and magic kinds 0 to 3, which brings the deck to 37 cards.
        cartaspec.tipodicarta = 0;
        mazzo.listamazzo.add(cartaspec);

        cartaspec = new CartaSpeciale();
        cartaspec.tipodicarta = 1;
        mazzo.listamazzo.add(cartaspec);

        cartaspec = new CartaSpeciale();
        cartaspec.tipodicarta = 2;
        mazzo.listamazzo.add(cartaspec);

        /*carte magia*/
        cartamagia = new CartaMagia();
        cartamagia.tipodicarta = 0;
        mazzo.listamazzo.add(cartamagia);

        cartamagia = new CartaMagia();
        cartamagia.tipodicarta = 1;
        mazzo.listamazzo.add(cartamagia);

        cartamagia = new CartaMagia();
        cartamagia.tipodicarta = 2;
        mazzo.listamazzo.add(cartamagia);

        cartamagia = new CartaMagia();
        cartamagia.tipodicarta = 3;
        mazzo.listamazzo.add(cartamagia);

        // The last five units set only valore and leave effettospeciale and cartaspeciale at the
        // Carta defaults. They bring the deck to 42 cards.
        sold = new CartaSoldato();
        sold.valore = 7;
        mazzo.listamazzo.add(sold);

        sold = new CartaSoldato();
        sold.valore = 8;
        mazzo.listamazzo.add(sold);

        arciere = new CartaArciere();
        arciere.valore = 7;
        mazzo.listamazzo.add(arciere);

        arciere = new CartaArciere();
        arciere.valore = 8;
        mazzo.listamazzo.add(arciere);

        trabucco = new CartaTrabucco();
        trabucco.valore = 8;
        mazzo.listamazzo.add(trabucco);

    }

    @Override
    public void caricafazione() {

        // carico parametri iniziali
        fazione= new Fazione();
        // The faction's special skill mirrors the deck type, which is 2 here. skillregnante is
        // fixed at 3 for this opponent.
        fazione.specialskill=mazzo.tipomazzo;
        fazione.skillregnante=3;

        // Stamps the deck type on each card. Any card added to the list after this loop would not
        // get it, so this must run after caricamazzoavv.
        for (int i = 0; i < mazzo.listamazzo.size(); i++) {

            mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;

        }
    }


    @Override
    public void caricacarterandom(List<Carta> carteU) {

            // A new unseeded Random is made on every call, so the cards dealt differ from run to
            // run.
            Random rand = new Random();

            // carico carte random

            for (int i = 0; i < 10; i++) {

                // Guard for a short deck. With 42 cards, four calls deal 40 and leave 2, so the
                // fifth call adds only those 2 and its other 8 iterations do nothing.
                if(mazzo.listamazzo.size()>0)
                {

                    // nextInt(size) returns a value from 0 to size-1, which is always a valid
                    // index for the current, shrinking list.
                    Carta carta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));

                    // Appends without clearing carteU, so any cards the caller's list already held
                    // are kept.
                    carteU.add(carta);

                    // Removes by object rather than by index, taking the drawn card out of the
                    // deck so later iterations pick from the remaining cards.
                    mazzo.listamazzo.remove(carta);
                }


            }

        // The logged count is the full size of carteU, including cards it held before this call,
        // not just the ones dealt now.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+carteU.size());

    }





}
