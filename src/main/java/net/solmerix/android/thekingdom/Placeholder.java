/*
 * Empty final class with no members; none of its code runs.
 */
package net.solmerix.android.thekingdom;

public final class Placeholder
{
}
