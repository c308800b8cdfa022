/*
 * Sets up the form for a score-only match, where a total is typed in instead of plotted. It shows
 * the score field in a segment-style font and keeps the series and shots pickers. On save, the
 * score must lie between 0 and shots × series × the face's top ring value. The form is copied into
 * match with entry type 2 and the typed score, then super.onAction_Save(create) persists it.
 */
package com.caldatro.artemislite.match;

import android.graphics.Typeface;
import android.view.View;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.ValueParser;

public class NewScore extends NewMatch {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "NewScore";

    private void showCorrectLayout()
    {
        if (null == binding) return;

        binding.withUnrecordedVolume.setVisibility(View.GONE);
        binding.withUnrecordedScore.setVisibility(View.VISIBLE);
        // The font is loaded from the app's assets each time the layout is prepared.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DSEG14Classic-Bold.ttf");
        binding.unrecordedScore.setTypeface(face);
    }

    @Override
    protected void editMatch(long matchId)
    {
        super.editMatch(matchId);
        if (null == binding) return;
        if (null == match) return;

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(getResources().getString(R.string.edit) + " Score");

        showCorrectLayout();

        // When editing, the series count can only grow from its current value and the shots per
        // series stay fixed.
        setNSeriesNumberPicker(match.getMaxSeries(), 99);
        setNShotsNumberPicker(match.getMaxShotsInSerie(), match.getMaxShotsInSerie());

        binding.nseriesPicker.setValue(match.getMaxSeries());
        binding.nshotsPicker.setValue(match.getMaxShotsInSerie());

        // Shows the stored total so it can be changed.
        binding.unrecordedScore.setText(String.valueOf(match.getUnrecordedScore()));
    }

    @Override
    protected void newMatch()
    {
        super.newMatch();
        if (null == binding) return;

        // The title gets " Score" only outside a round; inside a round it is left as it is.
        if ( null == round ) {
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(getResources().getString(R.string.add) + " Score");
        }

        setNSeriesNumberPicker(1, 99);
        // A new score-only match defaults to 10 series of 3 shots.
        binding.nseriesPicker.setValue(10);
        setNShotsNumberPicker(1, 36);
        binding.nshotsPicker.setValue(3);

        showCorrectLayout();
    }

    @Override
    protected void onAction_Save()
    {
        if (null == binding) return;
        if (null == face) return;

        String sScore = binding.unrecordedScore.getText().toString();
        // Text that fails to parse becomes 0, which passes the range check below.
        int score = ValueParser.parseInt(sScore, 0);

        RulesType rulesType = binding.rulesTypeSpinner.getSelectedRulesType();
        CompetitionType competitionType = binding.competitionTypeSpinner.getSelectedCompetitionType();
        int nShots = binding.nshotsPicker.getValue();
        int nSeries = binding.nseriesPicker.getValue();

        // The upper bound is every shot hitting the top ring for the current bowType. For 3 shots
        // × 10 series with a top value of 10 the limit is 300, so 301 brings up the dialog and
        // nothing is saved.
        if ((score < 0) || (score > (nShots * nSeries * face.getMaxRingValue(bowType)))) {
            new MyAlertDialogBuilder(this).isRecord()
                    .setTitle(getResources().getString(R.string.generic_error))
                    .setMessage("Invalid score for given format")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        boolean create = false;
        if (null == match) {
            create = true;
            match = new Match(rulesType, competitionType, face.getFaceType(), distance, nShots, nSeries, bowSetupId, arrowSetId);
        } else {
            match.setRulesType(rulesType);
            match.setCompetition(competitionType);
            match.setFaceType(face.getFaceType());
            match.setDistance(distance);
            match.setMaxShotsInSerie(nShots);
            match.setMaxSeries(nSeries);
            match.setBowSetupId(bowSetupId);
            match.setArrowSetId(arrowSetId);
            match.setSightAdjustedShotId(-1L);
        }

        // Entry type 2 makes the list show this typed score in the unrecorded style instead of a
        // summed one.
        match.setEntryType(2);
        match.setUnrecordedScore(score);

        super.onAction_Save(create);
    }
}
