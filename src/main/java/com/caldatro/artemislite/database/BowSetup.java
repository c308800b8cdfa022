/*
 * Holds one bow setup record (the bow and sight it links by id, measured values with units,
 * free-text notes, a spring type and an archived flag) and moves it between three forms.
 * dbRetrieve reads the record from a Cursor row, and dbValues writes it back as ContentValues.
 * Both map empty strings and the no-hole sentinel to SQL NULL and back again. writeToParcel and
 * the Parcel constructor carry the record between Android components, and they must handle the
 * same fields in the same order after the DbObject part. shallowCopy builds a new, unarchived
 * setup with the same values, and three static helpers keep a default setup id in
 * SharedPreferences.
 */
package com.caldatro.artemislite.database;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldatro.artemislite.database.metrics.ForceMetric;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.metrics.Value;

import java.util.Objects;

import util.Preconditions;

/**
 * Object class of "BowSetup" entry in database.
 */
public class BowSetup extends DbObject
{
    private static final String TAG = BowSetup.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * SharedPreferences key that setDefaultId, getDefaultId and removeDefaultId all use for the id
     * of the default setup, so all three see the same entry.
     */
    public static final String PREFKEY_DEFAULT_BOWSETUP_ID = "default_bowsetup_id";

    /**
     * Sentinel meaning no sight extension hole is chosen. It is the field default, dbRetrieve maps
     * a NULL column to it, and dbValues writes it back as NULL rather than -1.
     */
    public static final int NO_SIGHTEXTENSIONHOLE = -1;

    // The bow and sight must be known at construction
    public BowSetup(long bowId, long sightId) {
        // Ids must be above 0 here, so a setup cannot be built around the -1 unknown marker that
        // dbValues later refuses.
        Preconditions.checkArgument(bowId > 0);
        this.bowId = bowId;

        Preconditions.checkArgument(sightId > 0);
        this.sightId = sightId;
    }

    // Bow and sight stay unknown (-1) until dbRetrieve fills them
    public BowSetup() {
    }

    /**
     * Clears the stored default, after which getDefaultId falls back to -1. apply() queues the
     * write instead of blocking the caller.
     */
    public static void removeDefaultId(SharedPreferences pref) {
        pref.edit().remove(PREFKEY_DEFAULT_BOWSETUP_ID).apply();
    }

    /**
     * No check is made that the id names an existing setup; the value is stored as given.
     */
    public static void setDefaultId(SharedPreferences pref, long id) {
        pref.edit().putLong(PREFKEY_DEFAULT_BOWSETUP_ID, id).apply();
    }

    /**
     * Returns -1 when no default has been stored, the same value used as the unknown marker for
     * bowId and sightId.
     */
    public static long getDefaultId(SharedPreferences pref) {
        return pref.getLong(PREFKEY_DEFAULT_BOWSETUP_ID, -1);
    }

    /**
     * Names the table whose columns dbRetrieve reads and dbValues writes.
     */
    @Override
    protected String dbTable() {
        return "bowsetup";
    }

