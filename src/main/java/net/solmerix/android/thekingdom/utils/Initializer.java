package net.solmerix.android.thekingdom.utils;

/**
 * Start-up hook called once from AppController.onCreate. The state the app reads later sets
 * itself up (static fields, lazy preferences, URLs from resources), so there is nothing to do here.
 */
public class Initializer {

    public static void initialize() {
    }
}
