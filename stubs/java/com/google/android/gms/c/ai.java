// Stand-in for a message of com.google.android.gms.c that is not in the tree (a repeated field of aq), a protobuf-javanano MessageNano: it has no known fields and skips those it reads.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ai extends MessageNano {
    private static final ai[] EMPTY = new ai[0];

    /** Shared empty array. */
    public static ai[] iF() {
        return EMPTY;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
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
