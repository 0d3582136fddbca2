/*
 * Sets up a CPU opponent with the same 42-card deck, deck type 2 and skillregnante 3 as
 * CpuOpponentA, and deals from it in the same way. Construction builds the card list first, then
 * the faction, because the faction step copies mazzo.tipomazzo onto the faction and onto each card
 * already in the list. Each deal moves up to ten random cards from mazzo.listamazzo into the
 * caller's list, so the deck empties over repeated calls.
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
 * A CPU opponent that is fully set up by its constructor. It relies on the inherited mazzo being
 * non-null by the time the constructor body calls the two loaders.
 */
public class CpuOpponentB extends Cpu {


    /** Default Constructor. */
    public CpuOpponentB()
    {

        // carico il mazzo
        caricamazzoavv();
        // carico parametri iniziali
        caricafazione();

    }


    @Override
    public void caricamazzoavv() {

        // A new list each time, so a second call restores all 42 cards no matter how many were
        // dealt before.
        mazzo.listamazzo= new ArrayList<>();
        // Must be assigned before caricafazione, which spreads this value to the faction and to
        // every card.
        mazzo.tipomazzo=2;

        Carta sold;
        Carta arciere;
        Carta trabucco;
        Carta cartaspec;
        Carta cartamagia;

        // Units in this block carry both a valore and an effettospeciale code. The 30 units here
        // include repeats: four 6/6 archers, three 5/6 archers and three 5/6 soldiers.
        sold =new CartaSoldato();
        sold.valore=7;
        sold.effettospeciale=7;
        mazzo.listamazzo.add(sold);

        sold=new CartaSoldato();
        sold.valore=2;
        sold.effettospeciale=8;
        mazzo.listamazzo.add(sold);

        arciere=new CartaArciere();
        arciere.valore=6;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=6;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=6;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=6;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=6;
        mazzo.listamazzo.add(arciere);

        sold= new CartaSoldato();
        sold.valore=5;
        sold.effettospeciale=6;
        mazzo.listamazzo.add(sold);

        sold= new CartaSoldato();
        sold.valore=5;
        sold.effettospeciale=6;
        mazzo.listamazzo.add(sold);

        sold= new CartaSoldato();
        sold.valore=5;
        sold.effettospeciale=6;
        mazzo.listamazzo.add(sold);

        sold= new CartaSoldato();
        sold.valore=9;
        sold.effettospeciale=3;
        mazzo.listamazzo.add(sold);

        arciere=new CartaArciere();
        arciere.valore=8;
        arciere.effettospeciale=3;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=8;
        arciere.effettospeciale=3;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=2;
        arciere.effettospeciale=2;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=2;
        arciere.effettospeciale=2;
        mazzo.listamazzo.add(arciere);

        trabucco=new CartaTrabucco();
        trabucco.valore=2;
        trabucco.effettospeciale=2;
        mazzo.listamazzo.add(trabucco);

        trabucco=new CartaTrabucco();
        trabucco.valore=2;
        trabucco.effettospeciale=2;
        mazzo.listamazzo.add(trabucco);

        sold= new CartaSoldato();
        sold.valore=4;
        sold.effettospeciale=10;
        mazzo.listamazzo.add(sold);

        sold= new CartaSoldato();
        sold.valore=4;
        sold.effettospeciale=10;
        mazzo.listamazzo.add(sold);

        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=10;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=5;
        arciere.effettospeciale=10;
        mazzo.listamazzo.add(arciere);

        sold= new CartaSoldato();
        sold.valore=10;
        sold.effettospeciale=9;
        mazzo.listamazzo.add(sold);

        arciere=new CartaArciere();
        arciere.valore=10;
        arciere.effettospeciale=9;
        mazzo.listamazzo.add(arciere);

        // From here, five units set cartaspeciale to true: one soldier with valore 0, one archer,
        // and three identical trebuchets at 7/6.
        sold= new CartaSoldato();
        sold.valore=0;
        sold.cartaspeciale=true;
        sold.effettospeciale=4;
        mazzo.listamazzo.add(sold);

        arciere=new CartaArciere();
        arciere.valore=7;
        arciere.cartaspeciale=true;
        arciere.effettospeciale=2;
        mazzo.listamazzo.add(arciere);

        trabucco=new CartaTrabucco();
        trabucco.effettospeciale=6;
        trabucco.cartaspeciale=true;
        trabucco.valore=7;
        mazzo.listamazzo.add(trabucco);

        trabucco=new CartaTrabucco();
        trabucco.effettospeciale=6;
        trabucco.cartaspeciale=true;
        trabucco.valore=7;
        mazzo.listamazzo.add(trabucco);

        trabucco=new CartaTrabucco();
        trabucco.effettospeciale=6;
        trabucco.cartaspeciale=true;
        trabucco.valore=7;
        mazzo.listamazzo.add(trabucco);

        //AGGIUNGO CARTE SPECIALI E MAGIA

        /* carte speciali*/
        cartaspec= new CartaSpeciale();
        // Special and magic cards set only tipodicarta. There is one card per kind, special 0 to 2
        // and magic 0 to 3, so the deck reaches 37 cards.
        cartaspec.tipodicarta=0;
        mazzo.listamazzo.add(cartaspec);

        cartaspec= new CartaSpeciale();
        cartaspec.tipodicarta=1;
        mazzo.listamazzo.add(cartaspec);

        cartaspec= new CartaSpeciale();
        cartaspec.tipodicarta=2;
        mazzo.listamazzo.add(cartaspec);

        /*carte magia*/
        cartamagia= new CartaMagia();
        cartamagia.tipodicarta=0;
        mazzo.listamazzo.add(cartamagia);

        cartamagia= new CartaMagia();
        cartamagia.tipodicarta=1;
        mazzo.listamazzo.add(cartamagia);

        cartamagia= new CartaMagia();
        cartamagia.tipodicarta=2;
        mazzo.listamazzo.add(cartamagia);

        cartamagia= new CartaMagia();
        cartamagia.tipodicarta=3;
        mazzo.listamazzo.add(cartamagia);

        // These five plain units give only valore. Their other fields keep the Carta defaults, and
        // the deck ends at 42 cards.
        sold = new CartaSoldato();
        sold.valore=7;
        mazzo.listamazzo.add(sold);

        sold =new  CartaSoldato();
        sold.valore=8;
        mazzo.listamazzo.add(sold);

        arciere=new CartaArciere();
        arciere.valore=7;
        mazzo.listamazzo.add(arciere);

        arciere=new CartaArciere();
        arciere.valore=8;
        mazzo.listamazzo.add(arciere);

        trabucco=new  CartaTrabucco();
        trabucco.valore=8;
        mazzo.listamazzo.add(trabucco);

    }

