/*
 * Edits or creates one arrow set. The metric fields and unit spinners are tied to the arrowSet
 * object in onCreate, and in edit mode a cursor loader fills that object from the arrowset table
 * and copies its text values into the views. Save checks the name and diameter, then asks whether
 * to make the set the default unless it already is. doSave then copies the text fields into
 * arrowSet, stores it, and offers to create twelve arrows if the set has none, before finishing.
 * The arrows menu entry, visible only in edit mode, opens ArrowList for the same id.
 */
package com.caldatro.artemislite.arrowset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.google.common.base.Preconditions;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.arrow.ArrowList;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.metrics.Metric;
import com.caldatro.artemislite.database.views.ArrowSetX;
import com.caldatro.artemislite.databinding.NewarrowsetActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

public class NewArrowSet extends MyAppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    @SuppressWarnings("unused")
    private static final String TAG = NewArrowSet.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Any fixed id works because this activity starts only one loader; initLoader reuses the
     * loader with this id when the activity is recreated.
     */
    private static final int ARROWSET_LOADER_ID = 1;    // unique identifier for this loader

    // The arrowset we are editing; if arrowSetId == -1 then we are in add-arrowSet mode, otherwise we are in edit mode
    private final ArrowSet arrowSet = new ArrowSet();
    private NewarrowsetActivityBinding binding;
    /**
     * Set once in onCreate from the arrowset_id extra, and -1 when that extra is absent; doSave
     * uses its own local id and does not update this field.
     */
    private long arrowSetId;
    private SharedPreferences sharedPreferences;

    /**
     * Runs only after onAction_Save has passed validation and settled the default question.
     * setAsDefault depends on which dialog button was pressed, and is false when the set is
     * already the default.
     */
    private void doSave(boolean setAsDefault) {

        arrowSet.setName(binding.newarrowsetName.getText().toString());
        arrowSet.setManufacturer(binding.newarrowsetManufacturer.getText().toString());
        arrowSet.setType(binding.newarrowsetType.getText().toString());
        arrowSet.setNotes(binding.newarrowsetNotes.getText().toString());
        DbHelper dbh = DbHelper.getInstance(this);

        try {
            // On either failure a long toast shows the error and the method returns, so the
            // activity stays open with the entered values and the default is left unchanged.
            arrowSet.dbStore(dbh);
        } catch (SQLiteException e) {
            Toast.makeText(NewArrowSet.this,
                    "Not saved! E003: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
            return;
        } catch (IllegalArgumentException e) {
            Toast.makeText(NewArrowSet.this,
                    "Not saved! E004: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Read back after dbStore, so the default preference and the arrow count use the id held
        // by the stored object; this local hides the field of the same name.
        long arrowSetId = arrowSet.getId();

        if (setAsDefault) {
            ArrowSet.setDefaultId(sharedPreferences, arrowSetId);
        }

        // Check whether this arrowset has any arrows
        ArrowSetX arrowSetX = new ArrowSetX();
        // Loads the stored set through the ArrowSetX view only to learn how many arrows reference
        // it.
        arrowSetX.dbRetrieve(dbh, arrowSetId);

        if (arrowSetX.getNArrows() == 0) {    // No arrows linked to this arrowset
            // On this path the activity finishes only from a dialog button, so it stays on screen
            // while the question is open.
            new MyAlertDialogBuilder(this)
                    .isSetup()
                    .setTitle(getResources().getString(R.string.ask_add_arrows))
                    .setMessage(getResources().getString(R.string.dialog_autoadd_12_arrows))
                    .setPositiveButton(R.string.yes, (dialog, id) -> {
                        // User clicked YES => auto add 12 arrows to this arrowset
                        for (int i = 0; i < 12; i++) {
                            Arrow arrow = new Arrow();
                            arrow.setArrowSetId(arrowSetId);
                            arrow.setBare(false);
                            // Idents run from 1 to 12: i = 0 gives arrow 1 and i = 11 gives arrow
                            // 12. Each arrow is stored on its own with the bare flag off.
                            arrow.setIdent(i + 1);
                            arrow.dbStore(dbh);
                        }
                        finish();
                    })
                    .setNegativeButton(R.string.no, (dialog, id) -> finish())
                    .show();
        } else {
            finish();
        }
    }

    private void onAction_Arrows() {
        // Throws IllegalArgumentException in add mode; onPrepareOptionsMenu hides the entry then,
        // so it is reachable only with a real id.
        Preconditions.checkArgument(arrowSetId != -1);
        Intent intent = new Intent(this, ArrowList.class);
        intent.putExtra("arrowset_id", arrowSetId);
        startActivity(intent);
    }

    /**
     * The checks run in order, name then diameter, and errmsg keeps the last message set. An empty
     * name together with a missing diameter therefore shows only the diameter message.
     */
    private void onAction_Save() {

        boolean err = false;
        String errmsg = null;

        int nameLen = binding.newarrowsetName.getText().toString().length();
        if (nameLen == 0) { // Require name to be non-zero length
            err = true;
            errmsg = getResources().getString(R.string.name_is_required); // TODO: This is one error message, shoud we split up this error?
        }

        // Check whether value diameter has been set
        Metric diameter = arrowSet.getDiameter();
        // The diameter is read from arrowSet, not from a view, because the diameter field and
        // spinner are attached to that Metric object. get(3) is compared with 20.0, so 20.0 passes
        // and 20.1 is rejected.
        if (!diameter.hasValue()) {
            err = true;
            errmsg = getResources().getString(R.string.diameter_is_required);
        } else if (diameter.get(3) > 20.0) {
            err = true;
            errmsg = getResources().getString(R.string.err_diameter_too_big);
        }

        if (err) {
            new MyAlertDialogBuilder(this)
                    .isSetup()
                    .setTitle(getResources().getString(R.string.generic_error))
                    .setMessage(errmsg)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        // Verify the default arrowset
        if (arrowSet.getId() != -1 && ArrowSet.getDefaultId(sharedPreferences) == arrowSet.getId()) {
            // No, we don't change the current default arrowset
            doSave(false);
        } else {
            // Reached for a new set (id -1) or for an existing set that is not the default. Yes
            // and No both save, while Cancel has no listener, so nothing is stored.
            new MyAlertDialogBuilder(this)
                    .isSetup()
                    .setTitle(getResources().getString(R.string.set_default))
                    .setMessage(getResources().getString(R.string.set_this_arrowset_as_default))
                    .setPositiveButton(R.string.yes, (dialog, id) ->
                            // User clicked YES --> store arrowset and set as default arrowset
                            doSave(true)
                    )
                    .setNegativeButton(R.string.no, (dialog, id) ->
                            // User clicked NO --> Store the arrowset and do not set as default
                            doSave(false)
                    )
                    .setNeutralButton(android.R.string.cancel, null)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = NewarrowsetActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both onAction_Save and doSave read or write the default arrowset id through these
        // preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Tell the metric-fields which metrics, described by *arrowSet*,
        // must be managed by the metric-fields
        binding.newarrowsetSpine.attach(arrowSet.getSpine());
        binding.newarrowsetShaftlength.attach(arrowSet.getShaftlength());
        binding.newarrowsetShaftlengthUnitsspinner.attach(arrowSet.getShaftlength());
        binding.newarrowsetPointweight.attach(arrowSet.getPointWeight());
        binding.newarrowsetPointweightUnitsspinner.attach(arrowSet.getPointWeight());
        binding.newarrowsetDiameter.attach(arrowSet.getDiameter());
        binding.newarrowsetDiameterUnitsspinner.attach(arrowSet.getDiameter());

        // -1 means add mode, and this value also decides the title, whether the loader starts and
        // whether the arrows menu entry is visible.
        arrowSetId = getIntent().getLongExtra("arrowset_id", -1);

        // Set the title
        ActionBar ab = getSupportActionBar();
        if (arrowSetId != -1) { // EDIT MODE
            if (ab != null) {
                ab.setTitle(getResources().getString(R.string.edit));
            }
            // Only edit mode starts the loader, so onCreateLoader always sees an id other than -1.
            LoaderManager.getInstance(this).initLoader(ARROWSET_LOADER_ID, null, this);
        } else {
            if (ab != null) {
                ab.setTitle(getResources().getString(R.string.add));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.arrowset_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.menu_save) {
            onAction_Save();
            return true;

        } else if (itemId == R.id.menu_arrows) {
            onAction_Arrows();
            return true;

        } else if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "newarrowset");
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_arrows);
        Preconditions.checkNotNull(item);
        // Uses the same -1 test as onAction_Arrows, so the precondition there holds whenever the
        // entry can be selected.
        item.setVisible(arrowSetId != -1);
        return true;
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor data) {

        // Extract the results
        if (data != null && data.moveToFirst()) {

            // dbRetrieve fills arrowSet from the first row. The four text values are copied into
            // their views here, and doSave later copies them back from the views.
            arrowSet.dbRetrieve(data);

            binding.newarrowsetName.setText(arrowSet.getName());
            binding.newarrowsetNotes.setText(arrowSet.getNotes());
            binding.newarrowsetManufacturer.setText(arrowSet.getManufacturer());
            binding.newarrowsetType.setText(arrowSet.getType());
        }
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle args) {
        // Specify the query to load a single bit of data by its ID
        final String query =
                "SELECT * FROM arrowset WHERE _id=?";
        // The id is passed as a bound parameter rather than placed in the SQL text; onLoadFinished
        // reads only the first matching row.
        final String[] params = new String[]{String.valueOf(arrowSetId)};
        return new SQLiteCursorLoader(this, query, params);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        // Don't care
    }
}
