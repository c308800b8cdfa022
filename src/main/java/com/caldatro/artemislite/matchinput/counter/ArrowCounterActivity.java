package com.caldatro.artemislite.matchinput.counter;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.databinding.ArrowcounterActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.util.Locale;

import util.Preconditions;

/**
 * Activity to count arrows.
 */
public class ArrowCounterActivity extends MyAppCompatActivity {
    private static final String TAG = "ArrowCounterActivity";
    private static final boolean LOCAL_LOGV = false;

    private static final String P_N_ARROWS_PER_END = "arrows_per_end";
    private ArrowcounterActivityBinding binding;
    private DbHelper dbHelper;

    // Match object to remember which match this counter is for and to be able to store the arrow count.
    private final Match match = new Match();

    // Number of arrows per end
    private int nArrowsPerEnd;

    // Do we have unsaved changes?
    private boolean dirty = false;

    // Shared preferences
    private SharedPreferences sharedPreferences;


    /**
     * Decrease the arrow counter by the volume of one end.
     */
    private void doDown() {
        int arrowCounter = match.getUnrecordedVolume();

        // Decrement by nArrowsPerEnd arrows
        arrowCounter -= nArrowsPerEnd;
        // Floors the count at zero, so a count of 4 with 6 arrows per end becomes 0 rather than
        // -2.
        if (arrowCounter < 0)
            arrowCounter = 0;

        // Set new arrow counter value
        match.setUnrecordedVolume(arrowCounter);
        setArrowCounter(arrowCounter);
        // Marks the change for onPause, which writes the match to the database only when this flag
        // is set.
        dirty = true;
    }

    /**
     * Reset the arrow counter to zero.
     */
    private void doReset() {
        // Reset writes to the database at once instead of setting dirty, so the zero is stored
        // even if nothing else changes.
        match.setUnrecordedVolume(0);

        // Store new value in database
        match.dbStore(dbHelper);

        // Update text view
        binding.arrowcounterValue.setText(R.string.arrowcounter_zero);
    }

    /**
     * Increase the arrow counter with one end of new arrows.
     */
    private void doUp() {
        int arrowCounter = match.getUnrecordedVolume();
        arrowCounter += nArrowsPerEnd;
        // Caps the stored count at 9999, e.g. 9996 plus 6 per end gives 9999; setArrowCounter
        // limits the displayed value separately to 999.
        if (arrowCounter > 9999) {   // Cap at 9999 arrows
            arrowCounter = 9999;
        }

        // Set new arrow counter value
        match.setUnrecordedVolume(arrowCounter);
        setArrowCounter(arrowCounter);
        dirty = true;
    }

    /**
     * Handles the volume keys to change the counter.
     *
     * @param event Key event
     * @return true if the event was handled
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Intercept up and down key events and use them to change the counter.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Only ACTION_DOWN changes the counter, so one press counts once; holding the key repeats
        // ACTION_DOWN and adds one end per repeat.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    doUp();
                }
                // Stop propagation of the event changing device volume
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    doDown();
                }
                // Stop propagation of the event changing device volume
                return true;
            // Other keys, including back, follow normal dispatch.
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate((savedInstanceState != null ? null : savedInstanceState));

        // Inflate the application layout.
        binding = ArrowcounterActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Handle to access the database
        dbHelper = DbHelper.getInstance(this);

        // Get shared preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Retrieve stored number of arrows per end from shared preferences and display it
        nArrowsPerEnd = sharedPreferences.getInt(P_N_ARROWS_PER_END, 6);
        // Every setText on the step field runs through this watcher, including those from the plus
        // and minus buttons and the initial value below, and the watcher clamps and stores the
        // value.
        binding.arrowcounterStepValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field keeps the previous step, so clearing the text to type a new
                // number does not change it.
                if (s == null || s.toString().isEmpty()) {
                    return;
                }

                try {
                    // Clamped to 1..99 before storing, e.g. 0 becomes 1 and 150 becomes 99.
                    nArrowsPerEnd = Integer.parseInt(s.toString());

                    // Range [1..99]
                    if (nArrowsPerEnd > 99) {
                        nArrowsPerEnd = 99;
                    }
                    if (nArrowsPerEnd < 1) {
                        nArrowsPerEnd = 1;
                    }

                    // Store new value
                    sharedPreferences.edit().putInt(P_N_ARROWS_PER_END, nArrowsPerEnd).apply();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Unparsable text, such as a number too large for an int, is replaced by 6,
                    // which re-enters this watcher and stores 6.
                    binding.arrowcounterStepValue.setText("6");
                }
            }
        });

        // Handle OnClick event for step minus button
        binding.arrowcounterStepMinus.setOnClickListener(v -> {
            // Minus stops at 1; plus has no limit here and relies on the watcher's clamp at 99.
            if (nArrowsPerEnd > 1) {
                binding.arrowcounterStepValue.setText(String.valueOf(nArrowsPerEnd - 1));
            }
        });
        // Handle OnClick event for step plus button
        binding.arrowcounterStepPlus.setOnClickListener(v -> binding.arrowcounterStepValue.setText(String.valueOf(nArrowsPerEnd + 1)));
        // And for the up and down buttons as well
        binding.arrowcounterPlus.setOnClickListener(v -> doUp());
        binding.arrowcounterMinus.setOnClickListener(v -> doDown());

        // Initialize with current value of the counter
        binding.arrowcounterStepValue.setText(String.valueOf(nArrowsPerEnd));

        // Retrieve match
        match.dbRetrieve(dbHelper, getIntent().getLongExtra("match_id", -1L));
        // Without a match_id extra the lookup uses -1; this throws if the match id is still -1
        // afterwards.
        Preconditions.checkState(match.getId() != -1L);

        // Set font of the counter
        final Typeface dseg14 = Typeface.createFromAsset(getAssets(), "fonts/DSEG14Classic-Bold.ttf");
        binding.arrowcounterValue.setTypeface(dseg14);

        // Initialize with current value of the arrow counter
        setArrowCounter(match.getUnrecordedVolume());

        // Show the match date in the action bar, so you know which match this is about
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(match.getLocalDate().toString());
        }
    }

    /**
     * Create options menu.
     *
     * @param menu Options menu
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.arrowcounter_optionsmenu, menu);
        return true;
    }

    /**
     * Handle selection of an options menu item.
     *
     * @param menuItem MenuItem object for menu item selected
     * @return true is item is handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "arrowcounter");
            return true;
        } else if (itemId == R.id.menu_reset) {
            doReset();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Save currently active in Activity fields to database.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Store final values
        if (dirty) {
            // Only changed counts are written; the flag is cleared either way.
            match.dbStore(dbHelper);
        }
        dirty = false;
    }

    /**
     * Set the arrow counter to the given value
     *
     * @param number Number of arrows
     */
    private void setArrowCounter(int number) {
        // Display only: clamps to 0..999 and pads to three columns, so 7 shows as "  7".
        if (number < 0)
            number = 0;
        if (number > 999)
            number = 999; // Cap at 999 arrows
        binding.arrowcounterValue.setText(String.format(Locale.getDefault(), "%3d", number));
    }
}