    @Override
    public void caricafazione() {

        // carico parametri iniziali
        fazione= new Fazione();
        // The special skill takes the deck type, so it reads 2 once caricamazzoavv has run.
        fazione.specialskill=mazzo.tipomazzo;
        fazione.skillregnante=3;

        // Tags every card currently in the deck with the deck type. The tag is written once, here,
        // and is not reapplied when cards are dealt.
        for (int i = 0; i < mazzo.listamazzo.size(); i++) {

            mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;

        }
    }

    @Override
    public void caricacarterandom(List<Carta> carteU) {

        // Unseeded, so the order in which cards are drawn is not reproducible between runs.
        Random rand = new Random();

        // carico carte random

        for (int i = 0; i < 10; i++) {

            // Stops adding once the deck is empty. With 42 cards, the fifth call deals only the 2
            // cards left.
            if(mazzo.listamazzo.size()>0)
            {

                // The bound is re-read on every iteration, so the index stays within the list as
                // it shrinks after each removal.
                Carta carta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));

                // The caller's list only grows here; nothing in this method empties it first.
                carteU.add(carta);

                // Drops the drawn card from the deck through remove(Object), so the deck loses one
                // card per card dealt.
                mazzo.listamazzo.remove(carta);
            }


        }

        // Reports carteU's total size after the deal, which counts any cards that were in it
        // before the call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+carteU.size());

    }




}
