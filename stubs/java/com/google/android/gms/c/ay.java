// Stand-in for a message of com.google.android.gms.c that is not in the tree (fields 2 and 3 of at), a protobuf-javanano MessageNano: it has no known fields and skips those it reads.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ay extends MessageNano {
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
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
