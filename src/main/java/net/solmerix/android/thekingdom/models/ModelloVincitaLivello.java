/*
 * Records the result of one match: the ring types, statopartita, and parallel lists of cards and
 * scores for the player and, under the Avv suffix, for the opponent.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.List;

public class ModelloVincitaLivello {

    //tipo di anello utilizzato dal giocatore
    public int anelloTipo = -99;
    //tipo di anello utilizzato dall'avversario
    public int anelloTipoAvv = -99;

    /**
     * Outcome codes 0 to 2 for statopartita.
     */
    public static final int vinta = 0;
    public static final int persa = 1;
    public static final int pareggio = 2;

    public int statopartita;

    public List<Carta> cartagiocata =  new ArrayList<>();

    public List<Carta> cartagiocataAvv =  new ArrayList<>();

    public List<Integer> punteggio =  new ArrayList<>();

    public List<Integer> punteggioAvv =  new ArrayList<>();

    public List<Integer> punteggioRound =  new ArrayList<>();

    public List<Integer> punteggioRoundAvv =  new ArrayList<>();

}
