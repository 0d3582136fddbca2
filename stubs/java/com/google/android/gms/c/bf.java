// Stand-in for the protobuf-nano input buffer of the com.google.android.gms.c messages: hands on to protobuf-javanano's CodedInputByteBufferNano.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class bf {
    final CodedInputByteBufferNano in;

    bf(CodedInputByteBufferNano in) {
        this.in = in;
    }

    static bj fail(IOException e) {
        return e instanceof bj ? (bj) e : new bj(e);
    }

    /** Reads a field tag; 0 at the end of the input. */
    public int ji() throws bj {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String readString() throws bj {
        try {
            return in.readString();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public boolean jn() throws bj {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int jm() throws bj {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public long jl() throws bj {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public float readFloat() throws bj {
        try {
            return in.readFloat();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** Reads a length-delimited message into the given one. */
    public void a(bk message) throws bj {
        try {
            in.readMessage(message);
        } catch (IOException e) {
            throw fail(e);
        }
    }
}
