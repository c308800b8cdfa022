/*
 * Shows one or more shot data sets on a single target face so they can be compared. onCreate reads
 * the face type, distance and per-set options from the fragment arguments into DataSet records.
 * onCreateView builds the face bitmap and its coordinate matrices, and for each set the
 * accumulators and drawables its flags ask for. onResume starts one cursor loader per set, and
 * each finished cursor is fed by onDataSetLoaded into that set's accumulators. The doFilterView
 * methods then set visibility from the per-set show flags and the shared mShowGroup mode; the
 * options menu switches that mode, and a change of the minimum-rating preference reloads every
 * set.
 */
package com.caldatro.artemislite.analysis.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.ClusterGenerator;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.helper.Pie;
import com.caldatro.artemislite.analysis.helper.SimpleMovingAverage2D;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.target.BitmapFaceFactory;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetView;
import com.caldatro.artemislite.targetview.TargetViewControl;
import com.caldatro.artemislite.targetview.TargetViewTouchListener;
import com.caldatro.artemislite.targetview.drawables.ClusterDrawable;
import com.caldatro.artemislite.targetview.drawables.PieDrawable;
import com.caldatro.artemislite.targetview.drawables.ShotAverageDrawable;
import com.caldatro.artemislite.targetview.drawables.ShotCollectionDrawable;

import java.util.ArrayList;
import java.util.Arrays;

import util.Preconditions;

/**
 * A class that draws the faces of targets, draws for each endface the selected shots, and addition analysis. Her the
 * different sets could be compared.
 * 
 */

