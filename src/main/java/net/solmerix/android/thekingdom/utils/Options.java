/*
 * Plain holder for two flags, enabled and checked, both starting false.
 */
package net.solmerix.android.thekingdom.utils;

public class Options {
	public boolean enabled = false;
	public boolean checked = false;
}
