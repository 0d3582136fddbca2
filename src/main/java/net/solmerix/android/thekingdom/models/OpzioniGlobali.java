/*
 * Static settings and player data shared across the app: gold, gems, user name, avatars, audio and
 * display switches, wizard flags, card collections per faction, the chosen deck split by card
 * kind, and rewards. All of it is static, so every reader sees the same values. aumentaOro is the
 * only method here that passes a value to SharedSettings; the other fields change only in memory.
 */
package net.solmerix.android.thekingdom.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class OpzioniGlobali {

    //Massimo livello che può essere raggiunto
    public static final int massimolivelloarrivabile=76;

    public static int fazionemazzoscelto=0;

    public static int fazionepesca=0;

    public static boolean restartApp;


    public static int oroattuale=0;

    public static int gemmettuale=0;

    public static int classificaTipo=0;

    //Passa al tipo di classifica successivo, ricominciando da 0 dopo 3
    public static void aumentaClassificaTipo(){
        classificaTipo++;

        if(classificaTipo>3){
            classificaTipo=0;
        }
    }

    /**
     * Mirror of aumentaClassificaTipo: a step back from 0 wraps to 3, which keeps the value within
     * 0 to 3.
     */
    public static void diminuisciClassificaTipo(){
        classificaTipo--;

        if(classificaTipo<0){
            classificaTipo=3;
        }
    }

    /**
     * Adds valore to oroattuale (a negative value subtracts), then passes the new total to
     * SharedSettings.saveForum; MainActivity.activity must be non-null. Example: 150 plus 50 hands
     * 200 to saveForum.
     */
    public static void aumentaOro(int valore){
        oroattuale+=valore;
        SharedSettings.saveForum(MainActivity.activity.getApplicationContext(),oroattuale);
    }

    public static String nomeutente = "";

    public static boolean primoaccesso = true;

    public static int avatar1=0;

    public static int avatar2=0;

    public static int avatar3=0;

    public static int avatar4=0;

    public static Anelli anelloUsato;

    public static Anelli anelloSelezionato;

    public static boolean musica=true;

    public static boolean musicaingame=true;

    public static boolean effettisonori=true;

    public static boolean dialogcomunicazioneavversariocarte=true;

    /**
     * Reads the isTablet boolean resource, which Android resolves from the device configuration.
     */
    public static boolean isTablet(Context context) {
         return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean bassa_risoluzione=false;

    public static boolean no_animazioni_in_game=false;

    public static boolean no_colori_in_game=false;

    public static boolean developer_game=false;

    public static boolean developer_on=false;

    public static boolean wizard=false;

    public static boolean wizard_second=false;

    public static boolean wizard_pesca=false;

    public static boolean wizard_ticket=false;

    public static boolean wizard_mazzo=false;

    public static boolean notifica=false;

    public static List<Carta> carteninja= new ArrayList<>();

    public static List<Carta> cartecavalieri= new ArrayList<>();

    public static List<Carta> cartemostri= new ArrayList<>();

    public static List<Carta> cartesupereroi= new ArrayList<>();

    public static List<Carta> mazzoscelto= new ArrayList<>();

    public static List<Carta> mazzosceltomagie= new ArrayList<>();

    public static List<Carta> mazzosceltosoldati= new ArrayList<>();

    public static List<Carta> mazzosceltoarcieri= new ArrayList<>();

    public static List<Carta> mazzosceltotrabucco= new ArrayList<>();

    public static List<Carta> mazzosceltoeroi= new ArrayList<>();

    /**
     * Starts at -1, outside any valid list index.
     */
    public static int posizioneScrollAnelliLista = -1;

    public static List<ModelloListaObbiettivi> listaObbiettiviLivelli = new ArrayList<>();

    public static List<Carta> carteInfoAbilita=new ArrayList<>();

    public static List<Ricompense> listaricompense=new ArrayList<>();

    /**
     * Four flags in a fixed-size array, all false at start, indexed 0 to 3.
     */
    public static boolean[] riordinamazzo=new boolean[4];

    public static boolean mostraInfoWeb=true;
}
