// Stand-in for the write error of the com.google.android.gms.c messages: wraps what protobuf-javanano's CodedOutputByteBufferNano throws.
package com.google.android.gms.c;

import java.io.IOException;

public class bh extends IOException {
    bh(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
