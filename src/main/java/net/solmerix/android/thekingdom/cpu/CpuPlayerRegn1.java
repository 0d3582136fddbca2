/*
 * Builds a fixed 24-card deck for a CPU player, derives its faction from the deck type, and deals
 * random cards out of that deck. The constructor loads the deck first, because the faction copies
 * mazzo.tipomazzo and only the deck loader sets it. Each caricacarterandom call removes the cards
 * it hands out from the shared mazzo list, so repeated calls drain the deck until it is empty.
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

public class CpuPlayerRegn1 extends Cpu {

    /**
     * Assigns a new list instead of appending, so a second call resets the deck to the same 24
     * cards: 4 CartaSoldato, 4 CartaSpeciale, 3 CartaMagia, 3 CartaArciere and 10 CartaTrabucco.
     * The inherited mazzo object must already exist, since only its fields are assigned here.
     */
    @Override
    public void caricamazzoavv() {
        Carta cc;
        mazzo.listamazzo =new ArrayList<Carta>();
        // caricafazione later copies this 0 into the faction's specialskill.
        mazzo.tipomazzo=0;

        // Each block creates a new card before adding it, so no two list entries share an instance
        // even though cc is reused. Only some cards set effettospeciale; the rest keep their class
        // default.
        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        ((CartaSoldato)cc).effettospeciale=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=5;
        ((CartaSoldato)cc).effettospeciale=4;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=5;
        mazzo.listamazzo.add(cc);

        cc = new CartaSoldato();
        ((CartaSoldato)cc).valore=4;
        mazzo.listamazzo.add(cc);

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
        ((CartaArciere)cc).valore=8;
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
        ((CartaTrabucco)cc).valore=1;
        ((CartaTrabucco)cc).effettospeciale=3;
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
        ((CartaTrabucco)cc).valore=1;
        ((CartaTrabucco)cc).effettospeciale=3;
        mazzo.listamazzo.add(cc);

        cc = new CartaTrabucco();
        ((CartaTrabucco)cc).valore=1;
        ((CartaTrabucco)cc).effettospeciale=3;
        mazzo.listamazzo.add(cc);

    }

    /**
     * Each call creates a new Fazione and replaces the previous one. specialskill mirrors the deck
     * type, which is 0 after caricamazzoavv, and skillregnante is fixed at 1.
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
            // This check keeps nextInt from getting a bound of 0, which would throw, so once the
            // deck is empty the remaining iterations do nothing. With 24 cards, three calls hand
            // out 10, 10, then 4.
            if(mazzo.listamazzo.size() > 0){
                Carta tmp=mazzo.listamazzo.get(rr.nextInt(mazzo.listamazzo.size()));
                carte.add(tmp);
                // remove(Object) drops the first entry equal to tmp, so the dealt card leaves the
                // deck and a later call cannot deal it again.
                mazzo.listamazzo.remove(tmp);
            }
        }
        // The logged size also counts any cards the list held before this call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIV REGN_1", "QUI CARICO CARTE CPULIV1 "+carte.size());
    }

    /**
     * The deck must be loaded before caricafazione reads its tipomazzo.
     */
    public CpuPlayerRegn1() {
        caricamazzoavv();
        caricafazione();
    }
}
