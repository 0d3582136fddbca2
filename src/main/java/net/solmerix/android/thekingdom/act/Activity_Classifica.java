/*
 * Shows a paged leaderboard fetched as JSON through Volley. The request URL is built from the page
 * number, the app version code, the device language and a period suffix chosen by
 * OpzioniGlobali.classificaTipo. onCreate builds a non-cancelable progress dialog, wires the
 * paging and period buttons, and requests page 0. Each loadPage call hides the list, shows the
 * dialog and sends a request. Its listener reads the paging fields, expiry, prize text, the user's
 * position and the rows, then calls updatePageControls and showRanking. The static currentActivity
 * is shared across instances, and responses check it so that a reply arriving for a replaced or
 * destroyed instance is dropped.
 */
package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.twotoasters.jazzylistview.JazzyListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.ClassificaAdapter;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.UserClassifica;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.CustomFontTextView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Classifica extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that instance; the
     * response listener and many view lookups go through it rather than through this.
     */
    static Activity currentActivity;
    private View decorView;
    private JazzyListView listView;
    private RelativeLayout emptyLayout;
    private ImageView backgroundImage;
    /**
     * Defaults only; each successful response overwrites these three from its massimopagine,
     * pagina and max fields.
     */
    int totalPages = 1;
    int currentPage = 1;
    int itemsPerPage = 10;
    /**
     * Zero-based row to scroll to after a load; -1 means none, and only page-0 loads set it.
     */
    int selectedPosition = -1;
    private AlertDialog dialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the shared instance through MainActivity before starting the leaderboard music,
        // which onPause stops again.
        MainActivity.finishIfNoActivity(currentActivity);
        MusicPlayer.playClassificaMusic(getApplicationContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "onWindowFocusChanged con focus " + hasFocus);
        // Re-applied on every focus change, for example after a dialog closes, so the system bars
        // stay hidden.
        KingdomUtils.hideSystemUi(decorView);
    }

    private void showProgressDialog() {
        // Dereferences dialog, so onCreate must build it before the first loadPage; the isShowing
        // guard avoids showing it twice when requests overlap.
        if (!dialog.isShowing())
            KingdomUtils.showImmersiveDialog(dialog, currentActivity.getWindow().getDecorView().getSystemUiVisibility());
    }

    final void hideProgressDialog() {
        // The null check lets onDestroy or a late callback call this even if the dialog was never
        // built.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    final void showRanking(List<UserClassifica> classifica) {
        // A fresh adapter per load replaces the previous page's rows instead of appending to them.
        listView.setAdapter(new ClassificaAdapter(this, R.layout.list_classifica_item, classifica));
        listView.setTransitionEffect(12);
        // An empty list swaps in the empty layout and hides the background image along with the
        // list.
        if (classifica.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        // Index 0 is already the top row, so only positive indexes scroll; the -1 default and
        // negative values from a missing position are ignored.
        if (selectedPosition > 0)
            listView.setSelection(selectedPosition);
    }

    final void loadPage(final int pageNum) {
        // Both the list and the empty view stay hidden until the response arrives, so a failed
        // request leaves neither visible.
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // Cleared so paging by button or picker does not jump back to the user's row.
        selectedPosition = -1;
        showProgressDialog();
        // Suffix appended at the end of the URL: empty for type 0, "1/", "7/" or "31/" for types 1
        // to 3; any other type leaves it empty and the title unchanged.
        String GG = "";
        switch (OpzioniGlobali.classificaTipo) {
            case 0:
                ((TextView) currentActivity.findViewById(R.id.textView_titolo_classifica)).setText(getString(R.string.globale).toUpperCase());
                ((TextView) currentActivity.findViewById(R.id.textView_ClassificaPeriodicaScadenza)).setText("");
                GG = "";
                break;
            case 1:
                ((TextView) currentActivity.findViewById(R.id.textView_titolo_classifica)).setText(getString(R.string.giornaliera).toUpperCase());
                GG = "1/";
                break;
            case 2:
                ((TextView) currentActivity.findViewById(R.id.textView_titolo_classifica)).setText(getString(R.string.settimanale).toUpperCase());
                GG = "7/";
                break;
            case 3:
                ((TextView) currentActivity.findViewById(R.id.textView_titolo_classifica)).setText(getString(R.string.mensile).toUpperCase());
                GG = "31/";
                break;
        }
        KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "GG " + GG + " pg " + pageNum);
        // Without MainActivity.activity no request is sent and the dialog is simply closed,
        // leaving the list hidden.
        if (MainActivity.activity != null) {
            // Method 0 is Volley's GET. For example, page 3, English and type 2 give classificaUrl
            // + "3/" + versionCode + "/en/7/".
            com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest(0,
                    KingdomUtils.classificaUrl + pageNum + "/" + KingdomUtils.getVersionCode(getApplicationContext()) + "/" + Locale.getDefault().getLanguage() + "/" + GG, null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object object) {
                            // A response for an instance that was destroyed (static now null) or
                            // replaced by a newer one is ignored, so it never touches stale views.
                            if (currentActivity != Activity_Classifica.this)
                                return;
                            parseResponse((JSONObject) object);
                        }

                        public void parseResponse(JSONObject result) {
                            JSONArray jsonArray;
                            JSONObject jsonObject;
                            UserClassifica userPrb;
                            KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "QUI RESPONSE " + result.toString());
                            try {
                                List<UserClassifica> classifica = new ArrayList<>();
                                // Overwriting currentPage matters for page-0 loads, where the
                                // server decides which page is returned.
                                totalPages = result.getInt("massimopagine");
                                currentPage = result.getInt("pagina");
                                itemsPerPage = result.getInt("max");
                                // Only periodic rankings read scadenza; if that object or one of
                                // its ints is missing, the JSONException aborts the whole page.
                                if (OpzioniGlobali.classificaTipo > 0) {
                                    jsonObject = result.getJSONObject("scadenza");
                                    int ore = jsonObject.getInt("ore");
                                    int giorni = jsonObject.getInt("giorni");
                                    int minuti = jsonObject.getInt("minuti");
                                    // Days above zero show days, hours and minutes; otherwise
                                    // positive hours show hours and minutes; otherwise only
                                    // minutes are shown.
                                    if (giorni > 0)
                                        ((TextView) currentActivity.findViewById(R.id.textView_ClassificaPeriodicaScadenza)).setText(MessageFormat.format("{0} {1} {2}, {3} {4} {5} {6}",
                                                getString(R.string.questa_classifica_scade), giorni, getString(R.string.giorni), ore, getString(R.string.ore_e), minuti, getString(R.string.minuti)));
                                    else if (ore > 0)
                                        ((TextView) currentActivity.findViewById(R.id.textView_ClassificaPeriodicaScadenza)).setText(MessageFormat.format("{0} {1} {2} {3} {4}",
                                                getString(R.string.questa_classifica_scade), ore, getString(R.string.ore_e), minuti, getString(R.string.minuti)));
                                    else
                                        ((TextView) currentActivity.findViewById(R.id.textView_ClassificaPeriodicaScadenza)).setText(MessageFormat.format("{0} {1} {2}", getString(R.string.questa_classifica_scade), minuti, getString(R.string.minuti)));
                                }
                                // A missing or empty desc hides the prize button altogether.
                                String desc = "";
                                if (result.has("desc"))
                                    desc = result.getString("desc");
                                if (desc.length() == 0)
                                    findViewById(R.id.textViewPremi).setVisibility(View.GONE);
                                else {
                                    KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "desc " + desc);
                                    // Only a newline after index 0 shortens the text; a leading
                                    // newline or none shows the full text on the button without
                                    // setting a click handler here.
                                    if (desc.indexOf("\n") > 0) {
                                        // Button shows the first line plus "..."; tapping it opens
                                        // the whole text in an immersive dialog.
                                        String shortDesc = desc.substring(0, desc.indexOf("\n")) + "...";
                                        ((CustomFontButton) findViewById(R.id.textViewPremi)).setText(shortDesc);
                                        final String finalDesc = desc;
                                        findViewById(R.id.textViewPremi).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                                                builder.setMessage(finalDesc);
                                                KingdomUtils.showImmersiveDialog(builder.create(), currentActivity.getWindow().getDecorView().getSystemUiVisibility());
                                            }
                                        });
                                    } else
                                        ((CustomFontButton) findViewById(R.id.textViewPremi)).setText(desc);
                                    findViewById(R.id.textViewPremi).setVisibility(View.VISIBLE);
                                }
                                // posizione is required; a missing value throws before any rows
                                // are built.
                                int posizione = result.getInt("posizione");
                                if (pageNum == 0) {
                                    // Zero-based row of the user on the returned page, e.g.
                                    // posizione 23 on page 3 with 10 per page gives 23 - 20 - 1 =
                                    // 2, the third row.
                                    selectedPosition = posizione - (currentPage - 1) * itemsPerPage - 1;
                                    KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "SPOSTA CLAS " + currentPage + " " + itemsPerPage + " " + posizione + " " + selectedPosition);
                                }
                                // Runs after the paging fields are overwritten, so the "x of y"
                                // label and button states match the server's values.
                                updatePageControls();
                                // A zero or negative position shows the "no data" text instead of
                                // a rank.
                                if (posizione > 0)
                                    ((CustomFontTextView) currentActivity.findViewById(R.id.textViewTuaPosizione)).setText(MessageFormat.format("{0} {1}\u00b0 {2}", getString(R.string.sei_in),
                                            posizione, getString(R.string.posizione)));
                                else
                                    ((CustomFontTextView) currentActivity.findViewById(R.id.textViewTuaPosizione)).setText(getString(R.string.nessun_dato_disponibile_al_momento).toUpperCase());
                                jsonArray = result.getJSONArray("lista");
                                KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "QUI CON " + jsonArray.length());
                                // Every field is read as a string, and any missing key stops the
                                // loop, so no partial page is shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    userPrb = new UserClassifica();
                                    userPrb.nome = jsonObject.getString("nickname");
                                    userPrb.vinte = jsonObject.getString("vinte");
                                    userPrb.punti = jsonObject.getString("punti");
                                    userPrb.pareggiate = jsonObject.getString("pareggiate");
                                    userPrb.perse = jsonObject.getString("perse");
                                    userPrb.giocate = jsonObject.getString("giocate");
                                    // Rank is computed locally from the row index, e.g. row 0 on
                                    // page 3 with 10 per page is 0 + 1 + 20 = 21.
                                    userPrb.posizione = "" + (i + 1 + (currentPage - 1) * itemsPerPage);
                                    classifica.add(userPrb);
                                }
                                showRanking(classifica);
                            } catch (JSONException e) {
                                KingdomUtils.logException("THEKINGDOM-CLASSIFICA", e);
                                Toast.makeText(getApplicationContext(), getString(R.string.errore) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            hideProgressDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or server errors only toast and close the dialog; the list stays
                    // hidden until another load succeeds.
                    Toast.makeText(getApplicationContext(), R.string.spiacenti_classifica_solo_online, Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            });
            // Add the request to the RequestQueue.
            AppController.getInstance().addDefaultRequest(jsObjRequest);
        } else
            hideProgressDialog();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "onCreate ");
        // Immersive mode is set up on the decor view before super.onCreate and before the layout
        // is inflated.
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);
        super.onCreate(arg0);
        // Must be set before loadPage(0): the listener compares against it and the title lookups
        // go through it.
        currentActivity = this;
        setContentView(R.layout.activity_classifica);
        ((TextView) currentActivity.findViewById(R.id.textView_titolo_classifica)).setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
        ((TextView) currentActivity.findViewById(R.id.textView_ClassificaPeriodicaScadenza)).setTypeface(AppController.getInstance().getTypeface("font_Champagne_Limousines_Bold.ttf"));
        listView = (JazzyListView) findViewById(R.id.jazzylist);
        emptyLayout = (RelativeLayout) findViewById(R.id.jazzylistEmpty);
        backgroundImage = (ImageView) findViewById(R.id.imageView_sfondo_classifica);
        // Page picker bounded to 1..totalPages and starting at currentPage; OK stores the choice
        // before loading it.
        findViewById(R.id.customButton_PaginaClassifica).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                final NumberPicker picker = new NumberPicker(currentActivity);
                builder.setView(picker);
                picker.setMinValue(1);
                picker.setMaxValue(totalPages);
                picker.setValue(currentPage);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        currentPage = picker.getValue();
                        loadPage(currentPage);
                        updatePageControls();
                    }
                });
                KingdomUtils.showImmersiveDialog(builder.create(), currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            }
        });
        // The indeterminate progress dialog can't be dismissed by the user; only
        // hideProgressDialog closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TheKingdom_Widget_Dialog_Alert);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.prgrssbr_crclr_2));
        builder.setView(progressBar);
        builder.setCancelable(false);
        dialog = builder.create();
        // Page 0 lets the server pick the page, and the response then sets selectedPosition to the
        // user's row.
        loadPage(0);
        findViewById(R.id.buttonavanti).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Advances only below totalPages; at the last page it toasts instead of
                // requesting.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadPage(currentPage);
                    updatePageControls();
                } else
                    Toast.makeText(getApplicationContext(), R.string.sei_ultima_pagina, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.buttonindietro).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refuses to go below page 1; the controls update before the request, so the label
                // shows the new page while it loads.
                if (currentPage > 1) {
                    currentPage--;
                    updatePageControls();
                    loadPage(currentPage);
                } else
                    Toast.makeText(getApplicationContext(), R.string.sei_prima_pagina, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.buttonindietro).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentPage > 1) {
                    currentPage--;
                    updatePageControls();
                    loadPage(currentPage);
                } else
                    Toast.makeText(getApplicationContext(), R.string.sei_prima_pagina, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.buttonchangeclassificaindietro).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting to page 0 makes the new period load like the initial one, centred on
                // the user's row.
                currentPage = 0;
                OpzioniGlobali.diminuisciClassificaTipo();
                loadPage(currentPage);
            }
        });
        findViewById(R.id.buttonchangeclassificaavanti).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same reset as the previous-period button, after moving the type forward.
                currentPage = 0;
                OpzioniGlobali.aumentaClassificaTipo();
                loadPage(currentPage);
            }
        });
    }

    @Override
    public void onPause() {
        KingdomUtils.logDebug("THEKINGDOM-CLASSIFICA", "onPause");
        // Music is stopped on every pause and restarted in onResume.
        MusicPlayer.stopMusic(getApplicationContext(), false);
        super.onPause();
    }

    final void updatePageControls() {
        ((CustomFontButton) currentActivity.findViewById(R.id.customButton_PaginaClassifica)).setText(MessageFormat.format("{0} {1} {2}", currentPage, getString(R.string.di), totalPages));
        // Page 1 wins even when totalPages is 1, so forward stays enabled and tapping it just
        // toasts. A page of 0, as set by the period buttons before the response, enables both
        // buttons.
        if (currentPage == 1) {
            currentActivity.findViewById(R.id.buttonindietro).setEnabled(false);
            currentActivity.findViewById(R.id.buttonavanti).setEnabled(true);
        } else if (currentPage == totalPages) {
            currentActivity.findViewById(R.id.buttonindietro).setEnabled(true);
            currentActivity.findViewById(R.id.buttonavanti).setEnabled(false);
        } else {
            currentActivity.findViewById(R.id.buttonindietro).setEnabled(true);
            currentActivity.findViewById(R.id.buttonavanti).setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK versions below 5 is back routed by hand; the key still reaches super
        // afterwards.
        if ((Build.VERSION.SDK_INT < 5)
                && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed so it is not left attached to a destroyed activity's
        // window.
        hideProgressDialog();
        // Compared first so that destroying an old instance does not clear the reference held by a
        // newer one.
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }
}
