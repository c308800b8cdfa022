package com.caldatro.artemislite.gdriverest;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The coach's list of athletes, kept apart from the archery database that DbHelper loads and
 * replaces. One instance per process.
 */
@Database(entities = {Athlete.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AthleteDatabase extends RoomDatabase {
    private static volatile AthleteDatabase instance;

    public abstract AthleteDao athleteDao();

    static AthleteDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AthleteDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AthleteDatabase.class, "athletes.db").build();
                }
            }
        }
        return instance;
    }
}
