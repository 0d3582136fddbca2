/*
 * Gives a CPU player a fixed 35-card deck, a faction whose special skill comes from the deck type,
 * and a dealer that moves random cards out of the deck. The constructor calls the deck loader
 * before the faction setup, because caricafazione reads mazzo.tipomazzo, which only the loader
 * assigns. Every card dealt by caricacarterandom is removed from mazzo.listamazzo, so the deck is
 * consumed across calls and ends empty.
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

public class CpuPlayerVariant21 extends Cpu {

    /**
     * Assigns a new list rather than adding to the old one, so a repeat call restores all 35
     * cards: 8 CartaSoldato, 4 CartaSpeciale, 3 CartaMagia, 10 CartaArciere and 10 CartaTrabucco.
     * The inherited mazzo object has to exist beforehand, since only its fields are set.
     */
    @Override
    public void caricamazzoavv() {
        Carta cc;
        mazzo.listamazzo =new ArrayList<Carta>();
        // caricafazione copies this 0 into fazione.specialskill.
        mazzo.tipomazzo=0;

        // This soldier has valore 8, the highest soldier value in this deck; the others are 5 or
        // 4.
        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=8;
        mazzo.listamazzo.add(cc);


        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=5;
        mazzo.listamazzo.add(cc);


        // This is the only soldier with an effettospeciale (4); the other soldiers keep the class
        // default.
        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        ((CartaSoldato)cc).effettospeciale=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=5;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        mazzo.listamazzo.add(cc);
        
        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        mazzo.listamazzo.add(cc);

        // Two CartaSpeciale with tipodicarta 0 and two with tipodicarta 1 are added.
        cc = new CartaSpeciale();
        ((CartaSpeciale)cc).tipodicarta = 0;
        mazzo.listamazzo.add(cc);

        cc = new CartaSpeciale();
        ((CartaSpeciale)cc).tipodicarta = 0;
        mazzo.listamazzo.add(cc);

        cc = new CartaSpeciale();
        ((CartaSpeciale)cc).tipodicarta = 1;
        mazzo.listamazzo.add(cc);

        cc = new CartaSpeciale();
        ((CartaSpeciale)cc).tipodicarta = 1;
        mazzo.listamazzo.add(cc);

        cc = new CartaMagia();
        ((CartaMagia)cc).tipodicarta = 1;
        mazzo.listamazzo.add(cc);

        cc = new CartaMagia();
        ((CartaMagia)cc).tipodicarta = 2;
        mazzo.listamazzo.add(cc);

        cc = new CartaMagia();
        ((CartaMagia)cc).tipodicarta = 3;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=6;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=8;
        mazzo.listamazzo.add(cc);

        // Three archers at valore 5 carry effettospeciale 1; the other seven archers have no
        // effect assigned.
        cc = new CartaArciere();
        ((CartaArciere)cc).valore=5;
        ((CartaArciere)cc).effettospeciale=1;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=5;
        ((CartaArciere)cc).effettospeciale=1;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=5;
        ((CartaArciere)cc).effettospeciale=1;
        mazzo.listamazzo.add(cc);

        cc = new CartaArciere();
        ((CartaArciere)cc).valore=6;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=6;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=6;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=1;
        ((CartaTrabucco)cc).effettospeciale=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=6;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=8;
        ((CartaTrabucco)cc).effettospeciale=1;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=8;
        ((CartaTrabucco)cc).effettospeciale=1;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=5;
        ((CartaTrabucco)cc).effettospeciale=2;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=3;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=4;
        mazzo.listamazzo.add(cc);

    }

    /**
     * A new Fazione replaces any earlier one on each call. specialskill is taken from the deck
     * type, which is 0 after loading, and skillregnante is set to 1.
     */
    @Override
    public void caricafazione() {
        this.fazione=new Fazione();
        this.fazione.specialskill=mazzo.tipomazzo;
        this.fazione.skillregnante=1;

    }

    // Moves up to 10 random cards from the deck into the given list
    @Override
    public void caricacarterandom(List<Carta> carte) {
        Random rr = new Random();
        for(int i = 0; i < 10; ++i){
            // The size check keeps nextInt from receiving 0 as a bound, which would throw. After
            // the deck empties, the loop's remaining iterations add nothing. Starting from 35
            // cards, calls deal 10, 10, 10, then 5.
            if(mazzo.listamazzo.size() > 0){
                Carta tmp=mazzo.listamazzo.get(rr.nextInt(mazzo.listamazzo.size()));
                carte.add(tmp);
                // remove(Object) takes out the first entry equal to tmp, so the dealt card is gone
                // from the deck and cannot be dealt twice.
                mazzo.listamazzo.remove(tmp);
            }
        }
        // The count includes cards the list already held before this call, not only the ones just
        // dealt.
        KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_1", "QUI CARICO CARTE CPULIV1 "+carte.size());
    }

    /**
     * The deck is loaded first so that caricafazione finds tipomazzo already set.
     */
    public CpuPlayerVariant21() {
        caricamazzoavv();
        caricafazione();
    }
}
