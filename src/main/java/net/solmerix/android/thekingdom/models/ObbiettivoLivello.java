/*
 * Base for a level objective that checks a ModelloVincitaLivello through soddisfatto, keeps a
 * completed flag and a reward that defaults to 100, and shows a different image once it is
 * completed.
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.R;

public abstract class ObbiettivoLivello {

    public boolean giaCompleto = false;

    public int vincita=100;

    public abstract String descrizione();

    public abstract boolean soddisfatto(ModelloVincitaLivello modelloVincitaLivello);

    /**
     * The image changes only through giaCompleto, which is set by setCompletato or by a direct
     * write to the field.
     */
    public int getResource(){

        int res = R.drawable.res_livelli_missione;

        if(this.giaCompletato()){
            res = R.drawable.res_livelli_missione_completata;
        }

        return res;
    }

    public int getVincita() {
        return vincita;
    }

    public void setVincita(int vincita) {
        this.vincita = vincita;
    }

    public boolean giaCompletato(){
        return this.giaCompleto;
    }

    public void setCompletato(boolean completato){
        this.giaCompleto = completato;
    }
}
