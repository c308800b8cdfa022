/*
 * Form for adding a bow or editing an existing one, chosen by whether a bow_id extra was passed.
 * In edit mode a cursor loader reads that bow's row and fills the fields. The bow type spinner
 * shows or hides a compound-only group of fields. Saving requires a name, copies every field into
 * the Bow object and stores it, and the screen closes only when storing succeeds.
 */
package com.caldatro.artemislite.bow;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.NewbowActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

public class NewBow extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks {

    private static final String TAG = "NewBow";
    private static final boolean LOCAL_LOGV = false;

    private DbHelper dbHelper;
    private NewbowActivityBinding binding;
    private Bow bow;
    /**
     * -1 means a new bow; any other value is the id of the row loaded for editing.
     */
    private long bowId;

    private void onAction_Save() {
        if (binding == null) {
            return;
        }

        boolean needAlert = false;
        String alertText = null;
        // The name is the only required field; if it is empty an error dialog appears and nothing
        // is stored.
        if (binding.name.getText().toString().length() == 0) {
            needAlert = true;
            alertText = getResources().getString(R.string.need_name);
        }
        if (needAlert) {
            new MyAlertDialogBuilder(this)
                    .isSetup()
                    .setTitle(getResources().getString(R.string.generic_error))
                    .setMessage(alertText)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        // Spinner positions start at 0 and BowType indexes at 1, so position 0 maps to
        // fromIndex(1); onLoadFinished does the reverse with index() - 1.
        int index = binding.bowTypeSpinner.getSelectedItemPosition();
        // A null bow means add mode, so a new Bow is built with the chosen type; in edit mode the
        // loaded object is updated in place, keeping what dbRetrieve filled in.
        if (bow == null) {
            bow = new Bow(BowType.fromIndex(index + 1));
        } else {
            bow.setBowType(BowType.fromIndex(index + 1));
        }
        bow.setName(binding.name.getText().toString());
        bow.setHandle(binding.handle.getText().toString());
        bow.setLimbs(binding.limbs.getText().toString());
        bow.setCams(binding.cams.getText().toString());
        bow.setNotes(binding.notes.getText().toString());
        // If storing fails, the message appears in a toast and the screen stays open with the
        // entered values; only success finishes the activity.
        try {
            bow.dbStore(dbHelper);
        } catch (SQLiteException | IllegalArgumentException e) {
            Toast.makeText(this, "Not saved! " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        finish();
    }

    private void setBowType() {
        if (binding == null) {
            return;
        }

        int index = binding.bowTypeSpinner.getSelectedItemPosition();
        // The compound-specific group is visible only for COMPOUND; every other type sets it to
        // GONE so it takes no space.
        if (BowType.fromIndex(index + 1) == BowType.COMPOUND) {
            binding.compoundSpecific.setVisibility(View.VISIBLE);
        } else {
            binding.compoundSpecific.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = NewbowActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbHelper = DbHelper.getInstance(this);

        ArrayAdapter<CharSequence> bowTypeAdapter = ArrayAdapter.createFromResource(this,
                R.array.bowtype,
                R.layout.my_simple_spinner_item);
        bowTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.bowTypeSpinner.setAdapter(bowTypeAdapter);
        binding.bowTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                setBowType();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bowId = getIntent().getLongExtra("bow_id", -1);

        // In edit mode an empty Bow is created first so onLoadFinished has an object to fill; the
        // loader is started only in this branch.
        if (bowId != -1) {
            bow = new Bow();
            getSupportActionBar().setTitle(getResources().getString(R.string.edit));
            LoaderManager.getInstance(this).initLoader(0, null, this);
        } else {
            bow = null;
            getSupportActionBar().setTitle(getResources().getString(R.string.add));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.newitem_optionsmenu, menu);
        return true;
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id is passed as a bound argument, and the query returns that bow's row or nothing.
        return new SQLiteCursorLoader(this,
                "SELECT * FROM bow WHERE _id=?", new String[]{String.valueOf(bowId)});
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            onAction_Save();
            return true;
        }
        if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "newbow");
            return true;
        }
        // Otherwise, do nothing and use the menu as is
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        bow = null;
    }

    public void onLoadFinished(@NonNull Loader loader, Cursor conf) {
        // An empty cursor, such as when no bow has this id, leaves the form blank; a null bow or
        // binding also skips filling.
        if (conf != null && conf.moveToFirst()) {
            if (bow == null) {
                return;
            }
            if (binding == null) {
                return;
            }
            bow.dbRetrieve(conf);
            binding.name.setText(bow.getName());
            binding.bowTypeSpinner.setSelection(bow.getBowType().index() - 1);
            binding.cams.setText(bow.getCams());
            binding.notes.setText(bow.getNotes());
            // Called directly so the compound group matches the loaded type without relying on the
            // spinner listener firing for the setSelection above.
            setBowType();
            binding.handle.setText(bow.getHandle());
            binding.limbs.setText(bow.getLimbs());
        }
    }


}
