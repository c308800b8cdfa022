/*
 * Provides the screen for adding a new bow setup or editing an existing one. It loads bows and
 * sights into two cursor-backed spinners and, when editing, loads the stored setup and checks
 * whether any shot references it; all four queries go through LoaderManager callbacks routed by
 * loader id. The measurement widgets are bound with attach in onCreate to value objects owned by
 * the single bowSetup instance, while the plain text fields are copied into it only at save time.
 * The save menu item runs the onAction_Save checks (name, sight extension, default prompt) and
 * then doSave, which stores the setup and finishes the activity. Choosing a bow reloads that bow
 * and shows or hides the type-specific view groups.
 */
package com.caldatro.artemislite.bowsetup;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.ButtonSpringType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.NewbowsetupActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.util.Objects;

public class NewBowSetup extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

  @SuppressWarnings("unused")
  private static final String TAG = "NewBowSetup";
  private static final boolean LOCAL_LOGV = false;

  private SharedPreferences sharedPreferences;

  /**
   * These ids route onCreateLoader, onLoadFinished and onLoaderReset through their switches, so
   * each must stay distinct within this activity's LoaderManager.
   */
  private static final int BOW_LOADER_ID = 1;
  private static final int SIGHT_LOADER_ID = 2;
  private static final int BOWSETUP_LOADER_ID = 3;
  private static final int BOWSETUP_HAS_SHOTS_LOADER_ID = 4;

  /**
   * Taken from the intent extra, where -1 means add mode; in edit mode it is bound as the query
   * argument of the setup and has-shots loaders.
   */
  private long bowSetupId;
  /**
   * One instance is shared by the attached widgets, the loader result (filled in place by
   * dbRetrieve) and the save path; being final keeps the objects attached in onCreate pointing at
   * the same setup.
   */
  private final BowSetup bowSetup = new BowSetup();
  private SimpleCursorAdapter simpleSightCursorAdapter;
  private SimpleCursorAdapter simpleBowCursorAdapter;
  private DbHelper dbHelper;

  /**
   * Stays null until the bow spinner reports a selection, so help does nothing before then and
   * onAction_Save fails its non-null check.
   */
  private Bow bow;  // Current selected bow

  private NewbowsetupActivityBinding binding;

  //
  // Save and exit activity
  // -- make sure to call with setAsDefault = false if the user did not say specify explicitly that
  //    the new bowsetup should be the default one. Otherwise we will overwrite the user's choice
  //    if a bowsetup already exists and we choose to update the existing one.
  //
  private void doSave(boolean setAsDefault) {
    Objects.requireNonNull(sharedPreferences);
    Objects.requireNonNull(dbHelper);

    //
    // Get all values from views
    //
    String valname = binding.name.getText().toString();
    String valstring = binding.string.getText().toString();
    String s = binding.sightextensionhole.getText().toString();
    // An empty field is stored as the sentinel -1, which onDataLoaded maps back to an empty field;
    // for example "3" becomes 3 and "" becomes -1.
    int valsightextensionhole = !s.isEmpty() ? Integer.parseInt(s) : -1;
    String valcamtiming = binding.camtiming.getText().toString();
    String valstabsetup = binding.stabsetup.getText().toString();
    // Spinner position maps to the enum by index, the reverse of the index() call in onDataLoaded,
    // so the spinner entries must follow the enum's index order.
    ButtonSpringType valbuttonSpringType = ButtonSpringType.fromIndex(binding.buttonSpring.getSelectedItemPosition());
    String valrestType = binding.restType.getText().toString();
    String valextrainfo = binding.extrainfo.getText().toString();

    //
    // Write values in the class instance
    //
    bowSetup.setName(valname);
    bowSetup.setStringMaterial(valstring);
    bowSetup.setSightExtensionHole(valsightextensionhole);
    bowSetup.setButtonSpringType(valbuttonSpringType);
    bowSetup.setRestBladeType(valrestType);
    bowSetup.setExtraInfo(valextrainfo);
    bowSetup.setCamTiming(valcamtiming);
    bowSetup.setStabSetup(valstabsetup);
    // With a SimpleCursorAdapter the selected item id is the row's _id column, so the setup stores
    // database ids of the chosen bow and sight.
    bowSetup.setBowId(binding.bowspinner.getSelectedItemId());
    bowSetup.setSightId(binding.sightspinner.getSelectedItemId());
    long id;
    // A failed store shows the error and returns without finishing, so the user stays on the form
    // with all entries intact.
    try {
      id = bowSetup.dbStore(dbHelper);
    } catch (SQLiteException | IllegalArgumentException e) {
      Toast.makeText(this, "Not saved! " + e.getMessage(), Toast.LENGTH_LONG).show();
      return;
    }
    // The default is changed only when the user answered yes and the store returned a real id
    // rather than -1.
    if (setAsDefault && id != -1) {
      BowSetup.setDefaultId(sharedPreferences, id);
    }

    finish();
  }

  //
  // User wants to save - need to do several checks before allowing save
  //
  private void onAction_Save(boolean checkSightExtension) {
    Objects.requireNonNull(sharedPreferences);
    Objects.requireNonNull(bow);

    //
    // Check Name
    // -- we need a value
    //
    if (binding.name.getText().toString().isEmpty()) {
      new MyAlertDialogBuilder(this)
          .isSetup()
          .setTitle(getResources().getString(R.string.generic_error))
          .setMessage(getResources().getString(R.string.need_name))
          .setPositiveButton(android.R.string.ok, null)
          .show();

      return;
    }

    //
    // Sight extension is required for compound and recurve bows
    //
    if (checkSightExtension) {
      // The type comes from the bow loaded by selectedBowId, so only compound and recurve bows
      // need a sight extension value.
      if (bow.getBowType() == BowType.COMPOUND || bow.getBowType() == BowType.RECURVE) {
        if (!bowSetup.getSightExtension().hasValue()) {
          new MyAlertDialogBuilder(this)
              .isSetup()
              .setTitle(getResources().getString(R.string.generic_error))
              .setMessage(getResources().getString(R.string.dialog_no_sight_extension))
              .setPositiveButton(android.R.string.ok,
                  (dialog, which) -> onAction_Save(false)
              )
              .setNegativeButton(android.R.string.cancel, null)
              .show();
          return;
        }
      }
    }

    //
    // Check if this should be the default
    //
    if (bowSetup.getId() == -1 || BowSetup.getDefaultId(sharedPreferences) != bowSetup.getId()) {
      new MyAlertDialogBuilder(this)
          .isSetup()
          .setTitle(getResources().getString(R.string.set_default))
          .setMessage(getResources().getString(R.string.set_this_bowsetup_as_default))
          .setPositiveButton(R.string.yes,
              (dialog, which) -> doSave(true)
          )
          .setNegativeButton(R.string.no,
              (dialog, which) -> doSave(false)
          )
          .setNeutralButton(android.R.string.cancel, null)
          .show();
    } else {
      doSave(false);
    }
  }

  //
  // Update screen with values from class
  //
  private void onDataLoaded() {
    Objects.requireNonNull(binding);

    binding.name.setText(bowSetup.getName());

    // The -1 sentinel written by doSave shows as an empty field rather than the text "-1".
    if (bowSetup.getSightExtensionHole() == -1) {
      binding.sightextensionhole.setText("");
    } else {
      binding.sightextensionhole.setText(String.valueOf(bowSetup.getSightExtensionHole()));
    }
    binding.string.setText(bowSetup.getString());
    // The stored enum is shown through its index, the same position mapping doSave reads back.
    binding.buttonSpring.setSelection(bowSetup.getButtonSpringType().index());
    binding.restType.setText(bowSetup.getRestBladeType());
    binding.stabsetup.setText(bowSetup.getStabSetup());
    binding.camtiming.setText(bowSetup.getCamTiming());
    binding.extrainfo.setText(bowSetup.getExtraInfo());
  }

  //
  // Update screen depending on selected bow
  //
  private void selectedBowId(long bowId) {
    Objects.requireNonNull(dbHelper);

    // One Bow object is created lazily and reused; each selection overwrites it through
    // dbRetrieve.
    if (bow == null) {
      bow = new Bow();
    }

    bow.dbRetrieve(dbHelper, bowId);
    switch (bow.getBowType()) {
      // Any other bow type hides all three type-specific groups. The recurve and compound cases
      // show recurveAndCompoundSpecific.
      default:
        binding.recurveAndCompoundSpecific.setVisibility(View.GONE);
        binding.recurvespecific.setVisibility(View.GONE);
        binding.compoundspecific.setVisibility(View.GONE);
        break;

      // The same label shows the eye-pin distance text for recurve bows and the peep-scope
      // distance text for compound bows.
      case RECURVE:
        binding.eyePinDistance.setText(R.string.eye_pin_distance);
        binding.recurveAndCompoundSpecific.setVisibility(View.VISIBLE);
        binding.recurvespecific.setVisibility(View.VISIBLE);
        binding.compoundspecific.setVisibility(View.GONE);
        break;

      case COMPOUND:
        binding.eyePinDistance.setText(R.string.peep_scope_distance);
        binding.recurveAndCompoundSpecific.setVisibility(View.VISIBLE);
        binding.recurvespecific.setVisibility(View.GONE);
        binding.compoundspecific.setVisibility(View.VISIBLE);
        break;
    }
  }

  //
  // Called when the activity is first created.
  //
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The binding is inflated first because every later method, including the loader callbacks,
    // reads views through it.
    binding = NewbowsetupActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    dbHelper = DbHelper.getInstance(this);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    // Both adapters start with no cursor; onLoadFinished swaps in the query results, the name
    // column supplies the text and _id supplies the item id.
    simpleSightCursorAdapter = new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item, null,
        new String[]{"name"}, new int[]{android.R.id.text1}, 0);
    simpleSightCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    binding.sightspinner.setAdapter(simpleSightCursorAdapter);

    simpleBowCursorAdapter = new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item, null,
        new String[]{"name"}, new int[]{android.R.id.text1}, 0);
    simpleBowCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    binding.bowspinner.setAdapter(simpleBowCursorAdapter);

    binding.bowspinner.setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
          // The id here is the bow's _id from the bow cursor, which selectedBowId uses to load
          // that row.
          selectedBowId(id);
        }

        public void onNothingSelected(AdapterView<?> parent) {
          // Do nothing.
        }
      }
    );

    //
    // Attach distance controls to bowsetup class
    //
    binding.sightextension.attach(bowSetup.getSightExtension());
    binding.sightextensionUnitsspinner.attach(bowSetup.getSightExtension());

    binding.eyeStringDistanceValue.attach(bowSetup.getEyeStringDistance());
    binding.eyeStringDistanceUnitsspinner.attach(bowSetup.getEyeStringDistance());

    binding.drawweight.attach(bowSetup.getFDWeight());
    binding.drawweightUnitsspinner.attach(bowSetup.getFDWeight());

    binding.letoffweight.attach(bowSetup.getLetOffWeight());
    binding.letoffweightUnitsspinner.attach(bowSetup.getLetOffWeight());

    binding.braceheight.attach(bowSetup.getBraceHeight());
    binding.braceheightUnitsspinner.attach(bowSetup.getBraceHeight());

    binding.nockingpoint.attach(bowSetup.getNockingPoint());
    binding.nockingpointUnitsspinner.attach(bowSetup.getNockingPoint());

    binding.tiller.attach(bowSetup.getTiller());
    binding.tillerUnitsspinner.attach(bowSetup.getTiller());

    binding.drawlength.attach(bowSetup.getDrawLength());
    binding.drawlengthUnitsspinner.attach(bowSetup.getDrawLength());

    binding.buttonCenter.attach(bowSetup.getButtonCenterDistance());
    binding.buttonCenterUnitsspinner.attach(bowSetup.getButtonCenterDistance());

    // Button setting, rest position, rest stiffness and scope magnification are attached without a
    // units spinner.
    binding.buttonSetting.attach(bowSetup.getButtonSetting());

    binding.restHorPos.attach(bowSetup.getRestPosHor());
    binding.restVertPos.attach(bowSetup.getRestPosVer());
    binding.restStiffness.attach(bowSetup.getRestBladeStiffness());

    binding.scopeMagn.attach(bowSetup.getScopeMagn());

    binding.peepNock.attach(bowSetup.getPeepNockDistance());
    binding.peepNockUnitsspinner.attach(bowSetup.getPeepNockDistance());

    bowSetupId = getIntent().getLongExtra("bowsetup_id", -1);
    ActionBar actionBar = getSupportActionBar();
    // In edit mode the bow spinner starts disabled; the has-shots result in onLoadFinished may
    // enable it again.
    if (bowSetupId != -1) {  // Edit existing BowSetup
      if (actionBar != null) {
        actionBar.setTitle(getResources().getString(R.string.edit));
      }

      // Do not allow to change the Bow!
      binding.bowspinner.setEnabled(false);

      // Kick-off the loader to load the bowsetup
      LoaderManager.getInstance(this).initLoader(BOWSETUP_LOADER_ID, null, this);

      // Check if this bowsetup has any shots (if so we will do some restrictions)
      LoaderManager.getInstance(this).initLoader(BOWSETUP_HAS_SHOTS_LOADER_ID, null, this);

    } else {  // Adding new BowSetup
      if (actionBar != null) {
        actionBar.setTitle(getResources().getString(R.string.add));
      }

      // In add mode neither setup loader starts, so bowSetup keeps its initial values and its id.
      binding.bowspinner.setEnabled(true);
    }

    // Load all the bows
    LoaderManager.getInstance(this).initLoader(BOW_LOADER_ID, null, this);

    // Load all the sights
    LoaderManager.getInstance(this).initLoader(SIGHT_LOADER_ID, null, this);
  }

  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(
      int id,
      Bundle args) {
    // Each case builds an SQLiteCursorLoader from SQL and bound arguments; the two queries that
    // use bowSetupId are only started in edit mode.
    Loader<Cursor> loader = null;
    switch (id) {
      case SIGHT_LOADER_ID:
        loader = new SQLiteCursorLoader(this,
            "SELECT * FROM sight",
            null);
        break;

      case BOW_LOADER_ID:
        loader = new SQLiteCursorLoader(this,
            "SELECT * FROM bow",
            null);
        break;

      case BOWSETUP_LOADER_ID:
        loader = new SQLiteCursorLoader(this,
            "SELECT * FROM bowsetup WHERE _id=?",
            new String[]{String.valueOf(bowSetupId)});
        break;

      case BOWSETUP_HAS_SHOTS_LOADER_ID:
        loader = new SQLiteCursorLoader(this,
            "SELECT 1 FROM shotview WHERE bowsetup_id=? LIMIT 1",
            new String[]{String.valueOf(bowSetupId)});
        break;

      default:
        // An invalid id was passed in
        loader = new SQLiteCursorLoader(this, "SELECT 1", null);
        break;
    }

    return loader;
  }

  //
  // Create the option menu.
  //
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.newitem_optionsmenu, menu);
    return true;
  }

  @Override
  public void onLoaderReset(@NonNull Loader loader) {
    Objects.requireNonNull(simpleBowCursorAdapter);
    Objects.requireNonNull(simpleSightCursorAdapter);

    // Only the two spinner adapters hold cursors; the setup and has-shots cursors are read only
    // inside onLoadFinished.
    switch (loader.getId()) {
      case SIGHT_LOADER_ID:
        simpleSightCursorAdapter.swapCursor(null);
        break;
      case BOW_LOADER_ID:
        simpleBowCursorAdapter.swapCursor(null);
        break;
    }
  }

  //
  // Called when the user selects an item from the menu.
  //
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_save:
        // Passing true makes the sight-extension check run before the default prompt.
        onAction_Save(true);
        return true;
      case R.id.menu_help:
        // Help appears only after a bow has been loaded; any type other than compound gets the
        // recurve page.
        if (bow != null) {
          if (bow.getBowType() == BowType.COMPOUND) {
            HelpDialog.showWebHelp(this, "newbowsetup_compound");
          } else {
            HelpDialog.showWebHelp(this, "newbowsetup_recurve");
          }
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {
    Objects.requireNonNull(simpleBowCursorAdapter);
    Objects.requireNonNull(simpleSightCursorAdapter);
    Objects.requireNonNull(binding);

    switch (loader.getId()) {

      case SIGHT_LOADER_ID:
        simpleSightCursorAdapter.swapCursor(cursor);
        break;

      case BOW_LOADER_ID:
        simpleBowCursorAdapter.swapCursor(cursor);
        break;

      case BOWSETUP_LOADER_ID:
        if (cursor != null) {
          // An empty result leaves moveToFirst false, so the form keeps its initial values.
          if (cursor.moveToFirst()) {
            bowSetup.dbRetrieve(cursor);
            onDataLoaded();
          }
        }
        break;

      case BOWSETUP_HAS_SHOTS_LOADER_ID:
        // Do not allow to change the bow if there are shots for this bowsetup
        binding.bowspinner.setEnabled(cursor != null && cursor.getCount() == 0);
        break;
    }

    // Update the Spinners (if ready)
    binding.sightspinner.setSelectedId(bowSetup.getSightId());
    binding.bowspinner.setSelectedId(bowSetup.getBowId());
  }
}
