// Stand-in for the read error of the com.google.android.gms.c messages: a protobuf-javanano InvalidProtocolBufferNanoException.
package com.google.android.gms.c;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public class bj extends InvalidProtocolBufferNanoException {
    bj(IOException cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
