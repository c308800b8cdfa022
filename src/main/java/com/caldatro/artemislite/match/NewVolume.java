/*
 * Sets up the form for a volume-only match, where just an arrow count is recorded. The format row
 * is hidden and a count field in a segment-style font is shown. On save, the count goes into match
 * as the unrecorded volume with entry type 1, then super.onAction_Save(create) persists it. A new
 * match stores the count as its series number with one shot per series.
 */
package com.caldatro.artemislite.match;

import android.graphics.Typeface;
import android.view.View;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.helper.ValueParser;

public class NewVolume extends NewMatch {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "NewVolume";

    private void showCorrectLayout()
    {
        if (null == binding) return;

        binding.withResultHeader.setVisibility(View.VISIBLE);
        binding.withUnrecordedVolume.setVisibility(View.VISIBLE);
        binding.withUnrecordedScore.setVisibility(View.GONE);
        // The format row is hidden because a volume entry takes no series or shots choice.
        binding.formatRow.setVisibility(View.GONE);

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DSEG14Classic-Bold.ttf");
        binding.unrecordedVolume.setTypeface(face);
    }

    @Override
    protected void editMatch(long matchId)
    {
        super.editMatch(matchId);
        if (null == binding) return;
        if (null == match) return;

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(getResources().getString(R.string.edit) + " Volume");

        showCorrectLayout();

        // Shows the stored count so it can be changed.
        binding.unrecordedVolume.setText(String.valueOf(match.getUnrecordedVolume()));
    }

    @Override
    protected void newMatch()
    {
        super.newMatch();

        // The " Volume" title is set only outside a round. showCorrectLayout checks binding
        // itself, so no check is made here.
        if ( null == round ) {
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(getResources().getString(R.string.add) + " Volume");
        }

        showCorrectLayout();
    }

    @Override
    protected void onAction_Save()
    {
        if (null == binding) return;
        if (null == face) return;

        RulesType rulesType = binding.rulesTypeSpinner.getSelectedRulesType();
        CompetitionType competitionType = binding.competitionTypeSpinner.getSelectedCompetitionType();
        String sVolume = binding.unrecordedVolume.getText().toString();
        // Text that does not parse falls back to 0. A new match rejects a negative volume.
        int volume = ValueParser.parseInt(sVolume, 0);

        boolean create = false;
        if (null == match) {
            if (volume < 0) return;
            create = true;
            // A new match has one shot per series and the volume as its series count, so 72 arrows
            // become 72 series of 1. An edit keeps the stored format and changes only the volume.
            match = new Match(rulesType, competitionType, face.getFaceType(), distance, 1, volume, bowSetupId, arrowSetId);
        } else {
            match.setRulesType(rulesType);
            match.setCompetition(competitionType);
            match.setFaceType(face.getFaceType());
            match.setDistance(distance);
            match.setBowSetupId(bowSetupId);
            match.setArrowSetId(arrowSetId);
            match.setSightAdjustedShotId(-1L);
        }

        // Entry type 1 makes the list hide score and ISV and show this count instead.
        match.setEntryType(1);
        match.setUnrecordedVolume(volume);

        super.onAction_Save(create);
    }
}