    @Override
    public void dbRetrieve(Cursor cin) {
        // The DbObject part is filled from the same cursor row before any of the fields below.
        super.dbRetrieve(cin);

        // Columns are looked up by name on every call, so the query behind the cursor needs all of
        // these columns. getColumnIndex returns -1 for a column that is absent.
        int idxName = cin.getColumnIndex("name");
        int idxFDWeight = cin.getColumnIndex("fdweight");
        int idxFDWeightUnits = cin.getColumnIndex("fdweight_units");
        int idxLetOffWeight = cin.getColumnIndex("letoffweight");
        int idxLetOffWeightUnits = cin.getColumnIndex("letoffweight_units");
        int idxBraceHeight = cin.getColumnIndex("braceheight");
        int idxBraceHeightUnits = cin.getColumnIndex("braceheight_units");
        int idxNockingpoint = cin.getColumnIndex("nockingpoint");
        int idxNockingpointUnits = cin.getColumnIndex("nockingpoint_units");
        int idxTiller = cin.getColumnIndex("tiller");
        int idxTillerUnits = cin.getColumnIndex("tiller_units");
        int idxSightExt = cin.getColumnIndex("sightextension");
        int idxSightExtUnits = cin.getColumnIndex("sightextension_units");
        int idxEyeStringDist = cin.getColumnIndex("eyestringdistance");
        int idxEyeStringDistUnits = cin.getColumnIndex("eyestringdistance_units");
        int idxSightExtHole = cin.getColumnIndex("sightextensionhole");
        int idxDrawlen = cin.getColumnIndex("drawlength");
        int idxDrawlenUnits = cin.getColumnIndex("drawlength_units");
        int idxStringMat = cin.getColumnIndex("string");
        int idxExtrainfo = cin.getColumnIndex("extrainfo");
        int idxSightId = cin.getColumnIndex("sight_id");
        int idxBowId = cin.getColumnIndex("bow_id");
        int idxButtonCenter = cin.getColumnIndex("button_center");
        int idxButtonCenterUnits = cin.getColumnIndex("button_center_units");
        int idxButtonSpring = cin.getColumnIndex("button_spring");
        int idxButtonSetting = cin.getColumnIndex("button_setting");
        int idxPeepNockDist = cin.getColumnIndex("peep_nock");
        int idxPeepNockDistUnits = cin.getColumnIndex("peep_nock_units");
        int idxStabSetup = cin.getColumnIndex("stab_setup");
        int idxRestPosHor = cin.getColumnIndex("rest_pos_hor");
        int idxRestPosVer = cin.getColumnIndex("rest_pos_vert");
        int idxRestBladeStiff = cin.getColumnIndex("rest_blade_stiffness");
        int idxRestBladeType = cin.getColumnIndex("rest_blade_type");
        int idxScopeMagn = cin.getColumnIndex("scope_mag");
        int idxCamTiming = cin.getColumnIndex("timing");
        int idxIsArchived = cin.getColumnIndex("archived");

        // The name is taken as stored, with no '?' fallback as in setName, and dbValues later
        // requires it to be non-null.
        name = cin.getString(idxName);
        bowId = cin.getInt(idxBowId);
        sightId = cin.getInt(idxSightId);
        // Each metric reads its value column and its units column together. The trailing number
        // differs from metric to metric and is passed through unchanged.
        drawWeight.getFromCursor(cin, idxFDWeight, idxFDWeightUnits, 1);
        letOffWeight.getFromCursor(cin, idxLetOffWeight, idxLetOffWeightUnits, 1);
        braceHeight.getFromCursor(cin, idxBraceHeight, idxBraceHeightUnits, 3);
        nockingPoint.getFromCursor(cin, idxNockingpoint, idxNockingpointUnits, 3);
        tiller.getFromCursor(cin, idxTiller, idxTillerUnits, 3);
        drawLength.getFromCursor(cin, idxDrawlen, idxDrawlenUnits, 4);
        sightExtension.getFromCursor(cin, idxSightExt, idxSightExtUnits, 3);
        eyeStringDistance.getFromCursor(cin, idxEyeStringDist, idxEyeStringDistUnits, 3);
        // A NULL hole column becomes NO_SIGHTEXTENSIONHOLE, the inverse of the mapping in
        // dbValues, so a setup with no hole comes back unchanged after a save and reload.
        if (cin.isNull(idxSightExtHole)) {
            sightExtensionHole = NO_SIGHTEXTENSIONHOLE;
        } else {
            sightExtensionHole = cin.getInt(idxSightExtHole);
        }
        // Nullable text columns become empty strings, so these fields never hold null after a
        // read, and dbValues can test isEmpty() instead of null.
        if (cin.isNull(idxStringMat)) {
            stringMaterial = "";
        } else {
            stringMaterial = cin.getString(idxStringMat);
        }
        if (cin.isNull(idxExtrainfo)) {
            extraInfo = "";
        } else {
            extraInfo = cin.getString(idxExtrainfo);
        }
        buttonCenterDistance.getFromCursor(cin, idxButtonCenter, idxButtonCenterUnits, 3);
        // Without a stored spring value the type falls back to NONE, the field default. Otherwise
        // fromIndex turns back into a constant the number that dbValues wrote with index().
        if (cin.isNull(idxButtonSpring)) {
            buttonSpringType = ButtonSpringType.NONE;
        } else {
            buttonSpringType = ButtonSpringType.fromIndex(cin.getInt(idxButtonSpring));
        }
        // Plain Value fields have no units column, so only the value index is passed.
        buttonSetting.getFromCursor(cin, idxButtonSetting);
        if (cin.isNull(idxStabSetup)) {
            stabSetup = "";
        } else {
            stabSetup = cin.getString(idxStabSetup);
        }
        restPosHor.getFromCursor(cin, idxRestPosHor);
        restPosVer.getFromCursor(cin, idxRestPosVer);
        restBladeStiffness.getFromCursor(cin, idxRestBladeStiff);
        if (cin.isNull(idxRestBladeType)) {
            restBladeType = "";
        } else {
            restBladeType = cin.getString(idxRestBladeType);
        }
        scopeMagn.getFromCursor(cin, idxScopeMagn);
        peepNockDistance.getFromCursor(cin, idxPeepNockDist, idxPeepNockDistUnits, 3);
        if (cin.isNull(idxCamTiming)) {
            camTiming = "";
        } else {
            camTiming = cin.getString(idxCamTiming);
        }
        // Only a stored 1 reads as archived; 0 or any other integer gives false.
        isArchived = cin.getInt(idxIsArchived) == 1;
    }

