/*
 * Carries one arrow hit as parsed from a message's hit object: identifiers, score flags,
 * coordinates, distances, angles and descriptive text. Gson fills the fields by their annotated
 * keys, and the getters and setters read and replace them one at a time. The timestamp stays a raw
 * string until getDateTime parses it with the stored formatter, so a bad or absent dt fails only
 * when that method is called.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * "hit":{
 * "X":false,
 * "arrowRadius":15,
 * "angle":135.7,
 * "cy_mm":40.992,
 * "dist_mm":122.42,
 * "td":80,
 * "cdist_mm":0,
 * "score":6,"*":false,
 * "type":"",
 * "cdist":0,
 * "hitID":2,
 * "cx_mm":37.134,
 * "color":"rot",
 * "passe":13,
 * "center_y":948,
 * "dist":100,
 * "angle_deg":135.66629,
 * "spot":"Leitning2",
 * "radius_mm":130.4
 * }
 */
public class Hit {
    @SerializedName("hitID")
    private int hitID;

    @SerializedName("X")
    private boolean X;

    @SerializedName("score")
    private int score;

    /**
     * The key is a bare asterisk, exposed as liner through isLiner and setLiner.
     */
    @SerializedName("*")
    private boolean liner;

    @SerializedName("arrowRadius")
    private float arrowRadius;

    @SerializedName("angle")
    private float angle;

    @SerializedName("cx_mm")
    private float cx_mm;

    @SerializedName("cy_mm")
    private float cy_mm;

    @SerializedName("dist_mm")
    private float dist_mm;

    /**
     * The td key, exposed as targetDiameter.
     */
    @SerializedName("td")
    private int targetDiameter;

    /**
     * The keys name, target, dt, hour and center_x do not appear in the example above. When a
     * message omits a key, its field stays null for text and 0 for numbers.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("cdist_mm")
    private float cdist_mm;

    @SerializedName("type")
    private String type;

    @SerializedName("cdist")
    private float cdist;

    @SerializedName("target")
    private String target;

    @SerializedName("color")
    private String color;

    /**
     * The passe key, exposed as end through getEnd and setEnd.
     */
    @SerializedName("passe")
    private int end;

    @SerializedName("center_y")
    private int centerY;

    @SerializedName("dist")
    private float dist;

    @SerializedName("dt")
    private String dateTimeString;
    /**
     * Transient, so Gson's default rules neither read nor write it. Its pattern is day, month and
     * year joined by dots, then 24-hour time, unlike the slash pattern that Config uses.
     */
    private transient DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY HH:mm:ss");

    @SerializedName("spot")
    private String spot;

    @SerializedName("radius_mm")
    private float radius_mm;

    @SerializedName("hour")
    private int hour;

    @SerializedName("center_x")
    private int centerX;

    /**
     * Gson can build a Hit through this no-argument constructor, which lets the formatter
     * initializer run for parsed instances.
     */
    public Hit() {
    }

    public float getAngle() {
        return angle;
    }

    public float getArrowRadius() {
        return arrowRadius;
    }

    public float getCdist() {
        return cdist;
    }

    public float getCdist_mm() {
        return cdist_mm;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public String getColor() {
        return color;
    }

    public float getCx_mm() {
        return cx_mm;
    }

    public float getCy_mm() {
        return cy_mm;
    }

    /**
     * Parses dt on each call. It throws if dt is null or does not match the formatter, which
     * setDateTimeFormatter may have replaced.
     */
    public DateTime getDateTime() {
        return DateTime.parse(this.dateTimeString, dateTimeFormatter);
    }

    public DateTimeFormatter getDateTimeFormatter() {
        return dateTimeFormatter;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    public float getDist() {
        return dist;
    }

    public float getDist_mm() {
        return dist_mm;
    }

    public int getEnd() {
        return end;
    }

    public int getHitID() {
        return hitID;
    }

    public int getHour() {
        return hour;
    }

    public String getName() {
        return name;
    }

    public float getRadius_mm() {
        return radius_mm;
    }

    public int getScore() {
        return score;
    }

    public String getSpot() {
        return spot;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetDiameter() {
        return targetDiameter;
    }

    public String getType() {
        return type;
    }

    public boolean isLiner() {
        return liner;
    }

    public boolean isX() {
        return X;
    }

    public void setAngle(float value) {
        this.angle = value;
    }

    public void setArrowRadius(float value) {
        this.arrowRadius = value;
    }

    /**
     * Takes an int, which is widened into the float field, so a fractional cdist can be parsed
     * from JSON but not set here.
     */
    public void setCdist(int value) {
        this.cdist = value;
    }

    public void setCdist_mm(float value) {
        this.cdist_mm = value;
    }

    public void setCenterX(int value) {
        this.centerX = value;
    }

    public void setCenterY(int value) {
        this.centerY = value;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public void setCx_mm(float value) {
        this.cx_mm = value;
    }

    public void setCy_mm(float value) {
        this.cy_mm = value;
    }

    /**
     * Changes the pattern getDateTime expects for this instance only; every new Hit gets the
     * default again from the field initializer.
     */
    public void setDateTimeFormatter(DateTimeFormatter value) {
        this.dateTimeFormatter = value;
    }

    public void setDateTimeString(String value) {
        this.dateTimeString = value;
    }

    public void setDist(float value) {
        this.dist = value;
    }

    public void setDist_mm(float value) {
        this.dist_mm = value;
    }

    public void setEnd(int value) {
        this.end = value;
    }

    public void setHitID(int value) {
        this.hitID = value;
    }

    public void setHour(int value) {
        this.hour = value;
    }

    public void setLiner(boolean value) {
        this.liner = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setRadius_mm(float value) {
        this.radius_mm = value;
    }

    public void setScore(int value) {
        this.score = value;
    }

    public void setSpot(String value) {
        this.spot = value;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    public void setTargetDiameter(int value) {
        this.targetDiameter = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setX(boolean value) {
        this.X = value;
    }
}
