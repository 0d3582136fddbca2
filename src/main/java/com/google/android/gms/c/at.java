/*
 * Holds an optional 32-bit number `zv` (field 1), two optional nested `ay` messages `Af` and `Ag`
 * (fields 2 and 3) and an optional boolean `Ah` (field 4), converting them to and from protocol
 * buffer wire format on the `MessageNano` base. The constructor calls `iW()`, which nulls every
 * field, so `writeTo()` and `computeSerializedSize()` emit only what has been set, in field-number
 * order. `k()`, reached through `mergeFrom()`, overwrites scalars and reads nested messages into
 * an instance it already holds. `iV()` supplies a shared empty array for containers of this type.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class at extends MessageNano {
    /**
     * Null until `iV()` first runs, then reused by every call.
     */
    private static volatile at[] Ae;
    public Boolean Ah;
    public ay Ag;
    public ay Af;
    public Integer zv;

    public at() {
        iW();
    }

    /**
     * Shared empty array, created once under the InternalNano.LAZY_INIT_LOCK lock; the volatile
     * field makes the double check see a fully built value.
     */
    public static at[] iV() {
        if (Ae == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (Ae == null) {
                    Ae = new at[0];
                }
            }
        }
        return Ae;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.zv != null) {
            output.writeInt32(1, this.zv.intValue());
        }
        if (this.Af != null) {
            // Each nested message goes out length-prefixed through `writeMessage`.
            // `computeSerializedSize()` counts it with `computeMessageSize` under the same field
            // number.
            output.writeMessage(2, this.Af);
        }
        if (this.Ag != null) {
            output.writeMessage(3, this.Ag);
        }
        if (this.Ah != null) {
            output.writeBool(4, this.Ah.booleanValue());
        }
        super.writeTo(output);
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return k(input);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof at)) {
            return false;
        }
        at other = (at) o;
        if (this.zv == null) {
            if (other.zv != null) {
                return false;
            }
        } else if (!this.zv.equals(other.zv)) {
            return false;
        }
        // Nested fields follow the same null rule as the scalars: both null is equal, one null is
        // not.
        if (this.Af == null) {
            if (other.Af != null) {
                return false;
            }
        } else if (!this.Af.equals(other.Af)) {
            return false;
        }
        if (this.Ag == null) {
            if (other.Ag != null) {
                return false;
            }
        } else if (!this.Ag.equals(other.Ag)) {
            return false;
        }
        if (this.Ah == null) {
            return other.Ah == null;
        }
        return this.Ah.equals(other.Ah);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public at k(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 length-delimited, and 32
                // is field 4 as a varint (4 << 3 | 0 = 32).
                case 8:
                    this.zv = input.readInt32();
                    break;
                case 18:
                    // Reuses an existing `Af`, so `readMessage()` reads the new bytes into it
                    // rather than into a fresh object. A new instance is created only when none is
                    // held, and `Ag` below works the same way.
                    if (this.Af == null) {
                        this.Af = new ay();
                    }
                    input.readMessage(this.Af);
                    break;
                case 26:
                    if (this.Ag == null) {
                        this.Ag = new ay();
                    }
                    input.readMessage(this.Ag);
                    break;
                case 32:
                    this.Ah = input.readBool();
                    break;
                default:
                    // Unknown tags are skipped. One that cannot be skipped, such as an end-group
                    // tag, ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public int hashCode() {
        // Starts from (class name hash + 527) * 31, then adds the hash of `zv`, `Af`, `Ag` and
        // `Ah` in turn (0 when null), multiplying by 31 between them, so objects equal under
        // `equals()` hash equally.
        int hashCode = (((((((this.zv == null ? 0 : this.zv.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.Af == null ? 0 : this.Af.hashCode())) * 31) + (this.Ag == null ? 0 : this.Ag.hashCode())) * 31) + (this.Ah != null ? this.Ah.hashCode() : 0);
        return hashCode;
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.zv != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.zv.intValue());
        }
        if (this.Af != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.Af);
        }
        if (this.Ag != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.Ag);
        }
        if (this.Ah != null) {
            return size + CodedOutputByteBufferNano.computeBoolSize(4, this.Ah.booleanValue());
        }
        return size;
    }

    public at iW() {
        this.zv = null;
        this.Af = null;
        this.Ag = null;
        this.Ah = null;
        // -1 marks the cached size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }
}
