/*
 * Sets up the form for a match whose shots are plotted on a target face, on top of NewMatch's
 * newMatch, editMatch and save flow. It always hides the result header and the unrecorded score
 * and volume sections. Editing a match that already has a series locks bow, arrows, rules,
 * distance and face, and limits the pickers. Saving checks distance and, for a new match, arrow
 * stock, copies the form into match and sets entry type 0. When the face type changed,
 * onNewFaceEdit rescales saved shots before super.onAction_Save(create) persists the match.
 */
package com.caldatro.artemislite.match;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.views.ArrowSetX;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;

public class NewPlot extends NewMatch {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "NewPlot";

    private void showCorrectLayout()
    {
        // Returns early if the layout binding is missing.
        if (null == binding) return;

        binding.withResultHeader.setVisibility(View.GONE);
        binding.withUnrecordedScore.setVisibility(View.GONE);
        binding.withUnrecordedVolume.setVisibility(View.GONE);
    }

    @Override
    protected void editMatch(long matchId)
    {
        // The superclass loads the match; the null checks below cover cases where it leaves
        // binding, dbHelper or match unset.
        super.editMatch(matchId);
        if (null == binding) return;
        if (null == dbHelper) return;
        if (null == match) return;

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(R.string.edit);

        boolean frozen = false;
        // LIMIT 1 makes this an existence check: one saved serie is enough to freeze the match
        // setup.
        Cursor cursor = dbHelper.rawQuery("SELECT _id FROM serie WHERE serie.match_id=? LIMIT 1",
                new String[]{String.valueOf(match.getId())});
        if (cursor != null) {
            frozen = (cursor.getCount() > 0);
            cursor.close();
        }
        if (frozen) {
            // A frozen match can only gain series, with a minimum of the current count and a
            // maximum of 99, and its shots per series are fixed. A 10×3 match allows series 10 to
            // 99 and shots 3 only.
            setNSeriesNumberPicker(match.getMaxSeries(), 99);
            setNShotsNumberPicker(match.getMaxShotsInSerie(), match.getMaxShotsInSerie());
        } else {
            // With no series yet, any format of 1 to 99 series and 1 to 36 shots may be chosen.
            setNSeriesNumberPicker(1, 99);
            setNShotsNumberPicker(1, 36);
        }
        binding.nseriesPicker.setValue(match.getMaxSeries());
        binding.nshotsPicker.setValue(match.getMaxShotsInSerie());

        // The same frozen flag locks every setting that saved shots depend on.
        lockBowSetup(frozen);
        lockArrowSet(frozen);
        lockRules(frozen);
        lockDistance(frozen);
        lockFace(frozen);

        showCorrectLayout();
    }

    @Override
    protected void newMatch()
    {
        super.newMatch();
        if (null == binding) return;

        // The Add title is set only outside a round; inside a round the title is left as it is.
        if ( null == round ) {
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(R.string.add);
        }

        setNSeriesNumberPicker(1, 99);
        // A new plotted match defaults to 10 series of 3 shots.
        binding.nseriesPicker.setValue(10);
        setNShotsNumberPicker(1, 36);
        binding.nshotsPicker.setValue(3);

        showCorrectLayout();
    }

    @Override
    protected void onAction_Save()
    {
        if (null == binding) return;
        if (null == dbHelper) return;
        if (null == face) return;

        RulesType rulesType = binding.rulesTypeSpinner.getSelectedRulesType();
        CompetitionType competitionType = binding.competitionTypeSpinner.getSelectedCompetitionType();
        int nShots = binding.nshotsPicker.getValue();
        int nSeries = binding.nseriesPicker.getValue();

        // A distance without a value stops the save with a toast and leaves match untouched.
        if( !distance.hasValue()) {
            Toast.makeText(this, "Invalid value for distance", Toast.LENGTH_LONG).show();
            return;
        }

        boolean create = false;
        if (null == match) {
            ArrowSetX arrowSetX = new ArrowSetX();
            arrowSetX.dbRetrieve(dbHelper, arrowSetId);
            final int nArrowsInStock = arrowSetX.getNArrows();
            // Only one series' worth of arrows is required. With 3 shots per series and 2 arrows
            // in the set, a dialog shows and nothing is saved.
            final int nArrowsRequired = nShots; // We need at least enough for one series
            if(nArrowsInStock < nArrowsRequired) {
                new MyAlertDialogBuilder(this).isRecord()
                        .setTitle(R.string.not_enough_arrows)
                        .setMessage(getResources().getQuantityString(R.plurals.dialog_not_enough_arrows,
                                    nArrowsInStock, nArrowsInStock, nArrowsRequired))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }

            create = true;
            match = new Match(rulesType, competitionType, face.getFaceType(), distance, nShots, nSeries, bowSetupId, arrowSetId);
        } else {
            // The face change is handled before setFaceType, because onNewFaceEdit reads the old
            // face type from match.
            if (match.getFaceType() != face.getFaceType()) {
                onNewFaceEdit(face.getFaceType());
            }
            match.setRulesType(rulesType);
            match.setCompetition(competitionType);
            match.setFaceType(face.getFaceType());
            match.setDistance(distance);
            match.setMaxShotsInSerie(nShots);
            match.setMaxSeries(nSeries);
            match.setBowSetupId(bowSetupId);
            match.setArrowSetId(arrowSetId);
            // Any edit clears the sight-adjusted shot, setting it to -1.
            match.setSightAdjustedShotId(-1L);
        }

        // Entry type 0 makes the list show the score and ISV.
        match.setEntryType(0);

        super.onAction_Save(create);
    }

    public void onNewFaceEdit(FaceType newFaceType) {
        if (null == match) return;
        if (null == dbHelper) return;

        Face oldFace = Face.createFace(match.getFaceType());
        Face newFace = Face.createFace(newFaceType);
        // Shot coordinates are multiplied by old scale over new scale. With old scale 2 and new
        // scale 1 the factor is 2, so a shot at (0.1, -0.2) moves to (0.2, -0.4).
        double factor = oldFace.getScale() / newFace.getScale();

        try (Cursor c = dbHelper.rawQuery("SELECT * FROM shot WHERE match_id=?",
                new String[]{String.valueOf(match.getId())})) {

            if (c != null && c.moveToFirst()) {
                // One Shot object is refilled for each cursor row, and each row is written back at
                // once with dbStore.
                Shot shot = new Shot();
                do {
                    shot.dbRetrieve(c);
                    shot.setPos((float) (shot.getPos().x * factor), (float) (shot.getPos().y * factor));
                    shot.dbStore(dbHelper);
                } while (c.moveToNext());
            }
        }

        try (Cursor c = dbHelper.rawQuery("SELECT * FROM serie WHERE match_id=?",
                new String[]{String.valueOf(match.getId())})) {

            if (c != null && c.moveToFirst()) {
                // Every serie of the match is restamped with the new face type so it matches the
                // rescaled shots.
                Serie serie = new Serie();
                do {
                    serie.dbRetrieve(c);
                    serie.setFaceType(newFace.getFaceType());
                    serie.dbStore(dbHelper);
                } while (c.moveToNext());
            }
        }

        // Shots and series are already stored, but the match's face type changes only in memory
        // until the caller saves match.
        match.setFaceType(newFace.getFaceType());
    }
}
