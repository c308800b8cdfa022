/*
 * Archer profile: name, sex code, category, registration number, club, country and two optional
 * bitmaps, a signature and a picture, read from and written to the archer table. Empty strings are
 * written as NULL, and NULL is read back as the empty string. The setters turn a null string into
 * "", so the string getters never return null. Bitmaps are saved as JPEG blobs, recompressed at
 * falling quality until they fit a size cap. dbRetrieve decodes them back with BitmapFactory.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class Archer extends DbObject {

    private String firstName = ""; //Personal information
    private String lastName = "";
    private int sex = 0; // 0..2, out-of-range values become 0
    private String category = ""; // MX, M21, W21 etc.
    private String regNumber = ""; // e.g. WA doc reg number for WA style
    private String club = ""; // e.g. club name
    private String country = ""; // e.g. country name
    private Bitmap signature = null; // Default=null
    private Bitmap picture = null; // Default=null

    private static final String TAG = "Archer";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Cap of 20 * 1024 = 20480 bytes that each JPEG blob is compressed toward.
     */
    private static final int MAX_BLOB_BYTES = 20 * 1024;

    @Override
    protected String dbTable() {
        return "archer";
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues values = new ContentValues();

        if (firstName.isEmpty()) {
            values.putNull("firstname");
        } else {
            values.put("firstname", firstName);
        }

        if (lastName.isEmpty()) {
            values.putNull("lastname");
        } else {
            values.put("lastname", lastName);
        }

        // This clamps the field itself, so saving also corrects an out-of-range sex on the object.
        if (sex < 0 || sex > 2) {
            sex = 0;
        }
        values.put("sex", sex);

        if (category.isEmpty()) {
            values.putNull("category");
        } else {
            values.put("category", category);
        }

        if (regNumber.isEmpty()) {
            values.putNull("regnumber");
        } else {
            values.put("regnumber", regNumber);
        }

        if (club.isEmpty()) {
            values.putNull("club");
        } else {
            values.put("club", club);
        }

        if (country.isEmpty()) {
            values.putNull("country");
        } else {
            values.put("country", country);
        }

        // Halve the JPEG quality until the blob fits
        if (signature != null) {
            ByteArrayOutputStream blob;
            // Quality is halved before each compression, so attempts run at 32, 16, 8, 4, 2 and 1,
            // at most six of them. The loop stops at quality 1 even if the blob is still over
            // 20480 bytes.
            int quality = 64;
            do {
                quality /= 2;
                // A fresh stream on each pass means only the last attempt's bytes are stored, not
                // every attempt joined together.
                blob = new ByteArrayOutputStream();
                signature.compress(Bitmap.CompressFormat.JPEG, quality, blob);
            } while (blob.size() > MAX_BLOB_BYTES && quality > 1);
            values.put("signature", blob.toByteArray());
            try {
                blob.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            values.putNull("signature");
        }

        // Same compression scheme as the signature, with its own quality counter starting again at
        // 64.
        if (picture != null) {
            ByteArrayOutputStream blob;
            int quality = 64;
            do {
                quality /= 2;
                blob = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.JPEG, quality, blob);
            } while (blob.size() > MAX_BLOB_BYTES && quality > 1);
            values.put("picture", blob.toByteArray());
            try {
                blob.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            values.putNull("picture");
        }

        // Default aid when none is set
        if (aid == null) aid = "AID";
        // The fallback "AID" is assigned to the field itself, so the object keeps it after saving.
        values.put("_aid", aid);

        return values;
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        // Runs the parent's retrieval before the columns declared here are read.
        super.dbRetrieve(cursor);

        int colFirstName = cursor.getColumnIndex("firstname");
        int colLastName = cursor.getColumnIndex("lastname");
        int colSex = cursor.getColumnIndex("sex");
        int colCategory = cursor.getColumnIndex("category");
        int colRegNumber = cursor.getColumnIndex("regnumber");
        int colClub = cursor.getColumnIndex("club");
        int colCountry = cursor.getColumnIndex("country");
        int colSignature = cursor.getColumnIndex("signature");
        int colPicture = cursor.getColumnIndex("picture");

        // Make sure we support NULL from the database
        if (cursor.isNull(colFirstName)) {
            setFirstName("");
        } else {
            setFirstName(cursor.getString(colFirstName));
        }
        if (cursor.isNull(colLastName)) {
            setLastName("");
        } else {
            setLastName(cursor.getString(colLastName));
        }
        if (cursor.isNull(colSex)) {
            setSex(0);
        } else {
            setSex(cursor.getInt(colSex));
        }
        if (cursor.isNull(colCategory)) {
            setCategory("");
        } else {
            setCategory(cursor.getString(colCategory));
        }
        if (cursor.isNull(colRegNumber)) {
            setRegNumber("");
        } else {
            setRegNumber(cursor.getString(colRegNumber));
        }
        if (cursor.isNull(colClub)) {
            setClub("");
        } else {
            setClub(cursor.getString(colClub));
        }
        if (cursor.isNull(colCountry)) {
            setCountry("");
        } else {
            setCountry(cursor.getString(colCountry));
        }
        if (cursor.isNull(colSignature)) {
            setSignature(null);
        } else {
            byte[] blob = cursor.getBlob(colSignature);
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so the
            // signature can be null even when the column holds data.
            setSignature(BitmapFactory.decodeByteArray(blob, 0, blob.length));
        }
        if (cursor.isNull(colPicture)) {
            setPicture(null);
        } else {
            byte[] blob = cursor.getBlob(colPicture);
            setPicture(BitmapFactory.decodeByteArray(blob, 0, blob.length));
        }
    }

    public String getCategory() {
        return category;
    }

    public String getClub() {
        return club;
    }

    public String getCountry() {
        return country;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public int getSex() {
        return sex;
    }

    public Bitmap getSignature() {
        return signature;
    }

    /**
     * Only the two names count here; an archer with just a club or picture is still reported as
     * empty.
     */
    public boolean isEmpty() { return firstName.isEmpty() && lastName.isEmpty(); }

    public String getName() {
        // Returns "?" when both names are empty. Otherwise both are joined by a space even if one
        // is empty: first "Ann" and last "" gives "Ann ".
        if (firstName.isEmpty() && lastName.isEmpty()) return "?";
        return firstName + " " + lastName;
    }

    public void setAID(String aid) {
        // Throws NullPointerException for null, so through this setter the field cannot go back to
        // null and the "AID" fallback is never reached.
        this.aid = Objects.requireNonNull(aid);
    }

    public void setCategory(String s) {
        category = (s == null) ? "" : s;
    }

    public void setClub(String s) {
        club = (s == null) ? "" : s;
    }

    public void setCountry(String s) {
        country = (s == null) ? "" : s;
    }

    public void setFirstName(String s) {
        firstName = (s == null) ? "" : s;
    }

    public void setLastName(String s) {
        lastName = (s == null) ? "" : s;
    }

    public void setPicture(Bitmap b) {
        picture = b;
    }

    public void setRegNumber(String s) {
        regNumber = (s == null) ? "" : s;
    }

    public void setSex(int s) {
        // For example, setSex(3) and setSex(-1) store 0, while setSex(2) stores 2.
        sex = (s < 0 || s > 2) ? 0 : s;
    }

    public void setSignature(Bitmap b) {
        signature = b;
    }
}
