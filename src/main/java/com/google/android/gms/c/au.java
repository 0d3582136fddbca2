package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class au extends bk {
    private static volatile au[] Ai;
    public Integer count;
    public Long Al;
    public av[] Aj;
    public String name;
    public Long Ak;

    public au() {
        iY();
    }

    /**
     * Shared zero-length array, created once under the bi.BJ lock with a double check on the
     * volatile field.
     */
    public static au[] iX() {
        if (Ai == null) {
            synchronized (bi.BJ) {
                if (Ai == null) {
                    Ai = new au[0];
                }
            }
        }
        return Ai;
    }

    public void a(bg output) throws bh {
        // Aj entries go out first as field 1, one per non-null element; an empty array writes
        // nothing.
        if (this.Aj != null && this.Aj.length > 0) {
            for (int i = 0; i < this.Aj.length; i++) {
                av parameter = this.Aj[i];
                if (parameter != null) {
                    output.a(1, parameter);
                }
            }
        }
        if (this.name != null) {
            output.c(2, this.name);
        }
        if (this.Ak != null) {
            output.b(3, this.Ak.longValue());
        }
        if (this.Al != null) {
            output.b(4, this.Al.longValue());
        }
        if (this.count != null) {
            output.l(5, this.count.intValue());
        }
        super.a(output);
    }

    public bk b(bf input) throws bj, UnsupportedEncodingException {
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
        if (!bi.equals(this.Aj, other.Aj)) {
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
    public au l(bf input) throws bj, UnsupportedEncodingException {
        while (true) {
            int tag = input.ji();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and its entries collect into
                // Aj.
                case 10:
                    int i;
                    int arrayLength = bm.b(input, 10);
                    if (this.Aj == null) {
                        i = 0;
                    } else {
                        i = this.Aj.length;
                    }
                    // Existing entries are copied first, so a later occurrence appends. For
                    // example, 1 held plus arrayLength 2 gives a length-3 array filled at indexes
                    // 1 and 2.
                    av[] parameterArr = new av[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.Aj, 0, parameterArr, 0, i);
                    }
                    // All elements but the last are followed by a ji() call. The tag after the
                    // last element is read at the top of the outer loop.
                    while (i < parameterArr.length - 1) {
                        parameterArr[i] = new av();
                        input.a(parameterArr[i]);
                        input.ji();
                        i++;
                    }
                    parameterArr[i] = new av();
                    input.a(parameterArr[i]);
                    this.Aj = parameterArr;
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                // 24, 32 and 40 are varint fields 3, 4 and 5 (n << 3 | 0).
                case 24:
                    this.Ak = input.jl();
                    break;
                case 32:
                    this.Al = input.jl();
                    break;
                case 40:
                    this.count = input.jm();
                    break;
                default:
                    if (!bm.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public int hashCode() {
        int hashCode = ((((((((((getClass().getName().hashCode() + 527) * 31) + bi.hashCode(this.Aj)) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.Ak == null ? 0 : this.Ak.hashCode())) * 31) + (this.Al == null ? 0 : this.Al.hashCode())) * 31);
        return hashCode + (this.count != null ? this.count.hashCode() : 0);
    }

    /**
     * Mirrors a(), with the same fields, field numbers and null or empty checks, so the counted
     * total tracks what is written.
     */
    protected int iH() {
        int size = super.iH();
        if (this.Aj != null && this.Aj.length > 0) {
            int i = size;
            for (int i2 = 0; i2 < this.Aj.length; i2++) {
                av parameter = this.Aj[i2];
                if (parameter != null) {
                    i += bg.b(1, parameter);
                }
            }
            size = i;
        }
        if (this.name != null) {
            size += bg.d(2, this.name);
        }
        if (this.Ak != null) {
            size += bg.c(3, this.Ak.longValue());
        }
        if (this.Al != null) {
            size += bg.c(4, this.Al.longValue());
        }
        if (this.count != null) {
            return size + bg.m(5, this.count.intValue());
        }
        return size;
    }

    /**
     * Aj resets to the shared empty array, so it is non-null after construction.
     */
    public au iY() {
        this.Aj = av.iZ();
        this.name = null;
        this.Ak = null;
        this.Al = null;
        this.count = null;
        this.BK = -1;
        return this;
    }
}
