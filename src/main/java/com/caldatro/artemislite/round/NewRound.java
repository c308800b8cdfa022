/*
 * Screen for adding a new archery round or editing an existing one, chosen by whether the
 * launching intent carries a "round_id" extra. onCreate fills the form and starts three cursor
 * loaders: bow setups, arrow sets and the most used locations. onLoadFinished feeds their results
 * into two spinners and the location autocomplete. Spinner callbacks keep the rules, round type
 * and bow type in step. Saving stores the round, optionally creates its matches, then copies
 * competition, location and date onto every match linked to the round through roundentry.
 */
package com.caldatro.artemislite.round;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.BowSetupX;
import com.caldatro.artemislite.databinding.NewroundActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.subs.CalendarSettingsFragment;

import org.joda.time.LocalDate;

import java.util.Calendar;

import static com.caldatro.artemislite.database.RoundType.*;

/**
 * Acts as its own spinner listener and loader callback, so every spinner and loader result is
 * routed through the switch statements below by view id or loader id.
 */
public class NewRound
				extends	MyAppCompatActivity
				implements AdapterView.OnItemSelectedListener,
									 LoaderManager.LoaderCallbacks
{
	private static final boolean LOCAL_LOGV = false;
	private static final String	TAG = "NewRound";
	
	NewroundActivityBinding binding;
	private DbHelper							dbHelper;
	/**
	 * Updated whenever a bow setup row is selected; getDefaultRoundTypeForRules reads it to pick a
	 * bow-dependent default.
	 */
	protected BowType							bowType	= BowType.RECURVE; // default bow type
	
	/**
	 * Stays null when an edited round has no stored date; it is set to a value only by a new round
	 * or by the date picker.
	 */
	private LocalDate							localDate;
	
	private static final int			BOWSETUPX_LOADER_ID	= 1;
	private Cursor								bowSetupXCursor;
	private SimpleCursorAdapter		simpleBowSetupXCursorAdapter;
	/**
	 * A value of -1 means nothing is chosen yet. It starts from the preference default, is
	 * replaced by the first match's setup when editing, and follows the spinner afterwards.
	 */
	private long									bowSetupId					= -1;
	
	private static final int			ARROWSET_LOADER_ID	= 2;
	private Cursor								arrowSetCursor;
	private SimpleCursorAdapter		simpleArrowSetCursorAdapter;
	private long									arrowSetId					= -1;
	private static final int			LOCATIONUSAGE_LOADER_ID	= 4;
	private static final int			MAX_LOCATIONS							= 6;
	
	/**
	 * A null value marks add mode; onAction_Save creates the Round when it is still null, and
	 * every listener branches on this field.
	 */
	private Round									round								= null;
	
	
	// default round type for the given rules, depending on the current bow type
	private RoundType getDefaultRoundTypeForRules(RulesType currentRulesTypeSelectionInGui)
	{
		// Only WA/FITARCO outdoor, WA/FITARCO indoor and GNAS indoor look at bowType. For example,
		// WA_OUTDOOR gives WA_70M for a recurve and WA_50M for any other bow; any rules not listed
		// fall through to WA_18M.
		switch (currentRulesTypeSelectionInGui)
		{
			case ASA3D:				return  ASA3D_20;
			case BEURSAULT:		return  BEURSAULT;
			case CAN_OUTDOOR:	return  WA_70M;
			case FITA_INDOOR:	return  WA_70M;
			case FITARCO_OUTDOOR:
			case WA_OUTDOOR: 	if (bowType == BowType.RECURVE) {
				return                WA_70M;
			}
			else {
				return                WA_50M;
			}
			case FITARCO_INDOOR:
			case WA_INDOOR:		if (bowType == BowType.RECURVE) {
				return                WA_18M;
			}
			else {
				return                WA_18M;
			}
			case WA_FIELD:		return  WA_FIELD_ROUND_24;
			case WAVI_OUTDOOR:return  WA_VI_OUTDOOR;
			case WAVI_INDOOR:	return  WA_VI_INDOOR;
			case GNAS_INDOOR:	if (bowType == BowType.RECURVE) {
				return                GNAS_PORTSMOUTH;
			}
			else {
				return                GNAS_PORTSMOUTH_TRISPOT;
			}
			case GNAS_OUTDOOR_IMPERIAL: return GNAS_YORK;
			case IAU_INDOOR:	return  WA_70M;
			case IAU_OUTDOOR:	return  WA_70M;
			case IBO3D:				return  IBO3D_20;
			case IFAA_FIELD: 	return  IFAA_FIELD;
			case IFAA_HUNTER:	return  IFAA_HUNTER;
			case IFAA_INDOOR:	return  IFAA_INDOOR_20Y;
			case RBA:					return  WA_70M;
			case DK_INDOOR: 	return  WA_70M;
			case DK_OUTDOOR:	return  WA_70M;
			case AUS_OUTDOOR:	return  WA_70M;
			case VEGAS:       return  VEGAS;
			case NHB:					return  NL_25M1P;
			case FRA_OUTDOOR:	return  WA_70M;
			case GNAS_OUTDOOR_METRIC:
			case FITA_OUTDOOR: 		return  WA_70M;
			default:
				return WA_18M;
		}
	}
	
	
	/**
	 * Copies the form into the round, stores it, and closes the activity only after the store
	 * succeeds. A failed store leaves the screen open with a toast.
	 */
	private void onAction_Save()
	{
		// binding is checked because menu callbacks can arrive before onCreate has inflated the
		// layout.
		if (binding == null)
			return;
		
		RoundType roundType = (RoundType) binding.roundTypeSpinner.getSelectedItem();
		boolean createMatches = false;
		boolean includePracticeVolume = false;
		
		// The match checkboxes are read only for a new round; in edit mode they are hidden and
		// matches already exist.
		if (null == round)
		{
			round = new Round(roundType);
			createMatches = binding.createMatches.isChecked();
			includePracticeVolume = binding.includePracticeVolume.isChecked();
		}
		
		CompetitionType newCompetitionType = (CompetitionType) binding.competitionTypeSpinner.getSelectedItem();
		String newLocation = binding.location.getText().toString();
		round.setCompetition(newCompetitionType);
		round.setLocation(newLocation);
		round.setName(binding.roundName.getText().toString());
		round.setLocalDate(localDate);
		// The spinner value is passed through RoundType.mapToRoundType before storing, rather than
		// stored as selected.
		round.setRoundType(RoundType.mapToRoundType(roundType));
		round.setNotes(binding.notes.getText().toString());
		
		// Both SQLite and argument errors are shown to the user. The early return skips match
		// creation and the match updates below.
		try
		{
			round.dbStore(dbHelper);
		}
		catch (SQLiteException|IllegalArgumentException e)
		{
			Toast.makeText(NewRound.this, "Not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		
		// Matches need the stored round id, so they can only be created after dbStore; the
		// score-only box is passed on as 2 when checked and 0 otherwise.
		if (createMatches)
		{
			boolean scoreOnly = binding.scoreOnlyMatches.isChecked();
			RoundFactory roundFactory = new RoundFactory(this);
			roundFactory.createMatchesForRound(round, roundType, bowSetupId, arrowSetId,
					scoreOnly ? 2 : 0, includePracticeVolume);
		}

		// Runs for both new and edited rounds, so freshly created matches and older ones all end
		// up with the round's competition, location and date. Each match is loaded, changed and
		// stored one at a time.
		String query = "SELECT match_id FROM roundentry WHERE round_id=?";
		String[] args = new String[]{ String.valueOf(round.getId()) };

		Cursor cursor = dbHelper.rawQuery(query, args);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					Match m = new Match();
					long matchId = cursor.getLong(0);
					m.dbRetrieve(dbHelper, matchId);
					m.setCompetition(newCompetitionType);
					m.setLocation(newLocation);
					m.setLocalDate(localDate);
					m.dbStore(dbHelper);
				}
				while (cursor.moveToNext());
			}

			cursor.close();
		}
		
		finish();
	}
	
	
	/**
	 * Builds the adapters first, then fills the form for add or edit mode, and only then attaches
	 * listeners and starts the loaders whose results arrive in onLoadFinished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = NewroundActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		
		ActionBar actionBar = getSupportActionBar();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// database access
		this.dbHelper = DbHelper.getInstance(this);
		
		
		// prepare the BowSetup cursor adapter
		simpleBowSetupXCursorAdapter = new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item,
				null,
				new String[]{"name"},
				new int[]{android.R.id.text1},
				0);
		// Both adapters start with a null cursor; onLoadFinished swaps the real cursor in once the
		// query completes.
		simpleBowSetupXCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.bowsetupSpinner.setAdapter(simpleBowSetupXCursorAdapter);
		
		// prepare the ArrowSet cursor adapter
		simpleArrowSetCursorAdapter = new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item,
				null,
				new String[]{"name"},
				new int[]{android.R.id.text1},
				0);
		simpleArrowSetCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.arrowsetSpinner.setAdapter(simpleArrowSetCursorAdapter);
		
	
		// disable the location field, as we are waiting for the usage cursor
		binding.location.setEnabled(false);
		
		// listener(s)
		binding.date.setOnClickListener(this::onDateClick);
		
		
		// These preference defaults are what a new round preselects; edit mode overwrites them
		// from the round's first match.
		bowSetupId = BowSetup.getDefaultId(prefs);
		arrowSetId = ArrowSet.getDefaultId(prefs);
		
		
		long roundId = getIntent().getLongExtra("round_id", -1);

		// -1 is the default for a missing extra, so no "round_id" means a new round.
		if (roundId == -1)
		{
			if (actionBar != null)
				actionBar.setTitle(R.string.add);
			
			round = null;
			
			localDate = LocalDate.now();
			binding.date.setText(localDate.toString());
			// The rules spinner gets its default first, because the round-type list is built from
			// whichever rules it then holds.
			binding.rulesTypeSpinner.setDefault();
			binding.roundTypeSpinner.forRulesType(binding.rulesTypeSpinner.getSelectedRulesType());
			
			// a new round has no additional information to show... remove the info drawables:
			binding.bowsetupTxt.setCompoundDrawables(null, null, null, null);
			binding.arrowsetTxt.setCompoundDrawables(null, null, null, null);
			binding.rulesTxt.setCompoundDrawables(null, null, null, null);
			binding.roundTxt.setCompoundDrawables(null, null, null, null);
		}
		else
		{
			if (actionBar != null)
				actionBar.setTitle(R.string.edit);
			
			round = new Round();
			round.dbRetrieve(dbHelper, roundId);
			
			localDate = round.getLocalDate();
			// A round stored without a date shows "?" and keeps localDate null until the picker
			// sets one.
			if (localDate == null)
				binding.date.setText("?");
			else
				binding.date.setText(localDate.toString());
			
			// LIMIT 1 reads only the first linked match; its bow setup and arrow set stand for the
			// whole round in the disabled spinners.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String query = "SELECT match_id FROM roundentry WHERE round_id=? LIMIT 1";
			String[] args = new String[]{ String.valueOf(round.getId()) };

			Cursor cursor = db.rawQuery(query, args);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					long matchId = cursor.getLong(0);
					Match m = new Match();
					m.dbRetrieve(dbHelper, matchId);
					// pre-set values
					bowSetupId	= m.getBowSetupId();
					arrowSetId	= m.getArrowSetId();
				}

				cursor.close();
			}
			
			binding.roundName.setText(round.getName());
			// These controls only affect match creation in onAction_Save, which never happens when
			// editing.
			binding.scoreOnlyMatches.setVisibility(View.GONE);
			binding.createMatches.setVisibility(View.GONE);
			binding.includePracticeVolume.setVisibility(View.GONE);
			binding.location.setText(round.getLocation());
			binding.notes.setText(round.getNotes());
			RulesType rulesType = round.getRoundType().getRulesType();
			binding.roundTypeSpinner.forRulesType(rulesType);
			binding.roundTypeSpinner.setSelection(round.getRoundType());
			binding.rulesTypeSpinner.setSelection(rulesType);
			binding.competitionTypeSpinner.setSelection(round.getCompetition());
			
			// bowsetup, arrowset, round type and rules can only be chosen when the round is created
			binding.bowsetupSpinner.setEnabled(false);
			binding.arrowsetSpinner.setEnabled(false);
			binding.roundTypeSpinner.setEnabled(false);
			binding.rulesTypeSpinner.setEnabled(false);
		}
		
		
		// Listeners are attached only after the spinners have been given their initial content
		// above.
		binding.bowsetupSpinner.setOnItemSelectedListener(this);
		binding.arrowsetSpinner.setOnItemSelectedListener(this);
		binding.rulesTypeSpinner.setOnItemSelectedListener(this);
		binding.roundTypeSpinner.setOnItemSelectedListener(this);
		binding.competitionTypeSpinner.setOnItemSelectedListener(this);

		// prepare the cursor loader(s)
		LoaderManager.getInstance(this).initLoader(BOWSETUPX_LOADER_ID, null, this);
		LoaderManager.getInstance(this).initLoader(ARROWSET_LOADER_ID, null, this);
		LoaderManager.getInstance(this).initLoader(LOCATIONUSAGE_LOADER_ID, null, this);
	}
	
	
	@Override
	public Loader onCreateLoader(int loaderId, Bundle args)
	{
		// An unknown loader id keeps this placeholder query instead of leaving sql null.
		String sql = "select null";
		
		switch (loaderId)
		{
			case BOWSETUPX_LOADER_ID:
			{
				sql = "SELECT * FROM bowsetupview WHERE archived=0";
			}
			break;
			case ARROWSET_LOADER_ID:
			{
				sql = "SELECT * FROM arrowset WHERE archived=0";
			}
			break;
			case LOCATIONUSAGE_LOADER_ID:
			{
				// Counts rounds per non-null location and keeps the most frequent ones. For
				// example, with ten distinct locations only the six most used come back, most used
				// first.
				sql = "SELECT location, count(1) as cnt" +
								" FROM round" +
								" WHERE location IS NOT NULL" +
								" GROUP BY location" +
								" ORDER BY cnt DESC" +
								" LIMIT " + MAX_LOCATIONS;
			}
			break;
		}
		
		return new SQLiteCursorLoader(this, sql, null);
	}
	
	
	/*
	 * Called when a previously created loader has finished its load;
	 * forwards to the Cursor variant.
	 */
	@Override
	public void onLoadFinished(@NonNull Loader loader, Object data)
	{
		// The loaders created here are SQLiteCursorLoaders, so data is cast to Cursor and handled
		// by the overload further down.
		onLoadFinished(loader, (Cursor) data);
	}
	
	
	/**
	 * Called when a previously created loader is being reset, and thus
	 * making its data unavailable.
	 *
	 * @param loader The Loader that is being reset.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onLoaderReset(@NonNull Loader loader)
	{
		// Clearing the cursor fields makes the null checks in onItemSelected and onLoadFinished
		// skip reselection until new data arrives.
		switch (loader.getId())
		{
			case BOWSETUPX_LOADER_ID:
			{
				bowSetupXCursor = null;
				
				if (simpleBowSetupXCursorAdapter != null)
					simpleBowSetupXCursorAdapter.swapCursor(null);    // no longer using that cursor
			}
			break;
			case ARROWSET_LOADER_ID:
			{
				arrowSetCursor = null;
				
				if (simpleArrowSetCursorAdapter != null)
					simpleArrowSetCursorAdapter.swapCursor(null);    // no longer using that cursor
			}
			break;
			default:
				break;    // do nothing
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater	= getMenuInflater();
		inflater.inflate(R.menu.newitem_optionsmenu, menu);
		
		return true;
	}
	
	
	/**
	 * Opens a date picker seeded from the current round date, and writes the picked date back to
	 * localDate and the date field.
	 */
	protected void onDateClick(View view)
	{
		if (binding == null)
			return;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// a round without a date starts the picker at today
		LocalDate initialDate = localDate != null ? localDate : LocalDate.now();
		
		// display a date picker dialog for this round
		// set the date picker to the date that is already entered in the field (if any)
		DatePickerDialog picker = new DatePickerDialog
			(
				view.getContext(),
				(view_, year, monthOfYear, dayOfMonth) ->
				{
					// DatePickerDialog months count from 0 and LocalDate months from 1. Picking
					// March arrives here as 2 and is stored as 3; the seed below subtracts 1 for
					// the same reason.
					localDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
					binding.date.setText(localDate.toString());
				},
				initialDate.getYear(),					// set to current value
				initialDate.getMonthOfYear() - 1,	// set to current value
				initialDate.getDayOfMonth()				// set to current value
			);

		// The first day of the week follows the calendar preference, defaulting to Sunday when the
		// preference is off.
		if (CalendarSettingsFragment.weekStartsOnMonday(prefs))
			picker.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
		else
			picker.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);

		picker.show();
	}
	
	
	/**
	 * Handles all five spinners by view id; only the bow setup, rules and competition spinners
	 * have side effects beyond recording a choice.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (binding == null)
			return;
		
		switch (parent.getId())
		{
			case R.id.bowsetup_spinner:
			{
				// For cursor-backed spinners, id is the row id of the chosen setup, so it is
				// stored directly as bowSetupId.
				bowSetupId = id;
				if (bowSetupXCursor != null && id != -1)
					binding.bowsetupSpinner.setSelectedId(id);
				
				// The selected row is read again from the adapter's cursor to learn its bow type,
				// which drives the default round type chosen below.
				Cursor cursor = simpleBowSetupXCursorAdapter.getCursor();
				
				if ( cursor == null )
					return;
				
				cursor.moveToPosition(position);
				BowSetupX	bowSetupX	= new BowSetupX();
				bowSetupX.dbRetrieve(cursor);
				
				bowType		= bowSetupX.getBowType();
				
				// A new round gets the bow-dependent default round type. An existing round has its
				// stored rules, round type and competition forced back, since those are fixed
				// after creation.
				if (round == null)
				{
					RulesType rulesType = binding.rulesTypeSpinner.getSelectedRulesType();
					binding.roundTypeSpinner.forRulesType(rulesType);
					binding.roundTypeSpinner.setSelection(getDefaultRoundTypeForRules(rulesType));
				}
				else
				{
					RulesType rulesType = round.getRoundType().getRulesType();
					binding.rulesTypeSpinner.setSelection(rulesType);
					binding.roundTypeSpinner.forRulesType(rulesType);
					binding.roundTypeSpinner.setSelection(round.getRoundType());
					binding.competitionTypeSpinner.setSelection(round.getCompetition());
				}
			}
			break;
			
			case R.id.arrowset_spinner:
			{
				arrowSetId = id;
				
				if (arrowSetCursor != null && id != -1)
					binding.arrowsetSpinner.setSelectedId(id);
			}
			break;
			
			case R.id.rules_type_spinner:
			{
				// Same pattern as for the bow setup: a rules change refreshes the round types only
				// for a new round, and is reverted for an existing one.
				if (round == null)
				{
					RulesType rulesType = binding.rulesTypeSpinner.getSelectedRulesType();
					binding.roundTypeSpinner.forRulesType(rulesType);
					binding.roundTypeSpinner.setSelection(getDefaultRoundTypeForRules(rulesType));
				}
				else
				{
					RulesType rulesType = round.getRoundType().getRulesType();
					binding.rulesTypeSpinner.setSelection(rulesType);
					binding.roundTypeSpinner.forRulesType(rulesType);
					binding.roundTypeSpinner.setSelection(round.getRoundType());
					binding.competitionTypeSpinner.setSelection(round.getCompetition());
				}
			}
			break;
			
			case R.id.round_type_spinner:
			{
				// nothing to do here
			}
			break;
			
			case R.id.competition_type_spinner:
			{
				// For a round already in the database, a competition change is written to all its
				// matches at once, even before the user saves.
				if (round != null && round.getId() != -1)
				{
					CompetitionType competitionType = (CompetitionType) binding.competitionTypeSpinner.getSelectedItem();
					
					String sql = "UPDATE match" +
									" SET competition=" + competitionType.index() +
									" WHERE _id IN" +
										" (SELECT match_id" +
										" FROM roundentry" +
										" WHERE round_id=" + round.getId() + ")";
					dbHelper.execSQL(sql);
				}
			}
		}
	}
	
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// do nothing
	}
	
	
	/**
	 * Connects each finished cursor to its widget, then reapplies the remembered bow setup and
	 * arrow set ids.
	 */
	public void onLoadFinished(Loader loader, Cursor cursor)
	{
		if (binding == null)
			return;
		
		switch (loader.getId())
		{
			case BOWSETUPX_LOADER_ID:
			{
				bowSetupXCursor = cursor;
				simpleBowSetupXCursorAdapter.swapCursor(cursor); // use the cursor
				// Swapping the cursor rebuilds the spinner items, so the remembered id is selected
				// again afterwards.
				binding.bowsetupSpinner.setSelectedId(bowSetupId);	// select again
			}
			break;
			case ARROWSET_LOADER_ID:
			{
				arrowSetCursor = cursor;
				simpleArrowSetCursorAdapter.swapCursor(cursor); // use the cursor
				binding.arrowsetSpinner.setSelectedId(arrowSetId);	// select again
			}
			break;
			case LOCATIONUSAGE_LOADER_ID:
			{
				String[] suggestions;
				
				if (cursor != null)
				{
					// The count is capped at MAX_LOCATIONS, and the loop also stops at count, so
					// suggestions can never overflow its array.
					int count = cursor.getCount();
					if (count > MAX_LOCATIONS)
						count = MAX_LOCATIONS;
					
					if (count > 0)
					{
						suggestions = new String[count];
	
						if (cursor.moveToFirst())
						{
							int i = 0;
							do
							{
								suggestions[i++] = cursor.getString(0);
							} while (cursor.moveToNext() && i < count);
						}
				
						ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
								android.R.layout.simple_dropdown_item_1line, suggestions);
						binding.location.setAdapter(adapter);
					}
				}
				// The location field is re-enabled even when the cursor is null or empty, just
				// without suggestions.
				binding.location.setEnabled(true);
			}
			break;
			default:
			// do nothing
		}
		
		// This runs after every loader, so a selection made while one list was loading is applied
		// once the other list arrives too.
		if (bowSetupXCursor != null)
		{
			if (bowSetupId != -1)
				binding.bowsetupSpinner.setSelectedId(bowSetupId);
		}
		if (arrowSetCursor != null)
		{
			if (arrowSetId != -1)
				binding.arrowsetSpinner.setSelectedId(arrowSetId);
		}
	}
	
	
	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Help opens the "newround" web page; save runs onAction_Save, which closes the screen
		// only when the round is stored.
		switch (item.getItemId())
		{
			case R.id.menu_help:
			{
				HelpDialog.showWebHelp(this, "newround");
				return true;
			}
			case R.id.menu_save:
			{
				onAction_Save();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
}
