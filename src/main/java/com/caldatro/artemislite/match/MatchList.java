package com.caldatro.artemislite.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.SASActivity;
import com.caldatro.artemislite.analysis.activities.map.MapViewActivity;
import com.caldatro.artemislite.analysis.arrows.ArrowSubSet;
import com.caldatro.artemislite.analysis.arrows.BestArrowSubsetAsyncTask;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchProgress;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundEntry;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Tag;
import com.caldatro.artemislite.database.views.ArrowSetX;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.databinding.MatchlistBinding;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.heartrate.HeartRateGraphActivity;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.IntentHelper;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.main.MainApplication;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.matchinput.counter.ArrowCounterActivity;
import com.caldatro.artemislite.pdf.PDFCreator;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.qr.QRHelper;
import com.caldatro.artemislite.qr.QRIntentResult;
import com.caldatro.artemislite.qr.QRScanner;
import com.caldatro.artemislite.round.SelectRoundFromList;
import com.caldatro.artemislite.tags.TagAllList;
import com.caldatro.artemislite.tags.TagMatchList;

import startup.BackgroundInitializer;

import util.Preconditions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * MatchList shows the matches in the local database. Clicking on a match
 * starts the input activity for that match.
 */
public class MatchList extends MyAppCompatActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener,
		LoaderManager.LoaderCallbacks,
		AbsListView.OnScrollListener,
		BestArrowSubsetAsyncTask.OnBestArrowSubsetResultListener,
		PDFCreator.OnPDFCreated {
	private static final String TAG = MatchList.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	/**
	 * Initial amount of entries shown in matchlist.
	 */
	private static final int INITIAL_LISTENTRIES = 30;


	private MatchlistBinding binding;
	private ActionBar actionBar;
	private DbHelper dbHelper;
	private LocalDate localDate;
	private SharedPreferences sharedPreferences;

	private Animation fabRotateCW;
	private Animation fabRotateCCW;
	private Animation fabOpen;
	private Animation fabClose;

	protected ActionMode actionMode;

	private long roundId;
	private long tagId;
	private long bestArrowSetId = -1L;
	private BestArrowSubsetAsyncTask bestArrowSubSetAsyncTask = null;

	private Cursor matchXCursor = null;
	private MatchListItemAdapter adapter = null;
	private SQLiteCursorLoader matchXCursorLoader = null;

	/** Limit of loaded entries in query result. Initial limited number and later on reloaded with 0: no limit. */
	private int mLimit = INITIAL_LISTENTRIES;

	/** Flag for the current shown list; all matches or matches archived only? */
	private boolean showArchivedOnly = false;

	/**
	 * Per-row data read from the cursor. roundId stays -1 when the row's round_id is NULL, which
	 * means the match is not coupled to a round.
	 */
	static class CachedEntry {
		public long roundId = -1L;
		public final MatchX matchX = new MatchX();
	}
	/**
	 * Keyed by cursor position, so every cursor swap or new query must clear it. Otherwise
	 * positions would return rows from the previous result.
	 */
	private final HashMap<Integer, CachedEntry> cacheMap = new HashMap<>();
	private CachedEntry getFromCache(int position) {
		Preconditions.checkNotNull(matchXCursor);

		CachedEntry cachedEntry = cacheMap.get(position);
		if (cachedEntry==null) {
			cachedEntry = new CachedEntry();
			// Moves the shared cursor, so callers must not rely on the cursor's position after
			// calling this.
			matchXCursor.moveToPosition(position);

			int idx = matchXCursor.getColumnIndex("round_id");

			// Add to cache
			if (!matchXCursor.isNull(idx))
				cachedEntry.roundId = matchXCursor.getLong(idx);
			cachedEntry.matchX.dbRetrieve(matchXCursor);
			cacheMap.put(position, cachedEntry);
		}
		return cachedEntry;
	}
	private MatchX getMatchXForPosition(int position) {
		CachedEntry cachedEntry = getFromCache(position);
		Preconditions.checkNotNull(cachedEntry);
		return cachedEntry.matchX;
	}
	private long getRoundIdForPosition(int position) {
		CachedEntry cachedEntry = getFromCache(position);
		return cachedEntry.roundId;
	}

	/**
	 * Registered as a field initializer so registration happens before the activity is started, as
	 * the Activity Result API requires. The picker returns the match ids it was given together
	 * with the chosen round.
	 */
	private final ActivityResultLauncher<Intent> selectRoundForCouplingLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
					result -> {
						if (result.getResultCode() != RESULT_OK || null == result.getData()) {
							return;
						}
						Intent intent = result.getData();
						coupleRound(intent.getLongExtra("round_id", -1L),
								intent.getLongArrayExtra("match_id_array"));
					});

	private boolean fabIsOpen = false;

	/**
	 * Open and close are decided by fabIsOpen, and the rotation direction follows the same state.
	 */
	private void animateFAB() {
		if (fabIsOpen) {
			binding.fab.startAnimation(fabRotateCW);
			binding.fabAddplot.startAnimation(fabClose);
			binding.fabAddscore.startAnimation(fabClose);
			binding.fabAddvolume.startAnimation(fabClose);
			binding.fabAddqr.startAnimation(fabClose);
		} else {
			binding.fab.startAnimation(fabRotateCCW);
			binding.fabAddplot.startAnimation(fabOpen);
			binding.fabAddscore.startAnimation(fabOpen);
			binding.fabAddvolume.startAnimation(fabOpen);
			binding.fabAddqr.startAnimation(fabOpen);
		}
		fabIsOpen = !fabIsOpen;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbHelper = DbHelper.getInstance(this);
		binding = MatchlistBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		adapter = new MatchListItemAdapter(this, null, 0);
		binding.listview.setAdapter(adapter);
		binding.listview.setOnScrollListener(this);
		binding.listview.setOnItemClickListener(this);
		binding.listview.setOnItemLongClickListener(this);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Get actionbar reference for later use
		actionBar = getSupportActionBar();

		// Check if we need to start the activity with a filter (e.g. archived matches) set.
		showArchivedOnly = getIntent().getBooleanExtra("archived_only", false);
		if (showArchivedOnly) {
			actionBar.setTitle(getResources().getString(R.string.archive));
		}

		// See if we need to show a subset of matches for a specific round.
		roundId = getIntent().getLongExtra("round_id", -1L);
		if (roundId!=-1L) {
			Round round = new Round();
			round.dbRetrieve(dbHelper, roundId);
			actionBar.setTitle(getResources().getString(R.string.round_s, round.getName()));
		}

		// See if we need to show a subset of matches with a specific tag.
		tagId = getIntent().getLongExtra("tag_id", -1L);
		// A tag subset takes precedence over a round subset for the initial title.
		if (tagId !=-1L) {
			Tag tag = new Tag();
			tag.dbRetrieve(dbHelper, tagId);
			actionBar.setTitle(String.format("%s: %s", getResources().getString(R.string.tags), tag.getTag()));
		}

		// Show the matches of a single date?
		if (getIntent().hasExtra("localdate_string")) {
			// yes
			this.localDate = LocalDate.parse(getIntent().getStringExtra("localdate_string"));
		} else {
			this.localDate = null;
		}

		/* Initialize the floating action button animations */
		fabOpen = AnimationUtils.loadAnimation(this, R.anim.fab_open);
		// The sub-buttons become visible when the open animation starts, so they animate in.
		fabOpen.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				binding.fabAddplot.setVisibility(View.VISIBLE);
				binding.fabAddscore.setVisibility(View.VISIBLE);
				binding.fabAddvolume.setVisibility(View.VISIBLE);
				binding.fabAddqr.setVisibility(View.VISIBLE);
			}
			@Override public void onAnimationEnd(Animation animation)   { /* ignore */ }
			@Override public void onAnimationRepeat(Animation animation) { /* ignore */ }
		});

		fabClose = AnimationUtils.loadAnimation(this, R.anim.fab_close);
		// The sub-buttons are hidden only when the close animation ends, so they stay visible
		// while animating out.
		fabClose.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				binding.fabAddplot.setVisibility(View.GONE);
				binding.fabAddscore.setVisibility(View.GONE);
				binding.fabAddvolume.setVisibility(View.GONE);
				binding.fabAddqr.setVisibility(View.GONE);
			}
			@Override public void onAnimationRepeat(Animation animation) { /* ignore*/ }
			@Override public void onAnimationStart(Animation animation) { /* ignore*/}
		});

		fabRotateCW = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_cw);
		fabRotateCCW = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_ccw);

		binding.fab.setOnClickListener(v -> animateFAB());
		binding.fabAddplotBtn.setOnClickListener(v -> {
			animateFAB();
			onNewPlot();
		});
		binding.fabAddscoreBtn.setOnClickListener(v -> {
			animateFAB();
			onNewScore();
		});
		binding.fabAddvolumeBtn.setOnClickListener(v -> {
			animateFAB();
			onNewVolume();
		});
		binding.fabAddqrBtn.setOnClickListener(v -> {
			animateFAB();
			onAction_ReadQR();
		});

		// Try to fetch default set of data from database.
		loadData(INITIAL_LISTENTRIES, true);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on the executor so initialisation does not block the main thread.
		MainApplication.executorService.execute(() -> BackgroundInitializer.init(getApplicationContext()));
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (null==adapter) {
			return;
		}
		// Cancels any arrow-subset calculation still running from before the activity was paused.
		killBestArrowSubSetAsyncTask();
		// Clear any previous selections
		adapter.reset();
		// Install timed handler to check if database is empty
		if (!showArchivedOnly) {
			// The empty-database prompt is never scheduled while showing the archive.
			createCheckEmptyHandler();
		}
	}

	private Handler checkEmptyHandler = null;
	private void createCheckEmptyHandler() {
		checkEmptyHandler = new Handler(Looper.getMainLooper());
		// The 2 s delay gives the loader time to deliver its first cursor before the list is
		// judged empty.
		checkEmptyHandler.postDelayed(checkEmptyDb, 2000);
	}
	/**
	 * Called from pause, stop and destroy, so the prompt cannot appear after the activity has left
	 * the foreground.
	 */
	private void removeCheckEmptyHandler() {
		if (null != checkEmptyHandler) {
			checkEmptyHandler.removeCallbacks(checkEmptyDb);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		removeCheckEmptyHandler();
	}

	@Override
	protected void onStop() {
		super.onStop();
		removeCheckEmptyHandler();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		removeCheckEmptyHandler();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.matchlist_optionsmenu, menu);

		// Show/hide filter menu selection based on invoked filtering
		MenuItem filterSelection = menu.findItem(R.id.menu_filter);
		Preconditions.checkNotNull(filterSelection);
		// The filter only applies to the unrestricted list, so it is hidden when showing a round
		// or tag subset.
		filterSelection.setVisible(roundId == -1L && tagId == -1L);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Showing an archive?
		if (showArchivedOnly) {
			// In the archive, only "unarchive all" is offered.
			int size = menu.size();
			for (int i = 0; i<size; ++i) {
				menu.getItem(i).setVisible(false);
			}
			menu.findItem(R.id.menu_unarchive_all).setVisible(true);
			return super.onPrepareOptionsMenu(menu);
		} else {
			menu.findItem(R.id.menu_unarchive_all).setVisible(false);
		}

		boolean isFiltered = MatchListFilterDialogFragment.isFiltered(sharedPreferences);
		boolean isCalendar = (localDate != null);

		// See if resources (e.g. top line) need to be update
		// Change filter icon based on filter state
		MenuItem filterSelection = menu.findItem(R.id.menu_filter);
		Preconditions.checkNotNull(filterSelection);
		if (isFiltered) {
			filterSelection.setIcon(R.drawable.ic_action_filter_active);
		} else {
			filterSelection.setIcon(R.drawable.ic_action_filter);
		}
		// The title shows the calendar date and/or a "filtered" marker. Without either, the title
		// is cleared. For a round or tag subset, the title set in onCreate is kept.
		if (roundId != -1L || tagId != -1L) {
			// Keep the round or tag title.
		} else if (isCalendar && isFiltered) {
			actionBar.setTitle(localDate.toString()+"("+getResources().getString(R.string.filtered)+")");
		} else if (isCalendar) {
			actionBar.setTitle(localDate.toString());
		} else if (isFiltered) {
			actionBar.setTitle(getResources().getString(R.string.filtered));
		} else {
			actionBar.setTitle((CharSequence)null);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	private void readQRResult(Intent data) {
		QRIntentResult result = QRScanner.parseActivityResult(data);
		if (null != result.getContents() && !result.getContents().isEmpty()) {
			String resultString = result.getContents();
			if (QRHelper.isArtemisQRCode(resultString)) {
				parseArtemisQRCode(resultString);
			} else {
				onErrorDialog(getResources().getString(R.string.generic_error), "Unrecognized QR tag");
			}
		} else onErrorDialog(getResources().getString(R.string.generic_error), "No QR scan result?");
	}

	private void parseArtemisQRCode(String qrString) {
		QRHelper.createFromQRString(this, dbHelper, sharedPreferences, qrString);
	}

	private void onErrorDialog(String title, String message) {
		new MyAlertDialogBuilder(this)
				.isRecord()
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	private final Runnable checkEmptyDb = () -> {
		// If the archive is shown right now, then don't bother the user...
		if (showArchivedOnly) {
			return;
		}
		// A null cursor, meaning nothing loaded yet, counts as empty.
		if (null == matchXCursor || matchXCursor.getCount() == 0) {
			new MyAlertDialogBuilder(MatchList.this)
					.isRecord()
					.setCancelable(true)
					.setIcon(R.drawable.ic_menu_match)
					.setTitle(getResources().getString(R.string.match))
					.setMessage(getResources().getString(R.string.empty_match_list_message))
					.setNegativeButton(R.string.plot, (dialog, which) -> onNewPlot())
					.setNeutralButton(R.string.score, (dialog, which) -> onNewScore())
					.setPositiveButton(R.string.volume, (dialog, which) -> onNewVolume()).show();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_filter:
				onAction_MatchListFilter();
				return true;
			case R.id.menu_map:
				onAction_ShowMap();
				return true;
			case R.id.menu_tags:
				onAction_Tags();
				return true;
			case R.id.menu_help:
				HelpDialog.showWebHelp(this, "matchlist");
				return true;
			case R.id.menu_unarchive_all:
				onAction_UnarchiveAll();
				return true;
			case R.id.menu_archive_all:
				onAction_ArchiveAll();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
		private boolean haveRounds = false;

		// Called when the action mode is created; startActionMode() was called
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.matchlist_actionsmenu, menu);

			// Check if there are any rounds at all; otherwise disable the coupling option
			Cursor cursor = dbHelper.rawQuery("SELECT COUNT(1) FROM round", null);
			if (cursor != null) {
				haveRounds = cursor.moveToFirst() && cursor.getInt(0) > 0;
				cursor.close();
			}
			// haveRounds must be set before the first prepare, which decides whether coupling is
			// offered.
			onPrepareActionMode(mode, menu);
			return true;
		}

		// Called to refresh an action mode's action menu whenever it is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

			// Show icons (hack from the Android support library internals)
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, Boolean.TRUE);
				} catch (NoSuchMethodException e) {
					Log.e(TAG, "oNMenuOpened", e);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			// Set initial menu options
			menu.findItem(R.id.menu_archive).setVisible(!showArchivedOnly);
			menu.findItem(R.id.menu_unarchive).setVisible(showArchivedOnly);
			menu.findItem(R.id.menu_edit).setVisible(false);
			menu.findItem(R.id.menu_sharewithcoach).setVisible(false);
			menu.findItem(R.id.menu_createqr).setVisible(false);
			menu.findItem(R.id.menu_coupleround).setVisible(false);
			menu.findItem(R.id.menu_uncoupleround).setVisible(false);
			menu.findItem(R.id.menu_force_end).setVisible(false);
			menu.findItem(R.id.menu_sjefsarrowselector).setVisible(false);
			menu.findItem(R.id.menu_bestarrowset).setVisible(false);

			if (adapter.noSelection()) {
				return true;
			}

			// Check for the amount of selections and adjust the available menu options.
			if (adapter.singleSelection()) {
				mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, 1, 1));
				long singleRoundId = getRoundIdForPosition(adapter.getSelection().get(0).getPosition());
				MatchX matchX = getMatchXForPosition(adapter.getSelection().get(0).getPosition());
				menu.findItem(R.id.menu_edit).setVisible(true);
				menu.findItem(R.id.menu_sharewithcoach).setVisible(true);
				menu.findItem(R.id.menu_createqr).setVisible(true);

				if (singleRoundId != -1L) {
					menu.findItem(R.id.menu_uncoupleround).setVisible(true);
				}
				// Entry type 1 is a volume, which cannot be coupled. A match that already has a
				// round cannot be coupled again.
				if (singleRoundId == -1L && matchX.getEntryType() != 1 && haveRounds) {
					// Only possible if no previous couplings and not a volume
					menu.findItem(R.id.menu_coupleround).setVisible(true);
				}
				// Force end is only offered for plot matches (entry type 0) that are neither
				// finished nor already force-ended.
				if (!matchX.getForcedEnd() && matchX.getProgress() != MatchProgress.FINISHED && matchX.getEntryType() == 0) {
					menu.findItem(R.id.menu_force_end).setVisible(true);
				}
				menu.findItem(R.id.menu_sjefsarrowselector).setVisible(matchX.getEntryType() == 0);
				menu.findItem(R.id.menu_bestarrowset).setVisible(matchX.getEntryType() == 0);
				menu.findItem(R.id.menu_heartrategraph).setVisible(UpgradeHelper.getInstance().getLicense().withHeartRateSensors());
			} else
			if (adapter.multipleSelection()) {
				mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, adapter.getSelection().size(),
						adapter.getSelection().size()));
				// Multiple selections

				// Determine presences of each selection type
				boolean hasCouplings = false;
				boolean isFreeCoupling = true;
				boolean hasOnlyPlotsAsMatches = true;
				boolean onlyPlotsAreUsingSameBowSetup = true;
				boolean onlyPlotsAreUsingSameArrowSet = true;
				boolean hasNonForcedEnded = false;
				long bowSetupId = -1L;
				long arrowSetId = -1L;
				boolean hasWithoutArchive = false;
				boolean hasWithArchive = false;

				// A single pass gathers every flag needed to decide which multi-selection actions
				// apply.
				for (MultiSelectListItemAdapter.Selection selected : adapter.getSelection()) {
					long roundId = getRoundIdForPosition(selected.getPosition());
					MatchX matchX = getMatchXForPosition(selected.getPosition());

					// Check for archived and non-archived matches.
					if (matchX.isArchived()) {
						hasWithArchive = true;
					} else {
						hasWithoutArchive = true;
					}

					// User wants to make a selection, however, we need to meet a few criteria...
					// 1) Check if we have any previous round couplings and disable if so
					if (!hasCouplings) {
						// Check if we have round couplings for this item and disable the coupling if so
						if (roundId != -1L) {
							hasCouplings = true;
						}
					}
					// 2) Check if the selections can be coupled (no coupling yet and not a volume)
					if (isFreeCoupling) {
						if (roundId != -1L) {
							isFreeCoupling = false;
						} else if (matchX.getEntryType() == 1) {
							isFreeCoupling = false;
						}
					}
					// 3) Check if we have selections which are not forced ended
					if (!hasNonForcedEnded) {
						if (!matchX.getForcedEnd() && matchX.getProgress() != MatchProgress.FINISHED && matchX.getEntryType() == 0) {
							hasNonForcedEnded = true;
						}
					}
					// 4) Check if all selections use the same bow setup
					if (onlyPlotsAreUsingSameBowSetup) {
						if (bowSetupId == -1L) {
							bowSetupId = matchX.getBowSetupId();
						} else if (bowSetupId != matchX.getBowSetupId()) {
							onlyPlotsAreUsingSameBowSetup = false;
						}
					}
					// 5) Check if all selections use the same arrow set
					if (onlyPlotsAreUsingSameArrowSet) {
						if (arrowSetId == -1L) {
							arrowSetId = matchX.getArrowSetId();
						} else if (arrowSetId != matchX.getArrowSetId()) {
							onlyPlotsAreUsingSameArrowSet = false;
						}
					}
					// Do we have only plots?
					if (hasOnlyPlotsAsMatches) {
						if (matchX.getEntryType()!=0) {
							hasOnlyPlotsAsMatches = false;
						}
					}
				}

				menu.findItem(R.id.menu_sharewithcoach).setVisible(true);
				// Enable selected options based on the previous iteration through the selections
				menu.findItem(R.id.menu_uncoupleround).setVisible(hasCouplings);
				// Coupling requires that no selected match already has a round and that none is a
				// volume.
				menu.findItem(R.id.menu_coupleround).setVisible(!hasCouplings && isFreeCoupling && haveRounds);
				menu.findItem(R.id.menu_force_end).setVisible(hasNonForcedEnded);
				// Arrow analysis needs plots only, all shot with one bow setup and one arrow set.
				menu.findItem(R.id.menu_sjefsarrowselector).setVisible(hasOnlyPlotsAsMatches && onlyPlotsAreUsingSameBowSetup && onlyPlotsAreUsingSameArrowSet);
				menu.findItem(R.id.menu_bestarrowset).setVisible(hasOnlyPlotsAsMatches && onlyPlotsAreUsingSameBowSetup && onlyPlotsAreUsingSameArrowSet);

				// Menu archive/unarchive is shown only when the selections (matches)
				// are all unarchived/archived.
				if (hasWithArchive && !hasWithoutArchive) {
					menu.findItem(R.id.menu_unarchive).setVisible(true);
				} else if (hasWithoutArchive && !hasWithArchive) {
					menu.findItem(R.id.menu_archive).setVisible(true);
				}
			}
			return true;
		}
		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			int itemId = item.getItemId();
			if (itemId==R.id.menu_delete) {
				onAction_Delete();
			} else if (itemId==R.id.menu_edit) {
				onAction_UpdateMatch();
			} else if (itemId == R.id.menu_archive) {
				onAction_Archive();
			} else if (itemId == R.id.menu_unarchive) {
				onAction_Unarchive();
			} else if (itemId == R.id.menu_createqr) {
				onAction_CreateQR();
			} else if (itemId == R.id.menu_sharewithcoach) {
				onAction_SharePDF();
			} else if (itemId == R.id.menu_coupleround) {
				onAction_CoupleRound();
			} else if (itemId == R.id.menu_uncoupleround) {
				onAction_UncoupleRound();
			} else if (itemId == R.id.menu_force_end) {
				onAction_ForceEnd();
			} else if (itemId == R.id.menu_sjefsarrowselector) {
				onAction_SASStart();
			} else if (itemId == R.id.menu_bestarrowset) {
				onAction_SelectArrowSubsetStart();
			} else if (itemId == R.id.menu_tags) {
				onAction_Tags();
			} else if (itemId == R.id.menu_showmap) {
				onAction_ShowMap();
				// Note: do not invalidate the mode here as it will be closed automatically.
			} else if (itemId == R.id.menu_heartrategraph) {
				onAction_HeartRateGraph();
			}
			// Every action ends the mode, which calls onDestroyActionMode and clears the
			// selection. So each action must read the selection before returning, or copy it, as
			// Delete and ForceEnd do.
			mode.finish();
			return true;
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			adapter.reset();
			actionMode = null;
		}

	};

	/**
	 * Registered at construction for the same reason as the round launcher.
	 */
	private final ActivityResultLauncher<Intent> readQRLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
					result -> {
						if (result.getResultCode() != RESULT_OK || null == result.getData()) {
							return;
						}
						readQRResult(result.getData());
					});

	private void onAction_ReadQR() {
		// A default bow setup and arrow set are needed to create a match from a QR code
		long defaultBowSetupId = BowSetup.getDefaultId(sharedPreferences);
		long defaultArrowSetId = ArrowSet.getDefaultId(sharedPreferences);
		if (defaultBowSetupId == -1L || defaultArrowSetId == -1L) {
			onErrorDialog(getResources().getString(R.string.generic_error),
					getResources().getString(R.string.dialog_need_default_bowsetup_and_arrowset));
			return;
		}
		Intent intent = new QRScanner(this).initiateScan();
		if (intent != null) {
			readQRLauncher.launch(intent);
		}
	}

	private void onAction_HeartRateGraph() {
		if (null == adapter) {
			return;
		}
		long selectedId = adapter.getSelectedId();
		if (selectedId == -1L) return;

		Intent intent = new Intent(this, HeartRateGraphActivity.class);
		intent.putExtra("match_id", selectedId);
		startActivity(intent);
	}

	@SuppressLint("MissingPermission")
	private void onAction_SelectArrowSubsetStart() {
		if (null == adapter) {
			return;
		}
		// Check for selection
		if (adapter.noSelection()) {
			return;
		}
		// Check if we are allowed to use this function
		if (!UpgradeHelper.getInstance().getLicense().withBestArrowSubSet()) {
			startActivity(new Intent(this, ManageSubscriptionsActivity.class));
			return;
		}
		MyFirebaseAnalytics.LogFunctionEvent(this, MyFirebaseAnalytics.FunctionType.BESTARROWSET);

		// Get the ids of the selected matches
		long[] matchIdArray = new long[adapter.getSelection().size()];
		int count = 0;
		for (MultiSelectListItemAdapter.Selection selected : adapter.getSelection()) {
			matchIdArray[count++] = selected.getId();
		}

		// Get all the parameters and options for the calculation
		MatchX matchX = new MatchX();
		matchX.dbRetrieve(dbHelper, matchIdArray[0]);
		// The arrow set of the first selected match is used. The menu offers this action only when
		// all selected plots share one arrow set.
		bestArrowSetId = matchX.getArrowSetId();

		// Only one calculation runs at a time; any earlier task is cancelled first.
		killBestArrowSubSetAsyncTask();

		// Create the asynctask and setup.
		bestArrowSubSetAsyncTask = new BestArrowSubsetAsyncTask(this, matchIdArray, bestArrowSetId, this);
		// depending on the amount of arrows and the minimum amount entered, the amount of possible combinations can get way out of hand.
		if (!bestArrowSubSetAsyncTask.init(AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences),
				AnalysisSettingsFragment.getArrowAdviceWindow(sharedPreferences),
				AnalysisSettingsFragment.getMinimumArrowSubsetSize(sharedPreferences))) {
			new MyAlertDialogBuilder(this)
					.isAnalysis()
					.setTitle(R.string.dialog_best_arrowsubset_title)
					.setMessage(bestArrowSubSetAsyncTask.getReason())
					.setNeutralButton(android.R.string.ok, null)
					.show();
			bestArrowSubSetAsyncTask = null;
		} else if (bestArrowSubSetAsyncTask.getMaxCombinations() > 1000L) {
			// Need to know what to do if there are more than 1000 combinations to calculate.
			// Show yes/no dialog
			new MyAlertDialogBuilder(this)
					.isAnalysis()
					.setTitle(R.string.dialog_best_arrowsubset_title)
					.setMessage(getResources().getString(R.string.dialog_best_arrowsubset_calculation,
							bestArrowSubSetAsyncTask.getMinimumArrowSubsetSize(),
							bestArrowSubSetAsyncTask.getNArrowsInSet(),
							bestArrowSubSetAsyncTask.getMaxCombinations()))
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						if (null != bestArrowSubSetAsyncTask && bestArrowSubSetAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
							bestArrowSubSetAsyncTask.execute();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else {
			bestArrowSubSetAsyncTask.execute();
		}
	}

	private void killBestArrowSubSetAsyncTask() {
		if (null == bestArrowSubSetAsyncTask) {
			return;
		}
		// kill previous task
		bestArrowSubSetAsyncTask.cancel(true);
		bestArrowSubSetAsyncTask = null;
	}

	@Override
	public void onBestArrowSubsetResult(ArrayList<ArrowSubSet> matches) {
		// A null result is treated as a cancelled calculation.
		if (null == matches) {
			// calculation got cancelled
			new MyAlertDialogBuilder(MatchList.this)
					.isAnalysis()
					.setTitle(R.string.dialog_best_arrowsubset_title)
					.setMessage(R.string.dialog_best_arrowsubset_calculation_cancelled)
					.setNeutralButton(android.R.string.ok, null)
					.show();
			return;
		}
		Arrow arrow = new Arrow();
		// Collect the best set and up to four following sets.
		// Note the first position should not be checked against double occurrence as it will by definition be in the set.
		// However, to ensure an easier readable text format, unique arrows only are displayed as (partial) success.
		int bestSubSet = matches.size() - 1;
		if (bestSubSet > 4) {
			bestSubSet = 4;
		}
		ArrayList<Long> arrowIdList = new ArrayList<>();
		ArrowSubSet arrowSubSet = matches.get(0);
		StringBuilder mainSetString = new StringBuilder();
		// Here first is false until an item has been appended, so a separator is written only
		// between items.
		boolean first = false;
		for (long arrowId : arrowSubSet.getArrowIds()) {
			arrowIdList.add(arrowId);
			arrow.dbRetrieve(dbHelper, arrowId);
			if (first) {
				mainSetString.append(", ");
			} else {
				first = true;
			}
			mainSetString.append(arrow.getIdent());
		}
		StringBuilder extraSetString = new StringBuilder();
		if (bestSubSet > 0) {
			first = false;
			for (int i = 1; i <= bestSubSet; ++i) {
				arrowSubSet = matches.get(i);
				for (long arrowId : arrowSubSet.getArrowIds()) {
					boolean present = false;
					for (long selectedArrowId : arrowIdList) {
						if (selectedArrowId == arrowId) {
							present = true;
							break;
						}
					}
					// Each arrow ident appears only once across the best set and the extra sets.
					if (!present) {
						// only report new sheaf of arrows if it has not yet been selected
						arrowIdList.add(arrowId);
						arrow.dbRetrieve(dbHelper, arrowId);
						if (first) {
							extraSetString.append(", ");
						} else {
							first = true;
						}
						extraSetString.append(arrow.getIdent());
					}
				}
			}
		}

		final String message = getResources().getString(R.string.dialog_best_arrowsubset_result,
				mainSetString.toString(), extraSetString.toString());

		// Show dialog.
		// Note that we use a custom view as there is a checkbox to add the result to the
		// associated set/notes.
		LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View dialogView = inflater.inflate(R.layout.bas_result_dialog, null);
		CheckBox addToNotes = (CheckBox) dialogView.findViewById(R.id.bas_result_dialog_addtonotes);
		((TextView) dialogView.findViewById(R.id.bas_result_dialog_message)).setText(message);

		AlertDialog.Builder builder = new AlertDialog.Builder(MatchList.this);
		builder.setView(dialogView);
		builder.setNeutralButton(android.R.string.ok, (dialog, which) -> {
			// Appends the result to the arrow set's notes only if the box is checked and an arrow
			// set was recorded when the calculation started.
			if (addToNotes.isChecked() && bestArrowSetId != -1L) {
				ArrowSet arrowSet = new ArrowSet();
				arrowSet.dbRetrieve(dbHelper, bestArrowSetId);

				// Create new notes line for the arrow set
				LocalDateTime localDateTime = LocalDateTime.now();
				StringBuilder newNotes = new StringBuilder();
				newNotes.append(arrowSet.getNotes());
				// A newline is added only when notes already exist, so a note never starts with an
				// empty line.
				if (newNotes.length() > 0) {
					newNotes.append("\n");
				}
				newNotes.append("[").append(localDateTime).append("] ").append(message);
				arrowSet.setNotes(newNotes.toString());
				arrowSet.dbStore(dbHelper);
			}
		});
		builder.show();
	}

	/**
	 * Starts the SJEF arrow selector on all the selected matches from the list.
	 */
	private void onAction_SASStart() {
		if (null == adapter) {
			return;
		}
		// Check for selection
		if (adapter.noSelection()) {
			return;
		}
		// Check if we are allowed to use this function
		if (!UpgradeHelper.getInstance().getLicense().withSAS()) {
			startActivity(new Intent(this, ManageSubscriptionsActivity.class));
			return;
		}
		// Build the where clause from the selected matches
		StringBuilder where = new StringBuilder();
		where.append(" ( ");
		boolean first = false;
		// Builds a clause such as " ( match_id=4 OR match_id=9 ) " from the selected ids.
		for (MultiSelectListItemAdapter.Selection selected : adapter.getSelection()) {
			if (first) {
				where.append(" OR ");
			} else {
				first = true;
			}
			where.append("match_id=");
			where.append(selected.getId());
		}
		where.append(" ) ");

		Intent intent = new Intent(this, SASActivity.class);

		SQLQuery query = new SQLQuery("shotview", 0);
		query.addWhere(where.toString());
		query.toIntent(intent);
		startActivity(intent);
	}

	private void onAction_UpdateMatch(MatchX matchX) {
		// Start the appropiate match intent type (plot, volume, score)
		Intent intent = null;
		// Entry types map 0 to plot, 1 to volume and 2 to score.
		switch (matchX.getEntryType()) {
			case 0:
				intent = new Intent(this, NewPlot.class);
				break;
			case 1:
				intent = new Intent(this, NewVolume.class);
				break;
			case 2:
				intent = new Intent(this, NewScore.class);
				break;
		}
		intent.putExtra("match_id", matchX.getId());
		startActivity(intent);
	}
	private void onAction_UpdateMatch() {
		if (null == adapter) {
			return;
		}
		long matchId = adapter.getSelectedId();
		if (matchId == -1L ) {
			return;
		}
		MatchX matchX = new MatchX();
		matchX.dbRetrieve(dbHelper, matchId);

		onAction_UpdateMatch(matchX);
	}

	private void onAction_ArrowCount(MatchX matchX) {
		// Start volume entry match
		Intent intent = new Intent(this, ArrowCounterActivity.class);
		intent.putExtra("match_id", matchX.getId());
		startActivity(intent);
	}

	private void onAction_MatchInput(MatchX matchX) {
		// Check whether we have enough arrows to start input
		ArrowSetX arrowSetX = new ArrowSetX();
		arrowSetX.dbRetrieve(dbHelper, matchX.getArrowSetId());
		int nArrowsInSet = arrowSetX.getNArrows();
		int nMaxShots = matchX.getMaxShotsInSerie();
		// Input needs at least as many arrows in the set as shots in one series. For example, 3
		// arrows with 6 shots per series is refused.
		if (nArrowsInSet < nMaxShots) {
			Resources rsrcs = this.getResources();
			onErrorDialog(rsrcs.getString(R.string.not_enough_arrows),
					rsrcs.getQuantityString(R.plurals.dialog_not_enough_arrows, nArrowsInSet, nArrowsInSet, nMaxShots));
			return;
		}

		// Start MatchInput activity
		Intent intent = new Intent(this, MatchInputActivity.class);
		intent.putExtra("match_id", matchX.getId());
		startActivity(intent);
	}

	private void onAction_MatchListFilter() {
		FragmentManager fm = getSupportFragmentManager();

		MatchListFilterDialogFragment matchDialog = new MatchListFilterDialogFragment();
		matchDialog.show(fm, "matchlistfilter_dialog");
	}

	private void onAction_Tags() {
		if (null == adapter) {
			return;
		}
		Intent intent;
		if (!adapter.noSelection()) {
			// Use the selections from the listview
			intent = new Intent(this, TagMatchList.class);
			intent.putExtra("match_id_array", adapter.getCheckedIds());
		} else {
			intent = new Intent(this, TagAllList.class);
		}
		startActivity(intent);
	}

	private void onAction_ShowMap() {
		if (null == adapter) {
			return;
		}

		Intent intent = new Intent(this, MapViewActivity.class);
		if (adapter.singleSelection()) {
			intent.putExtra("match_id", adapter.getSelectedId());
		} else if (adapter.multipleSelection()) {
			intent.putExtra("match_id_array", adapter.getCheckedIds());
		}
		startActivity(intent);
	}

	private void onAction_Delete() {
		if (null == adapter) {
			return;
		}
		// The ids are taken before the dialog opens because the action mode is finished, and the
		// selection reset, as soon as this method returns.
		long[] idArray = adapter.getCheckedIds();
		if (null == idArray) {
			return;
		}

		new MyAlertDialogBuilder(this)
				.isRecord()
				.setTitle(R.string.delete)
				.setIcon(R.drawable.ic_action_delete_white)
				.setMessage(R.string.ask_delete_match)
				.setPositiveButton(android.R.string.ok,
						(dialog, which) -> {
							// Delete the match.
							for (long matchId : idArray) {
								DbObject.dbDelete(dbHelper, "match", matchId);
							}
						})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void onAction_CreateQR() {
		if (null == adapter) {
			return;
		}

		if (adapter.singleSelection()) {
			MatchX matchX = new MatchX();
			matchX.dbRetrieve(dbHelper, adapter.getSelectedId());
			String qrString = QRHelper.toQRString(matchX);
			new QRScanner(this).shareText(qrString);
		}
	}

	private boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@SuppressLint("MissingPermission")
	private void onAction_SharePDF() {
		if (null == adapter) {
			return;
		}

		// Check if we can write to disk
		if (!isExternalStorageWritable()) {
			Toast.makeText(this, "No external storage available to create temporary pdf files", Toast.LENGTH_LONG).show();
			return;
		}

		// Check if we are allowed to use this function
		if (!UpgradeHelper.getInstance().getLicense().withSharePDFWithCoach()) {
			startActivity(new Intent(this, ManageSubscriptionsActivity.class));
			return;
		}
		MyFirebaseAnalytics.LogFunctionEvent(this, MyFirebaseAnalytics.FunctionType.SHAREPDF);

		PDFCreator creator;

		// Get data from selection of matches id
		if (adapter.singleSelection()) {
			MatchX[] matchXes = new MatchX[1];
			matchXes[0] = new MatchX();
			matchXes[0].dbRetrieve(dbHelper, adapter.getSelectedId());

			creator = new PDFCreator(this);
			creator.runAsyncTask(matchXes, this);
		} else if (adapter.multipleSelection()) {
			long[] checkedIds = adapter.getCheckedIds();
			MatchX[] matchXes = new MatchX[checkedIds.length];
			for (int i = 0; i<checkedIds.length; ++i) {
				matchXes[i] = new MatchX();
				matchXes[i].dbRetrieve(dbHelper, checkedIds[i]);
			}
			creator = new PDFCreator(this);
			creator.runAsyncTask(matchXes, this);
		}
	}

	@Override
	public void onPDFCreated(Uri pdfUri) {
		// Share the PDF via an intent
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("application/pdf");
		// Lets the receiving app read the content URI of the generated PDF.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Results form Artemis");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Generated by Artemis");
		shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
		// The chooser is only shown when at least one app can handle the share.
		if (IntentHelper.isIntentAvailable(this, shareIntent)) {
			startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_with)));
		} else {
			Toast.makeText(this, "Install PDF viewer", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onPDFError(String error) {
		Toast.makeText(this, "Creation failed: " + error, Toast.LENGTH_LONG).show();
	}

	private void onAction_Archive() {
		if (adapter == null) return;
		if (adapter.singleSelection()) {
			dbHelper.execSQL("UPDATE match SET archived=1 WHERE _id=" + adapter.getSelectedId());
		} else
		if (adapter.multipleSelection()) {
			for (long matchId : adapter.getCheckedIds()) {
				dbHelper.execSQL("UPDATE match SET archived=1 WHERE _id=" + matchId);
			}
		}

		// Reloads everything with no limit, so the archived matches drop out of the list.
		loadData(0, true);
	}
	private void onAction_Unarchive() {
		if (adapter == null) return;
		if (adapter.singleSelection()) {
			dbHelper.execSQL("UPDATE match SET archived=0 WHERE _id=" + adapter.getSelectedId());
		} else
		if (adapter.multipleSelection()) {
			for (long matchId : adapter.getCheckedIds()) {
				dbHelper.execSQL("UPDATE match SET archived=0 WHERE _id=" + matchId);
			}
		}

		loadData(0, true);
	}
	private void onAction_ArchiveAll() {
		// Only matches currently loaded in the list are affected. With the initial limit, this is
		// the first 30 entries.
		for (int pos = 0; pos < binding.listview.getCount(); ++pos) {
			dbHelper.execSQL("UPDATE match SET archived=1 WHERE _id=" + binding.listview.getItemIdAtPosition(pos));
		}

		loadData(0, true);
	}
	private void onAction_UnarchiveAll() {
		for (int pos = 0; pos < binding.listview.getCount(); ++pos) {
			dbHelper.execSQL("UPDATE match SET archived=0 WHERE _id=" + binding.listview.getItemIdAtPosition(pos));
		}

		loadData(0, true);
	}

	private void onAction_UncoupleRound() {
		if (null == adapter) {
			return;
		}

		boolean changed = false;
		long roundId = -1L;

		for (MultiSelectListItemAdapter.Selection selected : adapter.getSelection()) {
			roundId = getRoundIdForPosition(selected.getPosition());
			// A selection is uncoupled only from the round stored for its row. contentChanged is
			// called once after all deletes, and only if something changed.
			if (roundId != -1L) {
				// Disassociate the round and selection
				dbHelper.execSQL("DELETE FROM roundentry WHERE match_id=" + selected.getId() +
						" AND round_id=" + roundId);
				changed = true;
			}
		}
		if (changed) {
			dbHelper.contentChanged();
		}
	}

	private void onAction_ForceEnd() {
		if (null == adapter) {
			return;
		}
		// The ids are taken before the dialog opens. onActionItemClicked finishes the action mode
		// right after this returns, and that resets the adapter's selection before the user can
		// confirm.
		final long[] forceEndMatchIds = adapter.getCheckedIds();
		if (null == forceEndMatchIds) {
			return;
		}

		new MyAlertDialogBuilder(this)
				.isRecord()
				.setTitle(R.string.end_match)
				.setMessage(R.string.dialog_force_match_end)
				.setPositiveButton(android.R.string.ok,
						(dialog, which) -> {
							for (long matchId : forceEndMatchIds) {
								MatchX matchX = new MatchX();
								matchX.dbRetrieve(dbHelper, matchId);
								if (matchX.getForcedEnd()) {
									continue;
								}
								// Only plot matches can be ended
								if (matchX.getEntryType() == 0) {
									// Determine the number of series made
									int currentShots = matchX.getNShots();
									int maxShotsInSeries = matchX.getMaxShotsInSerie();
									// Rounds up so that a partly shot last series counts as a
									// series. For example, 37 shots at 6 per series gives (37 + 5)
									// / 6 = 7 series, and 36 shots gives exactly 6.
									int totalSeries = (currentShots + maxShotsInSeries - 1) / maxShotsInSeries;

									// Retrieve the existing match and update the max series.
									Match match = new Match();
									match.dbRetrieve(dbHelper, matchId);
									match.setMaxSeries(totalSeries);
									match.setForcedEnd(true);
									match.dbStore(dbHelper);
								}
							}
						})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void onAction_CoupleRound() {
		if (null == adapter) {
			return;
		}
		long[] matchIdArray = adapter.getCheckedIds();
		if (null == matchIdArray || matchIdArray.length == 0) {
			return;
		}
		// Ask user for which round to assign this match
		Intent intent = new Intent(this, SelectRoundFromList.class);
		intent.putExtra("match_id_array", matchIdArray);
		selectRoundForCouplingLauncher.launch(intent);
	}

	private void coupleRound(long roundId, long[] matchIdArray) {
		// The picker may return no round (-1) or no id array. In that case nothing is coupled.
		if (roundId == -1 || null == matchIdArray) {
			return;
		}
		for (long matchId : matchIdArray) {
			RoundEntry roundEntry = new RoundEntry(roundId, matchId);
			roundEntry.dbStore(dbHelper);
		}
	}


	private void onNewPlot() {
		Intent intent = new Intent(this, NewPlot.class);
		intent.putExtra("round_id", roundId);
		intent.putExtra("tag_id", tagId);
		if (localDate != null) {
			intent.putExtra("localdate_string", localDate.toString());
		}
		startActivity(intent);
	}

	private void onNewVolume() {
		Intent intent = new Intent(this, NewVolume.class);
		intent.putExtra("round_id", roundId);
		intent.putExtra("tag_id", tagId);
		if (localDate != null) {
			intent.putExtra("localdate_string", localDate.toString());
		}
		startActivity(intent);
	}

	private void onNewScore() {
		Intent intent = new Intent(this, NewScore.class);
		intent.putExtra("round_id", roundId);
		intent.putExtra("tag_id", tagId);
		if (localDate != null) {
			intent.putExtra("localdate_string", localDate.toString());
		}
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (null == adapter) {
			return;
		}
		// Call back for the listview item. Either toggle the selection or start match input activity.
		if (null==actionMode) {
			// Using conventional methods, alter the selection in the adapter.
			adapter.select(position, id);

			// Start the match input activity
			MatchX matchX = new MatchX();
			matchX.dbRetrieve(dbHelper, id);
			switch (matchX.getEntryType()) {
				case 0:
					onAction_MatchInput(matchX);
					break;
				case 1:
					onAction_ArrowCount(matchX);
					break;
				default:
					onAction_UpdateMatch(matchX);
					break;
			}
		} else {
			// Multi-selection mode.
			adapter.toggle(position, id);
			// See if any selection has remained. If not, end action mode
			if (adapter.noSelection()) {
				actionMode.finish();
			} else {
				actionMode.invalidate();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		if (null==adapter) {
			return true;
		}
		// Check if an action mode is needed
		adapter.toggle(position, id);
		// The action mode is started only by the first selection; later long clicks just refresh
		// the menu, or end it when the last row is deselected. Returning true consumes the event so
		// onItemClick does not also fire.
		if (adapter.singleSelection() && actionMode == null) {
			actionMode = startSupportActionMode(actionModeCallback);
		} else if (actionMode!=null) {
			if (adapter.noSelection()) {
				actionMode.finish();
			} else {
				actionMode.invalidate();
			}
		}
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// A null key is ignored; any other change reloads with the initial limit, which restarts
		// paging.
		if (null==key) {
			return;
		}

		loadData(INITIAL_LISTENTRIES, true);
		// Invalidate Options menu (title and filter icon)
		invalidateOptionsMenu();
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Need a query to get all the data from the match view with, if available,
		// the coupled round.
		StringBuilder query = new StringBuilder();
		// round_id is selected in every branch, so each branch below must join roundentry, either
		// inner or left.
		query.append("SELECT ").append("matchview.*, round_id ");
		query.append("FROM ").append("matchview ");
		// For a round or tag subset, the filter dialog's where and order-by are not applied.
		// onCreateOptionsMenu hides the filter item in those cases.
		if (roundId != -1L) {
			// Showing the matches of a round. This means we also need to join the roundentry table...
			query.append(" INNER JOIN ").append("roundentry ").append("ON ");
			query.append("matchview._id=roundentry.match_id ");
			query.append(" WHERE ");
			query.append(" round_id=").append(roundId);
			// Order by match sequence
			query.append(" ORDER BY ").append("roundentry.n ASC");
		} else if (tagId != -1L) {
			// Let's select the tagged matches only
			query.append(" INNER JOIN ").append("matchtag ").append("ON ");
			query.append("matchview._id=matchtag.match_id ");
			// A left join keeps tagged matches that have no round, with round_id NULL.
			query.append(" LEFT JOIN ").append("roundentry ").append("ON ");
			query.append("matchview._id=roundentry.match_id ");
			query.append(" WHERE ");
			query.append("matchtag.tag_id=").append(tagId);
			query.append(" ORDER BY ").append("date DESC");
		} else {
			// We need to do a left join in case we want to select or discard matches that have not
			// been associated with a round.
			query.append(" LEFT JOIN ").append("roundentry ").append("ON ");
			query.append("matchview._id=roundentry.match_id ");

			// Show matches that were selected for the proper section (all, archived)
			StringBuilder where = new StringBuilder();
			if (showArchivedOnly) {
				where.append(" archived=1 ");
			} else {
				where.append(MatchListFilterDialogFragment.getWhere(sharedPreferences));
				if (null != localDate) {
					if (where.length() > 0) {
						// Merge with an 'and '
						where.append(" AND ");
					}
					// Add selection to select / match dates only which appear on the selected date
					long epochStart = localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000L;
					// The selected date covers the half-open range of one UTC day in epoch
					// seconds. For example, 1970-01-02 gives date >= 86400 AND date < 172800.
					final long secondsInDay = 24L * 60L * 60L;
					long epochEnd = epochStart + secondsInDay;
					where.append(" ( date>=").append(epochStart).append(" AND date<").append(epochEnd).append(" ) ");
				}
			}
			if (where.length() > 0) {
				query.append(" WHERE ").append(where);
			}

			// Grab order by option from filter dialog
			String orderBy = MatchListFilterDialogFragment.getOrderBy(sharedPreferences);
			if (!orderBy.isEmpty()) {
				query.append(" ORDER BY ").append(orderBy);
			}
		}

		// Put a limit on max results loaded.
		if (mLimit > 0) {
			query.append(" LIMIT ");
			query.append(mLimit);
		}
		matchXCursorLoader = new SQLiteCursorLoader(this, query.toString(), null);
		// Clears the cache because the new query gives different row positions.
		cacheMap.clear();
		return matchXCursorLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object dataCursor) {
		// call generic loadfinished with proper type instead.
		onLoadFinished(loader, (Cursor) dataCursor);
	}

	public void onLoadFinished(Loader loader, Cursor dataCursor) {
		if (null==adapter) {
			return;
		}
		// Swap cursor
		matchXCursor = dataCursor;
		// The cache refers to positions in the old cursor, so it is cleared before the new one is
		// shown.
		cacheMap.clear();
		adapter.swapCursor(matchXCursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		if (null==adapter) {
			return;
		}
		// Drops the cursor reference because the loader's data is going away. Cache entries built
		// from it are discarded too.
		matchXCursor = null;
		cacheMap.clear();
		adapter.swapCursor(null);

	}

	/**
	 * Start the data loader with the given limit.
	 *
	 * @param limit maximum number of entries to load, 0 for no limit
	 * @param setLimit apply the limit even when all entries have already been loaded
	 */
	private void loadData(int limit, boolean setLimit) {
		// Only scrolling passes setLimit=false. Once a full load with limit 0 has been requested,
		// later scroll events do not restart the loader again. Filter changes, archiving and
		// creation pass true and always reload.
		if (!setLimit && mLimit == 0) {
			// Limit of all items was already reached
			return;
		}
		// Remember the new limit.
		mLimit = limit;
		// initLoader would reuse an existing loader and its old query. The limit is only baked
		// into the SQL in onCreateLoader, so an existing loader must be restarted for a new limit
		// to take effect.
		if (matchXCursorLoader == null) {
			// No current loader; create a new one.
			LoaderManager.getInstance(this).initLoader(0, null, this);
		} else {
			// Loader was already created; restart loader to get the query to use the new limit.
			LoaderManager.getInstance(this).restartLoader(0, null, this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		// Not of interest
	}

	@Override
	public void onScroll(AbsListView listView, int first, int count,
	                     int total) {
		// Load all remaining entries once more than 80% of the list has been scrolled into view.
		if (total > 0) {
			// When the visible end passes 80% of the loaded rows, all remaining rows are loaded.
			// For example, first=20, count=5, total=30 gives 25/30 ≈ 0.83, so the limit is dropped
			// to 0.
			float scrolled = (float) (first + count) / total;
			if (scrolled > .8) {
				loadData(0, false);
			}
		}
	}
}
