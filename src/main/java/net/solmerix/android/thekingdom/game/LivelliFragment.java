/*
 * Shows the level map, seven levels to a page, and lets the player pick a level. onCreateView
 * reads the saved level into currentLevel, opens the page holding it and posts a scroll to the
 * bottom. loadLevelPage fills the seven image slots, the title and the back and forward buttons,
 * and the page listeners call it again to move between pages. Each bound image gets a
 * LevelClickListener that ends in selectLevel, and the current level's image also gets an
 * AvatarLayoutListener. The package-private fields are shared state that those helper listeners
 * read and write.
 */
package net.solmerix.android.thekingdom.game;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.text.MessageFormat;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.utils.CustomFontTextView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class LivelliFragment extends Fragment {
    /**
     * Shared across newInstance calls until it is destroyed. Only the call that creates it stores
     * sectionNumber.
     */
    static LivelliFragment instance;
    /**
     * Set in onCreateView; LevelClickListener uses it for the dialog theme, inflater and window.
     */
    AppCompatActivity activity;
    View rootView;
    /**
     * Image of the level the avatar slides from; loadLevelPage sets it only while
     * GameFactory.flagD is true, and AvatarLayoutListener reads it.
     */
    ImageView passedImage;
    /**
     * Created and added by AvatarLayoutListener; removed and cleared by
     * PreviousLevelClickListener.
     */
    ImageView avatarImage;
    /**
     * Saved level index from SharedSettings; currentLevel / 7 is its page and currentLevel % 7 its
     * slot.
     */
    int currentLevel;
    /**
     * Intro dialog built by LevelClickListener and dismissed by its confirm and cancel listeners.
     */
    AlertDialog dialog;
    /**
     * Final avatar position, written by AvatarLayoutListener.
     */
    int avatarLeftMargin = 0;
    int avatarTopMargin = 0;
    /**
     * Height of the layopz view, subtracted from window Y positions; it is read in onCreateView,
     * so it is 0 if that view has not been laid out yet.
     */
    int topOffset = 0;
    /**
     * Avatar width and height in pixels, from the avatar_livello dimension.
     */
    int avatarSize = 0;
    /**
     * Gap of 15 dp, in pixels, between a level image and the avatar.
     */
    int avatarSpacing = 0;

    public static LivelliFragment newInstance(int sectionNumber) {
        if (instance == null) {
            instance = new LivelliFragment();
            Bundle args = new Bundle();
            args.putInt("index", sectionNumber);
            instance.setArguments(args);
        }
        return instance;
    }

    public void onDestroy() {
        super.onDestroy();
        // The identity check leaves the shared reference alone when some other LivelliFragment is
        // destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    public void onResume() {
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "onResume");
        super.onResume();
        // layopz is the view whose height becomes topOffset; it is made visible on every resume.
        getActivity().findViewById(net.solmerix.android.thekingdom.R.id.layopz).setVisibility(View.VISIBLE);
        // Each call is wrapped separately, so a failure is logged and the music below still
        // starts.
        try {
            MainActivity.currentFragmentIndex = 2;
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-LIVELLIFRAGMENT ", e);
        }
        try {
            ((AppController) getActivity().getApplication()).sendScreenName(getClass().getName());
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-LIVELLIFRAGMENT ", e);
        }
        MusicPlayer.playHomeMusic(getActivity().getApplicationContext());
    }

    /**
     * Binds one slot to levelIndex: it sets the image from the Livello built by GameFactory, makes
     * the slot visible and adds a click listener. Only the current level's slot fades in over 500
     * ms and gets the avatar listener. Every call clears GameFactory.flagE.
     */
    private void bindLevelImage(ImageView levelImage, int levelIndex) {
        GameFactory.flagE = false;
        if (this.currentLevel == levelIndex) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            levelImage.startAnimation(anim);
        }
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "QUI CON LIVELLO " + levelIndex);
        Livello liv = GameFactory.createLevel(levelIndex);
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "QUI CON missioni x livello " + liv.missioniCompletateperLivello());
        levelImage.setImageResource(liv.getResource());
        levelImage.setVisibility(View.VISIBLE);
        if (this.currentLevel == levelIndex) {
            levelImage.getViewTreeObserver().addOnGlobalLayoutListener(new AvatarLayoutListener(this, levelIndex, levelImage));
        }
        levelImage.setOnClickListener(new LevelClickListener(this, levelIndex));
    }

    /**
     * Keep this order: counter is written before showFragment3 runs, and flagE is
     * cleared only after it returns.
     */
    final void selectLevel(int levelIndex) {
        GameFactory.sound = true;
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "LIVELLO SELEZIONATO " + levelIndex);
        GameFactory.counter = levelIndex;
        MainActivity.showFragment3(true);
        GameFactory.flagE = false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "onCreateView");
        this.topOffset = getActivity().findViewById(net.solmerix.android.thekingdom.R.id.layopz).getMeasuredHeight();
        this.avatarSize = (int) getResources().getDimension(net.solmerix.android.thekingdom.R.dimen.avatar_livello);
        this.avatarSpacing = (int) KingdomUtils.dpToPx(15.0f, getActivity().getApplicationContext());
        ((AppController) getActivity().getApplication()).sendScreenName(getClass().getName());
        this.rootView = inflater.inflate(net.solmerix.android.thekingdom.R.layout.fragment_livelli, container, false);
        this.currentLevel = SharedSettings.getLevel(getActivity().getApplicationContext());
        // Page of the saved level: level 16 gives page 2, and loadLevelPage(2, 16) shows levels 14
        // to 16.
        int currentPage = this.currentLevel / 7;
        this.activity = (AppCompatActivity) getActivity();
        loadLevelPage(currentPage, this.currentLevel);
        // Posted rather than run now, because the returned view is attached only after
        // onCreateView; the scroll waits 300 ms.
        new Handler().postDelayed(new ScrollToBottomRunnable(this), 300);
        return this.rootView;
    }

    /**
     * Fills the page holding startLevel with levels page * 7 up to startLevel, and hides the slots
     * past startLevel. Callers pass page = startLevel / 7, and startLevel is either currentLevel
     * or the seventh level of a page.
     */
    final void loadLevelPage(int page, int startLevel) {
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "caricacorretto con " + page + " " + startLevel + " " + this.currentLevel);
        // Back is offered on every page but the first.
        if (page > 0) {
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.button_Viewindietrolivello).setVisibility(View.VISIBLE);
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.button_Viewindietrolivello).setOnClickListener(new PreviousLevelClickListener(this, startLevel));
        } else {
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.button_Viewindietrolivello).setVisibility(View.GONE);
        }
        // Forward is offered only when the current level lies beyond this page.
        if (startLevel < this.currentLevel) {
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.button_Viewavantilivelli).setVisibility(View.VISIBLE);
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.button_Viewavantilivelli).setOnClickListener(new NextLevelClickListener(this, startLevel));
        } else {
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.button_Viewavantilivelli).setVisibility(View.GONE);
        }
        // levels are shown seven to a page
        int levelsToShow = startLevel % 7;
        CustomFontTextView customFontTextView = (CustomFontTextView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.textViewlivelli);
        String string = getString(net.solmerix.android.thekingdom.R.string.livello);
        // The title shows the page and the slot count, both counted from 1: startLevel 16 gives
        // page 3 and 3.
        customFontTextView.setText(MessageFormat.format("{0} {1} - {2}", string, page + 1, levelsToShow + 1));
        // The page is replaced by the placeholder below only when currentLevel is above 76 and
        // startLevel is in slot 1: currentLevel 78 gives page 11, slot 1, and that branch.
        if (this.currentLevel <= 76 || levelsToShow != 1) {
            bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv1), (page * 7) + 0);
            // Each later slot whose level is below startLevel reassigns passedImage, so it ends on
            // the level just before startLevel, or on slot 1 when startLevel starts the page:
            // startLevel 16 leaves it on level 15's image.
            if (GameFactory.flagD) {
                this.passedImage = (ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv1);
            }
            if (levelsToShow > 0) {
                bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv2), (page * 7) + 1);
                if (GameFactory.flagD && startLevel > (page * 7) + 1) {
                    this.passedImage = (ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv2);
                }
            } else {
                this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv2).setVisibility(View.GONE);
            }
            if (levelsToShow > 1) {
                bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv3), (page * 7) + 2);
                if (GameFactory.flagD && startLevel > (page * 7) + 2) {
                    this.passedImage = (ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv3);
                }
            } else {
                this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv3).setVisibility(View.GONE);
            }
            if (levelsToShow > 2) {
                bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv4), (page * 7) + 3);
                if (GameFactory.flagD && startLevel > (page * 7) + 3) {
                    this.passedImage = (ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv4);
                }
            } else {
                this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv4).setVisibility(View.GONE);
            }
            if (levelsToShow > 3) {
                bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv5), (page * 7) + 4);
                if (GameFactory.flagD && startLevel > (page * 7) + 4) {
                    this.passedImage = (ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv5);
                }
            } else {
                this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv5).setVisibility(View.GONE);
            }
            if (levelsToShow > 4) {
                bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv6), (page * 7) + 5);
                if (GameFactory.flagD && startLevel > (page * 7) + 5) {
                    this.passedImage = (ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv6);
                }
            } else {
                this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv6).setVisibility(View.GONE);
            }
            // The seventh slot never becomes passedImage, since startLevel on this page is at most
            // page * 7 + 6.
            if (levelsToShow > 5) {
                bindLevelImage((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewTav1), (page * 7) + 6);
                return;
            }
            this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewTav1).setVisibility(View.GONE);
            return;
        }
        ((ImageView) this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv1)).setImageResource(net.solmerix.android.thekingdom.R.drawable.res_coming_soon_256);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv1).setVisibility(View.VISIBLE);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv1).setOnClickListener(new NoOpClickListener(this));
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv2).setVisibility(View.GONE);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv3).setVisibility(View.GONE);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv4).setVisibility(View.GONE);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv5).setVisibility(View.GONE);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewliv6).setVisibility(View.GONE);
        this.rootView.findViewById(net.solmerix.android.thekingdom.R.id.imageViewTav1).setVisibility(View.GONE);
    }
}