    /**
     * Builds the column map for an insert or update as the mirror of dbRetrieve: each field read
     * there is written here under the same column name.
     */
    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        // The name and both ids are required. A setup made with the no-argument constructor must
        // get both ids (through dbRetrieve or the setters) before this runs, or the -1 defaults
        // fail these checks.
        Preconditions.checkNotNull(name);
        values.put("name", name);
        Preconditions.checkArgument(sightId != -1);
        values.put("sight_id", sightId);
        Preconditions.checkArgument(bowId != -1);
        values.put("bow_id", bowId);
        // Each metric writes its own value and units into the two named columns, the same pairs
        // dbRetrieve reads.
        drawWeight.putContentValues(values, "fdweight", "fdweight_units");
        letOffWeight.putContentValues(values, "letoffweight", "letoffweight_units");
        braceHeight.putContentValues(values, "braceheight", "braceheight_units");
        nockingPoint.putContentValues(values, "nockingpoint", "nockingpoint_units");
        tiller.putContentValues(values, "tiller", "tiller_units");
        drawLength.putContentValues(values, "drawlength", "drawlength_units");
        sightExtension.putContentValues(values, "sightextension", "sightextension_units");
        eyeStringDistance.putContentValues(values, "eyestringdistance", "eyestringdistance_units");
        // An empty string is stored as NULL, which dbRetrieve turns back into an empty string.
        if (stringMaterial.isEmpty()) {
            values.putNull("string");
        } else {
            values.put("string", stringMaterial);
        }
        if (extraInfo.isEmpty()) {
            values.putNull("extrainfo");
        } else {
            values.put("extrainfo", extraInfo);
        }
        buttonCenterDistance.putContentValues(values, "button_center", "button_center_units");
        // The spring type is always written through index(), so NONE is stored as its index and
        // not as NULL.
        values.put("button_spring", buttonSpringType.index());
        buttonSetting.putContentValues(values, "button_setting");
        // The -1 sentinel itself is never stored; NULL stands for no hole in the table.
        if (sightExtensionHole == NO_SIGHTEXTENSIONHOLE) {
            values.putNull("sightextensionhole");
        } else {
            values.put("sightextensionhole", sightExtensionHole);
        }
        if (stabSetup.isEmpty()) {
            values.putNull("stab_setup");
        } else {
            values.put("stab_setup", stabSetup);
        }
        restPosHor.putContentValues(values, "rest_pos_hor");
        restPosVer.putContentValues(values, "rest_pos_vert");
        restBladeStiffness.putContentValues(values, "rest_blade_stiffness");
        if (restBladeType.isEmpty()) {
            values.putNull("rest_blade_type");
        } else {
            values.put("rest_blade_type", restBladeType);
        }
        scopeMagn.putContentValues(values, "scope_mag");
        peepNockDistance.putContentValues(values, "peep_nock", "peep_nock_units");
        if (camTiming.isEmpty()) {
            values.putNull("timing");
        } else {
            values.put("timing", camTiming);
        }
        // Stored as 1 or 0 because dbRetrieve reads the column back with getInt(...) == 1.
        values.put("archived", isArchived ? 1 : 0);

