package com.caldatro.artemislite.gdriverest;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.joda.time.DateTime;

/**
 * One coached athlete: the database document picked for them (its URI is the key), their name, a
 * cached picture, and when the document was last modified and last opened by the coach.
 */
@Entity(tableName = "athlete")
public class Athlete {
    @PrimaryKey
    @NonNull
    public Uri uri;
    public String lastName;
    public String firstName;
    public String bitmapFileName;
    public DateTime modifiedTime;
    public DateTime lastAccessedTime;

    public Athlete(@NonNull Uri uri, String lastName) {
        this.uri = uri;
        this.lastName = lastName;
    }
}
