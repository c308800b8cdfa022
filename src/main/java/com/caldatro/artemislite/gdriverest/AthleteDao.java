package com.caldatro.artemislite.gdriverest;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Insert replaces the row of the same URI, so it also stores changes to a known athlete.
 */
@Dao
public interface AthleteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Athlete athlete);

    @Delete
    void delete(Athlete athlete);

    @Query("SELECT * FROM athlete ORDER BY lastName, firstName")
    LiveData<List<Athlete>> getOrderedAthletes();
}
