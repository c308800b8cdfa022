/*
 * Drives an abstract form for creating or editing a match. onCreate reads the round_id,
 * localdate_string and match_id extras, then fills the form either with defaults (newMatch) or
 * from a stored Match (editMatch). It starts three cursor loaders: bow setups, arrow sets and the
 * most used locations. Spinner choices and finished loads all pass through setSpinners, which
 * reapplies rules-type defaults only while match is null and restores saved setup ids once their
 * cursors exist. A subclass implements onAction_Save(); onAction_Save(boolean) copies the form
 * into match, stores it, links it to the round or tag from the intent, and finishes.
 */
package com.caldatro.artemislite.match;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchTag;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundEntry;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.WeatherType;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.database.views.BowSetupX;
import com.caldatro.artemislite.databinding.NewmatchActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.subs.CalendarSettingsFragment;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceSelectorDialogFragment;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.OnFaceSelectorDialogResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import util.Preconditions;

import org.joda.time.LocalDate;

/**
 * Acts as its own click, spinner, face-dialog and loader listener, so all UI and data callbacks
 * meet in this one object and share its fields.
 */
public abstract class NewMatch extends MyAppCompatActivity implements
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        OnFaceSelectorDialogResultListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids keep the three queries apart in onCreateLoader, onLoadFinished and onLoaderReset.
     */
    private static final int BOWSETUPX_LOADER_ID = 1;
    private static final int ARROWSET_LOADER_ID = 2;
    private static final int LOCATIONS_LOADER_ID = 3;

    private static final String TAG = "NewMatch";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Caps both the SQL LIMIT of the locations query and the size of the suggestion array built
     * from its cursor.
     */
    private final int MAX_LOCATIONS = 6;

    /**
     * editMatch selects weathers.get(index - 1), so the add order in onCreate must line up with
     * WeatherType.index(); index 0 selects none.
     */
    private final ArrayList<ImageView> weathers = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    private void NumberPickerInsideScrollView(NumberPicker np, ScrollView sv) {
        // The id is captured so the scroll view's listener can look the picker up at touch time. A
        // view holds only one touch listener, so after calls for both pickers the scroll view
        // keeps the listener from the last call.
        final int rid = np.getId();

        sv.setOnTouchListener((v, event) -> {
            // this prevents the numberpicker from intercepting any touch events (and disabling scroll)
            findViewById(rid).getParent().requestDisallowInterceptTouchEvent(false);
            // with false it keeps the scrollview working
            return false;
        });

        np.setOnTouchListener((v, event) -> {
            // this prevents the scrollview from intercepting touch events if the numberpicker is being touched
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // with false it keeps the numberpicker working
            return false;
        });
    }

    /**
     * Returns the first selected weather image, or null when none is selected; onClick keeps at
     * most one selected.
     */
    private ImageView getSelectedWeatherImageView() {
        for (final ImageView iv : weathers) {
            if (iv.isSelected()) {
                return iv;
            }
        }

        return null;
    }

    /**
     * Applies face, distance, end count and arrows per end for the chosen rules. It does nothing
     * once match exists, so an edited match keeps its stored values even when the spinner fires.
     * For example, WA_INDOOR with a recurve bow gives the recurve 5-ring 40 cm face at 18.0, 10
     * ends of 3 arrows.
     */
    private void onRulesTypeSelected(final RulesType t) {
        if (binding == null) return;

        if (match != null) return;

        // Distance and face rows are shown first, so switching away from a field or 3D rule set
        // brings them back; those cases hide them again below.
        binding.distanceTxt.setVisibility(View.VISIBLE);
        binding.distanceEntry.setVisibility(View.VISIBLE);
        binding.faceTxt.setVisibility(View.VISIBLE);
        binding.selectface.setVisibility(View.VISIBLE);

        switch (t) {

            case DK_INDOOR: { // 10 ends of 3 arrows at 12 meters on a 40cm target
                setDefaults(FaceType.WA_TARGET_40CM_10RINGS, 12.0, 0, 10, 3);
                break;
            }

            case DK_OUTDOOR: {
                setDefaults(FaceType.WA_TARGET_122CM_10RINGS, 30.0, 0, 6, 6);
                break;
            }

            case WA_FIELD: {
                setDefaults(FaceType.WA_FIELD_40CM, 18.0, 0, 24, 3);
                binding.distanceTxt.setVisibility(View.GONE);
                binding.distanceEntry.setVisibility(View.GONE);
                binding.faceTxt.setVisibility(View.GONE);
                binding.selectface.setVisibility(View.GONE);
                break;
            }

            case FITARCO_OUTDOOR:
            case WA_OUTDOOR: {
                // bowType stays RECURVE until onItemSelected reads the chosen bow setup's type
                // from its cursor row.
                if (bowType == BowType.RECURVE) {
                    setDefaults(FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6);
                } else {
                    setDefaults(FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0, 6, 6);
                }
                break;
            }

            case FITARCO_INDOOR:
            case WA_INDOOR: {
                if (bowType == BowType.RECURVE) {
                    setDefaults(FaceType.WA_TARGET_40CM_5RINGS_RECURVE, 18.0, 0, 10, 3);
                } else {
                    setDefaults(FaceType.WA_TARGET_40CM_5RINGS_COMPOUND, 18.0, 0, 10, 3);
                }
                break;
            }

            case RBA: {
                setDefaults(FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 12, 3);
                break;
            }

            case WAVI_OUTDOOR: {
                setDefaults(FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0, 6, 6);
                break;
            }

            case WAVI_INDOOR: {
                setDefaults(FaceType.WA_TARGET_60CM_10RINGS, 18.0, 0, 10, 3);
                break;
            }

            case FRA_OUTDOOR: {
                setDefaults(FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0, 6, 6);
                break;
            }

            case CAN_OUTDOOR: {
                setDefaults(FaceType.WA_TARGET_122CM_10RINGS, 55.0, 0, 5, 6);
                break;
            }

            case AUS_OUTDOOR: {
                setDefaults(FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0, 6, 6);
                break;
            }

            case FITA_INDOOR: {
                setDefaults(FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 10, 3);
                break;
            }

            case GNAS_OUTDOOR_IMPERIAL: {
                // The third argument is a units index handed to LengthMetric.set; newMatch uses 0
                // with its 18.0 default.
                setDefaults(FaceType.GNAS_IMPERIAL_122CM, 100.0, 1, 12, 6);
                break;
            }

            case GNAS_OUTDOOR_METRIC:
            case FITA_OUTDOOR:
                setDefaults(FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0, 6, 6);
                break;

            case GNAS_INDOOR: {
                if (bowType == BowType.RECURVE) {
                    setDefaults(FaceType.WA_TARGET_40CM_10RINGS, 20.0, 1, 10, 3);
                } else {
                    setDefaults(FaceType.WA_TARGET_40CM_10RINGS, 20.0, 1, 10, 3);
                }
                break;
            }

            case IBO3D: {
                setDefaults(FaceType.IBO_3D_SMALL_LEFT, 18.0, 0, 20, 1);
                binding.distanceTxt.setVisibility(View.GONE);
                binding.distanceEntry.setVisibility(View.GONE);
                binding.faceTxt.setVisibility(View.GONE);
                binding.selectface.setVisibility(View.GONE);
                break;
            }

            case ASA3D: {
                setDefaults(FaceType.ASA_3D_SMALL_LEFT, 18.0, 0, 20, 1);
                binding.distanceTxt.setVisibility(View.GONE);
                binding.distanceEntry.setVisibility(View.GONE);
                binding.faceTxt.setVisibility(View.GONE);
                binding.selectface.setVisibility(View.GONE);
                break;
            }

            case VEGAS: {
                setDefaults(FaceType.VEGAS_TARGET_40CM_5RINGS, 18.0, 0, 10, 3);
                break;
            }

            case NHB: {
                setDefaults(FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0, 5, 5);
                break;
            }

            case IAU_OUTDOOR:
                setDefaults(FaceType.IAU_60CMFULLRING, 65.0, 0, 20, 3);
                break;

            case IAU_INDOOR:
                setDefaults(FaceType.IAU_25CM5RING, 18.0, 0, 20, 3);
                break;

            case IFAA_INDOOR:
                setDefaults(FaceType.IFAA_INDOOR, 20.0, 1, 6, 5);
                break;

            case IFAA_FIELD:
                setDefaults(FaceType.IFAA_FIELD_35CM, 18.0, 0, 14, 4);
                break;

            case IFAA_HUNTER:
                setDefaults(FaceType.IFAA_HUNTER_35CM, 18.0, 0, 14, 4);
                break;

            case BEURSAULT:
                setDefaults(FaceType.BEURSAULT, 50, 0, 12, 1);
                break;

            // Any rules type not listed above gets a 40 cm 10-ring face at 18.0, 10 ends of 3.
            default:
                setDefaults(FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0, 10, 3);
                break;
        }
    }

    /**
     * Writes the rule defaults to the face button, the shared distance metric and both pickers.
     * The pickers disable wrapping in setNSeriesNumberPicker and setNShotsNumberPicker, so
     * NumberPicker clamps values outside their range to the nearest bound.
     */
    private void setDefaults(final FaceType facetype, final double dist, final int units, final int nseries, final int entriespershot) {
        if (binding == null) return;

        setFaceType(facetype);
        distance.set(dist, units);
        binding.nseriesPicker.setValue(nseries);
        binding.nshotsPicker.setValue(entriespershot);
    }

    /**
     * Replaces the face and shows its thumbnail as the button's left drawable, with its name as
     * the label.
     */
    private void setFaceType(final FaceType f) {
        if (binding == null) return;

        face = Face.createFace(f);
        // Fails fast if createFace returns null, before the thumbnail lookup would dereference it.
        Preconditions.checkNotNull(face);

        Drawable top = ContextCompat.getDrawable(this, face.getThumbDrawableResId());
        binding.selectface.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
        binding.selectface.setText(face.getNameString());
    }

    /**
     * Runs after newMatch or editMatch, after every spinner choice and after every finished load.
     * For a new match a bow setup choice therefore reapplies the rule defaults, so picking a
     * compound setup under WA_OUTDOOR switches to the 80 cm 6-ring face at 50.0.
     */
    private void setSpinners() {
        if (binding == null) return;

        if (match == null) {
            onRulesTypeSelected(binding.rulesTypeSpinner.getSelectedRulesType());
        }

        // Saved ids are applied only after the matching loader has delivered rows; an id of -1
        // leaves the spinner's selection as is.
        if (bowSetupXCursor != null) {
            if (bowSetupId != -1) {
                binding.bowsetupSpinner.setSelectedId(bowSetupId);
            }
        }

        if (arrowSetCursor != null) {
            if (arrowSetId != -1) {
                binding.arrowsetSpinner.setSelectedId(arrowSetId);
            }
        }
    }

    /**
     * Edit existing match.
     *
     * @param matchid Match ID
     */
    protected void editMatch(final long matchid) {
        // Needs dbHelper and binding from onCreate, so it can only run after they are set.
        Objects.requireNonNull(dbHelper);
        Objects.requireNonNull(binding);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.edit);
        }

        // Setting match here also stops onRulesTypeSelected from overwriting the loaded values
        // later.
        match = new Match();
        match.dbRetrieve(dbHelper, matchid);
        bowSetupId = match.getBowSetupId();
        arrowSetId = match.getArrowSetId();

        setFaceType(match.getFaceType());
        distance.set(match.getDistance());
        // This selection fires onItemSelected on the rules spinner, but the non-null match keeps
        // the stored face and distance.
        binding.rulesTypeSpinner.setSelection(match.getRulesType());
        binding.competitionTypeSpinner.setSelection(match.getCompetition());

        binding.location.setText(match.getLocation());
        binding.date.setText((localDate = match.getLocalDate()).toString());
        // A weather index of 0 leaves every image unselected.
        int o = match.getMeteoWeather().index();
        if (0 < o) {
            weathers.get(o - 1).setSelected(true);
        }
        o = 1 + match.getMeteoWindBft(); // .meteo_windforce entry 0 = n/a == -1 so +1
        binding.meteoWindforce.setSelection(o);
        // The wind direction is a spinner position stored without offset; onAction_Save reads it
        // back the same way.
        o = match.getMeteoWindDir();
        binding.meteoWinddir.setSelection(o);
        binding.notes.setText(match.getNotes());

        // Field matches hide the distance and face rows, as the WA_FIELD and 3D cases do for new
        // matches.
        if (match.isField()) {
            binding.distanceTxt.setVisibility(View.GONE);
            binding.distanceEntry.setVisibility(View.GONE);
            binding.faceTxt.setVisibility(View.GONE);
            binding.selectface.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling or disabling a control via a lock method also removes the label's compound drawable
     * when unlocking; locking leaves the drawable alone.
     */
    protected void lockArrowSet(final boolean lock) {
        if (!lock) {
            binding.arrowsetTxt.setCompoundDrawables(null, null, null, null);
        }
        binding.arrowsetSpinner.setEnabled(!lock);
    }

    protected void lockBowSetup(final boolean lock) {
        if (!lock) {
            binding.bowsetupTxt.setCompoundDrawables(null, null, null, null);
        }
        binding.bowsetupSpinner.setEnabled(!lock);
    }

    /**
     * Locks both the distance value and its units spinner, since both edit the same LengthMetric.
     */
    protected void lockDistance(final boolean lock) {
        if (!lock) {
            binding.distanceTxt.setCompoundDrawables(null, null, null, null);
        }
        binding.distance.setEnabled(!lock);
        binding.distanceUnitsspinner.setEnabled(!lock);
    }

    protected void lockFace(final boolean lock) {
        if (!lock) {
            binding.faceTxt.setCompoundDrawables(null, null, null, null);
        }
        binding.selectface.setEnabled(!lock);
    }

    protected void lockRules(final boolean lock) {
        if (!lock) {
            binding.rulesTxt.setCompoundDrawables(null, null, null, null);
        }
        binding.rulesTypeSpinner.setEnabled(!lock);
    }

    /**
     * New match, initialize display data.
     */
    protected void newMatch() {
        // Needs sharedPreferences and binding from onCreate; localDate must also already be
        // chosen, since it is displayed below.
        Objects.requireNonNull(sharedPreferences);
        Objects.requireNonNull(binding);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Inside a round only the subtitle names the round and the title is left as is;
            // otherwise the title becomes "add".
            if (round != null) {
                actionBar.setSubtitle(getResources().getString(R.string.add_to_round_s, round.getName()));
            } else {
                actionBar.setTitle(R.string.add);
            }
        }
        // Default setup ids come from preferences; setSpinners selects them once the loaders
        // deliver rows.
        bowSetupId = BowSetup.getDefaultId(sharedPreferences);
        arrowSetId = ArrowSet.getDefaultId(sharedPreferences);
        // Starting face and distance; setSpinners then replaces them with the selected rules
        // type's defaults because match is still null.
        setFaceType(FaceType.WA_TARGET_40CM_10RINGS);
        distance.set(18.0, 0);
        binding.date.setText(localDate.toString());
        if (round != null) {
            // A match added to a round starts with the round's location; otherwise the field is
            // cleared so the locations loader can fill the most used one.
            binding.location.setText(round.getLocation());
        } else {
            binding.location.setText("");
        }

        // Unlocks every field; a subclass that needs locks sets them after this.
        lockArrowSet(false);
        lockBowSetup(false);
        lockRules(false);
        lockDistance(false);
        lockFace(false);
    }

    /**
     * Does nothing unless match is set, so for a new match the subclass must create match before
     * calling this. On a storage error a toast is shown and the screen stays open; a round entry
     * (or tag) is written only when saving as new inside a round (or a tag's list).
     */
    protected void onAction_Save(final boolean save_as_new) {
        // Each guard returns silently, without saving or finishing.
        if (binding == null) return;

        if (match == null) return;

        if (dbHelper == null) return;

        match.setLocation(binding.location.getText().toString());
        match.setLocalDate(localDate);
        match.setNotes(binding.notes.getText().toString());

        // meteo type
        View v = getSelectedWeatherImageView();
        if (v != null) {
            switch (v.getId()) {
                case R.id.meteo_cloudy:
                    match.setMeteoWeather(WeatherType.CLOUDY);
                    break;
                case R.id.meteo_drizzle:
                    match.setMeteoWeather(WeatherType.DRIZZLE);
                    break;
                case R.id.meteo_fair:
                    match.setMeteoWeather(WeatherType.FAIR);
                    break;
                case R.id.meteo_indoor:
                    match.setMeteoWeather(WeatherType.INDOOR);
                    break;
                case R.id.meteo_rain:
                    match.setMeteoWeather(WeatherType.RAIN);
                    break;
                case R.id.meteo_sunny:
                    match.setMeteoWeather(WeatherType.SUNNY);
                    break;
            }
        }
        // Subtracts 1 to undo editMatch's +1, so spinner position 0 is stored as -1.
        match.setMeteoWindBft(binding.meteoWindforce.getSelectedItemPosition() - 1);
        match.setMeteoWindDir(binding.meteoWinddir.getSelectedItemPosition());

        // On either caught exception the method returns before finish, so the form stays open with
        // the user's input for another try.
        try {
            match.dbStore(dbHelper);
        } catch (SQLiteException e) {
            Toast.makeText(this, "Not saved! E013: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Not saved! E014: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Round entries are written only when saving as new, so editing a match that already
        // belongs to a round adds no further entry.
        if (save_as_new && (round != null)) {
            // Create new roundentry
            RoundEntry roundentry = new RoundEntry(round.getId(), match.getId());
            roundentry.dbStore(dbHelper);
        }
        // A match made from a tag's list carries that tag.
        final long tagId = getIntent().getLongExtra("tag_id", -1L);
        if (save_as_new && (tagId != -1L)) {
            new MatchTag(tagId, match.getId()).dbStore(dbHelper);
        }

        // Closes the form only after the match and any links were stored.
        finish();
    }

    /**
     * Make sure only one weather image is selected; clicking the selected one deselects it.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        for (ImageView iv : weathers) {
            if (viewId == iv.getId()) {
                ImageView oldiv = getSelectedWeatherImageView();
                if (oldiv != null) {
                    oldiv.setSelected(false);
                }
                if (oldiv == null || oldiv.getId() != viewId) {
                    iv.setSelected(true);
                }
            }
        }
    }

    /**
     * Latest cursors from the loaders; setSpinners uses them only as signs that rows are loaded,
     * while the adapters display them.
     */
    private Cursor bowSetupXCursor;
    private Cursor arrowSetCursor;

    /**
     * Written by onItemSelected from the chosen bow setup and read by onRulesTypeSelected and the
     * face dialog.
     */
    protected BowType bowType = BowType.RECURVE;
    protected final LengthMetric distance = new LengthMetric();
    protected Face face = null;

    private SharedPreferences sharedPreferences;
    private SimpleCursorAdapter simpleBowSetupXCursorAdapter;
    private SimpleCursorAdapter simpleArrowSetCursorAdapter;

    protected DbHelper dbHelper;
    protected NewmatchActivityBinding binding;
    protected Round round = null;
    protected Match match = null;
    /**
     * Row ids of the chosen setups, -1 for none; filled from preferences or the match and then
     * from spinner choices.
     */
    protected long bowSetupId;
    protected long arrowSetId;
    /**
     * Chosen in onCreate before newMatch or editMatch runs, replaced by editMatch and the date
     * dialog, and written into match on save.
     */
    private LocalDate localDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = NewmatchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbHelper = DbHelper.getInstance(this);

        sharedPreferences = Objects.requireNonNull(PreferenceManager.getDefaultSharedPreferences(this));

        // No autocomplete
        binding.location.setAdapter((ArrayAdapter) null);
        binding.location.setSingleLine();

        // Cursor adapter for accessing bowsetup database
        final String[] returnColumns = new String[]{"name"};
        final int[] viewIds = new int[]{android.R.id.text1};
        simpleBowSetupXCursorAdapter =
                new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item, null, returnColumns, viewIds, 0);
        simpleBowSetupXCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.bowsetupSpinner.setAdapter(simpleBowSetupXCursorAdapter);

        // Cursor adapter for accessing arrowset database
        simpleArrowSetCursorAdapter =
                new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item, null, new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        simpleArrowSetCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.arrowsetSpinner.setAdapter(simpleArrowSetCursorAdapter);

        //
        // Distance
        //
        binding.distance.attach(distance);
        binding.distanceUnitsspinner.attach(distance);

        // Weather type images
        weathers.add((ImageView) findViewById(R.id.meteo_sunny));
        weathers.add((ImageView) findViewById(R.id.meteo_fair));
        weathers.add((ImageView) findViewById(R.id.meteo_cloudy));
        weathers.add((ImageView) findViewById(R.id.meteo_drizzle));
        weathers.add((ImageView) findViewById(R.id.meteo_rain));
        weathers.add((ImageView) findViewById(R.id.meteo_indoor));
        for (ImageView iv : weathers) {
            iv.setOnClickListener(this);
        }

        // Weather report
        final String[] windforce_strings = getResources().getStringArray(R.array.newmatch_wind_ENTRIES);
        ArrayAdapter<String> windforcearrayadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, windforce_strings);
        binding.meteoWindforce.setAdapter(windforcearrayadapter);

        final String[] winddir_strings = getResources().getStringArray(R.array.newmatch_winddir_ENTRIES);
        ArrayAdapter<String> winddirarrayadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, winddir_strings);
        binding.meteoWinddir.setAdapter(winddirarrayadapter);

        final ScrollView sv = findViewById(R.id.scrollview);
        NumberPickerInsideScrollView(binding.nseriesPicker, sv);
        NumberPickerInsideScrollView(binding.nshotsPicker, sv);

        // Get info from intent & set defaults
        final long roundid = getIntent().getLongExtra("round_id", -1);
        if (roundid != -1) {
            round = new Round();
            round.dbRetrieve(dbHelper, roundid);
            Preconditions.checkArgument(round.getId() != -1);
        }

        // Date priority: the caller's date, then the round's date, then today.
        if (getIntent().hasExtra("localdate_string")) {
            // Next preference is the external provided date
            localDate = LocalDate.parse(getIntent().getStringExtra("localdate_string"));
        } else if (round != null) {
            // Next preference is the round characteristic date
            localDate = round.getLocalDate();
        } else {
            localDate = LocalDate.now();
        }

        // No match_id means a new match; any other id loads that match for editing.
        final long matchid = getIntent().getLongExtra("match_id", -1);
        if (matchid == -1) {
            newMatch();
        } else {
            editMatch(matchid);
        }

        setSpinners();

        binding.bowsetupSpinner.setOnItemSelectedListener(this);
        binding.arrowsetSpinner.setOnItemSelectedListener(this);
        binding.rulesTypeSpinner.setOnItemSelectedListener(this);
        binding.date.setOnClickListener(this::onDateClick);
        binding.selectface.setOnClickListener(this::onSelectFaceClick);

        LoaderManager.getInstance(this).initLoader(BOWSETUPX_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(ARROWSET_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(LOCATIONS_LOADER_ID, null, this);
    }

    // Standard callback for a Loader
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        SQLiteCursorLoader l;
        switch (id) {
            case BOWSETUPX_LOADER_ID:
                l = new SQLiteCursorLoader(this, "SELECT * FROM bowsetupview WHERE archived=0", null);
                break;
            case ARROWSET_LOADER_ID:
                l = new SQLiteCursorLoader(this, "SELECT * FROM arrowset WHERE archived=0", null);
                break;
            case LOCATIONS_LOADER_ID:
                l = new SQLiteCursorLoader(this,
                        "SELECT location, count(1) as cnt FROM match WHERE location IS NOT NULL " +
                                "GROUP BY location ORDER BY cnt DESC LIMIT " + String.valueOf(MAX_LOCATIONS), null);
                break;
            default:
                l = new SQLiteCursorLoader(this, "SELECT NULL", null);
                break;
        }
        return l;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.newitem_optionsmenu, menu);
        return true;
    }

    /**
     * DatePickerDialog months run 0 to 11 and joda months 1 to 12. Picking March passes
     * monthOfYear 2, which becomes month 3, and the current date is passed in with 1 subtracted.
     */
    protected void onDateClick(View v) {
        if (binding == null) return;

        DatePickerDialog dialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    localDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
                    binding.date.setText(localDate.toString());
                }, localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());
        // The first day of the week follows the calendar preference.
        if (CalendarSettingsFragment.weekStartsOnMonday(sharedPreferences)) {
            dialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            dialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
        }
        dialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (binding == null) return;

        final Cursor cursor;

        switch (parent.getId()) {
            case R.id.bowsetup_spinner:
                bowSetupId = id;
                cursor = simpleBowSetupXCursorAdapter.getCursor();
                if (cursor == null) {
                    return;
                }
                cursor.moveToPosition(position);
                final BowSetupX bowSetupX = new BowSetupX();
                bowSetupX.dbRetrieve(cursor);
                bowType = bowSetupX.getBowType();
                break;
            case R.id.arrowset_spinner:
                arrowSetId = id;
                break;
        }

        setSpinners();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (binding == null) return;

        switch (loader.getId()) {
            case BOWSETUPX_LOADER_ID:
                if (simpleBowSetupXCursorAdapter != null) {
                    simpleBowSetupXCursorAdapter.swapCursor(null);
                }
                break;

            case ARROWSET_LOADER_ID:
                if (simpleArrowSetCursorAdapter != null) {
                    simpleArrowSetCursorAdapter.swapCursor(null);
                }
                break;

            case LOCATIONS_LOADER_ID:
                binding.location.setAdapter((ArrayAdapter) null);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                HelpDialog.showWebHelp(this, "newmatch");
                return true;

            case R.id.menu_save:
                onAction_Save();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The dialog gets the current rules type and bow type, and offers a blank bale only for
     * NewVolume. The chosen face returns through onFaceSelected.
     */
    protected void onSelectFaceClick(View v) {
        if (binding == null) return;

        FaceSelectorDialogFragment dialog = FaceSelectorDialogFragment.newInstance(
                getResources().getString(R.string.select_target_face),
                binding.rulesTypeSpinner.getSelectedRulesType(),
                bowType,
                this);
        dialog.withBlankBale(this instanceof NewVolume);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    protected abstract void onAction_Save();

    @Override
    public void onFaceSelected(FaceType faceType) {
        setFaceType(faceType);
    }

    /**
     * Sets the end-count range and labels each value with a plural string. setDisplayedValues
     * needs exactly last - first + 1 labels, so first must not exceed last; for example 1 to 3
     * gives three labels.
     */
    protected void setNSeriesNumberPicker(int first, int last) {
        if (binding == null) return;

        binding.nseriesPicker.setMinValue(first);
        binding.nseriesPicker.setMaxValue(last);
        binding.nseriesPicker.setWrapSelectorWheel(false);

        final String[] values = new String[last - first + 1];
        int i = 0;
        for (int k = binding.nseriesPicker.getMinValue(); k <= binding.nseriesPicker.getMaxValue(); k++) {
            values[i++] = getResources().getQuantityString(R.plurals.d_ends, k, k);
        }
        binding.nseriesPicker.setDisplayedValues(values);
    }

    protected void setNShotsNumberPicker(int first, int last) {
        if (binding == null) return;

        binding.nshotsPicker.setMinValue(first);
        binding.nshotsPicker.setMaxValue(last);
        binding.nshotsPicker.setWrapSelectorWheel(false);

        // Same as for ends, but with arrow-count plurals; the size is read back from the picker
        // after setting its range.
        final String[] values = new String[binding.nshotsPicker.getMaxValue() - binding.nshotsPicker.getMinValue() + 1];
        int i = 0;
        for (int k = binding.nshotsPicker.getMinValue(); k <= binding.nshotsPicker.getMaxValue(); k++) {
            values[i++] = getResources().getQuantityString(R.plurals.d_arrows, k, k);
        }
        binding.nshotsPicker.setDisplayedValues(values);
    }

    // Standard callback for a Loader:
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        if (binding == null) return;

        switch (loader.getId()) {
            case BOWSETUPX_LOADER_ID:
                bowSetupXCursor = cursor;
                if (simpleBowSetupXCursorAdapter != null) {
                    simpleBowSetupXCursorAdapter.swapCursor(cursor);
                }
                break;

            case ARROWSET_LOADER_ID:
                arrowSetCursor = cursor;
                if (simpleArrowSetCursorAdapter != null) {
                    simpleArrowSetCursorAdapter.swapCursor(cursor);
                }
                break;

            // Builds up to MAX_LOCATIONS suggestions; the loop stops at n even if the cursor has
            // more rows.
            case LOCATIONS_LOADER_ID:
                if (cursor != null) {
                    int n = cursor.getCount();
                    if (n > MAX_LOCATIONS) n = MAX_LOCATIONS;
                    if (n > 0) {
                        final String[] values = new String[n];
                        if (cursor.moveToFirst()) {
                            int i = 0;
                            do {
                                values[i] = cursor.getString(0);
                                i++;
                            } while (cursor.moveToNext() && (i < n));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_dropdown_item_1line, values);
                        binding.location.setAdapter(adapter);
                        // An empty location field is filled with values[0], the most used
                        // location, but text already set from a round or a match is kept.
                        if (binding.location.getText() == null || binding.location.getText().length() == 0) {
                            binding.location.setText(values[0]);
                        }
                    }
                }
                break;

            default:
                return;
        }

        // Now that rows may exist, the saved bow setup and arrow set ids can be selected.
        setSpinners();
    }
}
