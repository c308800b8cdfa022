/*
 * Value object holding a title, an advice text and two offsets, dx_mm and dy_mm, made Parcelable
 * so Android can pass it between components.
 */
package com.caldatro.artemislite.analysis.sight;

import android.os.Parcel;
import android.os.Parcelable;

public class SightAdvice implements Parcelable {
    private final String title;
    private final String advice;
    private final double dx_mm;
    private final double dy_mm;

    public SightAdvice(String title, String advice, double dx_mm, double dy_mm) {
        this.title = title;
        this.advice = advice;
        this.dx_mm = dx_mm;
        this.dy_mm = dy_mm;
    }

    public String getAdvice() {
        return advice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(advice);
        out.writeDouble(dx_mm);
        out.writeDouble(dy_mm);
    }

    /**
     * Used by CREATOR to rebuild an instance; the read order mirrors writeToParcel.
     */
    protected SightAdvice(Parcel in) {
        this.title = in.readString();
        this.advice = in.readString();
        this.dx_mm = in.readDouble();
        this.dy_mm = in.readDouble();
    }

    public String getTitle() {
        return title;
    }

    public double getDx() {
        return dx_mm;
    }

    public double getDy() {
        return dy_mm;
    }

    // Parcelable boilerplate
    public static final Parcelable.Creator<SightAdvice> CREATOR = new Parcelable.Creator<SightAdvice>() {
        @Override
        public SightAdvice createFromParcel(Parcel in) {
            return new SightAdvice(in);
        }

        @Override
        public SightAdvice[] newArray(int size) {
            return new SightAdvice[size];
        }
    };
}
