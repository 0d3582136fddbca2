// Stand-in for the protobuf-nano output buffer of the com.google.android.gms.c messages: hands on to protobuf-javanano's CodedOutputByteBufferNano.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class bg {
    private final CodedOutputByteBufferNano out;

    bg(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    private static bh fail(IOException e) {
        return e instanceof bh ? (bh) e : new bh(e);
    }

    public void c(int field, String value) throws bh {
        try {
            out.writeString(field, value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void c(int field, boolean value) throws bh {
        try {
            out.writeBool(field, value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void c(int field, float value) throws bh {
        try {
            out.writeFloat(field, value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void b(int field, long value) throws bh {
        try {
            out.writeInt64(field, value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void l(int field, int value) throws bh {
        try {
            out.writeInt32(field, value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void a(int field, bk value) throws bh {
        try {
            out.writeMessage(field, value);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public static int d(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int d(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int d(int field, float value) {
        return CodedOutputByteBufferNano.computeFloatSize(field, value);
    }

    public static int c(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int m(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int b(int field, bk value) {
        return CodedOutputByteBufferNano.computeMessageSize(field, value);
    }
}
