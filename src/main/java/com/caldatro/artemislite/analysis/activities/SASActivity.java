/*
 * Hosts SASFragment and receives its errors. The fragment gets the intent extras as its arguments,
 * and any error it reports is shown in a dialog whose OK button closes the activity.
 */
package com.caldatro.artemislite.analysis.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

public class SASActivity extends MyAppCompatActivity implements OnErrorProvider {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);

        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            // if newly created, add fragment to activity
            Fragment fragment = new SASFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onError(String title, String msg) {
        new MyAlertDialogBuilder(this).isAnalysis().setIcon(R.drawable.ic_action_sas)
                .setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok,
                (dialog, whichButton) -> finish()).show();
    }
}
