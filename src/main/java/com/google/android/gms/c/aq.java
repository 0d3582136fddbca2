package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class aq extends bk {
    public ai[] Ac;
    public ap[] Ab;
    public Integer zZ;
    public String zY;
    public ar[] Aa;
    public Long zX;

    public aq() {
        iS();
    }

    public void a(bg output) throws bh {
        if (this.zX != null) {
            output.b(1, this.zX.longValue());
        }
        if (this.zY != null) {
            output.c(2, this.zY);
        }
        if (this.zZ != null) {
            output.l(3, this.zZ.intValue());
        }
        int i;
        ar keyValuePair;
        // Null entries inside each array are skipped. An empty array writes nothing, so the empty
        // defaults from iS() produce no output.
        if (this.Aa != null && this.Aa.length > 0) {
            for (i = 0; i < this.Aa.length; i++) {
                keyValuePair = this.Aa[i];
                if (keyValuePair != null) {
                    output.a(4, keyValuePair);
                }
            }
        }
        ap namedFlag;
        if (this.Ab != null && this.Ab.length > 0) {
            for (i = 0; i < this.Ab.length; i++) {
                namedFlag = this.Ab[i];
                if (namedFlag != null) {
                    output.a(5, namedFlag);
                }
            }
        }
        if (this.Ac != null && this.Ac.length > 0) {
            for (i = 0; i < this.Ac.length; i++) {
                ai extra = this.Ac[i];
                if (extra != null) {
                    output.a(6, extra);
                }
            }
        }
        super.a(output);
    }

    public bk b(bf input) throws bj, UnsupportedEncodingException {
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
        if (!bi.equals(this.Aa, other.Aa)) {
            return false;
        }
        if (!bi.equals(this.Ab, other.Ab)) {
            return false;
        }
        return bi.equals(this.Ac, other.Ac);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public aq i(bf input) throws bj, UnsupportedEncodingException {
        // Inside this switch, break drops to the return below and ends the read; continue moves on
        // to the next tag.
        while (true) {
            int tag = input.ji();
            int arrayLength;
            switch (tag) {
                case 0:
                    break;
                // 8 and 24 are varint fields 1 and 3; 18 is length-delimited field 2 (2 << 3 | 2).
                case 8:
                    this.zX = input.jl();
                    continue;
                case 18:
                    this.zY = input.readString();
                    continue;
                case 24:
                    this.zZ = input.jm();
                    continue;
                // 34 is field 4 with wire type 2 (4 << 3 | 2); likewise 42 is field 5 and 50 is
                // field 6.
                case 34:
                    arrayLength = bm.b(input, 34);
                    // Entries already held are copied ahead of the new ones, so repeated
                    // occurrences append. For example, 2 held plus arrayLength 3 gives a length-5
                    // array filled at indexes 2 to 4.
                    int i = this.Aa == null ? 0 : this.Aa.length;
                    ar[] newParams = new ar[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.Aa, 0, newParams, 0, i);
                    }
                    // Every element but the last is followed by a ji() call. The tag after the
                    // last element is read at the top of the outer loop.
                    while (i < newParams.length - 1) {
                        newParams[i] = new ar();
                        input.a(newParams[i]);
                        input.ji();
                        i++;
                    }
                    newParams[i] = new ar();
                    input.a(newParams[i]);
                    this.Aa = newParams;
                    continue;
                case 42:
                    arrayLength = bm.b(input, 42);
                    int i2 = this.Ab == null ? 0 : this.Ab.length;
                    ap[] newFlags = new ap[(arrayLength + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.Ab, 0, newFlags, 0, i2);
                    }
                    arrayLength = i2;
                    while (arrayLength < newFlags.length - 1) {
                        newFlags[arrayLength] = new ap();
                        input.a(newFlags[arrayLength]);
                        input.ji();
                        arrayLength++;
                    }
                    newFlags[arrayLength] = new ap();
                    input.a(newFlags[arrayLength]);
                    this.Ab = newFlags;
                    continue;
                case 50:
                    arrayLength = bm.b(input, 50);
                    int i3 = this.Ac == null ? 0 : this.Ac.length;
                    ai[] newExtras = new ai[(arrayLength + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.Ac, 0, newExtras, 0, i3);
                    }
                    arrayLength = i3;
                    while (arrayLength < newExtras.length - 1) {
                        newExtras[arrayLength] = new ai();
                        input.a(newExtras[arrayLength]);
                        input.ji();
                        arrayLength++;
                    }
                    newExtras[arrayLength] = new ai();
                    input.a(newExtras[arrayLength]);
                    this.Ac = newExtras;
                    continue;
                default:
                    if (!bm.a(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public int hashCode() {
        // Starts from the class name hash plus 527 (17 * 31) and folds in each field with * 31; a
        // null field adds 0.
        int hashCode = ((((((((this.zX == null ? 0 : this.zX.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.zY == null ? 0 : this.zY.hashCode())) * 31) + (this.zZ != null ? this.zZ.hashCode() : 0)) * 31) + bi.hashCode(this.Aa)) * 31;
        return ((hashCode + bi.hashCode(this.Ab)) * 31) + bi.hashCode(this.Ac);
    }

    /**
     * Counts each field under the same null and empty checks and field numbers that a() writes, so
     * the two stay in step.
     */
    protected int iH() {
        int size = super.iH();
        if (this.zX != null) {
            size += bg.c(1, this.zX.longValue());
        }
        if (this.zY != null) {
            size += bg.d(2, this.zY);
        }
        if (this.zZ != null) {
            size += bg.m(3, this.zZ.intValue());
        }
        int i;
        ar keyValuePair;
        if (this.Aa != null && this.Aa.length > 0) {
            i = size;
            for (int i2 = 0; i2 < this.Aa.length; i2++) {
                keyValuePair = this.Aa[i2];
                if (keyValuePair != null) {
                    i += bg.b(4, keyValuePair);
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
                    i += bg.b(5, namedFlag);
                }
            }
            size = i;
        }
        if (this.Ac == null || this.Ac.length <= 0) {
            return size;
        }
        for (int i4 = 0; i4 < this.Ac.length; i4++) {
            ai extra = this.Ac[i4];
            if (extra != null) {
                size += bg.b(6, extra);
            }
        }
        return size;
    }

    /**
     * Arrays reset to the shared empty arrays rather than null, so after construction they are
     * non-null until a caller sets them.
     */
    public aq iS() {
        this.zX = null;
        this.zY = null;
        this.zZ = null;
        this.Aa = ar.iT();
        this.Ab = ap.iQ();
        this.Ac = ai.iF();
        this.BK = -1;
        return this;
    }
}
