/*
 * Shows the rounds from the roundview query in a list that is fed by a cursor loader, either
 * filtered and sorted by stored preferences or restricted to archived rounds when the intent asks
 * for that. Tapping a row opens its matches, and a long press starts a contextual action mode
 * whose actions (archive, unarchive, delete, edit, share as PDF, create QR) read the adapter's
 * selection. The floating button expands into two actions: new round and QR scan. Archiving,
 * unarchiving and preference changes restart the loader so the list is queried again. On resume
 * outside archive mode, a delayed check offers to create a round when the list is empty.
 */
package com.caldatro.artemislite.round;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.RoundX;
import com.caldatro.artemislite.databinding.RoundlistBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.IntentHelper;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.pdf.PDFCreator;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.qr.QRHelper;
import com.caldatro.artemislite.qr.QRIntentResult;
import com.caldatro.artemislite.qr.QRScanner;

import androidx.activity.result.contract.ActivityResultContracts;
import util.Preconditions;

import java.lang.reflect.Method;

/**
 * The activity is its own item-click, preference, loader and PDF listener, so it passes itself
 * wherever those callbacks are needed; loader id 0 is the only loader it starts or restarts.
 */
public class RoundList extends MyAppCompatActivity
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        PDFCreator.OnPDFCreated {

    private static final String TAG = "RoundList";
    private static final boolean LOCAL_LOGV = false;

    private RoundlistBinding binding;
    private SharedPreferences sharedPreferences;
    private DbHelper dbHelper;
    /**
     * Latest cursor delivered by the loader; it is null before the first load and after a reset,
     * and the empty-list check treats null as empty.
     */
    private Cursor roundXCursor = null;
    private RoundListItemAdapter adapter = null;
    /**
     * Set once in onCreate from the "archived_only" extra; it switches the query to archived=1,
     * hides the floating button, skips the empty-list prompt and swaps the archive and unarchive
     * action items.
     */
    private boolean showArchivedOnly = false;
    private Animation fabOpen, fabClose, fabRotateCW, fabRotateCCW;
    /**
     * animateFAB picks its animations from this flag and then flips it, so successive calls
     * alternate between opening and closing.
     */
    private boolean fabIsOpen = false;
    /**
     * A new handler is made on each resume; removeCheckEmptyHandler cancels its pending prompt on
     * pause, stop and destroy.
     */
    private Handler checkEmptyHandler = null;
    /**
     * Non-null only while the contextual bar is shown; onDestroyActionMode sets it back to null,
     * and item clicks use it to choose between opening a round and toggling a selection.
     */
    protected ActionMode actionMode;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts; a cancelled scan or a result without data is ignored without a
     * message.
     */
    private final ActivityResultLauncher readQRLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if ((result.getResultCode() == RESULT_OK) &&
            (result.getData() != null))
        {
            readQRResult(result.getData());
        }
    });

    /**
     * When open, the main button rotates clockwise and both secondary buttons play the close
     * animation, whose end listener hides them; when closed, the reverse animations run and the
     * open listener shows them first.
     */
    private void animateFAB() {
        if (fabIsOpen) {
            binding.fab.startAnimation(fabRotateCW);
            binding.fabAddround.startAnimation(fabClose);
            binding.fabAddqr.startAnimation(fabClose);
        } else {
            binding.fab.startAnimation(fabRotateCCW);
            binding.fabAddround.startAnimation(fabOpen);
            binding.fabAddqr.startAnimation(fabOpen);
        }
        fabIsOpen = !fabIsOpen;
    }

    /**
     * Runs on the main thread through the handler; outside archive mode it prompts when there is
     * no cursor yet or the cursor has zero rows, so a filter that matches nothing also triggers
     * the prompt.
     */
    private final Runnable checkEmptyDb = () -> {
        if (!showArchivedOnly && (roundXCursor == null || roundXCursor.getCount() == 0)) {
            new MyAlertDialogBuilder(RoundList.this)
                    .isRecord()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_menu_round)
                    .setTitle(getResources().getString(R.string.round))
                    .setMessage(getResources().getString(R.string.empty_round_list_message))
                    .setNeutralButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (di, i) -> onAction_NewRound())
                    .show();
            }
        };

    private void createCheckEmptyHandler() {
        //check for empty round list
        checkEmptyHandler = new Handler();
        // The 2000 ms delay gives the loader time to deliver its cursor before the count is read;
        // if the activity pauses first, the callback is removed and never runs.
        checkEmptyHandler.postDelayed(checkEmptyDb, 2000);
    }

    private boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable; a read-only mount or an absent card fails the
        // check.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * With one row selected, its id comes from getSelectedId; with several, every checked id is
     * updated. The loader restart then reloads the list with the new archived flags.
     */
    private void onAction_Archive() {
        if (adapter.singleSelection()) {
            setArchive(adapter.getSelectedId());
        } else if (adapter.multipleSelection()) {
            for (long id : adapter.getCheckedIds()) {
                setArchive(id);
            }
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    private void onAction_CreateQR() {
        long roundId = adapter.getSelectedId();
        // -1 means no single round is selected, so nothing is encoded.
        if (roundId == -1) return;
        final RoundX round = new RoundX();
        round.dbRetrieve(dbHelper, roundId);
        final String qrData = QRHelper.toQRString(round);
        final QRScanner qrScanner = new QRScanner(this);
        qrScanner.shareText(qrData);
    }

    /**
     * Shows one confirmation dialog per selected round, each built right away with the number of
     * roundentry rows linked to that round. Confirming one dialog deletes only that round's
     * matches and then the round itself.
     */
    private void onAction_Delete() {
        final Resources res = getResources();
        for(MultiSelectListItemAdapter.Selection checked : adapter.getSelection()){
            final long roundId = checked.getId();
            final RoundX round = new RoundX();
            round.dbRetrieve(dbHelper, roundId);
            // cnt stays 0 when the query yields no cursor or no row, and the plural string then
            // uses its form for zero.
            int cnt = 0;
            final Cursor c = dbHelper.rawQuery("SELECT COUNT(1) FROM roundentry WHERE round_id=?",
                    new String[]{String.valueOf(roundId)});
            if (c != null) {
                if (c.moveToFirst()) {
                    cnt = c.getInt(0);
                }
                c.close();
            }
            new MyAlertDialogBuilder(this)
                    .isRecord()
                    .setIcon(R.drawable.ic_action_delete)
                    .setTitle(res.getString(R.string.ask_delete_s, round.getName()))
                    .setMessage(res.getQuantityString(R.plurals.round_contains_d_matches, cnt, cnt))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // The match ids are queried again when OK is pressed, so they reflect the
                        // table at confirmation time rather than when the dialog was built.
                        final Cursor mc = dbHelper.rawQuery("SELECT match_id FROM roundentry WHERE round_id=?",
                                new String[]{String.valueOf(roundId)});
                        if (mc != null) {
                            if (mc.moveToFirst()) {
                                do {
                                    final long matchId = mc.getLong(0);
                                    DbObject.dbDelete(dbHelper, "match", matchId);
                                } while (mc.moveToNext());
                            }
                            mc.close();
                        }

                        // The round row is deleted only after all of its linked matches.
                        DbObject.dbDelete(dbHelper, "round", roundId);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void onAction_MatchInput() {
        // Opens MatchList for the selected round through the "round_id" extra; with no selection
        // (-1) nothing starts.
        final long roundId = adapter.getSelectedId();
        if (roundId == -1) return;
        final Intent intent = new Intent(this, MatchList.class);
        intent.putExtra("round_id", roundId);
        startActivity(intent);
    }

    private void onAction_NewRound() {
        startActivity(new Intent(this, NewRound.class));
    }

    private void onAction_ReadQR() {
        // initiateScan can return null, in which case no scan activity is launched.
        final Intent intent = new QRScanner(this).initiateScan();
        if (intent != null) {
            readQRLauncher.launch(intent);
        }
    }

    private void onAction_RoundListFilter() {
        FragmentManager fm = getSupportFragmentManager();
        RoundListFilterDialogFragment roundListFilterDialogFragment = new RoundListFilterDialogFragment();
        roundListFilterDialogFragment.show(fm, "roundlistfilter_dialog");
    }

    /**
     * Needs one selected round and mounted external storage. The round's matches are loaded in
     * entry order into MatchX objects, and PDFCreator builds the PDF asynchronously, reporting to
     * onPDFCreated or onPDFError. A round with no matches produces no PDF and no message.
     */
    private void onAction_Share() {
        String message;

        final long roundId = adapter.getSelectedId();
        if (roundId == -1) return;

        if (!isExternalStorageWritable()) {
            message = "No external storage available to create temporary pdf files";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }

        final RoundX round = new RoundX();
        round.dbRetrieve(dbHelper, roundId);
        // The WHERE condition on roundentry.round_id drops rows the LEFT JOIN left unmatched, so
        // only matches linked to this round are returned, ordered by their position n.
        final String sql = "SELECT matchview.* FROM matchview " +
                "LEFT JOIN roundentry ON roundentry.match_id=matchview._id " +
                "WHERE roundentry.round_id=? " +
                "ORDER BY roundentry.n ASC";
        final Cursor c = dbHelper.rawQuery(sql, new String[]{String.valueOf(round.getId())});
        if (c != null) {
            final int len = c.getCount();
            if (len > 0) {
                // The array is sized from getCount, and the do-while visits each row once, so i
                // ends at len without overrunning.
                final MatchX[] dbObjects = new MatchX[len];
                int i = 0;
                if (c.moveToFirst()) {
                    do {
                        dbObjects[i] = new MatchX();
                        dbObjects[i++].dbRetrieve(c);
                    } while (c.moveToNext());
                }
                new PDFCreator(this)
                    .runAsyncTask(dbObjects, this);

            }
            // The cursor is closed right after the task starts; the MatchX objects were already
            // filled from it, so the PDF task works from those objects.
            c.close();
        }
    }

    private void onAction_Unarchive() {
        if (adapter.singleSelection()) {
            setUnarchive(adapter.getSelectedId());
        } else if (adapter.multipleSelection()) {
            for (long id : adapter.getCheckedIds()) {
                setUnarchive(id);
            }
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    /**
     * Acts on every row currently in the list, not on a selection, using each row's item id as the
     * round id; onPrepareOptionsMenu hides this menu item outside archive mode.
     */
    private void onAction_UnarchiveAll() {
        for (int i=0; i<binding.listview.getCount(); i++) {
            setUnarchive(binding.listview.getItemIdAtPosition(i));
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    private void onAction_UpdateRound() {
        // Editing reuses NewRound with a "round_id" extra, while onAction_NewRound opens the same
        // activity without it.
        long roundId = adapter.getSelectedId();
        if (roundId == -1) return;
        final Intent intent = new Intent(this, NewRound.class);
        intent.putExtra("round_id", roundId);
        startActivity(intent);
    }

    private void onErrorDialog(String title, String msg) {
        new MyAlertDialogBuilder(this)
                .isRecord()
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void readQRResult(Intent intent) {
        // Null or empty scan contents show an error. Text that QRHelper recognises is handed to
        // createFromQRString together with the database and preferences, and any other text shows
        // an "unrecognized" error.
        QRIntentResult result = QRScanner.parseActivityResult(intent);

        if (result.getContents() == null || result.getContents().isEmpty()) {
            onErrorDialog(getResources().getString(R.string.generic_error), "No QR scan result?");
            return;
        }
        final String qrString = result.getContents();
        if (QRHelper.isArtemisQRCode(qrString)) {
            QRHelper.createFromQRString(this, dbHelper, sharedPreferences, qrString);
        } else {
            onErrorDialog(getResources().getString(R.string.generic_error), "Unrecognized QR tag");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RoundlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        dbHelper = DbHelper.getInstance(this);
        // Archive mode is decided here, before the loader is created, because onCreateLoader reads
        // the flag to build its query.
        showArchivedOnly = getIntent().getBooleanExtra("archived_only", false);
        if (showArchivedOnly) {
            // Fails fast if there is no action bar before its title is changed to the archive
            // label.
            Preconditions.checkNotNull(getSupportActionBar());
            getSupportActionBar().setTitle(getResources().getString(R.string.archive));
            binding.fab.hide();

        }

        // The adapter starts with no cursor; onLoadFinished swaps in each loaded cursor.
        adapter = new RoundListItemAdapter(this, null, 0);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);
        binding.listview.setOnItemLongClickListener(this);

        // FAB
        fabOpen = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        // The secondary buttons become visible when the open animation starts, so that animation
        // is seen. The close listener hides them only when its animation ends, so they stay
        // visible while closing.
        fabOpen.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.fabAddround.setVisibility(View.VISIBLE);
                binding.fabAddqr.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fabClose = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        fabClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.fabAddround.setVisibility(View.GONE);
                binding.fabAddqr.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fabRotateCW = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_cw);
        fabRotateCCW = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_ccw);

        binding.fab.setOnClickListener(view -> RoundList.this.animateFAB());
        // Each secondary button first collapses the expanded buttons through animateFAB and then
        // performs its action.
        binding.fabAddroundBtn.setOnClickListener(view -> {
            RoundList.this.animateFAB();
            RoundList.this.onAction_NewRound();
        });
        binding.fabAddqrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoundList.this.animateFAB();
                RoundList.this.onAction_ReadQR();
            }
        });

        //Create loader using SQLiteCursorLoader
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds "SELECT * FROM roundview" plus an optional WHERE clause and an optional ORDER BY
        // clause, with no bind arguments. In archive mode with an empty sort order the SQL is
        // "SELECT * FROM roundview  WHERE  archived=1 ". An empty filter string leaves out WHERE
        // entirely.
        StringBuilder whereClause = new StringBuilder();
        StringBuilder orderClause = new StringBuilder();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM roundview ");
        final StringBuilder selection = new StringBuilder();
        String orderBy;
        if (showArchivedOnly) {
            selection.append(" archived=1 ");
        } else {
            selection.append(RoundListFilterDialogFragment.getWhere(sharedPreferences));
        }
        if (selection.length() > 0) {
            whereClause.append(" WHERE ");
            whereClause.append(selection);
        }
        orderBy = RoundListFilterDialogFragment.getOrderBy(sharedPreferences);
        if (orderBy.length() > 0) {
            orderClause.append(" ORDER BY ");
            orderClause.append(orderBy);
        }
        sql.append(whereClause);
        sql.append(orderClause);
        return new SQLiteCursorLoader(this,
                sql.toString(),
                null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.roundlist_optionsmenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so preference changes stop reaching this
        // activity once it is destroyed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        removeCheckEmptyHandler();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Outside action mode, a tap selects the row and opens its matches. Inside action mode, it
        // toggles the row and ends the mode when the last selection is removed; otherwise it
        // refreshes the action items.
        if (actionMode == null) {
            adapter.select(i, l);
            onAction_MatchInput();
        } else {
            adapter.toggle(i, l);
            if (adapter.noSelection()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A long press always toggles the row. If that leaves exactly one row selected and no mode
        // is active, the action mode starts; an active mode is ended when nothing remains selected
        // and refreshed otherwise.
        adapter.toggle(i, l);
        if (adapter.singleSelection()  &&  actionMode == null) {
            actionMode = startSupportActionMode(mActionModeCallback);
        } else if (actionMode != null) {
            if (adapter.noSelection()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }
        return true;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor reference and detaches it from the adapter, so neither the list nor the
        // empty check uses a cursor the loader is releasing.
        roundXCursor = null;
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_unarchive_all) {
            onAction_UnarchiveAll();
            return true;
        } else if (itemId == R.id.menu_filter) {
            onAction_RoundListFilter();
            return true;
        } else if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "roundlist");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPDFCreated(Uri pdfUri) {
        // The read-permission flag lets the receiving app open the PDF URI. If no activity can
        // handle the send intent, a toast asks for a PDF viewer instead of starting the chooser.
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("application/pdf");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.putExtra(Intent.EXTRA_SUBJECT, "Results form Artemis");
        i.putExtra(Intent.EXTRA_TEXT, "Generated by Artemis");
        i.putExtra(Intent.EXTRA_STREAM, pdfUri);
        if (IntentHelper.isIntentAvailable(this, i)) {
            startActivity(Intent.createChooser(i, getResources().getText(R.string.share_with)));
        } else {
            Toast.makeText(this, "Install PDF viewer", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending empty-list prompt so it cannot appear after the activity has left the
        // foreground.
        removeCheckEmptyHandler();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Archive mode keeps the menu as inflated. Otherwise the filter icon shows whether a
        // filter is active, unarchive-all is hidden, and the action bar title reads "filtered" or
        // is cleared.
        if (showArchivedOnly) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            boolean filtered = RoundListFilterDialogFragment.isFiltered(sharedPreferences);
            MenuItem menuItem;
            menuItem = menu.findItem(R.id.menu_filter);
            if (menuItem != null) {
                if (filtered) {
                    menuItem.setIcon(R.drawable.ic_action_filter_active);
                } else {
                    menuItem.setIcon(R.drawable.ic_action_filter);
                }
            }
            menuItem = menu.findItem(R.id.menu_unarchive_all);
            menuItem.setVisible(false);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                if (filtered) {
                    actionBar.setTitle(getResources().getString(R.string.filtered));
                } else {
                    actionBar.setTitle(null);
                }
            }
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any selection left from before the activity was paused.
        adapter.reset();
        if (!showArchivedOnly) {
            // check for empty round list
            createCheckEmptyHandler();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key, which the framework reports when preferences are cleared, is ignored.
        if (key == null) {
            return;
        }
        // Any preference change, not only a filter setting, redraws the menu and reruns the query.
        invalidateOptionsMenu();
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeCheckEmptyHandler();
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // Keeps the cursor for the empty-list check as well as passing it to the adapter.
        roundXCursor = cursor;
        adapter.swapCursor(roundXCursor);
    }

    private final ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_archive) {
                onAction_Archive();
            } else if (itemId == R.id.menu_delete) {
                onAction_Delete();
            } else if (itemId == R.id.menu_edit) {
                onAction_UpdateRound();
            } else if (itemId == R.id.menu_sharewithcoach) {
                onAction_Share();
            } else if (itemId == R.id.menu_createqr) {
                onAction_CreateQR();
            } else if (itemId == R.id.menu_unarchive) {
                onAction_Unarchive();
            }
            // Every action finishes the mode, and onDestroyActionMode then resets the selection.
            // The actions read the selection before this point, and the delete dialogs keep their
            // own round ids.
            mode.finish();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.roundlist_actionsmenu, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing actionMode returns item taps to opening a round.
            adapter.reset();
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Uses reflection on the support MenuBuilder to show icons on overflow items. A
            // missing method is only logged, while any other reflection failure is rethrown
            // unchecked.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    // reflection may throw NoSuchMethodException
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true); // may throw: IllegalAccessException, IllegalArgumentException, InvocationTargetException
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "oNMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Exactly one of archive or unarchive is offered, depending on the list mode.
            menu.findItem(R.id.menu_archive).setVisible(!showArchivedOnly);
            menu.findItem(R.id.menu_unarchive).setVisible(showArchivedOnly);

            // One selection enables edit and QR creation, and shows PDF sharing only if the
            // license allows it. Several selections hide all three and show the selection count in
            // the title.
            if (adapter.singleSelection()) {
                mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, 1, 1));
                menu.findItem(R.id.menu_edit).setVisible(true);
                menu.findItem(R.id.menu_sharewithcoach).setVisible(UpgradeHelper.getInstance().getLicense().withSharePDFWithCoach());
                menu.findItem(R.id.menu_createqr).setVisible(true);
            } else if (adapter.multipleSelection()) {
                mode.setTitle(getResources()
                        .getQuantityString(
                                R.plurals.n_selected,
                                adapter.getSelection().size(),
                                adapter.getSelection().size()));
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_sharewithcoach).setVisible(false);
                menu.findItem(R.id.menu_createqr).setVisible(false);
            }
            return true;
        }
    };

    private void removeCheckEmptyHandler() {
        // The handler is null until the first resume outside archive mode, so pause or destroy
        // before then has nothing to cancel.
        if (checkEmptyHandler != null) {
            checkEmptyHandler.removeCallbacks(checkEmptyDb);
        }
    }

    private void setArchive(long roundId) {
        // The long id is concatenated into the statement, so the SQL can only contain digits and
        // an optional minus sign at that position.
        String sql = "UPDATE round SET archived=1 WHERE _id=" + roundId;
        dbHelper.execSQL(sql);
    }

    private void setUnarchive(long roundId) {
        String sql = "UPDATE round SET archived=0 WHERE _id=" + roundId;
        dbHelper.execSQL(sql);
    }

    @Override
    public void onPDFError(String errorMessage) {
        // Shows the PDF creator's error text in a long toast; nothing is shared.
        Toast.makeText(this, "Creation failed: " + errorMessage, Toast.LENGTH_LONG).show();
    }
}
