/*
 * Holds four flags read from or written to the JSON keys A, B, C and D, one per letter, each with
 * a plain getter and setter; a key missing from parsed JSON leaves its flag false.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class Assignement {

    @SerializedName("A")
    private boolean A;

    @SerializedName("B")
    private boolean B;

    @SerializedName("C")
    private boolean C;

    @SerializedName("D")
    private boolean D;

    public boolean isA() {
        return A;
    }

    public boolean isB() {
        return B;
    }

    public boolean isC() {
        return C;
    }

    public boolean isD() {
        return D;
    }

    public void setA(boolean value) {
        this.A = value;
    }

    public void setB(boolean value) {
        this.B = value;
    }

    public void setC(boolean value) {
        this.C = value;
    }

    public void setD(boolean value) {
        this.D = value;
    }
}
