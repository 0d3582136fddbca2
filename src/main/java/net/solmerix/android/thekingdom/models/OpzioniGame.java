/*
 * Static, process-wide state for the running game: wizard and wait flags, card lists and a
 * reference to the current GameFragment, shared by any code that reads these fields.
 */
package net.solmerix.android.thekingdom.models;

import java.util.List;

import net.solmerix.android.thekingdom.game.GameFragment;

public class OpzioniGame {

    public static boolean wizardattivo=false;

    public static int momentoavvtipo=0;

    public static List<Carta> momento_avv_cartedaaggiungerealmazzo;

    public static int wait=0;

    public static int waitavv=0;

    public static boolean waitavv2=false;

    public static List<Carta> listacarte;

    public static List<Carta> listacartescarti;

    public static List<Carta> mazzo;

    public static GameFragment fragment;

}
