// Stand-in for the protobuf-nano message base of the com.google.android.gms.c messages: hands on to protobuf-javanano's MessageNano.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class bk extends MessageNano {
    /** Serialized size cached by getSerializedSize(); -1 until computed. */
    protected volatile int BK = -1;

    /** Writes the fields; a message calls this last for the base part, which has none. */
    public void a(bg output) throws bh {
    }

    /** Reads fields from input into this message. */
    public abstract bk b(bf input) throws bj, UnsupportedEncodingException;

    /** Size of the fields a(bg) writes; the base part has none. */
    protected int iH() {
        return 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        a(new bg(output));
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return b(new bf(input));
    }

    @Override
    protected int computeSerializedSize() {
        return iH();
    }

    @Override
    public int getCachedSize() {
        if (BK < 0) {
            getSerializedSize();
        }
        return BK;
    }

    @Override
    public int getSerializedSize() {
        BK = computeSerializedSize();
        return BK;
    }
}
