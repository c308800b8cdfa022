/*
 * Chainable builder for a settings message holding a timestamp, a name, four target flags, an
 * arrow radius and a bow type. Each setter stores one value and returns this, and Gson writes the
 * fields under their annotated keys.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Config {
    @SerializedName("dt")
    private String dateTimeString;
    /**
     * Transient, so Gson's default rules neither write nor read it. setDateTime uses it to turn a
     * DateTime into the dt text: year, month and day joined by slashes, then 24-hour time.
     */
    private final transient DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("YYYY/MM/dd HH:mm:ss");

    @SerializedName("name")
    private String name;

    @SerializedName("target_a")
    private boolean tA;

    @SerializedName("target_b")
    private boolean tB;

    @SerializedName("target_c")
    private boolean tC;

    @SerializedName("target_d")
    private boolean tD;

    @SerializedName("arrow_radius")
    private float arrowRadius;

    @SerializedName("bow_type")
    private String bowType;


    public Config setArrowRadius(float arrowRadius) {
        this.arrowRadius = arrowRadius;
        return this;
    }

    public Config setBowType(String bowType) {
        this.bowType = bowType;
        return this;
    }

    /**
     * Throws NullPointerException for a null dateTime, because toString is called on it.
     */
    public Config setDateTime(DateTime dateTime) {
        this.dateTimeString = dateTime.toString(this.dateTimeFormatter);
        return this;
    }

    public Config setName(String name) {
        this.name = name;
        return this;
    }

    public Config settA(boolean tA) {
        this.tA = tA;
        return this;
    }

    public Config settB(boolean tB) {
        this.tB = tB;
        return this;
    }

    public Config settC(boolean tC) {
        this.tC = tC;
        return this;
    }

    public Config settD(boolean tD) {
        this.tD = tD;
        return this;
    }
}
