/*
 * Declares an empty interface that adds no members to whatever implements it.
 */
package com.google.android.gms.c;

public interface as {
}
