/*
 * Hosts GroupAnalyzerFragment, handing it the intent extras, and titles the screen with the target
 * described by the 'facetype' and 'distance' extras.
 */
package com.caldatro.artemislite.analysis.activities;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;

import util.Preconditions;

public class GroupAnalyzerActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);

        // Skipped on recreation because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
			// if newly created, add fragment to activity
			Fragment fragment = new GroupAnalyzerFragment();
            fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, fragment).commit();

		}

        // A missing 'facetype' extra falls back to FaceType.NONE.
        FaceType type = FaceType.fromIndex( getIntent().getIntExtra("facetype", FaceType.NONE.index()) );
        LengthMetric distance;
        // Above API 33 the class-typed getParcelableExtra is used, and older versions take the
        // untyped overload.
        if (Build.VERSION.SDK_INT > 33 ) {
            distance = getIntent().getParcelableExtra("distance", LengthMetric.class);
        } else
        {
            distance = getIntent().getParcelableExtra("distance");
        }
        // There is no fallback for 'distance', so this check keeps a null from reaching Target.
        Preconditions.checkNotNull(distance);
        setTitle( new Target(type, distance).toString() );
    }


}