public class GroupAnalyzerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
                                                SharedPreferences.OnSharedPreferenceChangeListener
{
    private static final String TAG = "GroupAnalyzerFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Per-set state: the loader and query that fetch the set's shots, its display title and color,
     * the with_ flags taken from the arguments, the drawables, and for average, trend, pie and
     * cluster the accumulator each drawable renders. An analysis's accumulator and drawable are
     * created together in onCreateView only when its with_ flag is set, so they stay null
     * otherwise and most users check for null.
     */
    private static class DataSet {
        /**
         * Stays null until onCreateLoader first runs for this set; loadData uses that to choose
         * initLoader over restartLoader.
         */
        private SQLiteCursorLoader loader = null;
        /**
         * Set in onCreate from the set's index plus LOADER_OFFSET; loader callbacks use it to find
         * their DataSet.
         */
        private int loader_id = 0;
        private SQLQuery sqlquery = null;
        /**
         * Latest cursor delivered by the loader, null before the first load and after a reset; its
         * columns are x, y, reldiam and nockcolor in that order.
         */
        private Cursor cursor = null;

        private String title = null;
        private int color = 0;

        /**
         * The with_ flags come from the fragment arguments and decide which analyses get built;
         * with_cluster is also cleared when the cluster generator overflows, and with_isv stays
         * true when its argument is absent.
         */
        private boolean with_population = false;
        private ShotCollectionDrawable population_drawable = null;
        private boolean with_average = false;
        private CumulativeAverage2D population_average = null;
        private ShotAverageDrawable population_average_drawable = null;
        private boolean with_trend = false;
        private SimpleMovingAverage2D trend_average = null;
        private ShotAverageDrawable trend_average_drawable = null;
        private boolean with_isv = true;
        private boolean with_pie = false;
        private Pie pie = null;
        private PieDrawable pie_drawable = null;
        private boolean with_cluster = false;
        private ClusterGenerator cluster_generator = null;
        private ClusterDrawable cluster_drawable = null;

        /**
         * User toggles from the selection dialog: show_average governs the trend drawable and
         * whichever of average, pie or cluster mShowGroup selects, show_entries governs the
         * individual shot drawable.
         */
        private boolean show_average = true;
        private boolean show_entries = false;

        /**
         * Static accessors take the instance explicitly and read or write the fields directly,
         * with no checks.
         */
        static void setCursor(DataSet ds, Cursor cursor) { ds.cursor = cursor; }
        static void setLoader(DataSet ds, SQLiteCursorLoader loader) { ds.loader = loader; }
        static void setLoaderId(DataSet ds, int id) { ds.loader_id = id; }
        static void setPie(DataSet ds, Pie pie) { ds.pie = pie; }
        static void setPieDrawable(DataSet ds, PieDrawable drawable) { ds.pie_drawable = drawable; }
        static void setPopulationAverage(DataSet ds, CumulativeAverage2D popav) { ds.population_average = popav; }
        static void setPopulationAverageDrawable(DataSet ds, ShotAverageDrawable target_drawable) { ds.population_average_drawable = target_drawable; }
        static void setPopulationDrawable(DataSet ds, ShotCollectionDrawable drawable) { ds.population_drawable = drawable; }
        static void setShowAverage(DataSet ds, boolean v) { ds.show_average = v; }
        static void setShowEntries(DataSet ds, boolean v) { ds.show_entries = v; }
        static void setSqlQuery(DataSet ds, SQLQuery q) { ds.sqlquery = q; }
        static void setTitle(DataSet ds, String v) { ds.title = v; }
        static void setTrendAverage(DataSet ds, SimpleMovingAverage2D trend_average) { ds.trend_average = trend_average; }
        static void setTrendAverageDrawable(DataSet ds, ShotAverageDrawable trend_drawable) { ds.trend_average_drawable = trend_drawable; }
        static void setWithAverage(DataSet ds, boolean v) { ds.with_average = v; }
        static void setWithCluster(DataSet ds, boolean v) { ds.with_cluster = v; }
        static void setWithIsv(DataSet ds, boolean v) { ds.with_isv = v; }
        static void setWithPie(DataSet ds, boolean v) { ds.with_pie = v; }
        static void setWithPopulation(DataSet ds, boolean v) { ds.with_population = v; }
        static void setWithTrend(DataSet ds, boolean v) { ds.with_trend = v; }

        static ClusterDrawable getClusterDrawable(DataSet ds) { return ds.cluster_drawable; }
        static ClusterGenerator getClusterGenerator(DataSet ds) { return ds.cluster_generator; }
        static int getColor(DataSet ds) { return ds.color; }
        static Cursor getCursor(DataSet ds) { return ds.cursor; }
        static SQLiteCursorLoader getLoader(DataSet ds) { return ds.loader; }
        static int getLoaderId(DataSet ds) { return ds.loader_id; }
        static Pie getPie(DataSet ds) { return ds.pie; }
        static PieDrawable getPieDrawable(DataSet ds) { return ds.pie_drawable; }
        static CumulativeAverage2D getPopulationAverage(DataSet ds) { return ds.population_average; }
        static ShotAverageDrawable getPopulationAverageDrawable(DataSet ds) { return ds.population_average_drawable; }
        static ShotCollectionDrawable getPopulationDrawable(DataSet ds) { return ds.population_drawable; }
        static boolean isShowAverage(DataSet ds) { return ds.show_average; }
        static boolean isShowEntries(DataSet ds) { return ds.show_entries; }
        static SQLQuery getSqlQuery(DataSet ds) { return ds.sqlquery; }
        static String getTitle(DataSet ds) { return ds.title; }
        static SimpleMovingAverage2D getTrendAverage(DataSet ds) { return ds.trend_average; }
        static ShotAverageDrawable getTrendAverageDrawable(DataSet ds) { return ds.trend_average_drawable; }
        static boolean isWithAverage(DataSet ds) { return ds.with_average; }
        static boolean isWithCluster(DataSet ds) { return ds.with_cluster; }
        static boolean isWithIsv(DataSet ds) { return ds.with_isv; }
        static boolean isWithPie(DataSet ds) { return ds.with_pie; }
        static boolean isWithPopulation(DataSet ds) { return ds.with_population; }
        static boolean isWithTrend(DataSet ds) { return ds.with_trend; }

        static void setClusterDrawable(DataSet ds, ClusterDrawable cluster_drawable) { ds.cluster_drawable = cluster_drawable; }
        static void setClusterGenerator(DataSet ds, ClusterGenerator cluster_generator) { ds.cluster_generator = cluster_generator; }
        static void setColor(DataSet ds, int color) { ds.color = color; }
    }

    /** Show grouped views */
    private static final int GRP_AVERAGE = 0;
    private static final int GRP_PIE = 1;
    private static final int GRP_CLUSTER = 2;


    /**
     * Argument key prefixes; the set index is appended, so the trend flag of the second set is
     * read from "with_trend1".
     */
    public static final String I_WITH_POPULATION = "with_population";
    public static final String I_WITH_AVERAGE = "with_average";
    public static final String I_WITH_TREND = "with_trend";
    public static final String I_WITH_ISV = "with_isv";
    public static final String I_WITH_PIE = "with_pie";
    public static final String I_WITH_CLUSTER = "with_cluster";


    /** loader ID = LOADER_OFFSET + index_dataset */
    private static final int LOADER_OFFSET = 200;


    /**
     * Built in onCreate from the face type and distance arguments; supplies the face and the base
     * screen-to-bitmap matrix.
     */
    private Target target;
    /**
     * One entry per set in argument order, so a set's list index equals its loader id minus
     * LOADER_OFFSET.
     */
    private ArrayList<DataSet> dataSets;

    /** The target view on which the data sets are drawn. */
    private TargetView targetView;

    /**
     * Holds the view state that the touch listener changes and the target view is given; its
     * observers are dropped in onDestroy.
     */
    private TargetViewControl targetViewControl;

    /**
     * Face image drawn behind all sets; its actual pixel size feeds the scale added to
     * mMatrix_s_b.
     */
    private Bitmap mBitmap_face;

    /** Screen-to-bitmap and bitmap-to-screen matrices */
    private final Matrix mMatrix_s_b = new Matrix();
    private  final Matrix mMatrix_b_s = new Matrix();

    /** Analysis preferences and state */
    private SharedPreferences sharedPreferences;
    /**
     * Moving-average window for trend accumulators, read once in onCreate and pushed into each
     * trend accumulator on every loadData.
     */
    private int mAnalysisWindow;
    /**
     * Minimum rating for loaded shots; zero or less means the query gets no rating condition.
     */
    private int mMinAnalysisRatingFilter;
    private StrokedTextView mLoadingIndicator;
    /**
     * Kept so that a view rebuilt while loaders run shows the indicator again; set in loadData,
     * cleared in onLoadFinished.
     */
    private boolean mIsLoading = false;
    /**
     * Which of average, pie or cluster is shown for sets whose averages are enabled; starts at
     * GRP_AVERAGE, matching the initial visibility given in onCreateView.
     */
    private int mShowGroup = GRP_AVERAGE;


    /**
     * Linear search by loader id; returns null for an id no set owns, and every caller checks for
     * that.
     */
    private DataSet getDataSetByLoaderId(int id)
    {
        for (DataSet ds : dataSets) {
            if (DataSet.getLoaderId(ds) == id)
                return ds;
        }
        return null;
    }

    /**
     * Create a dialog for the selection of the shown data set: averaged over dataset, or individual entries.
     */
    private void issueGroupSelectionDialog() {

        // Room for two rows per set, average then entries; the arrays are trimmed later because
        // sets without a cursor get no rows.
        final CharSequence[] list = new CharSequence[dataSets.size()*2];
        final boolean[] isSelected = new boolean[dataSets.size()*2];
        final int[] setOf = new int[dataSets.size()*2];

        int i = 0;
        Resources res = getResources();
        for (DataSet ds : dataSets) {
            // A set without a cursor yet has no shot count to show, so it is left out of the
            // dialog.
            if (DataSet.getCursor(ds) == null)
                continue;

            if ((DataSet.getTitle(ds) == null) || (DataSet.getTitle(ds).length() == 0))
                list[i] = res.getString(R.string.group);
            else
                list[i] = String.format(res.getString(R.string.group_s), DataSet.getTitle(ds));
            isSelected[i] = DataSet.isShowAverage(ds);
            // setOf maps a row back to its set's position in dataSets, since skipped sets make the
            // row index alone unreliable for that.
            setOf[i] = dataSets.indexOf(ds);
            i++;

            // The entries row shows the shot count, e.g. a cursor with 12 rows picks the plural
            // form for 12 shots.
            final int n = DataSet.getCursor(ds).getCount();
            if ((DataSet.getTitle(ds) == null) || (DataSet.getTitle(ds).length() == 0))
                list[i] = res.getQuantityString(R.plurals.all_d_shots, n, n);
            else
                list[i] = res.getQuantityString(R.plurals.all_d_shots_s, n, n, DataSet.getTitle(ds));
            isSelected[i] = DataSet.isShowEntries(ds);
            setOf[i] = dataSets.indexOf(ds);
            i++;
        }
        // Trim to the i rows actually filled, e.g. three sets with one still unloaded give four
        // rows out of six; each included set adds exactly two, so row parity still tells average
        // from entries.
        final CharSequence[] rows = Arrays.copyOf(list, i);
        final boolean[] checked = Arrays.copyOf(isSelected, i);

        Preconditions.checkNotNull(getActivity());

        // Each row starts checked from its set's current show flag, and toggles write that flag
        // straight back to the DataSet.
        new MyAlertDialogBuilder(getActivity())
            .isAnalysis()
            .setCancelable(true)
            .setIcon(R.drawable.ic_action_selectdataset)
            .setTitle(getResources().getString(R.string.show))
            .setPositiveButton(getResources().getString(android.R.string.ok), (dialog, which) -> doFilterView())
            .setNegativeButton(getResources().getString(android.R.string.cancel), null)
            .setMultiChoiceItems(rows, checked,
                    (dialog, which, isChecked) -> {

                        // Row index maps back to its set through setOf. An odd row toggles that
                        // set's entries. The change only lands on screen when OK runs doFilterView().
                        if ((which % 2) == 0)
                            DataSet.setShowAverage(dataSets.get(setOf[which]), isChecked);
                        else
                            DataSet.setShowEntries(dataSets.get(setOf[which]), isChecked);

                    })
            .show();
    }


    /**
     * Start and initialize the loaders that fills the dataset with data. The actual filling is done in
     * onLoadFinished
     */
    private void loadData() {

        // Marks loading before the loaders start, so the indicator shows here, or in a later
        // onCreateView, until a result arrives.
        mIsLoading = true;
        if (mLoadingIndicator != null)
            mLoadingIndicator.setVisibility(View.VISIBLE);

        for(DataSet ds : dataSets)
        {
            // The window may differ from the one the accumulator was built with, so it is
            // re-applied before each reload.
            if (DataSet.getTrendAverage(ds) != null)
                DataSet.getTrendAverage(ds).setNWindow(mAnalysisWindow);
            // Restores the trend drawable's styling and marks it changed so it redraws with the
            // reloaded data.
            if (DataSet.isWithTrend(ds)) {

                Preconditions.checkNotNull(DataSet.getTrendAverageDrawable(ds));
                DataSet.getTrendAverageDrawable(ds).drawSymbol(true);
                DataSet.getTrendAverageDrawable(ds).drawStdDev(false);
                DataSet.getTrendAverageDrawable(ds).setColor(DataSet.getColor(ds));
                DataSet.getTrendAverageDrawable(ds).setChanged();

            }

            // The loader field is only set by onCreateLoader, so null means this set has never had
            // a loader; later calls restart it, which makes onCreateLoader build a fresh query
            // with the current rating filter.
            if (DataSet.getLoader(ds) == null)
                LoaderManager.getInstance(this).initLoader(DataSet.getLoaderId(ds), null, this); // Create a new loader
            else
                LoaderManager.getInstance(this).restartLoader(DataSet.getLoaderId(ds), null, this); // Restart the existing loader
        }

        Preconditions.checkNotNull(getActivity());
        // Refreshes the options menu, whose items depend on the data sets.
        getActivity().invalidateOptionsMenu();
    }

    /** Called by onLoadFinished when a DataSet is loaded with data */
    private void onDataSetLoaded(DataSet ds) {

        // Shot markers are scaled by the end scale saved from match input.
        final float draw_scale = MatchInputSettingsFragment.getPreviousEndScale(sharedPreferences);

        // Every accumulator and drawable is emptied first because a load or reset delivers the
        // whole set again, not just the new rows.
        if (DataSet.getPopulationDrawable(ds) != null)
            DataSet.getPopulationDrawable(ds).clear();
        if (DataSet.getPopulationAverageDrawable(ds) != null)
            DataSet.getPopulationAverageDrawable(ds).clear();
        if (DataSet.getPopulationAverage(ds) != null)
            DataSet.getPopulationAverage(ds).reset();
        if (DataSet.getTrendAverageDrawable(ds) != null)
            DataSet.getTrendAverageDrawable(ds).clear();
        if (DataSet.getTrendAverage(ds) != null)
            DataSet.getTrendAverage(ds).reset();
        if (DataSet.getPieDrawable(ds) != null)
            DataSet.getPieDrawable(ds).clear();
        if (DataSet.getPie(ds) != null)
            DataSet.getPie(ds).reset();
        if (DataSet.getClusterDrawable(ds) != null)
            DataSet.getClusterDrawable(ds).clear();
        if (DataSet.getClusterGenerator(ds) != null)
            DataSet.getClusterGenerator(ds).reset();

        // Nock colors fall back to the face's default unless the preference asks for the true
        // color and the row has one.
        final int defaultNockColor = FaceType.getDefaultNockColorForTarget(sharedPreferences, target);
        final boolean withTrueNockColor = MatchInputSettingsFragment.withTrueNockColor(sharedPreferences);


        // A null cursor, as after onLoaderReset, leaves every analysis empty.
        if (DataSet.getCursor(ds) != null) {
            if (DataSet.getCursor(ds).moveToFirst()) {
                do {
                    // Column indexes follow the projection x,y,reldiam,nockcolor requested in
                    // onCreateLoader.
                    final float x = DataSet.getCursor(ds).getFloat(0);
                    final float y = DataSet.getCursor(ds).getFloat(1);
                    final float reldiam = DataSet.getCursor(ds).getFloat(2);
                    final int nockColor;
                    if (withTrueNockColor && (!DataSet.getCursor(ds).isNull(3)))
                        nockColor = DataSet.getCursor(ds).getInt(3);
                    else
                        nockColor = defaultNockColor;

                    if (DataSet.getPopulationDrawable(ds) != null) {
                        // Marker radius is half the relative diameter times the draw scale, e.g.
                        // reldiam 0.02 at scale 1.5 gives 0.015.
                        DataSet.getPopulationDrawable(ds).add(nockColor,
                                x, y, 0.5f * draw_scale * reldiam);
                    }
                    if (DataSet.getPopulationAverage(ds) != null) {
                        DataSet.getPopulationAverage(ds).add(x, y);
                    }
                    // For trend sets the query is ordered by series and shot number, so the moving
                    // average sees shots in that order.
                    if (DataSet.getTrendAverage(ds) != null) {

                        DataSet.getTrendAverage(ds).add(x, y);
                    }
                    if (DataSet.getPie(ds) != null) {
                        DataSet.getPie(ds).add(x, y);
                    }
                    if (DataSet.getClusterGenerator(ds) != null) {
                        DataSet.getClusterGenerator(ds).add(x, y);
                    }

                } while ((DataSet.getCursor(ds).moveToNext()));
            }
        }


        // This drawable is only created together with the population average, so the ISV can be
        // read from it here.
        if (DataSet.getPopulationAverageDrawable(ds) != null) {
            DataSet.getPopulationAverageDrawable(ds)
                    .setSubTitle(requireActivity().getResources().getString(R.string.gq_format,
                            DataSet.getPopulationAverage(ds).getISV()));

            // The ISV subtitle needs the ISV option and more than three shots, e.g. three shots
            // hide it and four show it.
            final boolean drawSubTitle = DataSet.isWithIsv(ds)
                    && (DataSet.getPopulationAverage(ds).size() > 3);
            DataSet.getPopulationAverageDrawable(ds).drawSubTitle(drawSubTitle);
        }

        // After an overflow the set stops clustering: generator and drawable are dropped and
        // with_cluster cleared, so later loads skip clustering, and the menu, which reads that
        // flag from the first set, stops offering the cluster view for it.
        if ((DataSet.getClusterGenerator(ds) != null) && DataSet.getClusterGenerator(ds).overflow()) {

            // Shutoff cluster generation if it exceeds the maximum memory size
            DataSet.setClusterGenerator(ds, null);
            targetView.removeTargetDrawable(DataSet.getClusterDrawable(ds));
            DataSet.setClusterDrawable(ds, null);
            DataSet.setWithCluster(ds, false);
        }

        // Drawables prepare their draw data only after all rows have been added.
        if (DataSet.getPopulationDrawable(ds) != null)
            DataSet.getPopulationDrawable(ds).onPrepareDraw();
        if (DataSet.getPopulationAverageDrawable(ds) != null)
            DataSet.getPopulationAverageDrawable(ds).onPrepareDraw();
        if (DataSet.getTrendAverageDrawable(ds) != null)
            DataSet.getTrendAverageDrawable(ds).onPrepareDraw();
        if (DataSet.getPieDrawable(ds) != null)
            DataSet.getPieDrawable(ds).onPrepareDraw();
        if (DataSet.getClusterDrawable(ds) != null)
            DataSet.getClusterDrawable(ds).onPrepareDraw();

        // Drawables refilled here follow the set's current show flags and mShowGroup again.
        doFilterView(ds);
    }

    /**
     * With show_average set, the trend drawable is shown together with exactly the one of average,
     * pie or cluster that mShowGroup names, and the other two are hidden; without it all four are
     * hidden. The individual shots follow show_entries independently of the mode.
     */
    private void doFilterView(DataSet ds)
    {
        if (DataSet.isShowAverage(ds)) {
            if (DataSet.getTrendAverageDrawable(ds) != null)
                DataSet.getTrendAverageDrawable(ds).visible(true);
            // E.g. in GRP_PIE mode a set with both pie and average built shows its pie and trend
            // but not its average.
            switch (mShowGroup) {
                case GRP_AVERAGE:
                    if (DataSet.getPopulationAverageDrawable(ds) != null)
                        DataSet.getPopulationAverageDrawable(ds).visible(true);
                    if (DataSet.getPieDrawable(ds) != null)
                        DataSet.getPieDrawable(ds).visible(false);
                    if (DataSet.getClusterDrawable(ds) != null)
                        DataSet.getClusterDrawable(ds).visible(false);
                    break;
                case GRP_PIE:
                    if (DataSet.getPopulationAverageDrawable(ds) != null)
                        DataSet.getPopulationAverageDrawable(ds).visible(false);
                    if (DataSet.getPieDrawable(ds) != null)
                        DataSet.getPieDrawable(ds).visible(true);
                    if (DataSet.getClusterDrawable(ds) != null)
                        DataSet.getClusterDrawable(ds).visible(false);
                    break;
                case GRP_CLUSTER:
                    if (DataSet.getPopulationAverageDrawable(ds) != null)
                        DataSet.getPopulationAverageDrawable(ds).visible(false);
                    if (DataSet.getPieDrawable(ds) != null)
                        DataSet.getPieDrawable(ds).visible(false);
                    if (DataSet.getClusterDrawable(ds) != null)
                        DataSet.getClusterDrawable(ds).visible(true);

                    break;
            }
        }
        else {
            if (DataSet.getPopulationAverageDrawable(ds) != null)
                DataSet.getPopulationAverageDrawable(ds).visible(false);
            if (DataSet.getTrendAverageDrawable(ds) != null)
                DataSet.getTrendAverageDrawable(ds).visible(false);
            if (DataSet.getPieDrawable(ds) != null)
                DataSet.getPieDrawable(ds).visible(false);
            if (DataSet.getClusterDrawable(ds) != null)
                DataSet.getClusterDrawable(ds).visible(false);
        }

        if (DataSet.isShowEntries(ds)) {
            if (DataSet.getPopulationDrawable(ds) != null)
                DataSet.getPopulationDrawable(ds).visible(true);
        }
        else {
            if (DataSet.getPopulationDrawable(ds) != null)
                DataSet.getPopulationDrawable(ds).visible(false);
        }
    }

    /** Do the actual filtering on the targetView layers. */
    private void doFilterView() {
        // Applies every set's visibility, then invalidates the view once; targetView is null after
        // onDestroy, hence the check.
        for (DataSet ds : dataSets) {
            doFilterView(ds);
        }
        if (targetView != null) {
            targetView.invalidate();
        }
    }



    /**
     * Requires arguments holding "facetype" and "distance"; "nsets" defaults to one set. Per-set
     * values use keys with the index appended, e.g. "title0" and "color0", with black as the
     * default color.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        Preconditions.checkNotNull(args);
        Preconditions.checkArgument(args.containsKey("facetype"));
        Preconditions.checkArgument(args.containsKey("distance"));

        FaceType faceType = FaceType.fromIndex(args.getInt(
                "facetype", FaceType.NONE.index()));
        LengthMetric distance = args.getParcelable(
                "distance");
        Preconditions.checkNotNull(distance);
        target = new Target(faceType, distance);

        final int n = args.getInt("nsets", 1);

        dataSets = new ArrayList<>(n);
        for (int i = 0; i<n; i++) {
            DataSet ds = new DataSet();
            DataSet.setTitle(ds, args.getString("title" + i));
            DataSet.setColor(ds, args.getInt("color"+i, Color.BLACK));
            DataSet.setWithTrend(ds, args.getBoolean(I_WITH_TREND+i, false));
            DataSet.setWithPopulation(ds, args.getBoolean(I_WITH_POPULATION+i, false));
            DataSet.setWithAverage(ds, args.getBoolean(I_WITH_AVERAGE+i, false));
            DataSet.setWithPie(ds, args.getBoolean(I_WITH_PIE+i, false));
            DataSet.setWithCluster(ds, args.getBoolean(I_WITH_CLUSTER+i, false));
            DataSet.setShowEntries(ds, args.getBoolean("show_individual_default"+i, false));
            DataSet.setWithIsv(ds, args.getBoolean(I_WITH_ISV+i, true));
            // Each set's query is built from its indexed arguments; trend sets also order by
            // series and shot number.
            DataSet.setSqlQuery(ds, SQLQuery.createFrom(args, i));
            if (DataSet.isWithTrend(ds))
                DataSet.getSqlQuery(ds).addOrderBy("serie_n ASC, n ASC ");
            // With the offset, set 0 uses loader id 200 and set 2 uses 202.
            DataSet.setLoaderId(ds, i + LOADER_OFFSET);
            dataSets.add(ds);
        }

        Preconditions.checkNotNull(getActivity());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both analysis settings are read once here; only the rating is re-read on a preference
        // change.
        mMinAnalysisRatingFilter = AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences);
        mAnalysisWindow = AnalysisSettingsFragment.getSightAdviceWindow(sharedPreferences);

        // Needed so the options menu callbacks below are invoked.
        setHasOptionsMenu(true);
    }




    @Override public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.arrowgroups_optionsmenu, menu);
    }

    /**
     * The three mode items set mShowGroup, re-filter every set and rebuild the menu so it offers
     * the next mode.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        Preconditions.checkNotNull(getActivity());
        switch(item.getItemId()) {
            case R.id.menu_average:
                mShowGroup = GRP_AVERAGE;
                doFilterView();
                getActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_pie:
                mShowGroup = GRP_PIE;
                doFilterView();
                getActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_cluster:
                mShowGroup = GRP_CLUSTER;
                doFilterView();
                getActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_selectdataset:
                issueGroupSelectionDialog();
                return true;

            // Opens the preferences screen on the analysis settings; a changed minimum rating
            // there reloads the data through the preference listener.
            case R.id.menu_options : {
                Intent i = new Intent(getActivity(), MainPreferenceActivity.class);
                i.putExtra("setting_name", AnalysisSettingsFragment.class.getName());
                startActivity(i);
                return true;
            }
            case R.id.menu_help:
                HelpDialog.showWebHelp(getActivity(), "group_analyzer");
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides every dynamic item, then shows the data set selector and at most one mode switch,
     * chosen from the first set's flags in the cycle average, pie, cluster. E.g. in average mode
     * with pie enabled the pie item is shown; without pie but with cluster, the cluster item.
     * menu_deleteselectedshot is checked for null because it may be absent here.
     */
    @Override public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem del = menu.findItem(R.id.menu_deleteselectedshot);
        if (del != null)
            del.setVisible(false);

        menu.findItem(R.id.menu_selectdataset).setVisible(false);
        menu.findItem(R.id.menu_average).setVisible(false);
        menu.findItem(R.id.menu_pie).setVisible(false);
        menu.findItem(R.id.menu_cluster).setVisible(false);

        // Without sets, all those items stay hidden.
        if (dataSets == null || dataSets.size() == 0)
            return;

        menu.findItem(R.id.menu_selectdataset).setVisible(true);
        DataSet ds = dataSets.get(0);
        switch (mShowGroup) {
            case GRP_AVERAGE:
                if (DataSet.isWithPie(ds))
                    menu.findItem(R.id.menu_pie).setVisible(true);
                else if (DataSet.isWithCluster(ds))
                    menu.findItem(R.id.menu_cluster).setVisible(true);
                break;
            case GRP_PIE:
                if (DataSet.isWithCluster(ds))
                    menu.findItem(R.id.menu_cluster).setVisible(true);
                else if (DataSet.isWithAverage(ds))
                    menu.findItem(R.id.menu_average).setVisible(true);
                break;
            case GRP_CLUSTER:
                if (DataSet.isWithAverage(ds))
                    menu.findItem(R.id.menu_average).setVisible(true);
                else if (DataSet.isWithPie(ds))
                    menu.findItem(R.id.menu_pie).setVisible(true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.groupanalyzer_fragment, container, false);

        // Touches go through the listener into the control, whose view state is handed to the
        // target view.
        targetViewControl = new TargetViewControl();
        TargetViewTouchListener targetViewTouchListener = new TargetViewTouchListener(requireActivity(), targetViewControl);
        targetView = v.findViewById(R.id.groupanalyzer_targetview);
        targetView.setTargetViewState(targetViewControl.getTargetViewState());
        targetView.setOnTouchListener(targetViewTouchListener);

        mLoadingIndicator = v.findViewById(R.id.groupanalyzer_loading_indicator);
        mLoadingIndicator.setVisibility( mIsLoading ? View.VISIBLE : View.GONE);

        /* Setup the face for the target */
        Face face = target.getFace();
        // Faces without vector support come from the bitmap factory; the rest are rendered from
        // their vector drawable.
        if (!face.hasSVGSupport())
            mBitmap_face = BitmapFaceFactory.getInstance(requireActivity()).load(face);
        else
            mBitmap_face = MediaHelper.getBitmapFromVectorDrawable(requireContext(), face.getDrawableResId());

        Preconditions.checkNotNull(mBitmap_face);
        // The target's screen-to-bitmap matrix refers to the face's nominal bitmap size, so it is
        // scaled to the loaded bitmap, e.g. a 1000 px wide bitmap for a nominal 2000 px face gives
        // scale_x 0.5; its inverse becomes the bitmap-to-screen matrix.
        mMatrix_s_b.set(target.getMatrix_S_B());
        float scale_x = (float) mBitmap_face.getWidth() / face.getBitmapWidth();
        float scale_y = (float) mBitmap_face.getHeight() / face.getBitmapHeight();
        mMatrix_s_b.postScale(scale_x, scale_y);
        mMatrix_s_b.invert(mMatrix_b_s);
        targetView.setTargetFaceBitmap(mBitmap_face);

        // Builds only the analyses each set asked for, all sharing the same two matrices. Pie and
        // cluster start hidden while average and trend start visible, matching the initial
        // GRP_AVERAGE mode; each load re-applies the show flags afterwards.
        for (DataSet ds : dataSets) {
            if (DataSet.isWithPopulation(ds)) {
                DataSet.setPopulationDrawable(ds, new ShotCollectionDrawable.Builder(requireContext()).withFill(true).build());
                DataSet.getPopulationDrawable(ds).setMatrix_s_b(mMatrix_s_b);
                DataSet.getPopulationDrawable(ds).setMatrix_b_s(mMatrix_b_s);
                DataSet.getPopulationDrawable(ds).visible(true);
                targetView.addTargetDrawable(DataSet.getPopulationDrawable(ds), 100);
            }
            if (DataSet.isWithAverage(ds)) {
                DataSet.setPopulationAverage(ds, new CumulativeAverage2D());
                DataSet.setPopulationAverageDrawable(ds, new ShotAverageDrawable(getActivity(),
                        DataSet.getPopulationAverage(ds)));
                // The title is drawn only when non-empty.
                if ((DataSet.getTitle(ds) != null) && (DataSet.getTitle(ds).length() > 0)) {
                    DataSet.getPopulationAverageDrawable(ds).setTitle(DataSet.getTitle(ds));
                    DataSet.getPopulationAverageDrawable(ds).drawTitle(true);
                }
                DataSet.getPopulationAverageDrawable(ds).drawSubTitle(DataSet.isWithIsv(ds));
                DataSet.getPopulationAverageDrawable(ds).drawStdDev(true);
                DataSet.getPopulationAverageDrawable(ds).drawOuter(false);
                DataSet.getPopulationAverageDrawable(ds).setColor(DataSet.getColor(ds));
                DataSet.getPopulationAverageDrawable(ds).setMatrix_s_b(mMatrix_s_b);
                DataSet.getPopulationAverageDrawable(ds).setMatrix_b_s(mMatrix_b_s);
                DataSet.getPopulationAverageDrawable(ds).visible(true);
                targetView.addTargetDrawable(DataSet.getPopulationAverageDrawable(ds), 125);
            }
            if (DataSet.isWithPie(ds)) {
                DataSet.setPie(ds, new Pie(getActivity()));
                DataSet.getPie(ds).setMinimum(0.8);
                DataSet.setPieDrawable(ds, new PieDrawable.Builder(requireContext(),
                        DataSet.getPie(ds)).setColor(DataSet.getColor(ds)).build());
                DataSet.getPieDrawable(ds).setMatrix_s_b(mMatrix_s_b);
                DataSet.getPieDrawable(ds).setMatrix_b_s(mMatrix_b_s);
                DataSet.getPieDrawable(ds).visible(false);
                targetView.addTargetDrawable(DataSet.getPieDrawable(ds), 135);
            }
            if (DataSet.isWithCluster(ds)) {
                DataSet.setClusterGenerator(ds, new ClusterGenerator(getActivity()));
                DataSet.setClusterDrawable(ds, new ClusterDrawable(
                        getActivity(), DataSet.getClusterGenerator(ds)));
                DataSet.getClusterDrawable(ds).setColor(DataSet.getColor(ds));
                DataSet.getClusterDrawable(ds).setMatrix_s_b(mMatrix_s_b);
                DataSet.getClusterDrawable(ds).setMatrix_b_s(mMatrix_b_s);
                DataSet.getClusterDrawable(ds).visible(false);
                targetView.addTargetDrawable(DataSet.getClusterDrawable(ds), 136);
            }
            if (DataSet.isWithTrend(ds)) {
                DataSet.setTrendAverage(ds, new SimpleMovingAverage2D(mAnalysisWindow));
                DataSet.setTrendAverageDrawable(ds, new ShotAverageDrawable(getActivity(), DataSet.getTrendAverage(ds)));
                DataSet.getTrendAverageDrawable(ds).drawSymbol(true);
                DataSet.getTrendAverageDrawable(ds).drawStdDev(false);
                DataSet.getTrendAverageDrawable(ds).setColor(DataSet.getColor(ds));
                DataSet.getTrendAverageDrawable(ds).setMatrix_s_b(mMatrix_s_b);
                DataSet.getTrendAverageDrawable(ds).setMatrix_b_s(mMatrix_b_s);
                DataSet.getTrendAverageDrawable(ds).visible(true);
                targetView.addTargetDrawable(DataSet.getTrendAverageDrawable(ds), 150);

            }
        } // for (DataSet ds : dataSets)
        // Done after the drawables are attached so the touch control gets the view's aspect.
        targetViewControl.setAspectQuotient(targetView.getAspectQuotient());

        Preconditions.checkNotNull(getActivity());
        // Restores the view state that onPause saves to the activity's private preferences.
        targetView.restoreViewState(getActivity().getPreferences(Context.MODE_PRIVATE));

        return v;
    }


    @Override
    public void onResume() {
        // Registers the preference listener that onPause removes, then reloads every set.
        super.onResume();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        /* Do general data loading */
        loadData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        // Detaches the touch listener and the state's observers and drops both references;
        // doFilterView and onPause check targetView for null afterwards.
        super.onDestroy();

        if (targetView != null)
            targetView.setOnTouchListener(null); // Prevent leaking

        if (targetViewControl != null)
            targetViewControl.getTargetViewState().deleteObservers();
        targetView = null;
        targetViewControl = null;
    }

    @Override
    public void onDestroyView() {
        // Releases the face bitmap; onCreateView loads a new one.
        super.onDestroyView();
        mBitmap_face = null;
    }


    /** If a loader is reset, its data set is cleared */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        // Clearing the cursor and rerunning the load step empties all of the set's analyses.
        DataSet ds = getDataSetByLoaderId(loader.getId());
        if (ds != null) {
            DataSet.setCursor(ds, null);
            onDataSetLoaded(ds);
        }
    }

    /** If the analysis filter is changed, the loaders are reset */
    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, String s) {
        // Null keys and any key other than the minimum analysis rating are ignored.
        if (s == null)
            return;

        if (s.contentEquals("analysis_minrating")) {
            // Reads through the fragment's own preference field, then reloads so onCreateLoader
            // builds queries with the new filter.
            mMinAnalysisRatingFilter = AnalysisSettingsFragment.getMinAnalysisRating(this.sharedPreferences);
            Preconditions.checkNotNull(getActivity());
            getActivity().invalidateOptionsMenu();
            loadData();
        }
    }

    @Override public void onPause() {
        // Mirror of onResume; the view state is saved only while the view exists.
        super.onPause();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

        if (targetView != null)
        {
            Preconditions.checkNotNull(getActivity());
            targetView.saveViewState(getActivity().getPreferences(Context.MODE_PRIVATE));

        }

    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle)
    {
        Loader res = null;

        // Returns null for an unknown id or a set without a query. With a positive rating filter,
        // rows pass when unrated or rated at least the minimum, e.g. minimum 3 keeps ratings 3 and
        // up plus unrated shots.
        DataSet ds = getDataSetByLoaderId(i);
        if (ds != null && DataSet.getSqlQuery(ds) != null) {
            final String query;
            if (mMinAnalysisRatingFilter > 0)
                query = DataSet.getSqlQuery(ds). getQuery("x,y,reldiam,nockcolor", "(isa IS NULL OR isa>=" + mMinAnalysisRatingFilter + ")");
            else
                query = DataSet.getSqlQuery(ds). getQuery("x,y,reldiam,nockcolor");

            res = new SQLiteCursorLoader(requireActivity(), query, null);
            // Storing the loader makes later loadData calls restart it instead of initializing it.
            DataSet.setLoader(ds, (SQLiteCursorLoader) res);
        }
        return res;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor)
    {
        // The indicator is hidden as soon as any set's loader finishes.
        mIsLoading = false;
        if (mLoadingIndicator != null)
            mLoadingIndicator.setVisibility(View.GONE);

        // The cursor is kept on the set and walked at once to rebuild its analyses.
        DataSet ds = getDataSetByLoaderId(loader.getId());
        if (ds != null) {
            DataSet.setCursor(ds, cursor);
            onDataSetLoaded(ds);
        }
    }
}
