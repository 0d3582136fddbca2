package net.solmerix.android.thekingdom.models;

/**
 * Both partial scores start at 0 until filled in.
 */
public class RispostaInfo {

    //Punteggio parziale
    public int miopunteggioparziale=0;

    //Punteggio parziale senza calcolare la magia
    public int miopunteggioparzialesenzamagia=0;


}
