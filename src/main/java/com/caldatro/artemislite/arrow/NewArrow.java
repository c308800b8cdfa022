/*
 * Screen for adding or editing one arrow that belongs to an arrow set, with every widget reading
 * from or writing to the single Arrow held in the arrow field. onCreate requires an "arrowset_id"
 * extra; an "arrow_id" extra switches to edit mode, where the loader's onCreateLoader query runs
 * and onLoadFinished copies the row into the arrow and the widgets. The weight widgets and the
 * nock color spinner update the arrow as the user edits them. Ident, bare shaft, broken and FOC
 * are copied from the widgets only when Save is chosen, and then the arrow is stored and the
 * activity finishes.
 */
package com.caldatro.artemislite.arrow;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.NewarrowActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.ValueParser;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.WeightMetricEditText;

import java.util.Locale;

import util.Preconditions;

public class NewArrow
        extends MyAppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemSelectedListener {

    private static final String TAG = "NewArrow";
    private static final boolean LOCAL_LOGV = false;

    /*** Loader UIDs ***/
    private static final int ARROW_LOADER_ID = 1;

    /*** GUI components ***/
    private NewarrowActivityBinding binding;

    /*** Arrow object ***/
    private final Arrow arrow = new Arrow();

    /*** Local values ***/
    private long arrowId;

    /***
     * Save pressed.
     */
    private void onAction_Save() {
        // message holds the text of the last failed check and is only shown when errors is true.
        String message = null;
        boolean errors = false;

        // Attributes
        int ident = ValueParser.parseInt(binding.newarrowIdent.getText().toString(), -1);
        // parseInt falls back to -1 for text it cannot parse, so empty or non-numeric input fails
        // here just like a negative number; for example "12" passes and "abc" does not.
        if (ident < 0) {
            errors = true;
            message = getResources().getString(R.string.dialog_arrow_id_needs_to_be_integer); /*** DIALOG TEXT ***/
        }

        // On error nothing is copied into the arrow and the activity stays open so the user can
        // correct the ident.
        if (errors) {
            new MyAlertDialogBuilder(this)
                    .isSetup()
                    .setTitle(getResources().getString(R.string.generic_error)) /*** DIALOG TITLE ***/
                    .setMessage(message).setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            // Attributes
            arrow.setIdent(ident);
            // These values are read only at save time, unlike weight and nock color, which the
            // widgets have already put into the arrow.
            arrow.setBare(binding.newarrowBareshaft.isChecked());
            arrow.setBroken(binding.newarrowBroken.isChecked());
            // Unparseable FOC is stored as -1; onLoadFinished shows FOC only when it is above
            // zero, so such a value comes back as an empty field when editing.
            arrow.setFOC(ValueParser.parseFloat(binding.newarrowFoc.getText().toString(), -1F));

            /*** Store Arrow ***/
            try {
                arrow.dbStore(DbHelper.getInstance(this));
            } catch (SQLiteException | IllegalArgumentException e) {
                // The return skips finish(), so the screen and the entered values remain after a
                // failed store.
                Toast.makeText(this, "Not saved: " + e.getMessage(), Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // Close this activity
            finish();
        }
    }

    /***
     * Find the set color from the array.
     */
    private void setNockColor() {
        // The spinner adapter is built from the same nockcolors_ENTRYVALUES array, so array index
        // i is spinner position i.
        int currentColor = arrow.getNockColor();
        int[] nockcolor_pos = getResources().getIntArray(R.array.nockcolors_ENTRYVALUES);
        for (int i = 0; i < nockcolor_pos.length; i++) {
            // The loop does not stop at a match, so with duplicate values the last matching
            // position is selected; with no match the selection stays unchanged.
            if (nockcolor_pos[i] == currentColor)
                binding.newarrowNockcolorSpinner.setSelection(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewarrowActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup the Weight pickers
        final WeightMetricEditText w = findViewById(R.id.newarrow_weight);
        final UnitsSpinner u = findViewById(R.id.newarrow_weight_unitsspinner);
        // Both widgets are attached to the arrow's weight object; onAction_Save reads nothing back
        // from them.
        w.attach(arrow.getWeight());
        u.attach(arrow.getWeight());

        // Setup the NockColor spinner
        final NockColorListItemAdapter adapter = new NockColorListItemAdapter(this);
        binding.newarrowNockcolorSpinner.setAdapter(adapter);
        // Selections go to onItemSelected, which writes the chosen color into the arrow
        // immediately.
        binding.newarrowNockcolorSpinner.setOnItemSelectedListener(this);

        // Retrieve the ARROWSET ID, because we need to be able to link
        // the Arrow to that item
        long arrowsetId = getIntent().getLongExtra("arrowset_id", -1);
        // A missing "arrowset_id" extra defaults to -1 and fails this check, so the screen cannot
        // run without a set to link the arrow to.
        Preconditions.checkNotEqual(arrowsetId, -1);
        arrow.setArrowSetId(arrowsetId);

        // Retrieve the ARROW ID to determine what to display
        arrowId = getIntent().getLongExtra("arrow_id", -1);
        ActionBar ab = getSupportActionBar();
        // -1 means a new arrow with no loader; otherwise the loader runs onCreateLoader and then
        // onLoadFinished to fill the screen.
        if (arrowId != -1) {
            /*** ACTIONBAR TITLE ***/
            if (ab != null) ab.setTitle(getResources().getString(R.string.edit));
            LoaderManager.getInstance(this).initLoader(ARROW_LOADER_ID, null, this);
        } else {
            /*** ACTIONBAR TITLE ***/
            if (ab != null) ab.setTitle(getResources().getString(R.string.add));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newitem_optionsmenu, menu);

        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes the same array the adapter shows, so for example position 2 stores the third
        // entry value.
        int[] nockcolors_value = getResources().getIntArray(R.array.nockcolors_ENTRYVALUES);
        arrow.setNockColor(nockcolors_value[pos]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Menu ids not handled here go to the superclass, which returns its own result.
        if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "newarrow");
            return true;
        } else if (itemId == R.id.menu_save) {
            onAction_Save();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {
        // The query must return a row; an arrowId with no matching row fails checkState.
        Preconditions.checkNotNull(cursor);
        Preconditions.checkState(cursor.moveToFirst());

        // Move the data from the query to the Arrow
        arrow.dbRetrieve(cursor);

        // Display the attributes
        binding.newarrowIdent.setText(String.valueOf(arrow.getIdent()));

        binding.newarrowBareshaft.setChecked(arrow.isBare());
        binding.newarrowBroken.setChecked(arrow.isBroken());
        setNockColor();

        // An FOC of zero or below leaves the field empty; otherwise it shows two decimals in the
        // default locale, for example 11.5 shows as "11.50".
        if (arrow.getFOC() > 0.0f) {
            binding.newarrowFoc.setText(String.format(Locale.getDefault(), "%.2f", arrow.getFOC()));
        }
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The selection is the _ID
        String query = "SELECT * FROM arrow WHERE _id=" + arrowId;

        // arrowId is set in onCreate before initLoader, so the query always holds the id of the
        // arrow being edited.
        return new SQLiteCursorLoader(this, query, null);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
    }

}
