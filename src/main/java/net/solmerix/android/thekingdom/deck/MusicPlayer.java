package net.solmerix.android.thekingdom.deck;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Static music and effect players. At most one track and one effect are held at a time, since each
 * new one first stops the old one.
 */
public class MusicPlayer {
    static MediaPlayer musicPlayer;
    static MediaPlayer effectPlayer;
    /**
     * 0 means no track; 1 is home, 2 classifica, 3 level. The play methods skip reloading when the
     * same number is already set.
     */
    static int currentTrack=0;

    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that thread
     * must have a Looper, normally the main one.
     */
    static final Handler fadeHandler = new Handler();
    static float deviceVolume = 0.0f;
    static float fadeStep = 0.0f;
    static float fadeVolume = 0.0f;
    static Runnable fadeInTask = new Runnable() {
        @Override
        public void run() {
            try {
                //INCREMENTA IL VALORE DEL VOLUME
                fadeStep += 50;
                // Rises linearly to deviceVolume over 100 ticks of 50 ms, about 5 s after the 500
                // ms start delay. For example, deviceVolume 0.6 at fadeStep 2500 gives 0.3.
                // Rescheduling stops at 5000 or on any exception.
                fadeVolume = (deviceVolume * fadeStep) / 5000;
                musicPlayer.setVolume(fadeVolume, fadeVolume);
                if (fadeStep < 5000) {
                    fadeHandler.postDelayed(fadeInTask, 50);
                }
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
            }
        }
    };

    static Runnable fadeOutTask = new Runnable() {
        @Override
        public void run() {
            // An IllegalStateException from the player, such as one already released, silently
            // ends the fade.
            try {
                //DIMINUISCE IL VALORE DEL VOLUME, A ZERO FERMA LA MUSICA
                fadeStep -= 50;
                // Starts from 500 and divides by 500, so it runs 10 ticks, about 0.5 s. The first
                // tick gives 0.9 of deviceVolume; the last gives 0 and stops the player.
                fadeVolume = (deviceVolume * fadeStep) / 500;
                musicPlayer.setVolume(fadeVolume, fadeVolume);
                if (fadeStep > 0) {
                    fadeHandler.postDelayed(fadeOutTask, 50);
                } else {
                    musicPlayer.stop();
                }

            }catch(IllegalStateException e){}
        }
    };

    public static void playIntroLevelMusic(Context c) {//INTRO DEL LIVELLO IN GAME
        KingdomUtils.logDebug("THEKINGDOM-FACTORYMUSIC", "intro_level_play_music");
        try {
            if (currentTrack!=3) {//COSI' EVITO IL RELOAD DELLA MUSICA SE E' GIA' IN RIPRODUZIONE
                stopMusic(c, false);
                // currentTrack is set only when the option is on. With music off it stays 0, so
                // each call tries the load again.
                if (OpzioniGlobali.musicaingame) {//METTI SOLO SE ATTIVA
                    currentTrack = 3;
                    musicPlayer = MediaPlayer.create(c, R.raw.level);
                    musicPlayer.setLooping(true);
                    // Starts muted so fadeIn can raise the volume from zero.
                    musicPlayer.setVolume(0.0f, 0.0f);
                    musicPlayer.start();
                    fadeIn(c);
                }
            }
        }catch(Exception e){
            KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
        }
    }

    public static void playClassificaMusic(Context c) {//LEADERBOARD MUSIC
        KingdomUtils.logDebug("THEKINGDOM-FACTORYMUSIC", "intro_classifica");
        try {
            if (currentTrack!=2) {//COSI' EVITO IL RELOAD DELLA MUSICA SE E' GIA' IN RIPRODUZIONE
                stopMusic(c, false);
                // Leaderboard and home music follow musica, while the level track follows
                // musicaingame.
                if(OpzioniGlobali.musica) {//METTI SOLO SE ATTIVA
                    currentTrack=2;
                    musicPlayer = MediaPlayer.create(c, R.raw.classifica);
                    musicPlayer.setLooping(true);
                    musicPlayer.setVolume(0.0f, 0.0f);
                    musicPlayer.start();
                    fadeIn(c);
                }
            }
        }catch(Exception e){
            KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
        }
    }

    public static void playHomeMusic(Context c) {//MAIN MUSIC MENU PRINCIPALE TEMA PRINCIPALE
        KingdomUtils.logDebug("THEKINGDOM-FACTORYMUSIC", "home_play_music");
        try {
            if (currentTrack!=1) {//COSI' EVITO IL RELOAD DELLA MUSICA SE E' GIA' IN RIPRODUZIONE
                stopMusic(c, false);
                if(OpzioniGlobali.musica) {//METTI SOLO SE ATTIVA
                    currentTrack=1;
                    musicPlayer = MediaPlayer.create(c, R.raw.home);
                    musicPlayer.setLooping(true);
                    musicPlayer.setVolume(0.0f, 0.0f);
                    musicPlayer.start();
                    fadeIn(c);
                }
            }
        }catch(Exception e){
            KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
        }
    }