        return values;
    }

    public String getName() {
        return name;
    }

    public long getBowId() {
        return bowId;
    }

    public long getSightId() {
        return sightId;
    }

    /**
     * Getters return the live metric and Value objects, not copies. Changes made through them,
     * such as the setNoValue calls in shallowCopy, alter this setup directly.
     */
    public ForceMetric getFDWeight() {
        return drawWeight;
    }

    public ForceMetric getLetOffWeight() {
        return letOffWeight;
    }

    public LengthMetric getBraceHeight() {
        return braceHeight;
    }

    public LengthMetric getNockingPoint() {
        return nockingPoint;
    }

    public LengthMetric getTiller() {return tiller;}

    public LengthMetric getSightExtension() {
        return sightExtension;
    }

    public LengthMetric getEyeStringDistance() {
        return eyeStringDistance;
    }

    public LengthMetric getDrawLength() {
        return drawLength;
    }

    public int getSightExtensionHole() {
        return sightExtensionHole;
    }

    /**
     * Returns the string material text, kept non-null by dbRetrieve and setStringMaterial.
     */
    public String getString() {
        return stringMaterial;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public LengthMetric getButtonCenterDistance() {
        return buttonCenterDistance;
    }

    public ButtonSpringType getButtonSpringType() {
        return buttonSpringType;
    }

    public Value getButtonSetting() {
        return buttonSetting;
    }

    public String getStabSetup() {
        return stabSetup;
    }

    public Value getRestPosHor() {
        return restPosHor;
    }

    public Value getRestPosVer() {
        return restPosVer;
    }

    public Value getRestBladeStiffness() {
        return restBladeStiffness;
    }

    public String getRestBladeType() {
        return restBladeType;
    }

    public Value getScopeMagn() {
        return scopeMagn;
    }

    public LengthMetric getPeepNockDistance() {
        return peepNockDistance;
    }

    public String getCamTiming() {
        return camTiming;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setName(String name) {
        // A null name becomes '?', the same placeholder the field starts with, so the non-null
        // check in dbValues still passes.
        this.name = (name == null) ? "?" : name;
    }

    public void setBowId(long bowId) {
        // Accepts 0 and above and refuses -1 and anything lower. The two-argument constructor
        // requires values above 0.
        Preconditions.checkArgument(bowId > -1);
        this.bowId = bowId;
    }

    public void setSightId(long sightId) {
        Preconditions.checkArgument(sightId > -1);
        this.sightId = sightId;
    }

    public void setFDWeight(double fdWeight, int units) {
        // Value and units always arrive as a pair, matching the value and units column pairs that
        // dbValues writes.
        this.drawWeight.set(fdWeight, units);
    }

    public void setLetOffWeight(double letOffWeight, int units) {
        this.letOffWeight.set(letOffWeight, units);
    }

    public void setBraceHeight(double braceHeight, int units) {
        this.braceHeight.set(braceHeight, units);
    }

    public void setNockingPoint(double nockingPoint, int units) {
        this.nockingPoint.set(nockingPoint, units);
    }

    public void setTiller(double tiller, int units) {
        this.tiller.set(tiller, units);
    }

    public void setSightExtension(double sightExtension, int units) {
        this.sightExtension.set(sightExtension, units);
    }

    public void setEyeStringDistance(double eyeStringDistance, int units) {
        this.eyeStringDistance.set(eyeStringDistance, units);
    }

    public void setDrawLength(double drawLength, int units) {
        this.drawLength.set(drawLength, units);
    }

    public void setSightExtensionHole(int hole) {
        // No range check is made and any int is kept. Only NO_SIGHTEXTENSIONHOLE gets special
        // handling when saving.
        sightExtensionHole = hole;
    }

    public void setStringMaterial(String stringMaterial) {
        // Null text becomes an empty string, which dbValues then stores as NULL.
        this.stringMaterial = (stringMaterial == null) ? "" : stringMaterial;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = (extraInfo == null) ? "" : extraInfo;
    }

    public void setButtonCenterDistance(double distance, int units) {
        this.buttonCenterDistance.set(distance, units);
    }

    public void setButtonSpringType(ButtonSpringType type) {
        // Unlike the text setters, null is refused rather than replaced, because dbValues and
        // writeToParcel call methods on this field.
        this.buttonSpringType = Objects.requireNonNull(type);
    }

    public void setButtonSetting(double setting) {
        // Value fields take only a number and carry no units.
        this.buttonSetting.setValue(setting);
    }

    public void setStabSetup(String stabSetup) {
        this.stabSetup = (stabSetup == null) ? "" : stabSetup;
    }

    public void setRestPosHor(double pos) {
        this.restPosHor.setValue(pos);
    }

    public void setRestPosVer(double pos) {
        this.restPosVer.setValue(pos);
    }

    public void setRestBladeStiffness(double stiffness) {
        this.restBladeStiffness.setValue(stiffness);
    }

    public void setRestBladeType(String type) {
        this.restBladeType = (type == null) ? "" : type;
    }

    public void setScopeMagnification(double magnification) {
        this.scopeMagn.setValue(magnification);
    }

    public void setPeepNockDistance(double distance, int units) {
        this.peepNockDistance.set(distance, units);
    }

    public void setCamTiming(String camTiming) {
        this.camTiming = (camTiming == null) ? "" : camTiming;
    }

    public BowSetup shallowCopy() {
        // The copy goes through the checked constructor, so both ids must be above 0, and copying
        // a setup whose ids are still -1 fails here. Nothing from the DbObject part of this object
        // is passed across.
        BowSetup copy = new BowSetup(bowId, sightId);

        // The suffix sets the copy's name apart from the source, e.g. 'Indoor' becomes
        // 'Indoor-copy'.
        copy.setName(this.getName() + "-copy");
        // Each metric is copied through its setter as a value and units, which fills the copy's
        // own metric objects. When the source has no value, the copy's fresh metric is explicitly
        // marked as having none.
        if (this.getFDWeight().hasValue()) copy.setFDWeight(this.getFDWeight().get(), this.getFDWeight().getUnits());
        else copy.getFDWeight().setNoValue();
        if (this.getLetOffWeight().hasValue()) copy.setLetOffWeight(this.getLetOffWeight().get(), this.getLetOffWeight().getUnits());
        else copy.getLetOffWeight().setNoValue();
        if (this.getBraceHeight().hasValue()) copy.setBraceHeight(this.getBraceHeight().get(), this.getBraceHeight().getUnits());
        else copy.getBraceHeight().setNoValue();
        if (this.getNockingPoint().hasValue()) copy.setNockingPoint(this.getNockingPoint().get(), this.getNockingPoint().getUnits());
        else copy.getNockingPoint().setNoValue();
        if (this.getTiller().hasValue()) copy.setTiller(this.getTiller().get(), this.getTiller().getUnits());
        else copy.getTiller().setNoValue();
        if (this.getDrawLength().hasValue()) copy.setDrawLength(this.getDrawLength().get(), this.getDrawLength().getUnits());
        else copy.getDrawLength().setNoValue();
        if (this.getSightExtension().hasValue()) copy.setSightExtension(this.getSightExtension().get(), this.getSightExtension().getUnits());
        else copy.getSightExtension().setNoValue();
        if (this.getEyeStringDistance().hasValue()) copy.setEyeStringDistance(this.getEyeStringDistance().get(), this.getEyeStringDistance().getUnits());
        else copy.getEyeStringDistance().setNoValue();
        // Text fields are only set when non-empty. The copy already starts with empty strings, so
        // skipping empty ones gives the same result.
        if (this.getString().length() > 0) copy.setStringMaterial(this.getString());
        if (this.getExtraInfo().length() > 0) copy.setExtraInfo(this.getExtraInfo());
        if (this.getButtonCenterDistance().hasValue()) copy.setButtonCenterDistance(this.getButtonCenterDistance().get(), this.getButtonCenterDistance().getUnits());
        else copy.getButtonCenterDistance().setNoValue();
        // Copied unconditionally, since NONE already stands for the unset case.
        copy.setButtonSpringType(this.getButtonSpringType());
        if (this.getButtonSetting().hasValue()) copy.setButtonSetting(this.getButtonSetting().getValue());
        else copy.getButtonSetting().setNoValue();
        if (this.getStabSetup().length()>0) copy.setStabSetup(this.getStabSetup());
        if (this.getRestPosHor().hasValue()) copy.setRestPosHor(this.getRestPosHor().getValue());
        else copy.getRestPosHor().setNoValue();
        if (this.getRestPosVer().hasValue()) copy.setRestPosVer(this.getRestPosVer().getValue());
        else copy.getRestPosVer().setNoValue();
        if (this.getRestBladeStiffness().hasValue()) copy.setRestBladeStiffness(this.getRestBladeStiffness().getValue());
        else copy.getRestBladeStiffness().setNoValue();
        if (this.getRestBladeType().length()>0) copy.setRestBladeType(this.getRestBladeType());
        if (this.getScopeMagn().hasValue()) copy.setScopeMagnification(this.getScopeMagn().getValue());
        else copy.getScopeMagn().setNoValue();
        if (this.getPeepNockDistance().hasValue()) copy.setPeepNockDistance(this.getPeepNockDistance().get(), this.getPeepNockDistance().getUnits());
        else copy.getPeepNockDistance().setNoValue();
        if (this.getCamTiming().length()>0) copy.setCamTiming(this.getCamTiming());
        // The hole number is copied as it is, including the NO_SIGHTEXTENSIONHOLE sentinel.
        copy.setSightExtensionHole(this.getSightExtensionHole());

        // A copy always starts active, even when the source is archived.
        copy.isArchived = false;

        return copy;
    }

    /*
     * Parcelable
     */

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The DbObject part goes first, and the Parcel constructor reads it back first with
        // super(in). Every field below must be read there in exactly this order and type.
        super.writeToParcel(out, flags);

        out.writeString(name);
        out.writeLong(bowId);
        out.writeLong(sightId);
        // writeParcelable records each object's class along with its data, so the reader can
        // rebuild a ForceMetric, LengthMetric or Value of the right type.
        out.writeParcelable(drawWeight, flags);
        out.writeParcelable(letOffWeight, flags);
        out.writeParcelable(braceHeight, flags);
        out.writeParcelable(nockingPoint, flags);
        out.writeParcelable(tiller, flags);
        out.writeParcelable(drawLength, flags);
        out.writeParcelable(sightExtension, flags);
        out.writeParcelable(eyeStringDistance, flags);
        out.writeParcelable(buttonCenterDistance, flags);
        out.writeParcelable(buttonSetting, flags);
        out.writeParcelable(restPosHor, flags);
        out.writeParcelable(restPosVer, flags);
        out.writeParcelable(restBladeStiffness, flags);
        out.writeParcelable(scopeMagn, flags);
        out.writeParcelable(peepNockDistance, flags);
        out.writeInt(sightExtensionHole);
        out.writeString(stringMaterial);
        out.writeString(extraInfo);
        // The spring type travels as its ordinal, while the database uses index(). The constructor
        // decodes it with values()[ordinal], so reordering the enum constants changes what an
        // existing parcel decodes to.
        out.writeInt(buttonSpringType.ordinal());
        out.writeString(stabSetup);
        out.writeString(restBladeType);
        out.writeString(camTiming);
        out.writeInt(isArchived ? 1 : 0);
    }

    /**
     * Rebuilds a setup from a parcel written by writeToParcel; CREATOR calls it.
     */
    protected BowSetup(Parcel in) {
        super(in);

        // A null string in the parcel throws NullPointerException here instead of leaving a null
        // name.
        this.name = Objects.requireNonNull(in.readString());
        this.bowId = in.readLong();
        this.sightId = in.readLong();
        // Above TIRAMISU the typed readParcelable overload is used, which also checks each item's
        // class. Lower levels use the untyped overload. Both read the same data in the same order.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            drawWeight = Objects.requireNonNull(in.readParcelable(ForceMetric.class.getClassLoader(), ForceMetric.class));
            letOffWeight = Objects.requireNonNull(in.readParcelable(ForceMetric.class.getClassLoader(), ForceMetric.class));
            braceHeight = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            nockingPoint = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            tiller = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            drawLength = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            sightExtension = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            eyeStringDistance = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            buttonCenterDistance = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
            buttonSetting = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader(), Value.class));
            restPosHor = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader(), Value.class));
            restPosVer = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader(), Value.class));
            restBladeStiffness = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader(), Value.class));
            scopeMagn = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader(), Value.class));
            peepNockDistance = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader(), LengthMetric.class));
        } else {
            drawWeight = Objects.requireNonNull(in.readParcelable(ForceMetric.class.getClassLoader()));
            letOffWeight = Objects.requireNonNull(in.readParcelable(ForceMetric.class.getClassLoader()));
            braceHeight = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            nockingPoint = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            tiller = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            drawLength = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            sightExtension = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            eyeStringDistance = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            buttonCenterDistance = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
            buttonSetting = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader()));
            restPosHor = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader()));
            restPosVer = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader()));
            restBladeStiffness = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader()));
            scopeMagn = Objects.requireNonNull(in.readParcelable(Value.class.getClassLoader()));
            peepNockDistance = Objects.requireNonNull(in.readParcelable(LengthMetric.class.getClassLoader()));
        }

        // From here the order matches the tail of writeToParcel: hole, two strings, spring
        // ordinal, three strings, archived flag.
        sightExtensionHole = in.readInt();
        stringMaterial = Objects.requireNonNull(in.readString());
        extraInfo = Objects.requireNonNull(in.readString());
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        buttonSpringType = ButtonSpringType.values()[in.readInt()];
        stabSetup = Objects.requireNonNull(in.readString());
        restBladeType = Objects.requireNonNull(in.readString());
        camTiming = Objects.requireNonNull(in.readString());
        isArchived = in.readInt() == 1;
    }

    /**
     * Creator that the Android framework calls to rebuild BowSetup objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<BowSetup> CREATOR = new Parcelable.Creator<BowSetup>() {
        @Override
        public BowSetup createFromParcel(Parcel in) {
            return new BowSetup(in);
        }

        @Override
        public BowSetup[] newArray(int size) {
            return new BowSetup[size];
        }
    };

    /*
     * Member variables
     */

    private String name = "?";
    /**
     * -1 marks an unknown bow, and dbValues refuses to save while it holds.
     */
    private long bowId = -1;
    /**
     * -1 marks an unknown sight, and dbValues refuses to save while it holds.
     */
    private long sightId = -1;
    /**
     * Metric and Value fields start as fresh objects, so the getters never hand out null. The
     * Parcel constructor replaces them with the objects it reads.
     */
    private ForceMetric drawWeight = new ForceMetric();
    private ForceMetric letOffWeight = new ForceMetric();
    private LengthMetric braceHeight = new LengthMetric();
    private LengthMetric nockingPoint = new LengthMetric();
    private LengthMetric tiller = new LengthMetric();
    private LengthMetric drawLength = new LengthMetric();
    private LengthMetric sightExtension = new LengthMetric();
    private LengthMetric eyeStringDistance = new LengthMetric();
    /**
     * Text fields use an empty string, not null, for not set, and dbValues maps that to SQL NULL.
     */
    private String stringMaterial = "";
    private String extraInfo = "";
    private LengthMetric buttonCenterDistance = new LengthMetric();
    /**
     * NONE is both the default and the value used when the database column is NULL.
     */
    private ButtonSpringType buttonSpringType = ButtonSpringType.NONE;
    private Value buttonSetting = new Value();
    private String stabSetup = "";
    private Value restPosHor = new Value();
    private Value restPosVer = new Value();
    private Value restBladeStiffness = new Value();
    private String restBladeType = "";
    private Value scopeMagn = new Value();
    private LengthMetric peepNockDistance = new LengthMetric();
    private String camTiming = "";
    /**
     * Stored as 1 or 0 in both the database row and the parcel.
     */
    private boolean isArchived = false;
    private int sightExtensionHole = NO_SIGHTEXTENSIONHOLE;
}
