// Stand-in for a protobuf-nano message of com.google.android.gms.c that is not in the tree (a repeated field of aq): it has no known fields and skips those it reads.
package com.google.android.gms.c;

public final class ai extends bk {
    private static final ai[] EMPTY = new ai[0];

    /** Shared empty array. */
    public static ai[] iF() {
        return EMPTY;
    }

    public bk b(bf input) throws bj {
        while (true) {
            int tag = input.ji();
            if (tag == 0 || !bm.a(input, tag)) {
                return this;
            }
        }
    }

    public boolean equals(Object o) {
        return o instanceof ai;
    }

    public int hashCode() {
        return ai.class.getName().hashCode();
    }
}
