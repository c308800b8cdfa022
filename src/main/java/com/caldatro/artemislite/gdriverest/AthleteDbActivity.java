/*
 * Lets the user keep a list of athlete database files, open one into the shared DbHelper, add new
 * files through the system document picker and delete selected entries. The list comes from
 * AthleteViewModel's LiveData, and each new list is handed to the adapter while every athlete's
 * file metadata is requested, so a newer modified time is written back. Picking a file or tapping
 * a row calls dbHelper.load, and the outcome arrives later through propertyChange, which is
 * registered from onResume until onPause. On success the loaded file is recorded as an athlete
 * with a fresh last-accessed time. The floating button adds a file when nothing is selected and
 * deletes the selection otherwise, and onSelectionChanged swaps its icon.
 */
package com.caldatro.artemislite.gdriverest;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.databinding.AthletedbActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.ItemClickSupport;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Class to select / manage / add athletes
 */
public class AthleteDbActivity extends MyAppCompatActivity implements
        ItemClickSupport.OnItemClickListener,
        ItemClickSupport.OnItemLongClickListener,
        AthleteListAdapter.OnSelectionChangedListener,
        PropertyChangeListener {
    private static final boolean LOCAL_LOGV = false;
    // Debug stuff
    private static final String TAG = AthleteDbActivity.class.getSimpleName();

    /**
     * Set in onCreate; onSelectionChanged checks it for null because selection callbacks can
     * arrive when no views exist.
     */
    AthletedbActivityBinding binding;

    /**
     * Shared instance from DbHelper.getInstance, assigned in onCreate, so the launcher callback
     * and click handlers depend on onCreate having run first.
     */
    private DbHelper dbHelper = null;
    private AthleteViewModel viewModel;

    private AthleteListAdapter adapter;

    // Launcher for selecting a file to add as athlete
    private final ActivityResultLauncher<Intent> addAthleteDBLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Any other result code, such as the user cancelling the picker, leaves everything
                // unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The result's data Intent contains a content URI for the selected file.
                    if (result.getData() == null) {
                        return;
                    }
                    Uri uri = result.getData().getData();
                    if (uri == null) {
                        return;
                    }

                    // Take persistable permissions to access this document in the future.
                    final int FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    // Persisting the read grant lets the stored uri be opened again from the list
                    // after a restart; this needs the persistable grant flag set on the picker
                    // intent in onFABBtnClick.
                    getContentResolver().takePersistableUriPermission(uri, FLAGS);

                    // Success or failure is reported back through propertyChange, not through a
                    // return value.
                    dbHelper.load(uri);
                }
            }
    );

    /**
     * Stores the file's modified time when the athlete has none or the file is newer, then inserts
     * the athlete again through the view model. Example: stored 10:00 and file 11:00 updates it;
     * stored 11:00 and file 11:00 does nothing, because isAfter is false for equal times.
     */
    private void checkNewDataForAthlete(UriMetaHolder uriMetaHolder, Athlete athlete) {
        if(athlete.modifiedTime == null || uriMetaHolder.getModifiedTime().isAfter(athlete.modifiedTime)) {
            athlete.modifiedTime = uriMetaHolder.getModifiedTime();
            viewModel.insert(athlete);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan over the current LiveData value; it returns null for a null uri, before any list
     * has loaded, or when no athlete has a matching uri.
     */
    private Athlete findAthleteWithUri(Uri uri) {
        if(null == uri) {
            return null;
        }
        if(viewModel.getAllAthletes().getValue() == null) {
            return null;
        }
        for(Athlete athlete : (List<Athlete>) viewModel.getAllAthletes().getValue()) {
            // Uri.compareTo returns 0 for uris with the same string form.
            if(athlete.uri.compareTo(uri) == 0) {
                return athlete;
            }
        }
        return null;
    }

    /**
     * Called by the LiveData observer and from onResume. setAthletes also clears the selection,
     * and a null list shows an empty view.
     */
    private void onAthletesChanged(List<Athlete> athletes) {
        adapter.setAthletes(athletes);
        if(athletes != null) {
            for (Athlete athlete : athletes) {
                // One metadata request per athlete; only a successful result reaches
                // checkNewDataForAthlete, and a failure is just logged.
                UriHelper.getUriMetaHolderTask(getContentResolver(), athlete.uri)
                        .addOnFailureListener(e -> Log.e(TAG, "Failed to retrieve modified time of athlete " + athlete.lastName))
                        .addOnSuccessListener(uriMetaHolder -> {
                            Log.e(TAG, "Got metadata of athlete " + athlete.lastName + " " + uriMetaHolder.getSize() + " " + uriMetaHolder.getModifiedTime());
                            checkNewDataForAthlete(uriMetaHolder, athlete);
                        });
            }
        }
    }

    private void onFABBtnClick() {
        Set<Athlete> selection = adapter.getSelection();
        // With a selection, the button deletes every selected athlete and resets the icon; the
        // selection set itself is emptied by setAthletes when a new list arrives.
        if (!selection.isEmpty()) {
            for (Athlete athlete : selection) {
                viewModel.delete(athlete);
            }
            onSelectionChanged(false);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            // Filter to only show results that can be "opened", such as
            // a file (as opposed to a list of contacts or timezones)
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Any MIME type is offered, so the picker does not restrict which files can be chosen.
            intent.setType("*/*");  // Filter to show each type of file

            // These flags are needed to make persistable permission
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Without this grant flag, takePersistableUriPermission in the launcher callback could
            // not keep access to the file.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // If the loaded database has unsaved changes, the user must confirm before another
            // file is opened; Cancel does nothing.
            boolean shouldShowDialog = dbHelper.hasChanges();
            if (shouldShowDialog) {
                new MyAlertDialogBuilder(this).isCoach()
                        .setTitle(R.string.restore_database)
                        .setIcon(R.drawable.ic_menu_database)
                        .setMessage(R.string.restore_while_internal_db_contains_changes_ask)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                            addAthleteDBLauncher.launch(intent);
                        })
                        .show();
            } else {
                addAthleteDBLauncher.launch(intent);
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AthletedbActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbHelper = DbHelper.getInstance(this);

        // Create the adapter
        adapter = new AthleteListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnSelectionChangedListener(this);
        ItemClickSupport.addTo(binding.recyclerview).setOnItemClickListener(this);
        ItemClickSupport.addTo(binding.recyclerview).setOnItemLongClickListener(this);

        binding.fab.setOnClickListener(view -> onFABBtnClick());

        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(AthleteViewModel.class);

        // Returns the same instance as viewModel, because the provider keeps one per owner and
        // class.
        AthleteViewModel athleteViewModel = new ViewModelProvider(this).get(AthleteViewModel.class);
        // Observing with the activity as lifecycle owner delivers list updates only while it is
        // started.
        athleteViewModel.getAllAthletes().observe( this, list -> onAthletesChanged((List<Athlete>) list));
    }

    /** Inflate the options menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_optionsmenu, menu);
        return true;
    }

    /**
     * Callback method to be invoked when an item in this RecyclerView has been clicked.
     *
     * @param recyclerView The RecyclerView where the click happened.
     * @param position     The position of the view that was clicked.
     * @param v            The view that was clicked.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // While anything is selected, a tap adds the row to the selection like a long press; a row
        // can only be unselected through its checkbox.
        if(adapter.getSelection().size() > 0) {
            onItemLongClicked(recyclerView, position, v);
        }
        else {
            // The position indexes the same LiveData list that was handed to the adapter.
            Athlete athlete = ((List<Athlete>) viewModel.getAllAthletes().getValue()).get(position);
            dbHelper.load(athlete.uri);
        }
    }

    /** Handle option selection */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menu_help:
                HelpDialog.showWebHelp(this, "select_athlete");
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered while paused, so load events are not delivered to this activity then.
        dbHelper.removePropertyChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the refresh means load results arriving after resume are handled; the
        // refresh re-reads file metadata in case files changed while away.
        dbHelper.addPropertyChangeListener(this);
        onAthletesChanged((List<Athlete>) viewModel.getAllAthletes().getValue());
    }

    /**
     * Callback to indicate that items have been selected
     */
    @Override
    public void onSelectionChanged(boolean selection_mode) {
        // Safety: people might back out while we are selecting items, causing onSelectionChanged to be called anyway ...
        if(binding == null) { return; }
        // The adapter passes true while at least one athlete is selected.
        if(selection_mode) {
            binding.fab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_delete_white, null));
        }
        else {
            binding.fab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_add_white, null));
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        Resources resources = getResources();
        // The event names are strings sent by DbHelper; any other event only falls through to the
        // list refresh at the end.
        if (event.getPropertyName().equals("evt_restore_failed")) {
            new MyAlertDialogBuilder(this)
                    .setTitle(R.string.generic_error)
                    .setIcon(R.drawable.ic_menu_database)
                    .setMessage(resources.getString(R.string.error_reading_file_s, ""))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if (event.getPropertyName().equals("evt_restore_ok")) {
            // The new value carries the loaded file's name, which fills the success message.
            final String filename = (String) event.getNewValue();
            new MyAlertDialogBuilder(this)
                    .setTitle(R.string.success)
                    .setIcon(R.drawable.ic_menu_database)
                    .setMessage(resources.getString(R.string.success_restore_database_s, filename))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();

            // Check if the Uri is already in our database
            Uri uri = dbHelper.getUri();
            // dbHelper.getUri is the uri that was just loaded, so an existing entry is reused
            // rather than duplicated.
            Athlete athlete = findAthleteWithUri(uri);
            if (athlete == null) {
                // A new entry takes its names and picture from the archer in the loaded database;
                // the picture is cached as "Last_First.jpg", built from the athlete's last and
                // first names.
                Archer archer = dbHelper.getArcher();
                String lastname = archer.getLastName();
                athlete = new Athlete(uri, lastname);
                athlete.firstName = archer.getFirstName();
                Bitmap bitmap = archer.getPicture();
                String archer_filename = athlete.lastName+"_"+athlete.firstName+".jpg";
                if(bitmap != null) {
                    athlete.bitmapFileName = MediaHelper.saveBitmapToCache(this, bitmap, archer_filename);
                }
            }
            // Set for both new and existing athletes, so the adapter's new-data marker clears
            // until the file changes again.
            athlete.lastAccessedTime = new DateTime();
            // (re)store ...
            viewModel.insert(athlete);
        }

        // Rebinds every row so the highlight for the currently loaded uri follows the latest load.
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback when an item has been long clicked.
     *
     * @param parent   The RecyclerView where the click happened.
     * @param position The position of the view in the list.
     * @param v        The view that was clicked.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onItemLongClicked(RecyclerView parent, int position, View v) {
        // select(int) only adds, so repeated long presses never unselect a row.
        adapter.select(position);
        return false;
    }
}
