/*
 * Builds the questionnaire and Kuipers checklist settings screen. Its entries open the question
 * list, the answer list and the newest Kuipers checklist. Two further entries delete every stored
 * questionnaire or checklist row after a confirmation dialog. The newest-checklist entry depends
 * on a database query made when the screen is created, and the checklist delete disables that
 * entry again so it cannot open a removed row. Other code reads the checklist interval through
 * getKuipersListInterval.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.isa.AnswerListActivity;
import com.caldatro.artemislite.isa.AskTrainingsScanActivity;
import com.caldatro.artemislite.isa.QuestionListActivity;

import util.Preconditions;

public class ISASettingsFragment  extends PreferenceFragmentCompat {
    @SuppressWarnings("unused")
    private static final String TAG = ISASettingsFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    // Preference names
    public static final String P_PREFIX = "isa";

    private static final String P_QUESTIONLIST = P_PREFIX + "_questionlist";
    private static final String P_LASTKUIPERQUESTIONS = P_PREFIX + "_lastkuipers";
    private static final String P_ANSWERLIST = P_PREFIX + "_answerlist";
    private static final String P_REMOVE_KUIPERSLIST = P_PREFIX + "_remove_all_kuiperslist";
    private static final String P_REMOVE_QUESTIONAIRES = P_PREFIX + "_remove_all_questionaires";

    public static final String P_KUIPERSLIST_INTERVAL = P_PREFIX + "_kuiperslist_interval";
    /**
     * 0 is the fallback passed to PrefHelper when no interval is stored.
     */
    public static int getKuipersListInterval(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_KUIPERSLIST_INTERVAL, 0);
    }



    /**
     * Nothing is deleted unless the user confirms; cancel just closes the dialog.
     */
    private void onRemoveKuipersChecklist() {
        new MyAlertDialogBuilder(getActivity())
                .setTitle("Remove Kuipers Checklist?")
                .setIcon(R.drawable.ic_action_delete_white)
                .setMessage("This will remove all Kuipers checklist answers!")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    DbHelper db = DbHelper.getInstance(getActivity());
                    db.execSQL("DELETE FROM kuiperslist");
                    // The raw DELETE goes through execSQL, so contentChanged is called afterwards
                    // to report the change through DbHelper.
                    db.contentChanged();
                    Preference last = findPreference(P_LASTKUIPERQUESTIONS);
                    // With every checklist row gone, the newest-checklist entry has no id to open,
                    // so it is switched off until the screen is rebuilt.
                    last.setEnabled(false);
                })
                .show();
    }


    private void onRemoveQuestionaires() {
        new MyAlertDialogBuilder(getActivity())
                .setTitle("Remove Questionaires?")
                .setIcon(R.drawable.ic_action_delete_white)
                .setMessage("This will remove all answered questionaires!")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    DbHelper db = DbHelper.getInstance(getActivity());
                    // Removes all rows of the questionaire table in one statement; the
                    // newest-checklist entry is left as it is because it reads only kuiperslist.
                    db.execSQL("DELETE FROM questionaire");
                    db.contentChanged();
                })
                .show();
    }




    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Retrieve and update UI
        addPreferencesFromResource(R.xml.settings_isa);

        Preference p = findPreference(P_QUESTIONLIST);
        Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), QuestionListActivity.class));
            return true;
        });

        p = findPreference(P_LASTKUIPERQUESTIONS);
        Preconditions.checkNotNull(p);
        // The entry stays disabled unless the query below returns a row.
        boolean isenabled = false;
        DbHelper db = DbHelper.getInstance(getActivity());
        // Orders by date, newest first, and keeps one row, so an empty table gives no row and the
        // entry stays disabled.
        Cursor cursor = db.rawQuery("SELECT _id FROM kuiperslist ORDER BY date DESC LIMIT 1", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                isenabled = true;
                // The id is captured once here; the click opens AskTrainingsScanActivity with it
                // in the "kuiperslist_id" extra, even if newer checklists are saved while this
                // screen stays open.
                final long id = cursor.getLong(0);
                p.setOnPreferenceClickListener(preference -> {
                    Intent i = new Intent(getActivity(), AskTrainingsScanActivity.class);
                    i.putExtra("kuiperslist_id", id);
                    startActivity(i);
                    return true;
                });
            }

            // Closed on both branches, whether or not a row was found.
            cursor.close();
        }
        p.setEnabled(isenabled);

        p = findPreference(P_ANSWERLIST);
        Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), AnswerListActivity.class));
            return true;
        });

        p = findPreference(P_REMOVE_QUESTIONAIRES);
        Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            onRemoveQuestionaires();
            return true;
        });

        p = findPreference(P_REMOVE_KUIPERSLIST);
        Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            onRemoveKuipersChecklist();
            return true;
        });

    }


}
