/*
 * Holds one faction's selection state, its CartaRegnante cards and two integer codes, and turns
 * those codes into localized text, colors and image resource ids. Six lookups switch on
 * specialskill, using 0 to 3 in the same order as the ninja, cavalieri, mostri and supereroi
 * constants. Values outside 0 to 3 get the 0 result for text and images, but the supereroi color
 * for colors. nomeFazioneImmutabile reads fazioneimmutabile instead, and every text and color
 * method needs a Context to resolve resources.
 */
package net.solmerix.android.thekingdom.models;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.R;

public class Fazione {

    //************FAZIONI**********************************
    public static final int ninja=0;
    /**
     * Faction codes, whose numbers match the literals used by the switches in this class.
     */
    public static final int cavalieri=1;
    public static final int mostri=2;
    public static final int supereroi=3;


    public String descrizione;

    public boolean selezionata;

    public boolean disponibile;

    public List<CartaRegnante> lregnati = new ArrayList<>();

    public int specialskill;

    public int fazioneimmutabile;

    public int skillregnante;

    /**
     * Returns true as soon as one card in lregnati has disponibile set; an empty list gives false.
     */
    public boolean regnantiDisponibili(){

        boolean selezionato=false;

        for(CartaRegnante carta:this.lregnati){
            if(carta.disponibile==true){
                selezionato=true;
                break;
            }
        }

        return selezionato;
    }

    /**
     * Maps specialskill to the string one step up: 1 to skillfazione2, 2 to skillfazione3 and 3 to
     * skillfazione4, while 0 and any other value give skillfazione1.
     */
    public String potereSpecialeTesto(Context context){

        String potere;

        switch (this.specialskill){
            case 1:
                potere = context.getString(R.string.skillfazione2);
                break;
            case 2:
                potere = context.getString(R.string.skillfazione3);
                break;
            case 3:
                potere = context.getString(R.string.skillfazione4);
                break;
            default:
                potere = context.getString(R.string.skillfazione1);
                break;
        }

        return potere;

    }

    /**
     * Keys on specialskill, not fazioneimmutabile: 0 is ninja, 1 cavalieri, 2 mostri, and 3 or any
     * other value gives the supereroi color.
     */
    public int coloreFazione(Context context){



        int colore=0;

        switch(this.specialskill){

            case 0:
                colore=ContextCompat.getColor(context,R.color.colore_ninja);
                break;
            case 1:
                colore=ContextCompat.getColor(context,R.color.colore_cavalieri);
                break;
            case 2:
                colore=ContextCompat.getColor(context,R.color.colore_mostri);
                break;
            default:
                colore=ContextCompat.getColor(context,R.color.colore_supereroi);



        }



        return colore;


    }

    /**
     * Same mapping as coloreFazione but with the _scuro colors; for example, specialskill 2 gives
     * colore_mostri_scuro.
     */
    public int coloreFazioneScuro(Context context){



        int colore=0;

        switch(this.specialskill){

            case 0:
                colore=ContextCompat.getColor(context,R.color.colore_ninja_scuro);
                break;
            case 1:
                colore=ContextCompat.getColor(context,R.color.colore_cavalieri_scuro);
                break;
            case 2:
                colore=ContextCompat.getColor(context,R.color.colore_mostri_scuro);
                break;
            default:
                colore=ContextCompat.getColor(context,R.color.colore_supereroi_scuro);



        }



        return colore;


    }


    /**
     * Localized faction name from specialskill: 1, 2 and 3 give fazione2, fazione3 and fazione4,
     * while 0 and all other values give fazione1.
     */
    public String nomeFazioneo(Context context){



        String nome = "";

        switch(this.specialskill){

            case 1:
                nome=context.getString(R.string.fazione2);
            break;
            case 2:
                nome=context.getString(R.string.fazione3);
                break;
            case 3:
                nome=context.getString(R.string.fazione4);
                break;
            default:
                nome=context.getString(R.string.fazione1);



        }

        return nome;



    }

    /**
     * Same mapping as nomeFazioneo but keyed on fazioneimmutabile, so the result follows that
     * field whatever specialskill holds.
     */
    public String nomeFazioneImmutabile(Context context){



        String nome = "";

        switch(this.fazioneimmutabile){

            case 1:
                nome=context.getString(R.string.fazione2);
                break;
            case 2:
                nome=context.getString(R.string.fazione3);
                break;
            case 3:
                nome=context.getString(R.string.fazione4);
                break;
            default:
                nome=context.getString(R.string.fazione1);



        }

        return nome;



    }

    /**
     * Starts from the ninja image, so 0 and unlisted values keep it; 3 gives the coming-soon
     * placeholder rather than a faction image.
     */
    public int getRes(){


        int res_id=R.drawable.res_fazioni_ninja;

        switch (this.specialskill){
            case 1:
                res_id= R.drawable.res_fazioni_cavalieri;
                break;
            case 2:
                res_id= R.drawable.res_fazioni_mostri;
                break;
            case 3:
                res_id= R.drawable.res_coming_soon_256;
                break;

        }

        return res_id;
    }

    /**
     * Dialog counterpart of getRes. For 3 it returns R.color.trasparente, a color resource id
     * rather than a drawable, so callers get a different resource type in that case.
     */
    public int getDialogRes(){


        int res_id=R.drawable.res_fazioni_ninja_dialog;

        switch (this.specialskill){
            case 1:
                res_id= R.drawable.res_fazioni_cavalieri_dialog;
                break;
            case 2:
                res_id= R.drawable.res_fazioni_mostri_dialog;
                break;
            case 3:
                res_id= R.color.trasparente;
                break;

        }

        return res_id;
    }
}
