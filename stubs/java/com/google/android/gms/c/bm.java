// Stand-in for the protobuf-nano wire-format helpers of the com.google.android.gms.c messages: hands on to protobuf-javanano's WireFormatNano.
package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class bm {
    private bm() {
    }

    /** Skips the field of the given tag; false when the tag ends the message. */
    public static boolean a(bf input, int tag) throws bj {
        try {
            return WireFormatNano.parseUnknownField(input.in, tag);
        } catch (IOException e) {
            throw bf.fail(e);
        }
    }

    /** Counts the consecutive entries of a repeated field whose first tag was just read. */
    public static int b(bf input, int tag) throws bj {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException e) {
            throw bf.fail(e);
        }
    }
}
