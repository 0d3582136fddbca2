package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class at extends bk {
    private static volatile at[] Ae;
    public Boolean Ah;
    public ay Ag;
    public ay Af;
    public Integer zv;

    public at() {
        iW();
    }

    /**
     * Shared empty array, created once under the bi.BJ lock; the volatile field makes the double
     * check see a fully built value.
     */
    public static at[] iV() {
        if (Ae == null) {
            synchronized (bi.BJ) {
                if (Ae == null) {
                    Ae = new at[0];
                }
            }
        }
        return Ae;
    }

    public void a(bg output) throws bh {
        if (this.zv != null) {
            output.l(1, this.zv.intValue());
        }
        if (this.Af != null) {
            output.a(2, this.Af);
        }
        if (this.Ag != null) {
            output.a(3, this.Ag);
        }
        if (this.Ah != null) {
            output.c(4, this.Ah.booleanValue());
        }
        super.a(output);
    }

    public bk b(bf input) throws bj, UnsupportedEncodingException {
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
        // A null Ah equals only null, so unset and false are distinct.
        if (this.Ah == null) {
            return other.Ah == null;
        }
        return this.Ah.equals(other.Ah);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public at k(bf input) throws bj, UnsupportedEncodingException {
        while (true) {
            int tag = input.ji();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is varint field 1 (1 << 3 | 0); 18 and 26 are length-delimited fields 2
                // and 3; 32 is varint field 4.
                case 8:
                    this.zv = input.jm();
                    break;
                case 18:
                    // An existing Af is read into rather than replaced, so a repeated field 2
                    // merges into the same object. Ag does the same for field 3.
                    if (this.Af == null) {
                        this.Af = new ay();
                    }
                    input.a(this.Af);
                    break;
                case 26:
                    if (this.Ag == null) {
                        this.Ag = new ay();
                    }
                    input.a(this.Ag);
                    break;
                case 32:
                    this.Ah = input.jn();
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
        int hashCode = (((((((this.zv == null ? 0 : this.zv.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.Af == null ? 0 : this.Af.hashCode())) * 31) + (this.Ag == null ? 0 : this.Ag.hashCode())) * 31) + (this.Ah != null ? this.Ah.hashCode() : 0);
        return hashCode;
    }

    protected int iH() {
        int size = super.iH();
        if (this.zv != null) {
            size += bg.m(1, this.zv.intValue());
        }
        if (this.Af != null) {
            size += bg.b(2, this.Af);
        }
        if (this.Ag != null) {
            size += bg.b(3, this.Ag);
        }
        if (this.Ah != null) {
            return size + bg.d(4, this.Ah.booleanValue());
        }
        return size;
    }

    /**
     * Clears the nested Af and Ag to null rather than to fresh objects; the reader creates them on
     * demand.
     */
    public at iW() {
        this.zv = null;
        this.Af = null;
        this.Ag = null;
        this.Ah = null;
        this.BK = -1;
        return this;
    }
}
