/*
 * Hosts FourViewAnalyzerFragment in the fragment layout, titled with the target built from the
 * intent's face type and distance.
 */
package com.caldatro.artemislite.analysis.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;

import util.Preconditions;

public class FourViewAnalyzerActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);

        // A missing facetype extra falls back to the index of FaceType.NONE.
        FaceType faceType = FaceType.fromIndex(getIntent().getIntExtra("facetype", FaceType.NONE.index()));
        LengthMetric distance = getIntent().getParcelableExtra("distance");
        // The distance extra is required, since the title cannot be built without it.
        Preconditions.checkNotNull(distance);

        setTitle(new Target(faceType, distance).toString());

        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a duplicate; the new fragment gets all intent extras as its
        // arguments.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = new FourViewAnalyzerFragment();
            fragment.setArguments(getIntent().getExtras());
            fm.beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
