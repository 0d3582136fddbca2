package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class ap extends bk {
    /**
     * Shared zero-length array; volatile so the double-checked creation in iQ() hands other
     * threads a fully built value.
     */
    private static volatile ap[] zV;
    public Boolean zW;
    public String name;

    public ap() {
        iR();
    }

    /**
     * Returns one shared empty array, created at most once under the bi.BJ lock. Sharing is
     * harmless because a zero-length array holds nothing to change.
     */
    public static ap[] iQ() {
        if (zV == null) {
            synchronized (bi.BJ) {
                if (zV == null) {
                    zV = new ap[0];
                }
            }
        }
        return zV;
    }

    public void a(bg output) throws bh {
        if (this.name != null) {
            output.c(1, this.name);
        }
        if (this.zW != null) {
            output.c(2, this.zW.booleanValue());
        }
        super.a(output);
    }

    public bk b(bf input) throws bj, UnsupportedEncodingException {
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
        // A null zW equals only null, so an unset flag differs from false.
        if (this.zW == null) {
            return other.zW == null;
        }
        return this.zW.equals(other.zW);
    }

    // Reads tagged fields until tag 0 or a field that cannot be skipped.
    public ap h(bf input) throws bj, UnsupportedEncodingException {
        while (true) {
            int tag = input.ji();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (1 << 3 | 2); 16 is field 2 with wire type 0.
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.zW = input.jn();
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
        int hashCode = ((this.name == null ? 0 : this.name.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
        return hashCode + (this.zW != null ? this.zW.hashCode() : 0);
    }

    protected int iH() {
        int size = super.iH();
        if (this.name != null) {
            size += bg.d(1, this.name);
        }
        if (this.zW != null) {
            return size + bg.d(2, this.zW.booleanValue());
        }
        return size;
    }

    public ap iR() {
        this.name = null;
        this.zW = null;
        this.BK = -1;
        return this;
    }
}
