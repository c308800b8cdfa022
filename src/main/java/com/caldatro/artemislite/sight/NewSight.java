package com.caldatro.artemislite.sight;

import android.content.res.Resources;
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

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.databinding.NewsightActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.ValueParser;

import util.Preconditions;

/**
 * <pre>
 * TITLE:   NewSight Activity
 * FUNCTION:
 *   Activity to add or edit a sight.
 * </pre>
 */
public class NewSight extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks {


  /*
  ///PUBLIC CONSTANTS ///////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Used by intent data exchange as argument name for the sight id.
   */
  public static final String SIGHT_ID = "sight_id";


  /*
  ///PRIVATE CONSTANTS //////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Setting true turns LOGV logging on.
   */
  private static final boolean LOCAL_LOGV = false;

  /**
   * Used for logging.
   */
  private static final String TAG = "NewSight";


  /*
  ///PRIVATE FIELDS /////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Used for the view binding.
   */
  private NewsightActivityBinding binding;

  /**
   * Database helper, used to store the sight.
   */
  private DbHelper dbHelper;

  /**
   * Used to transport the data from the cursor to the display. Used by the back-end to store the data in the database.
   */
  private final Sight sight = new Sight();

  /**
   * Id of the sight to edit, saved in the onCreate method. If it is set, the onCreate method invokes the
   * LoaderManager.initLoader method with ID = 0 to start the load of the data from the database.
   */
  private long sightId;


  /*
  ///PRIVATE METHODS ////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Validates the input and stores the sight, asking for confirmation if the elevation or windage rate is missing.
   */
  private void onAction_Save () {

    // Sanity checks

    final Resources resources = this.getResources();
    String item = null;
    boolean error = false;

    // Only an empty name blocks saving. The test is on length alone, so a name made only of spaces
    // passes.
    if (binding.newsightName.getText().toString().length() == 0) {
      error = true;
      item = resources.getString(R.string.need_name);
    }

    // Nothing has been written yet, so returning after the error dialog leaves the form as it was.
    if (error) {
      new MyAlertDialogBuilder(this)
        .isSetup()
        .setTitle(resources.getString(R.string.generic_error))
        .setIcon(R.drawable.ic_action_save)
        .setMessage(item)
        .setPositiveButton(android.R.string.ok, null)
        .show();
      return;
    }

    // Kept final so the dialog lambdas below can pass it on to onAction_Save2.
    final String name = binding.newsightName.getText().toString();

    // Elevation rate

    if (sight.getElevationRate().hasValue() && !(sight.getElevationRate().getValue() <= 0.0)) {

      // Windage rate

      if (sight.getWindageRate().hasValue() && !(sight.getWindageRate().getValue() <= 0.0)) {

        // Both rates are present and greater than zero; NaN also passes, because NaN <= 0.0 is
        // false. Store without asking.
        this.onAction_Save2(name);

      } else {

        // Windage rate is missing or not positive. OK stores anyway; Cancel keeps the activity
        // open for editing.
        new MyAlertDialogBuilder(this)
          .isSetup()
          .setTitle(resources.getString(R.string.generic_error))
          .setIcon(R.drawable.ic_action_save)
          .setMessage(R.string.dialog_no_windage_rate)
          .setPositiveButton(android.R.string.ok, (dialog, id) ->
            this.onAction_Save2(name)
          )
          .setNegativeButton(android.R.string.cancel, null)
          .show();

      }

    } else {

      // Elevation rate is missing or not positive. In this branch the windage rate is not checked,
      // so OK stores at once.
      new MyAlertDialogBuilder(this)
        .isSetup()
        .setTitle(resources.getString(R.string.generic_error))
        .setIcon(R.drawable.ic_action_save)
        .setMessage(R.string.dialog_no_elevation_rate)
        .setPositiveButton(android.R.string.ok, (dialog, id) ->
          this.onAction_Save2(name)
        )
        .setNegativeButton(android.R.string.cancel, null)
        .show();

    }

  }


