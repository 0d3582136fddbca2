/*
 * Sorts a list of cards into per-kind lists and records where the weather-type magic cards sit,
 * then answers two questions about that snapshot. riempidati must run first: it stores the
 * weather-state array and fills every list in a single pass. possiedosole then searches the magic
 * list, and attivomagia checks the stored states. Calling riempidati twice adds to the lists
 * rather than replacing them.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.List;

public class SnapshotGame {

    /**
     * Has three entries by default; riempidati replaces it with the caller's array.
     */
    boolean[] statitempo=new boolean[3];

    /**
     * The four weather lists hold positions in the listacarte passed to riempidati, not positions
     * in listacartemagiatmp.
     */
    public List<Integer> sole=new ArrayList<>();

    public List<Integer> pioggia=new ArrayList<>();

    public List<Integer> neve=new ArrayList<>();

    public List<Integer> ghiaccio=new ArrayList<>();

    /**
     * NoSpeciali lists keep only cards whose effettospeciale is 0; cards with an effect go to
     * listacarteabilitaspecialitmp instead.
     */
    public List<Carta> listacartesoldatitmpNoSpeciali=new ArrayList<>();

    public List<Carta> listacartearcieritmpNoSpeciali=new ArrayList<>();

    public List<Carta> listacartetrabuccotmpNoSpeciali=new ArrayList<>();

    public List<CartaMagia> listacartemagiatmp=new ArrayList<>();

    /**
     * These lists receive every card of their kind, with or without an effect.
     */
    public List<Carta> listacartesoldatitmp=new ArrayList<>();

    public List<Carta> listacartearcieritmp=new ArrayList<>();

    public List<Carta> listacartetrabuccotmp=new ArrayList<>();

    public List<Carta> listacarteabilitaspecialitmp=new ArrayList<>();

    public List<Carta> listacartespecialitmp=new ArrayList<>();



    public void riempidati(List<Carta> listacarte,boolean[]statitempo){

        this.statitempo=statitempo;

        for(int i=0; i<listacarte.size(); i++){

            // Compares exact class names, so an instance of a subclass of these card classes
            // matches no branch and is skipped.
            if(listacarte.get(i).getClass().getName().equals(CartaMagia.class.getName())){
                CartaMagia cartatmp = (CartaMagia)listacarte.get(i);

                // tipodicarta 0 to 3 map to sole, ghiaccio, neve and pioggia; any other value is
                // recorded only in listacartemagiatmp.
                switch (cartatmp.tipodicarta){
                    case 0:{
                        this.sole.add(i);
                        break;
                    }
                    case 1:{
                        this.ghiaccio.add(i);
                        break;
                    }
                    case 2:{
                        this.neve.add(i);
                        break;
                    }
                    case 3:{
                        this.pioggia.add(i);
                        break;
                    }

                }

                this.listacartemagiatmp.add(cartatmp);
            }else if (listacarte.get(i).getClass().getName().equals(CartaSoldato.class.getName())){

                if(listacarte.get(i).effettospeciale!=0){
                    this.listacarteabilitaspecialitmp.add(listacarte.get(i));
                }else {
                    this.listacartesoldatitmpNoSpeciali.add(listacarte.get(i));
                }

                this.listacartesoldatitmp.add(listacarte.get(i));


            }else if (listacarte.get(i).getClass().getName().equals(CartaArciere.class.getName())){

                if(listacarte.get(i).effettospeciale!=0){
                    this.listacarteabilitaspecialitmp.add(listacarte.get(i));
                }else {
                    this.listacartearcieritmpNoSpeciali.add(listacarte.get(i));
                }
                this.listacartearcieritmp.add(listacarte.get(i));

            }else if (listacarte.get(i).getClass().getName().equals(CartaTrabucco.class.getName())){

                if(listacarte.get(i).effettospeciale!=0){
                    this.listacarteabilitaspecialitmp.add(listacarte.get(i));
                }else {
                    this.listacartetrabuccotmpNoSpeciali.add(listacarte.get(i));
                }
                this.listacartetrabuccotmp.add(listacarte.get(i));

            }else if (listacarte.get(i).getClass().getName().equals(CartaSpeciale.class.getName())){

                this.listacartespecialitmp.add(listacarte.get(i));

            }


        }

    }

    /**
     * Returns the index within listacartemagiatmp of the first magic card with tipodicarta 0, or
     * -1 when there is none. This index differs from the positions stored in sole: for input
     * [soldier, sun magic], sole holds 1 but possiedosole returns 0.
     */
    public int possiedosole(){
        int index=-1;
        for(int i=0; i<this.listacartemagiatmp.size(); i++){
            if(this.listacartemagiatmp.get(i).tipodicarta==0){
                index=i;
                break;
            }
        }

        return index;
    }

    /**
     * True when any stored weather state is true; an empty array gives false. It reads the same
     * array object passed to riempidati, so later changes the caller makes to that array show up
     * here.
     */
    public boolean attivomagia(){

        boolean flag=false;

        for(int i=0; i<this.statitempo.length; i++){
            if(this.statitempo[i]==true){
                flag=true;
            }
        }

        return flag;
    }


    private static final String DEBUG_TAG = "THEKINGDOM-SNAPSHOTGAME";
}
