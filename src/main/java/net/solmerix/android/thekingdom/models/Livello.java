/*
 * Describes one level: its CPU opponent, ring, gold reward, number and objective list. It also
 * chooses the level's badge image from how many objectives are already completed.
 * missioniCompletateperLivello counts the objectives whose giaCompletato is true, and getResource
 * combines that count with the taverna flag.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public  class Livello  {

    private static final String TAG = "TK-LIVELLO";

    public Cpu cpuLivello;

    public Anelli anelloLivello=new Anelli();

    public List<ObbiettivoLivello> listaObbiettivi = new ArrayList<>();

    public int ororicompensa;

    public int livello;

    public boolean taverna = false;

    public int missioniCompletateperLivello(){
        int missioniCompletate = 0;

        for(ObbiettivoLivello obbiettivo:this.listaObbiettivi){
            if(obbiettivo.giaCompletato()){
                missioniCompletate++;
            }
        }

        return missioniCompletate;
    }


    /**
     * Picks the cpu image family, or the mm family when taverna is true, then the image for 0, 1,
     * 2 or more completed objectives. Example: taverna false with two of three objectives
     * completed gives res_livelli_cpu_due_missioni_completate.
     */
    public int getResource(){

        int res = R.drawable.res_livelli_cpu_missioni;
        KingdomUtils.logDebug(TAG,"GETRES "+taverna);

        if(this.taverna == false) {
            switch (this.missioniCompletateperLivello()) {
                case 0:
                    res = R.drawable.res_livelli_cpu_missioni;
                    break;
                case 1:
                    res = R.drawable.res_livelli_cpu_una_missioni_completate;
                    break;
                case 2:
                    res = R.drawable.res_livelli_cpu_due_missioni_completate;
                    break;
                // Covers 3 and any higher count, so a level with more than three objectives still
                // gets the all-completed image.
                default:
                    res = R.drawable.res_livelli_cpu_tutte_missioni_completate;
                    break;
            }
        }else{

            switch (this.missioniCompletateperLivello()) {
                case 0:
                    res = R.drawable.res_livelli_mm_missioni;
                    break;
                case 1:
                    res = R.drawable.res_livelli_mm_una_missioni_completate;
                    break;
                case 2:
                    res = R.drawable.res_livelli_mm_due_missioni_completate;
                    break;
                default:
                    res = R.drawable.res_livelli_mm_tre_missioni_completate;
                    break;
            }


        }



        return res;
    }
}
