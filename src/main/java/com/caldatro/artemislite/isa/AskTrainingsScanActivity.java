/*
 * Shows a checklist of thirteen questions from a KuipersList, loaded by the id passed in the
 * intent, and lets the user toggle each one by tapping it. A tap updates both the TrainingScanItem
 * shown by the adapter and the KuipersList, and sets a dirty flag. saveData stores the list only
 * when it is dirty and its id is not -1, then clears the flag. The save button, onPause, onStop
 * and onDestroy all call saveData, yet each batch of changes is written at most once. Items are
 * added in question order, so list position p holds question p+1.
 */
package com.caldatro.artemislite.isa;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.KuipersList;
import com.caldatro.artemislite.databinding.AskTrainingscanActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.ISASettingsFragment;

import java.util.ArrayList;

import util.Preconditions;

public class AskTrainingsScanActivity extends AppCompatActivity {
    @SuppressWarnings("unused")
    private static final String TAG = "AskTrainingsScanActivity";
    private static final boolean LOCAL_LOGV = false;

    private DbHelper dbHelper;
    /**
     * The checklist state that is stored; it is filled from the database in onCreate.
     */
    private final KuipersList kuipersList = new KuipersList();
    /**
     * One entry per question, at index question number minus one; this is the adapter's data.
     */
    private final ArrayList<TrainingScanItem> trainingScanItems = new ArrayList<>();

    AskTrainingscanActivityBinding binding;

    /**
     * Whether the checklist has unsaved changes
     */
    private boolean dirty = false;


    /**
     * Save the checklist if it has changed
     */
    private void saveData() {
        // An id of -1 is the same marker the intent default uses for no list, so such a list is
        // never stored. Clearing dirty afterwards turns later lifecycle calls into no-ops until
        // the next tap.
        if (dirty && kuipersList.getId() != -1) {
            kuipersList.dbStore(dbHelper);
            dirty = false;
        }
    }


    /**
     * Create the activity. This will display the current data.
     * @param savedInstanceState the bundle with saved information about this instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AskTrainingscanActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbHelper = DbHelper.getInstance(this);

        Resources res = getResources();

        // -1 is returned when the extra is absent; the precondition below requires the caller to
        // supply a real id.
        long id = getIntent().getLongExtra("kuiperslist_id", -1);

        Preconditions.checkArgument(id != -1);

        // Retrieval must come before the items are built, because each item takes
        // kuipersList.getQuestion(n) as its third argument.
        kuipersList.dbRetrieve(dbHelper, id);

        // The order is what the click handler relies on: position 0 is question 1, and so on up to
        // position 12 for question 13.
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q1, null), res.getString(R.string.kuipers_q1), kuipersList.getQuestion(1)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q2, null), res.getString(R.string.kuipers_q2), kuipersList.getQuestion(2)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q3, null), res.getString(R.string.kuipers_q3), kuipersList.getQuestion(3)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q4, null), res.getString(R.string.kuipers_q4), kuipersList.getQuestion(4)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q5, null), res.getString(R.string.kuipers_q5), kuipersList.getQuestion(5)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q6, null), res.getString(R.string.kuipers_q6), kuipersList.getQuestion(6)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q7, null), res.getString(R.string.kuipers_q7), kuipersList.getQuestion(7)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q8, null), res.getString(R.string.kuipers_q8), kuipersList.getQuestion(8)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q9, null), res.getString(R.string.kuipers_q9), kuipersList.getQuestion(9)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q10, null), res.getString(R.string.kuipers_q10), kuipersList.getQuestion(10)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q11, null), res.getString(R.string.kuipers_q11), kuipersList.getQuestion(11)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q12, null), res.getString(R.string.kuipers_q12), kuipersList.getQuestion(12)));
        trainingScanItems.add(new TrainingScanItem(ResourcesCompat.getDrawable(res, R.drawable.kuiperslist_q13, null), res.getString(R.string.kuipers_q13), kuipersList.getQuestion(13)));


        TrainingScanItemAdapter adapter = new TrainingScanItemAdapter(this, trainingScanItems);
        binding.listview.setAdapter(adapter);
        // Toggle the tapped item; questions are numbered from 1
        binding.listview.setOnItemClickListener(((parent, view, position, id1) -> {
            // The item's flag and the list's question are flipped together so the display and the
            // stored data stay in step; for example, tapping position 4 flips question 5.
            boolean current = trainingScanItems.get(position).selected;
            trainingScanItems.get(position).selected = !current;
            kuipersList.setQuestion(position+1, !current);
            dirty = true;
            // Redraws the rows so the changed selection shows at once.
            adapter.notifyDataSetChanged();
        }));

        binding.saveBttn.setOnClickListener((view) -> {
            // Stores before finishing; the onPause that follows then finds dirty cleared and
            // writes nothing.
            saveData();
            finish();
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.kuiperslist_optionsmenu, menu);
        return true;
    }


    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {

        int itemId = item.getItemId();
        // Help opens the web help topic "kuipers_checklist". Options opens the preference screen,
        // told through the "setting_name" extra to show the ISA settings fragment.
        if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "kuipers_checklist");
            return true;
        } else if (itemId == R.id.menu_options) {
            Intent intent = new Intent(this, MainPreferenceActivity.class);
            intent.putExtra("setting_name", ISASettingsFragment.class.getName());
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause() {
        // Saving here persists taps before the activity can be killed in the background.
        saveData();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        saveData();
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        saveData();
        super.onStop();
    }
}
