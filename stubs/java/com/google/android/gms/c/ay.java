// Stand-in for a protobuf-nano message of com.google.android.gms.c that is not in the tree (fields 2 and 3 of at): it has no known fields and skips those it reads.
package com.google.android.gms.c;

public final class ay extends bk {
    public bk b(bf input) throws bj {
        while (true) {
            int tag = input.ji();
            if (tag == 0 || !bm.a(input, tag)) {
                return this;
            }
        }
    }

    public boolean equals(Object o) {
        return o instanceof ay;
    }

    public int hashCode() {
        return ay.class.getName().hashCode();
    }
}
