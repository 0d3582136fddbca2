/*
 * Checks that a nested nano protobuf message survives serialization with MessageNano.toByteArray
 * and parsing with mergeFrom, and that bytes cut short are refused.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

import org.junit.Test;

public class MessageRoundTripTest {

    private static au message() {
        av param = new av();
        param.name = "level";
        param.An = "ten";
        param.Ao = 10L;
        param.Ap = 1.5f;
        au event = new au();
        // The array holds one filled element and one left at defaults, so both kinds must
        // round-trip.
        event.Aj = new av[] {param, new av()};
        event.name = "match_won";
        event.Ak = 1462100000000L;
        event.Al = -3L;
        event.count = 2;
        return event;
    }

    @Test
    public void writtenMessageReadsBackEqual() throws Exception {
        au event = message();
        // Parsed into a fresh instance so that no field can carry over from the original.
        au read = MessageNano.mergeFrom(new au(), MessageNano.toByteArray(event));
        assertEquals(event, read);
        assertEquals(event.hashCode(), read.hashCode());
        assertEquals(2, read.Aj.length);
        // A delta of 0 demands the exact float back.
        assertEquals(1.5f, read.Aj[0].Ap, 0f);
    }

    @Test
    public void truncatedInputIsRefused() {
        byte[] bytes = MessageNano.toByteArray(message());
        // Dropping the last byte must fail parsing instead of giving a partial message.
        byte[] cut = Arrays.copyOf(bytes, bytes.length - 1);
        assertThrows(InvalidProtocolBufferNanoException.class, () -> MessageNano.mergeFrom(new au(), cut));
    }
}
