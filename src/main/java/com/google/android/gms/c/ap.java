/*
 * Holds an optional string `name` (field 1) and an optional boolean `zW` (field 2), and converts
 * them to and from protocol buffer wire format on the nano `MessageNano` base. The constructor
 * calls `iR()`, so every field starts null, and `writeTo()` and `computeSerializedSize()` skip
 * unset fields. `h()`, reached through `mergeFrom()`, overwrites only the fields whose tags it
 * meets. `iQ()` supplies a shared empty array for containers that hold a repeated field of this
 * type.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ap extends MessageNano {
    /**
     * Null until `iQ()` first runs, then reused by every call.
     */
    private static volatile ap[] zV;
    public Boolean zW;
    public String name;

    public ap() {
        iR();
    }

    /**
     * Returns one shared empty array, created at most once under the InternalNano.LAZY_INIT_LOCK
     * lock. Sharing is harmless because a zero-length array holds nothing to change.
     */
    public static ap[] iQ() {
        if (zV == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (zV == null) {
                    zV = new ap[0];
                }
            }
        }
        return zV;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.name != null) {
            output.writeString(1, this.name);
        }
        if (this.zW != null) {
            output.writeBool(2, this.zW.booleanValue());
        }
        super.writeTo(output);
    }

    /**
     * Returns this same object, as filled by `h()`.
     */
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return h(input);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ap)) {
            return false;
        }
        ap other = (ap) o;
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.zW == null) {
            return other.zW == null;
        }
        return this.zW.equals(other.zW);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public ap h(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // `readTag()` gives 0 at the end of input, so parsing stops there with the fields
                // read so far.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited string.
                // Tag 16 below is field 2 as a varint (2 << 3 | 0 = 16).
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.zW = input.readBool();
                    break;
                default:
                    // Other tags are skipped rather than rejected. A false result, as for an
                    // end-group tag, ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public int hashCode() {
        // Seeds with (class name hash + 527) * 31, where 527 is 17 * 31. It then folds in `name`
        // and `zW` with multiplier 31, a null field adding 0, so objects equal under `equals()`
        // hash equally.
        int hashCode = ((this.name == null ? 0 : this.name.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
        return hashCode + (this.zW != null ? this.zW.hashCode() : 0);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.zW != null) {
            return size + CodedOutputByteBufferNano.computeBoolSize(2, this.zW.booleanValue());
        }
        return size;
    }

    public ap iR() {
        this.name = null;
        this.zW = null;
        // -1 marks the cached serialized size as not computed, so the next size query recomputes
        // it after the reset.
        this.cachedSize = -1;
        return this;
    }
}
