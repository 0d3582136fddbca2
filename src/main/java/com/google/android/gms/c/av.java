/*
 * Holds two optional strings `name` and `An` (fields 1 and 2), an optional 64-bit number `Ao`
 * (field 3) and an optional float `Ap` (field 4), converting them to and from protocol buffer wire
 * format on the `MessageNano` base. The constructor calls `ja()`, so a fresh instance writes
 * nothing. `m()`, reached through `mergeFrom()`, overwrites each field whose tag it reads.
 * `writeTo()` and `computeSerializedSize()` share the same null checks and field numbers, and
 * `iZ()` gives containers such as `au` a shared empty array.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class av extends MessageNano {
    /**
     * Null until `iZ()` first runs; volatile so the check outside the lock sees the assigned
     * array.
     */
    private static volatile av[] Am;
    public String name;
    public String An;
    public Long Ao;
    public Float Ap;

    public av() {
        ja();
    }

    /**
     * Shared zero-length array, created once under the InternalNano.LAZY_INIT_LOCK lock with a
     * double check on the volatile field.
     */
    public static av[] iZ() {
        if (Am == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (Am == null) {
                    Am = new av[0];
                }
            }
        }
        return Am;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.name != null) {
            output.writeString(1, this.name);
        }
        if (this.An != null) {
            output.writeString(2, this.An);
        }
        if (this.Ao != null) {
            output.writeInt64(3, this.Ao.longValue());
        }
        // Ap is written as field 4 with writeFloat. The reader expects tag 37, which is
        // field 4 with wire type 5 (4 << 3 | 5).
        if (this.Ap != null) {
            output.writeFloat(4, this.Ap.floatValue());
        }
        super.writeTo(output);
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return m(input);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof av)) {
            return false;
        }
        av other = (av) o;
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.An == null) {
            if (other.An != null) {
                return false;
            }
        } else if (!this.An.equals(other.An)) {
            return false;
        }
        if (this.Ao == null) {
            if (other.Ao != null) {
                return false;
            }
        } else if (!this.Ao.equals(other.Ao)) {
            return false;
        }
        // `Float.equals` compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ.
        if (this.Ap == null) {
            return other.Ap == null;
        }
        return this.Ap.equals(other.Ap);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public av m(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 length-delimited, and 24 is field 3 as a varint (3
                // << 3 | 0 = 24).
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.An = input.readString();
                    break;
                case 24:
                    this.Ao = input.readInt64();
                    break;
                case 37:
                    // `readFloat` takes the four little-endian bytes of a fixed32 field.
                    this.Ap = input.readFloat();
                    break;
                default:
                    // Other tags are skipped. A tag that cannot be skipped ends the message with
                    // what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public int hashCode() {
        // Seed (class name hash + 527) * 31, then `name`, `An`, `Ao` and `Ap` folded in with
        // multiplier 31, a null counting as 0. `Float.hashCode` agrees with `Float.equals`,
        // keeping the hash consistent with `equals()`.
        int hashCode = ((((((this.name == null ? 0 : this.name.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.An == null ? 0 : this.An.hashCode())) * 31) + (this.Ao == null ? 0 : this.Ao.hashCode())) * 31;
        return hashCode + (this.Ap != null ? this.Ap.hashCode() : 0);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.An != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.An);
        }
        if (this.Ao != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.Ao.longValue());
        }
        if (this.Ap != null) {
            // Adds 5 bytes: one tag byte for field 4 plus four fixed bytes for the float.
            return size + CodedOutputByteBufferNano.computeFloatSize(4, this.Ap.floatValue());
        }
        return size;
    }

    /**
     * All four fields reset to null, so writeTo() writes none of them until one is set.
     */
    public av ja() {
        this.name = null;
        this.An = null;
        this.Ao = null;
        this.Ap = null;
        // -1 marks the cached size as stale, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }
}
