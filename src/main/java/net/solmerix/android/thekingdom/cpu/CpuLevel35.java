/*
 * Sets up a CPU opponent whose deck is 32 hard-coded cards and hands those cards out at random, at
 * most ten per call. The constructor fills mazzo.listamazzo via caricamazzoavv and then calls
 * caricafazione. That method builds a Fazione from mazzo.tipomazzo and writes the same type onto
 * every loaded card. Each call to caricacarterandom then takes cards out of the shared deck list
 * and appends them to the list it is given, so the deck only shrinks until the loaders run again.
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

public class CpuLevel35 extends Cpu {

    public CpuLevel35()
    {
        // IL COSTRUTTORE CARICA IL MAZZO AVVERSARIO DI CARTE ED IL TIPO DI FAZIONE
        caricamazzoavv();
        // caricafazione goes second because it copies mazzo.tipomazzo and iterates
        // mazzo.listamazzo, and caricamazzoavv sets both; in the other order it would see whatever
        // the inherited mazzo held before.
        caricafazione();
    }

    @Override
    public void caricamazzoavv()
    {
        // A fresh list discards any cards left from earlier draws, so each reload yields the full
        // 32.
        mazzo.listamazzo=new ArrayList<>();
        // Type 1 becomes the faction's specialskill and each card's tipomazzo in caricafazione.
        mazzo.tipomazzo=1;
        // Eleven soldiers in all: two with valore 2 and effettospeciale 8, then four 6/6, two 5/6
        // and three 4/6. Each is its own object even when the values repeat.
        Carta carta0 = new CartaSoldato();
        carta0.valore=2;
        carta0.effettospeciale=8;
        mazzo.listamazzo.add(carta0);
        Carta carta1 = new CartaSoldato();
        carta1.valore=2;
        carta1.effettospeciale=8;
        mazzo.listamazzo.add(carta1);
        /*
        CARICO I SOLDATI
         */
        Carta carta2 = new CartaSoldato();
        carta2.valore=6;
        carta2.effettospeciale=6;
        mazzo.listamazzo.add(carta2);
        Carta carta3 = new CartaSoldato();
        carta3.valore=6;
        carta3.effettospeciale=6;
        mazzo.listamazzo.add(carta3);
        Carta carta4 = new CartaSoldato();
        carta4.valore=6;
        carta4.effettospeciale=6;
        mazzo.listamazzo.add(carta4);
        Carta carta5 = new CartaSoldato();
        carta5.valore=6;
        carta5.effettospeciale=6;
        mazzo.listamazzo.add(carta5);
        Carta carta6 = new CartaSoldato();
        carta6.valore=5;
        carta6.effettospeciale=6;
        mazzo.listamazzo.add(carta6);
        Carta carta7 = new CartaSoldato();
        carta7.valore=5;
        carta7.effettospeciale=6;
        mazzo.listamazzo.add(carta7);
        Carta carta8 = new CartaSoldato();
        carta8.valore=4;
        carta8.effettospeciale=6;
        mazzo.listamazzo.add(carta8);
        Carta carta9 = new CartaSoldato();
        carta9.valore=4;
        carta9.effettospeciale=6;
        mazzo.listamazzo.add(carta9);
        Carta carta10 = new CartaSoldato();
        carta10.valore=4;
        carta10.effettospeciale=6;
        mazzo.listamazzo.add(carta10);
        /*
        CARICO I TRABUCCHI
         */
        Carta carta11 = new CartaTrabucco();
        // Seven trebuchets: four with valore 6 and effettospeciale 6, then three with valore 5 and
        // effettospeciale 3.
        carta11.valore=6;
        carta11.effettospeciale=6;
        mazzo.listamazzo.add(carta11);
        Carta carta12 = new CartaTrabucco();
        carta12.valore=6;
        carta12.effettospeciale=6;
        mazzo.listamazzo.add(carta12);
        Carta carta13 = new CartaTrabucco();
        carta13.valore=6;
        carta13.effettospeciale=6;
        mazzo.listamazzo.add(carta13);
        Carta carta14 = new CartaTrabucco();
        carta14.valore=6;
        carta14.effettospeciale=6;
        mazzo.listamazzo.add(carta14);
        Carta carta15 = new CartaTrabucco();
        carta15.valore=5;
        carta15.effettospeciale=3;
        mazzo.listamazzo.add(carta15);
        Carta carta16 = new CartaTrabucco();
        carta16.valore=5;
        carta16.effettospeciale=3;
        mazzo.listamazzo.add(carta16);
        Carta carta17 = new CartaTrabucco();
        carta17.valore=5;
        carta17.effettospeciale=3;
        mazzo.listamazzo.add(carta17);
        // One valore-10 card of each unit type (soldier, archer and trebuchet), all carrying
        // effettospeciale 9.
        Carta carta18 = new CartaSoldato();
        carta18.valore=10;
        carta18.effettospeciale=9;
        mazzo.listamazzo.add(carta18);
        Carta carta19 = new CartaArciere();
        carta19.valore=10;
        carta19.effettospeciale=9;
        mazzo.listamazzo.add(carta19);
        Carta carta20 = new CartaTrabucco();
        carta20.valore=10;
        carta20.effettospeciale=9;
        mazzo.listamazzo.add(carta20);
        /*
        CARICO LE CARTE SPECIALI
         */
        Carta carta21 = new CartaSoldato();
        // These five are the only cards this method flags with cartaspeciale; the soldier among
        // them has valore 0.
        carta21.valore=0;
        carta21.cartaspeciale=true;
        carta21.effettospeciale=4;
        mazzo.listamazzo.add(carta21);
        Carta carta22 = new CartaArciere();
        carta22.valore=7;
        carta22.cartaspeciale=true;
        carta22.effettospeciale=2;
        mazzo.listamazzo.add(carta22);
        Carta carta23 = new CartaTrabucco();
        carta23.effettospeciale=6;
        carta23.cartaspeciale=true;
        carta23.valore=7;
        mazzo.listamazzo.add(carta23);
        Carta carta24 = new CartaTrabucco();
        carta24.effettospeciale=6;
        carta24.cartaspeciale=true;
        carta24.valore=7;
        mazzo.listamazzo.add(carta24);
        Carta carta25 = new CartaTrabucco();
        carta25.effettospeciale=6;
        carta25.cartaspeciale=true;
        carta25.valore=7;
        mazzo.listamazzo.add(carta25);
        // CartaSpeciale and CartaMagia entries get only tipodicarta here; their valore and
        // effettospeciale keep whatever their classes start with.
        Carta carta26 = new CartaSpeciale();
        carta26.tipodicarta=0;
        mazzo.listamazzo.add(carta26);
        Carta carta27 = new CartaSpeciale();
        carta27.tipodicarta=1;
        mazzo.listamazzo.add(carta27);
        Carta carta28 = new CartaSpeciale();
        carta28.tipodicarta=2;
        mazzo.listamazzo.add(carta28);
        Carta carta29 = new CartaMagia();
        carta29.tipodicarta=2;
        mazzo.listamazzo.add(carta29);
        // Two trebuchets with valore 7 and 8 and no effettospeciale assigned close the deck: 11 +
        // 7 + 3 + 5 + 4 + 2 = 32 cards.
        Carta carta30 = new CartaTrabucco();
        carta30.valore=7;
        mazzo.listamazzo.add(carta30);
        Carta carta31 = new CartaTrabucco();
        carta31.valore=8;
        mazzo.listamazzo.add(carta31);
    }

    @Override
    public void caricafazione() {
        // Each call replaces the previous Fazione. The new one has specialskill equal to the deck
        // type (1) and skillregnante fixed at 1.
        fazione=new Fazione();
        fazione.specialskill= mazzo.tipomazzo;
        fazione.skillregnante=1;
        for(int i=0; i<mazzo.listamazzo.size(); i++)
        {
            // Only cards still in the list get the deck type, so this has to follow
            // caricamazzoavv. Cards already dealt out are no longer in the list and are not
            // updated.
            mazzo.listamazzo.get(i).tipomazzo= mazzo.tipomazzo;
        }

    }

    @Override
    public void caricacarterandom(List<Carta> listacarte)
    {
        // The Random is created unseeded on every call, so draws are not repeatable between runs.
        Random random = new Random();
        // QUA CARICO FINO A DIECI CARTE RANDOM DAL MAZZO NELLA LISTA
        for(int i=0; i<10; i++){
            // Without this check, nextInt would receive 0 once the deck runs out and would throw
            // IllegalArgumentException. With it, spare iterations do nothing. From a full deck,
            // four calls leave 22, 12, 2 and 0 cards.
            if(mazzo.listamazzo.size()>0) {
                // nextInt(size) gives an index from 0 to size-1, for example 0 through 31 on the
                // first draw from a full deck.
                Carta cartapensata = mazzo.listamazzo.get(random.nextInt(mazzo.listamazzo.size()));
                // The given list is appended to, not cleared, so passing the same list twice keeps
                // the earlier cards.
                listacarte.add(cartapensata);
                // Removing the card from the deck means later picks choose only among the cards
                // still there.
                mazzo.listamazzo.remove(cartapensata);
            }
        }
        // listacarte.size() counts everything in the list, including cards it held before this
        // call, not just the ones drawn now.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 " + listacarte.size());
    }
}
