package net.solmerix.android.thekingdom.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_Tab_Crea_Mazzo;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CreaMazzoFragment extends Fragment {
    static MazzoGridAdapter magicAdapter;
    static MazzoGridAdapter allCardsAdapter;
    View rootView;
    Activity hostActivity;
    int position;
    private GridView gridView;
    private MazzoGridAdapter adapter;
    boolean longPressed = false;


    public static CreaMazzoFragment newInstance(int pos) {
        CreaMazzoFragment f = new CreaMazzoFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        f.setArguments(args);
        return f;
    }

    public CreaMazzoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_crea_mazzo, container, false);
        hostActivity = getActivity();

        KingdomUtils.logDebug("THEKINGDOM-TAB CREA MAZZO ADAPTER", "PAGER REALE " + Activity_Tab_Crea_Mazzo.pager.getCurrentItem() + " " + position);

        updateCounters();
        Fazione fazione = new Fazione();
        fazione.specialskill = OpzioniGlobali.fazionemazzoscelto;
        rootView.findViewById(R.id.linear_carteSelezionate).setBackgroundColor(fazione.coloreFazioneScuro(hostActivity));

        gridView = (GridView) rootView.findViewById(R.id.gridView1);

        int colonne = 5;

        if (OpzioniGlobali.isTablet(hostActivity)) {
            colonne = 7;
        }

        int margin = (int) KingdomUtils.dpToPx(6, hostActivity);
        final Display display = hostActivity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final int width = (size.x / colonne) - margin;

        gridView.setNumColumns(colonne);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing((int) KingdomUtils.dpToPx(12, hostActivity));
        adapter = new MazzoGridAdapter(hostActivity, position, width);
        gridView.setAdapter(adapter);
        if (position == 1) {
            magicAdapter = new MazzoGridAdapter(hostActivity, position, width);
            gridView.setAdapter(magicAdapter);
        } else if (position == 0) {
            allCardsAdapter = new MazzoGridAdapter(hostActivity, position, width);
            gridView.setAdapter(allCardsAdapter);

        }

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int posizione, long arg3) {
                KingdomUtils.logDebug("THEKINGDOM-TAB CREA MAZZO ADAPTER", "POSIZIONE " + posizione);

                longPressed = true;
                Carta carta = null;
                switch (position) {
                    default:
                        carta = OpzioniGlobali.mazzoscelto.get(posizione);
                        break;
                    case 1:
                        carta = OpzioniGlobali.mazzosceltomagie.get(posizione);
                        break;
                    case 2:
                        carta = OpzioniGlobali.mazzosceltosoldati.get(posizione);
                        break;
                    case 3:
                        carta = OpzioniGlobali.mazzosceltoarcieri.get(posizione);
                        break;
                    case 4:
                        carta = OpzioniGlobali.mazzosceltotrabucco.get(posizione);
                        break;
                    case 5:
                        carta = OpzioniGlobali.mazzosceltoeroi.get(posizione);
                        break;
                }

                KingdomUtils.showCardDialog(hostActivity, carta, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }, R.string.ok);
                return false;
            }

        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int posizione, long arg3) {
                KingdomUtils.logDebug("THEKINGDOM-TAB CREA MAZZO ADAPTER", "POSIZIONE " + posizione + " e R= " + position);

                if (!longPressed) {

                    Carta carta = null;
                    switch (position) {

                        default:
                            carta = OpzioniGlobali.mazzoscelto.get(posizione);
                            break;
                        case 1:
                            carta = OpzioniGlobali.mazzosceltomagie.get(posizione);
                            break;
                        case 2:
                            carta = OpzioniGlobali.mazzosceltosoldati.get(posizione);
                            break;
                        case 3:
                            carta = OpzioniGlobali.mazzosceltoarcieri.get(posizione);
                            break;
                        case 4:
                            carta = OpzioniGlobali.mazzosceltotrabucco.get(posizione);
                            break;
                        case 5:
                            carta = OpzioniGlobali.mazzosceltoeroi.get(posizione);
                            break;
                    }

                    carta.selezionata = !carta.selezionata;
                    if (position == 0) {

                        OpzioniGlobali.mazzosceltomagie = GameFactory.filterMagicOrSpecialCards(OpzioniGlobali.mazzoscelto);
                        OpzioniGlobali.mazzosceltosoldati = GameFactory.filterSoldierCards(OpzioniGlobali.mazzoscelto);
                        OpzioniGlobali.mazzosceltoarcieri = GameFactory.filterArcherCards(OpzioniGlobali.mazzoscelto);
                        OpzioniGlobali.mazzosceltotrabucco = GameFactory.filterTrebuchetCards(OpzioniGlobali.mazzoscelto);
                        OpzioniGlobali.mazzosceltoeroi = GameFactory.filterSpecialValueCards(OpzioniGlobali.mazzoscelto);
                    } else {

                        OpzioniGlobali.mazzoscelto.clear();

                        OpzioniGlobali.mazzoscelto.addAll(OpzioniGlobali.mazzosceltomagie);
                        OpzioniGlobali.mazzoscelto.addAll(OpzioniGlobali.mazzosceltosoldati);
                        OpzioniGlobali.mazzoscelto.addAll(OpzioniGlobali.mazzosceltoarcieri);
                        OpzioniGlobali.mazzoscelto.addAll(OpzioniGlobali.mazzosceltotrabucco);
                    }

                    updateCounters();

                    if (magicAdapter != null)
                        magicAdapter.notifyDataSetChanged();
                    if (allCardsAdapter != null)
                        allCardsAdapter.notifyDataSetChanged();

                    Activity_Tab_Crea_Mazzo.pagerAdapter.notifyDataSetChanged();

                    if (carta.selezionata) {
                        arg1.findViewById(R.id.imageView_grid_view_check).setVisibility(View.VISIBLE);
                    } else {
                        arg1.findViewById(R.id.imageView_grid_view_check).setVisibility(View.GONE);
                    }
                }
                longPressed = false;
            }
        });

        return rootView;
    }

    public void updateCounters() {

        KingdomUtils.logDebug("THEKINGDOM-TAB CREA MAZZO ADAPTER", "Selezionate " +
                GameFactory.countPlayableCards(OpzioniGlobali.mazzoscelto) + " / " + OpzioniGlobali.mazzoscelto.size() +
                " - " + GameFactory.countSelectedZeroSpecial(OpzioniGlobali.mazzoscelto) + " /10");
        ((TextView) rootView.findViewById(R.id.textview_carteSel_Tot)).setText(
                String.format("%s: %d / %d", hostActivity.getString(R.string.selezionate), GameFactory.countPlayableCards(OpzioniGlobali.mazzoscelto), OpzioniGlobali.mazzoscelto.size()));
        ((TextView) rootView.findViewById(R.id.textview_carteMagie_Max)).setText(
                String.format("%s: %d /10%s", hostActivity.getString(R.string.speciali_e_magiche), GameFactory.countSelectedZeroSpecial(OpzioniGlobali.mazzoscelto), hostActivity.getString(R.string.max)));
    }

}
