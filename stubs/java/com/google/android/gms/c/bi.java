// Stand-in for the protobuf-nano helpers of the com.google.android.gms.c messages: hands on to protobuf-javanano's InternalNano.
package com.google.android.gms.c;

import com.google.protobuf.nano.InternalNano;

public final class bi {
    /** Lock for the messages' lazily created empty arrays. */
    public static final Object BJ = InternalNano.LAZY_INIT_LOCK;

    private bi() {
    }

    public static boolean equals(Object[] a, Object[] b) {
        return InternalNano.equals(a, b);
    }

    public static int hashCode(Object[] array) {
        return InternalNano.hashCode(array);
    }
}