    public static void stopMusic(Context c,boolean stoppagradatu) {//STOPPA LA MUSICA VECCHIA MEDIAPLAYER
        // Reset first so the next play call always reloads, even for the same track.
        currentTrack=0;
        stopEffect();//METTO QUI ANCHE LO STOP EFFETTO
        try {
            if (fadeHandler != null) {
                // Pending fade ticks are removed before the player is stopped or released, so a
                // queued tick can't act on it afterwards.
                fadeHandler.removeCallbacks(fadeInTask);
                fadeHandler.removeCallbacks(fadeOutTask);
            }
        }catch(Exception e){
            KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
        }
        try {
            if (musicPlayer != null) {
                // With stoppagradatu the player keeps sounding until fadeOutTask stops it.
                // Otherwise it is stopped and released at once.
                if(stoppagradatu) {//STOP GRADUALE
                    fadeOut(c);
                }else {
                    if (musicPlayer.isPlaying()) {
                        musicPlayer.stop();
                    }
                    musicPlayer.release();
                }
            }
        }catch(Exception e){}
    }

    private static void stopEffect(){
        try {
            if (effectPlayer != null) {
                if (effectPlayer.isPlaying()) {
                    effectPlayer.stop();
                }
                effectPlayer.release();
            }
        }catch(Exception e){}
    }

    public static void playCommunicationSound(Context c) {
        //-----------------------ESEGUE EFFETTO SONORO DI ALERT-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.comunicazioni);
            effectPlayer.start();
        }
    }

    public static void playRingSound(Context c) {
        //-----------------------ESEGUE EFFETTO ANELLO-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.anello);
            effectPlayer.start();
        }
    }

    public static void playIceEffect(Context c) {
        //-----------------------ESEGUE EFFETTO SONORO GHIACCIO-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.effetto_ghiaccio);
            effectPlayer.start();
        }
    }

    public static void playRainEffect(Context c) {
        //-----------------------ESEGUE EFFETTO SONORO PIOGGIA-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.effetto_pioggia);
            effectPlayer.start();
        }
    }

    public static void playWindEffect(Context c) {
        //-----------------------ESEGUE EFFETTO SONORO VENTO-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.effetto_vento);
            effectPlayer.start();
        }
    }

    public static void playForSecSound(Context c) {
        //-----------------------ESEGUE EFFETTO SONORO FORSEC-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.forsec);
            effectPlayer.start();
        }
    }

    public static void playTimeFinishSound(Context c) {
        //-----------------------ESEGUE EFFETTO SONORO TEMPO SCADUTO-----------------//
        if (OpzioniGlobali.effettisonori) {//METTI SOLO SE ATTIVO
            stopEffect();//STOP EFFETTO PRECEDENTE
            effectPlayer = MediaPlayer.create(c, R.raw.timefinish);
            effectPlayer.start();
        }
    }


    public static void fadeIn(Context c) {
        try {
            //ALZA IL VOLUME DELLA TRACCIA
            deviceVolume = getDeviceVolume(c);
            KingdomUtils.logDebug("THEKINGDOM-FACTORYMUSIC", "alzaVolume con deviceVolume " + deviceVolume);
            // Clearing both tasks stops a running fade-out from changing fadeStep and the volume
            // while the new fade-in runs.
            fadeHandler.removeCallbacks(fadeInTask);
            fadeHandler.removeCallbacks(fadeOutTask);
            //SETTA I TASK
            fadeStep = 0;
            fadeVolume = 0;
            //METTE IN ESECUZIONE IL TASK
            fadeHandler.postDelayed(fadeInTask, 500);
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
        }
    }

    public static void fadeOut(Context c) {
        try {
            //ABBASSA IL VOLUME DELLA TRACCIA
            deviceVolume = getDeviceVolume(c);
            KingdomUtils.logDebug("THEKINGDOM-FACTORYMUSIC", "abbassaVolume con deviceVolume " + deviceVolume);
            fadeHandler.removeCallbacks(fadeInTask);
            fadeHandler.removeCallbacks(fadeOutTask);
            //SETTA I TASK
            fadeStep = 500;
            fadeVolume = 0;
            //METTE IN ESECUZIONE IL TASK
            fadeHandler.postDelayed(fadeOutTask, 0);
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-FACTORYMUSIC", e);
        }
    }

    /**
     * Ratio of the current to the maximum music stream volume, from 0 to 1. For example, 9 of 15
     * gives 0.6. Fades end at, or start from, this ratio rather than 1.0.
     */
    public static float getDeviceVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


}
