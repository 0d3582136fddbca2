/*
 * Holds two optional strings, `jT` as field 1 and `value` as field 2, and moves them to and from
 * protocol buffer wire format on the nano `MessageNano` base. The constructor's call to `iU()`
 * leaves both null, so nothing is written until one is set. `j()`, reached through `mergeFrom()`,
 * overwrites each field whose tag it meets and leaves the other unchanged. `iT()` gives containers
 * such as `aq` a shared empty array for an empty repeated field.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ar extends MessageNano {
    /**
     * Null until `iT()` first runs, then reused by every call.
     */
    private static volatile ar[] Ad;
    public String jT;
    public String value;

    public ar() {
        iU();
    }

    /**
     * Returns one shared zero-length array, created once under the InternalNano.LAZY_INIT_LOCK lock
     * with a double check on the volatile field.
     */
    public static ar[] iT() {
        if (Ad == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (Ad == null) {
                    Ad = new ar[0];
                }
            }
        }
        return Ad;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.jT != null) {
            output.writeString(1, this.jT);
        }
        if (this.value != null) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return j(input);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ar)) {
            return false;
        }
        ar other = (ar) o;
        if (this.jT == null) {
            if (other.jT != null) {
                return false;
            }
        } else if (!this.jT.equals(other.jT)) {
            return false;
        }
        // Two nulls compare equal; once `jT` matches, the result rests on `value` alone.
        if (this.value == null) {
            return other.value == null;
        }
        return this.value.equals(other.value);
    }

    public int hashCode() {
        // Seed (class name hash + 527) * 31, then `jT` and `value` folded in with multiplier 31, a
        // null counting as 0.
        int hashCode = ((this.jT == null ? 0 : this.jT.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
        return hashCode + (this.value != null ? this.value.hashCode() : 0);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public ar j(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // `readTag()` yields 0 at the end of input, which ends this message.
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2 (1 << 3 | 2 = 10, 2 << 3 | 2
                // = 18). A second occurrence of either replaces the first.
                case 10:
                    this.jT = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                default:
                    // Other tags are skipped. A false result, as for an end-group tag, stops
                    // parsing with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Counts jT and value only when non-null, matching the fields writeTo() writes.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.jT != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.jT);
        }
        if (this.value != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    public ar iU() {
        this.jT = null;
        this.value = null;
        // -1 marks the cached size as stale, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }
}
