/*
 * Room type converters that store Uri and Joda DateTime values as text and read them back, mapping
 * null to null in both directions.
 */
package com.caldatro.artemislite.gdriverest;

import android.net.Uri;

import androidx.room.TypeConverter;

import org.joda.time.DateTime;

public class Converters {
    @TypeConverter
    public static String Uri2String(Uri uri) {
        if(uri == null) {
            return null;
        }
        return uri.toString();
    }

    @TypeConverter
    public static Uri String2Uri(String str) {
        if(str == null) {
            return null;
        }
        return Uri.parse(str);
    }

    @TypeConverter
    public static String DateTime2String(DateTime dateTime) {
        if(dateTime == null) {
            return null;
        }
        // Joda's toString writes ISO-8601 with the offset, which DateTime.parse reads back.
        return dateTime.toString();
    }

    @TypeConverter
    public static DateTime String2DateTime(String str) {
        if(str == null) {
            return null;
        }
        return DateTime.parse(str);
    }
}