  /**
   * Helper method for onAction_Save that stores the sight and closes the activity.
   * @param name name of the sight entered by the user
   */
  private void onAction_Save2 (final String name) {

    // The rates are not read here: the widgets attached in onCreate hold them in sight already.
    sight.setName(binding.newsightName.getText().toString());
    sight.setElevationClicks(ValueParser.parseInt(binding.newsightElevationclicks.getText().toString(),0));
    sight.setWindageClicks(ValueParser.parseInt(binding.newsightWindageclicks.getText().toString(), 0));
    sight.setNotes(binding.newsightNotes.getText().toString());

    try {
      // sight.dbStore may throw SQLiteException or IllegalArgumentException. Each is reported with
      // its own error code.
      sight.dbStore(dbHelper);
    } catch (SQLiteException e) {
      // Returning instead of finishing keeps the user's input on screen after a failed store.
      Toast.makeText(this, "Not saved! E017: " + e.getMessage(), Toast.LENGTH_LONG).show();
      return;
    } catch (IllegalArgumentException e) {
      Toast.makeText(this, "Not saved! E018: " + e.getMessage(), Toast.LENGTH_LONG).show();
      return;
    }
    // The activity is closed only after a successful store.
    this.finish();
  }


  /*
  ///OVERRIDDEN METHODS /////////////////////////////////////////////////////////////////////////////////////////////////
  */

  @Override
  protected void onCreate (final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Set content
    this.binding = NewsightActivityBinding.inflate(this.getLayoutInflater());
    this.setContentView(this.binding.getRoot());

    this.dbHelper = DbHelper.getInstance(this);

    // Attaching the rate widgets to sight's own rate objects lets onAction_Save check the rates on
    // sight without reading the views.
    this.binding.newsightElevationrate.attach(this.sight.getElevationRate());
    this.binding.newsightWindagerate.attach(this.sight.getWindageRate());

    // Set the action bar title.
    final ActionBar actionBar = this.getSupportActionBar();
    // The title below needs an action bar, so a theme without one fails here.
    Preconditions.checkNotNull(actionBar);

    // Are we supposed to edit a sight entry, or add a new one?
    this.sightId = this.getIntent().getLongExtra(SIGHT_ID, -1);
    // -1 is the default for a missing extra and means add mode. Only edit mode starts the loader.
    if (this.sightId != -1) {
      actionBar.setTitle(this.getResources().getString(R.string.edit));
      // Start loading data from SQLite (data will now be retrieved from the database).
      LoaderManager.getInstance(this).initLoader(0, null, this);
    } else {
      actionBar.setTitle(this.getResources().getString(R.string.add));
    }

  }


  @Override
  public boolean onCreateOptionsMenu (final Menu menu) {
    this.getMenuInflater().inflate(R.menu.newitem_optionsmenu, menu);
    return true;
  }


  @Override
  public void onLoadFinished (@NonNull final Loader loader, final Object data) {
    // The callbacks are raw types, so the result arrives as Object and is cast to Cursor for the
    // typed overload.
    this.onLoadFinished(loader, (Cursor) data);
  }


  @Override
  public boolean onOptionsItemSelected (final MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.menu_help) {
      HelpDialog.showWebHelp(this, "newsight");
      return true;
    } else if (itemId == R.id.menu_save) {
      this.onAction_Save();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }


  /*
  ///INTERFACE METHODS //////////////////////////////////////////////////////////////////////////////////////////////////
  */

  public void onLoadFinished (@NonNull final Loader loader, final Cursor data) {

    // Edit mode expects the row to exist. An id with no matching row fails checkState, because
    // moveToFirst returns false.
    Preconditions.checkNotNull(data);
    Preconditions.checkState(data.moveToFirst());

    // Retrieve the DB entry fields
    this.sight.dbRetrieve(data);

    //Fill the form.
    this.binding.newsightName.setText(this.sight.getName());
    // Click counts are ints and are shown as plain text, so a stored 0 appears as "0".
    this.binding.newsightElevationclicks.setText(String.valueOf(this.sight.getElevationClicks()));
    this.binding.newsightWindageclicks.setText(String.valueOf(this.sight.getWindageClicks()));
    this.binding.newsightNotes.setText(this.sight.getNotes());
  }

  /**
   * Nothing to release; the form keeps the values already copied out of the cursor.
   */
  @Override
  public void onLoaderReset (@NonNull final Loader loader) {
  }


  @NonNull
  @Override
  public Loader onCreateLoader (final int id, final Bundle args) {
    // sightId is set before initLoader is called in onCreate, so the query always binds the edit
    // id as a parameter.
    return new SQLiteCursorLoader(
      this,
      "SELECT * FROM sight WHERE _id=?",
      new String[] {String.valueOf(this.sightId)}
    );
  }
}
