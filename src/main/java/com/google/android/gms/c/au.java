/*
 * Holds a repeated list `Aj` of `av` messages (field 1), an optional string `name` (field 2), two
 * optional 64-bit numbers `Ak` and `Al` (fields 3 and 4) and an optional 32-bit `count` (field 5),
 * converting them to and from protocol buffer wire format via the `MessageNano` base. The
 * constructor calls `iY()`, which sets `Aj` to `av`'s shared empty array and the rest to null, so
 * a fresh instance serializes to nothing. `l()`, reached through `mergeFrom()`, overwrites scalars
 * and appends parsed `av` elements after those already held. `writeTo()` and
 * `computeSerializedSize()` use matching field numbers and checks, and `iX()` supplies a shared
 * empty array for containers of this type.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class au extends MessageNano {
    /**
     * Null until `iX()` first runs, then reused by every call.
     */
    private static volatile au[] Ai;
    public Integer count;
    public Long Al;
    /**
     * Null elements are skipped on writing and sizing. `l()` never stores null and replaces the
     * array instead of writing into it, which leaves the shared empty array from `iY()` unchanged.
     */
    public av[] Aj;
    public String name;
    public Long Ak;

    public au() {
        iY();
    }

    /**
     * Shared zero-length array, created once under the InternalNano.LAZY_INIT_LOCK lock with a
     * double check on the volatile field.
     */
    public static au[] iX() {
        if (Ai == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (Ai == null) {
                    Ai = new au[0];
                }
            }
        }
        return Ai;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null element becomes its own field 1 record, so three elements write three. A
        // null or empty array writes none.
        if (this.Aj != null && this.Aj.length > 0) {
            for (int i = 0; i < this.Aj.length; i++) {
                av parameter = this.Aj[i];
                if (parameter != null) {
                    output.writeMessage(1, parameter);
                }
            }
        }
        if (this.name != null) {
            output.writeString(2, this.name);
        }
        if (this.Ak != null) {
            output.writeInt64(3, this.Ak.longValue());
        }
        if (this.Al != null) {
            output.writeInt64(4, this.Al.longValue());
        }
        if (this.count != null) {
            output.writeInt32(5, this.count.intValue());
        }
        super.writeTo(output);
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return l(input);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof au)) {
            return false;
        }
        au other = (au) o;
        // Compares `Aj` first. `InternalNano.equals` counts null and empty arrays as equal and
        // skips null elements.
        if (!InternalNano.equals(this.Aj, other.Aj)) {
            return false;
        }
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.Ak == null) {
            if (other.Ak != null) {
                return false;
            }
        } else if (!this.Ak.equals(other.Ak)) {
            return false;
        }
        if (this.Al == null) {
            if (other.Al != null) {
                return false;
            }
        } else if (!this.Al.equals(other.Al)) {
            return false;
        }
        if (this.count == null) {
            return other.count == null;
        }
        return this.count.equals(other.count);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public au l(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // `readTag()` gives 0 at end of input, ending the message.
                case 0:
                    return this;
                // 10 is field 1 length-delimited. 18, 24, 32 and 40 below are fields 2 to 5 (for
                // example 5 << 3 | 0 = 40).
                case 10:
                    int i;
                    // Counts the run of consecutive tag-10 fields from the current one, then
                    // rewinds; the count is at least 1. With two held elements and a run of three,
                    // the new array has 5 slots and reading starts at index 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    if (this.Aj == null) {
                        i = 0;
                    } else {
                        i = this.Aj.length;
                    }
                    av[] parameterArr = new av[(arrayLength + i)];
                    if (i != 0) {
                        // Earlier elements stay at the front, so a second merge adds to the list
                        // instead of replacing it.
                        System.arraycopy(this.Aj, 0, parameterArr, 0, i);
                    }
                    // All elements but the last are followed by a readTag() call. The tag after the
                    // last element is read at the top of the outer loop.
                    while (i < parameterArr.length - 1) {
                        parameterArr[i] = new av();
                        input.readMessage(parameterArr[i]);
                        input.readTag();
                        i++;
                    }
                    parameterArr[i] = new av();
                    input.readMessage(parameterArr[i]);
                    this.Aj = parameterArr;
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    this.Ak = input.readInt64();
                    break;
                case 32:
                    this.Al = input.readInt64();
                    break;
                case 40:
                    this.count = input.readInt32();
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
        // Seed (class name hash + 527) * 31, then `Aj`, `name`, `Ak`, `Al` and `count` folded in
        // with multiplier 31, in the same order `equals()` compares them. `InternalNano.hashCode`
        // gives null and empty arrays the same value.
        int hashCode = ((((((((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.Aj)) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.Ak == null ? 0 : this.Ak.hashCode())) * 31) + (this.Al == null ? 0 : this.Al.hashCode())) * 31);
        return hashCode + (this.count != null ? this.count.hashCode() : 0);
    }

    /**
     * Mirrors writeTo(), with the same fields, field numbers and null or empty checks, so the
     * counted total tracks what is written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.Aj != null && this.Aj.length > 0) {
            // The `Aj` total accumulates in `i` and is copied back into `size` after the loop.
            int i = size;
            for (int i2 = 0; i2 < this.Aj.length; i2++) {
                av parameter = this.Aj[i2];
                if (parameter != null) {
                    i += CodedOutputByteBufferNano.computeMessageSize(1, parameter);
                }
            }
            size = i;
        }
        if (this.name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.Ak != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.Ak.longValue());
        }
        if (this.Al != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.Al.longValue());
        }
        if (this.count != null) {
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.count.intValue());
        }
        return size;
    }

    public au iY() {
        // `Aj` starts as `av`'s shared empty array, which `l()` replaces rather than fills.
        this.Aj = av.iZ();
        this.name = null;
        this.Ak = null;
        this.Al = null;
        this.count = null;
        // -1 marks the cached size as stale, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }
}
