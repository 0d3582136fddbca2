/*
 * Groups three optional scalars, a 64-bit number `zX` (field 1), a string `zY` (field 2) and a
 * 32-bit number `zZ` (field 3), with three repeated nested messages: `Aa` of `ar` (field 4), `Ab`
 * of `ap` (field 5) and `Ac` of `ai` (field 6). The constructor calls `iS()`, which nulls the
 * scalars and points each array at its type's shared empty array, so a fresh object serializes to
 * nothing. `i()`, reached through `mergeFrom()`, overwrites scalars and appends newly read
 * elements after any already held. `writeTo()` and `computeSerializedSize()` walk the fields in
 * the same order with the same checks.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class aq extends MessageNano {
    /**
     * Array elements are null only if a caller puts null there. `writeTo()` and
     * `computeSerializedSize()` skip null elements, and `i()` never stores null.
     */
    public ai[] Ac;
    public ap[] Ab;
    public Integer zZ;
    public String zY;
    public ar[] Aa;
    public Long zX;

    public aq() {
        iS();
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.zX != null) {
            output.writeInt64(1, this.zX.longValue());
        }
        if (this.zY != null) {
            output.writeString(2, this.zY);
        }
        if (this.zZ != null) {
            output.writeInt32(3, this.zZ.intValue());
        }
        int i;
        ar keyValuePair;
        // Each non-null element is written as its own length-delimited field 4 record, so three
        // elements give three records. A null or empty array writes nothing.
        if (this.Aa != null && this.Aa.length > 0) {
            for (i = 0; i < this.Aa.length; i++) {
                keyValuePair = this.Aa[i];
                if (keyValuePair != null) {
                    output.writeMessage(4, keyValuePair);
                }
            }
        }
        ap namedFlag;
        if (this.Ab != null && this.Ab.length > 0) {
            for (i = 0; i < this.Ab.length; i++) {
                namedFlag = this.Ab[i];
                if (namedFlag != null) {
                    output.writeMessage(5, namedFlag);
                }
            }
        }
        if (this.Ac != null && this.Ac.length > 0) {
            for (i = 0; i < this.Ac.length; i++) {
                ai extra = this.Ac[i];
                if (extra != null) {
                    output.writeMessage(6, extra);
                }
            }
        }
        super.writeTo(output);
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return i(input);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof aq)) {
            return false;
        }
        aq other = (aq) o;
        if (this.zX == null) {
            if (other.zX != null) {
                return false;
            }
        } else if (!this.zX.equals(other.zX)) {
            return false;
        }
        if (this.zY == null) {
            if (other.zY != null) {
                return false;
            }
        } else if (!this.zY.equals(other.zY)) {
            return false;
        }
        if (this.zZ == null) {
            if (other.zZ != null) {
                return false;
            }
        } else if (!this.zZ.equals(other.zZ)) {
            return false;
        }
        // `InternalNano.equals` treats a null array and an empty one as equal and skips null
        // elements. So a fresh `aq` equals one whose arrays were set to null.
        if (!InternalNano.equals(this.Aa, other.Aa)) {
            return false;
        }
        if (!InternalNano.equals(this.Ab, other.Ab)) {
            return false;
        }
        return InternalNano.equals(this.Ac, other.Ac);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public aq i(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int arrayLength;
            switch (tag) {
                case 0:
                    // Tag 0 means end of input. The break leaves the switch and reaches `return
                    // this` below, as does an unknown field that cannot be skipped.
                    break;
                // 8, 18 and 24 are fields 1 to 3 with wire types varint, length-delimited and
                // varint (for example 2 << 3 | 2 = 18).
                case 8:
                    this.zX = input.readInt64();
                    continue;
                case 18:
                    this.zY = input.readString();
                    continue;
                case 24:
                    this.zZ = input.readInt32();
                    continue;
                case 34:
                    // Counts the run of consecutive tag-34 fields starting with the current one,
                    // then rewinds, so one larger array can hold them all. For example, two held
                    // entries plus a run of three give length 5, and reading starts at index 2.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.Aa == null ? 0 : this.Aa.length;
                    ar[] newParams = new ar[(arrayLength + i)];
                    if (i != 0) {
                        // Keeps elements from earlier merges at the front, so a repeated merge
                        // appends rather than replaces.
                        System.arraycopy(this.Aa, 0, newParams, 0, i);
                    }
                    // Every element but the last is followed by a readTag() call. The tag after the
                    // last element is read at the top of the outer loop.
                    while (i < newParams.length - 1) {
                        newParams[i] = new ar();
                        input.readMessage(newParams[i]);
                        input.readTag();
                        i++;
                    }
                    // The run count is at least 1 because the current tag belongs to it, so this
                    // final slot always exists.
                    newParams[i] = new ar();
                    input.readMessage(newParams[i]);
                    this.Aa = newParams;
                    continue;
                case 42:
                    // Field 5 uses the same append pattern as field 4.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i2 = this.Ab == null ? 0 : this.Ab.length;
                    ap[] newFlags = new ap[(arrayLength + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.Ab, 0, newFlags, 0, i2);
                    }
                    // From here `arrayLength` is the next index to fill, not the run length.
                    arrayLength = i2;
                    while (arrayLength < newFlags.length - 1) {
                        newFlags[arrayLength] = new ap();
                        input.readMessage(newFlags[arrayLength]);
                        input.readTag();
                        arrayLength++;
                    }
                    newFlags[arrayLength] = new ap();
                    input.readMessage(newFlags[arrayLength]);
                    this.Ab = newFlags;
                    continue;
                case 50:
                    // Field 6 repeats the pattern for `ai` elements, again reusing `arrayLength`
                    // as the fill index.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i3 = this.Ac == null ? 0 : this.Ac.length;
                    ai[] newExtras = new ai[(arrayLength + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.Ac, 0, newExtras, 0, i3);
                    }
                    arrayLength = i3;
                    while (arrayLength < newExtras.length - 1) {
                        newExtras[arrayLength] = new ai();
                        input.readMessage(newExtras[arrayLength]);
                        input.readTag();
                        arrayLength++;
                    }
                    newExtras[arrayLength] = new ai();
                    input.readMessage(newExtras[arrayLength]);
                    this.Ac = newExtras;
                    continue;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public int hashCode() {
        // Starts from (class name hash + 527) * 31 and folds the fields in `writeTo()` order with
        // multiplier 31. `InternalNano.hashCode` gives a null array and an empty one the same
        // value, which keeps hashing consistent with `equals()`.
        int hashCode = ((((((((this.zX == null ? 0 : this.zX.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.zY == null ? 0 : this.zY.hashCode())) * 31) + (this.zZ != null ? this.zZ.hashCode() : 0)) * 31) + InternalNano.hashCode(this.Aa)) * 31;
        return ((hashCode + InternalNano.hashCode(this.Ab)) * 31) + InternalNano.hashCode(this.Ac);
    }

    /**
     * Counts each field under the same null and empty checks and field numbers that writeTo()
     * writes, so the two stay in step.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.zX != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.zX.longValue());
        }
        if (this.zY != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.zY);
        }
        if (this.zZ != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.zZ.intValue());
        }
        int i;
        ar keyValuePair;
        if (this.Aa != null && this.Aa.length > 0) {
            // The field 4 total accumulates in `i` and is copied back to `size` after the loop.
            i = size;
            for (int i2 = 0; i2 < this.Aa.length; i2++) {
                keyValuePair = this.Aa[i2];
                if (keyValuePair != null) {
                    i += CodedOutputByteBufferNano.computeMessageSize(4, keyValuePair);
                }
            }
            size = i;
        }
        ap namedFlag;
        if (this.Ab != null && this.Ab.length > 0) {
            i = size;
            for (int i3 = 0; i3 < this.Ab.length; i3++) {
                namedFlag = this.Ab[i3];
                if (namedFlag != null) {
                    i += CodedOutputByteBufferNano.computeMessageSize(5, namedFlag);
                }
            }
            size = i;
        }
        // With no field 6 entries the total is already complete, so it returns early.
        if (this.Ac == null || this.Ac.length <= 0) {
            return size;
        }
        for (int i4 = 0; i4 < this.Ac.length; i4++) {
            ai extra = this.Ac[i4];
            if (extra != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, extra);
            }
        }
        return size;
    }

    public aq iS() {
        this.zX = null;
        this.zY = null;
        this.zZ = null;
        // The shared empty arrays are never written into, because `i()` always builds a new array
        // before storing, so every instance can point at the same one.
        this.Aa = ar.iT();
        this.Ab = ap.iQ();
        this.Ac = ai.iF();
        // -1 marks the cached size as unknown, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }
}
