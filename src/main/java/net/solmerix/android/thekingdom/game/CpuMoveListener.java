/*
 * Volley success handler for the server's reply about the opponent's move. A reply shorter than
 * three characters means no move yet, so it reschedules the fragment's poll task. Otherwise it
 * splits the reply on the "|o|" and "|p|" markers into the opponent's used-card count, hand count,
 * played cards and an extra payload. It rebuilds the opponent's counts with placeholder cards,
 * applies a per-card adjustment taken from the payload, and shows each played card zoomed. All the
 * state it changes lives on the shared GameFragment, the CPU level's deck and the static
 * OpzioniGame.
 */
package net.solmerix.android.thekingdom.game;

import android.widget.ScrollView;

import com.android.volley.Response;

import java.util.List;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class CpuMoveListener implements Response.Listener {

    final GameFragment gameFragment;

    CpuMoveListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onResponse(final Object response) {
        onCpuMove((String)response);
    }

    /**
     * The expected format is usedCount|o|handCount|o|cards, optionally followed by |p|payload. For
     * example, "3|o|5|o|C|p|0" gives avvusedcards "3", avvcards "5", usedcards "C" and
     * cartedaescludere "0". Any parse failure ends in the outer catch.
     */
    public void onCpuMove(String response) {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " QUI " + response);
            //Risposta senza mossa: si riprogramma il controllo
            if (response.length() < 3) {
                // When inTurnCheck is set, the poll is not reposted. Either way the flag is then
                // cleared, so the next short reply does repost it.
                if (!gameFragment.inTurnCheck)
                    gameFragment.checkHandler.postDelayed(gameFragment.checkTask, gameFragment.pollIntervalMs);
                gameFragment.inTurnCheck = false;
            } else {
                // A real move has arrived, so the fragment's max and cpuTurnCount counters are
                // reset before the cards are processed.
                gameFragment.max = 5;
                gameFragment.cpuTurnCount = 0;

                final ScrollView scrollView = (ScrollView) gameFragment.rootView.findViewById(R.id.scroll_game);

                // The game view is scrolled to the top before any zoomed card is shown.
                scrollView.fullScroll(ScrollView.FOCUS_UP);

                String avvusedcards, avvcards, cartes, cartedaescludere, usedcards;

                // If "|o|" is missing, indexOf returns -1 and substring throws; the outer catch
                // then logs and reports the reply.
                avvusedcards = response.substring(0, response.indexOf("|o|"));
                cartes = response.substring(response.indexOf("|o|") + "|o|".length());

                avvcards = cartes.substring(0, cartes.indexOf("|o|"));
                usedcards = cartes.substring(cartes.indexOf("|o|") + "|o|".length());

                cartedaescludere = "";

                // The test is > 0 rather than >= 0, so a "|p|" at index 0 (an empty card list) is
                // not split off and stays inside usedcards.
                if (usedcards.indexOf("|p|") > 0) {
                    cartedaescludere = usedcards.substring(usedcards.indexOf("|p|") + "|p|".length());
                    usedcards = usedcards.substring(0, usedcards.indexOf("|p|"));
                }

                //-99: l'avversario passa il turno
                if (usedcards.equals("-99")) {

                    // A pass is shown as a zoomed CartaPassato. The hand and used-pile lists keep
                    // their previous contents in this branch.
                    final CartaPassato carta = new CartaPassato();

                    OpzioniGame.wait = 0;

                    gameFragment.showZoomedCard(carta, false);
                } else {
                    // The opponent's hand and used pile are known only as counts, so both lists
                    // are rebuilt with that many blank CartaMagia entries; "5" yields five
                    // entries. Non-numeric text makes parseInt throw into the outer catch.
                    gameFragment.cpuHandCards.clear();
                    for (int i = 0; i < Integer.parseInt(avvcards); i++) {
                        gameFragment.cpuHandCards.add(new CartaMagia());
                    }

                    gameFragment.carteUsateAvv.clear();
                    for (int i = 0; i < Integer.parseInt(avvusedcards); i++) {
                        gameFragment.carteUsateAvv.add(new CartaMagia());
                    }

                    List<Carta> cartessubito = null;

                    // Cards are decoded with the CPU faction's specialskill. Each decoded card
                    // gets at most one adjustment, chosen by the first matching condition in the
                    // chain below.
                    final List<Carta> listacarte = GameFactory.deserializeCards(gameFragment.level.cpuLivello.fazione.specialskill, usedcards);

                    for (final Carta carta : listacarte) {
                        List<Carta> listacarta;

                        // The class-name comparison matches CartaSpeciale exactly, not its
                        // subclasses. With tipodicarta 1 the payload must be an integer for
                        // tipodamettere; a bad number is reported and the field keeps its decoded
                        // value.
                        if (carta.getClass().getName().equals(CartaSpeciale.class.getName()) && (carta.tipodicarta == 1)) {
                            try {
                                ((CartaSpeciale) carta).tipodamettere = Integer.parseInt(cartedaescludere);
                            } catch (NumberFormatException ex) {
                                ErrorLogger.report(ex);
                            }

                        }
                        else if (carta.getClass().getName().equals(CartaSpeciale.class.getName()) && (carta.tipodicarta == 0)) {
                            // With tipodicarta 0 the payload is decoded as cards, and the first
                            // one becomes cartadaselezionaretemppercpu. An empty result falls back
                            // to a blank CartaMagia, so this branch never leaves the field null.
                            listacarta = GameFactory.deserializeCards(gameFragment.level.cpuLivello.fazione.specialskill, cartedaescludere);
                            if (listacarta.size() > 0)
                                ((CartaSpeciale) carta).cartadaselezionaretemppercpu = listacarta.get(0);
                            else
                                ((CartaSpeciale) carta).cartadaselezionaretemppercpu = new CartaMagia();

                        } else if (carta.effettospeciale == 5) {
                            //Agile
                            if(cartedaescludere.equals("0")) {
                                // Only a payload of exactly "0" sets agilesoldato true; any other
                                // payload, including an empty one, sets it false.
                                carta.agilesoldato = true;
                            }
                            else {
                                carta.agilesoldato = false;
                            }
                        } else if (carta.effettospeciale == 2) {
                            // For effect code 2, a payload longer than two characters is decoded
                            // and each of its cards is shown zoomed before the card that triggered
                            // it. A card with code 10 among them zeroes OpzioniGame.wait first, as
                            // in the direct code-10 case.
                            if (cartedaescludere.length() > 2) {
                                cartessubito = GameFactory.deserializeCards(gameFragment.level.cpuLivello.fazione.specialskill, cartedaescludere);

                                for (final Carta carta1 : cartessubito) {
                                    if (carta1.effettospeciale == 10) {
                                        OpzioniGame.wait = 0;
                                    }

                                    gameFragment.showZoomedCard(carta1, false);
                                }
                            }
                        } else if (carta.effettospeciale == 10) {
                            OpzioniGame.wait = 0;
                        } else if (carta.effettospeciale == 6) {
                            // For effect code 6, one card is dropped from the front of the CPU
                            // deck for each decoded payload card while the deck is non-empty, then
                            // all decoded cards are appended. With 2 payload cards and a 1-card
                            // deck, the deck ends up holding just the 2 new cards.
                            if (cartedaescludere.length() > 2) {
                                cartessubito = GameFactory.deserializeCards(gameFragment.level.cpuLivello.fazione.specialskill, cartedaescludere);

                                for (int i = 0; i < cartessubito.size(); i++) {
                                    if (gameFragment.level.cpuLivello.mazzo.listamazzo.size() > 0)
                                        gameFragment.level.cpuLivello.mazzo.listamazzo.remove(0);
                                }

                                for (final Carta carta1 : cartessubito) {
                                    gameFragment.level.cpuLivello.mazzo.listamazzo.add(carta1);
                                }
                            }

                        } else if (carta.getClass().getName().equals(CartaRegnante.class.getName()) && (carta.effettospeciale == 0) && (carta.tipomazzo == 1))
                        {
                            // A CartaRegnante with effect 0 and tipomazzo 1 takes the first
                            // decoded payload card as its scelta. Any decoding error, including
                            // get(0) on an empty list, is printed and leaves scelta unset.
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ARRIVATO REGNANTE CAVALIERI CON EFF 0 " + cartedaescludere.length());
                            if (cartedaescludere.length() > 2) {
                                try {

                                    ((CartaRegnante) carta).scelta = GameFactory.deserializeCards(gameFragment.level.cpuLivello.fazione.specialskill, cartedaescludere).get(0);
                                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "" + ((CartaRegnante) carta).scelta.titolocarta());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Every decoded card is shown, whichever branch ran, after any cards
                        // already shown for it above.
                        gameFragment.showZoomedCard(carta, false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, whether from a malformed reply or from a display call, is logged and
            // reported, and the reply is otherwise dropped.
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", e);
            ErrorLogger.report(e);
        }
    }

}
