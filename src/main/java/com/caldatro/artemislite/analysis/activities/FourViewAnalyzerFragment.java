/*
 * Shows up to six shot groups side by side, each on its own target view, so they can be compared.
 * onCreate builds one DataSet for each set described in the fragment arguments. onCreateView picks
 * a layout by set count and binds each set to a view, and loadData then starts one cursor loader
 * per set, whose loader id is the set's index in dataSets. When a load finishes, onDataSetChange
 * refills that set's average and shot drawables from the cursor; with exactly two sets,
 * showBetterDataset then runs a Levene test and marks which set has the larger ISV. All views
 * share one TargetViewControl state, and a change of the minimum rating preference reloads every
 * set.
 */
package com.caldatro.artemislite.analysis.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.helper.LeveneTest;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.target.BitmapFaceFactory;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetView;
import com.caldatro.artemislite.targetview.TargetViewControl;
import com.caldatro.artemislite.targetview.TargetViewTouchListener;
import com.caldatro.artemislite.targetview.drawables.ShotAverageDrawable;
import com.caldatro.artemislite.targetview.drawables.ShotCollectionDrawable;

import java.util.ArrayList;
import java.util.Objects;

import util.Preconditions;

/**
 * Acts as loader callbacks for all sets at once, telling them apart only by loader id, and as a
 * preference listener so the rating filter can change while the fragment is shown.
 */
public class FourViewAnalyzerFragment extends Fragment
                                      implements LoaderManager.LoaderCallbacks<Cursor>,
                                                 View.OnClickListener,
                                                 SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressWarnings("unused")
    private final static boolean LOCAL_LOGV = false;
    private final static String TAG = FourViewAnalyzerFragment.class.getSimpleName();

    /**
     * Per-set state: the query and title come from the arguments, the loader and cursor appear
     * once loading starts, and the view and loading indicator are bound in onCreateView. The
     * average and both drawables are built from the cursor. Its accessors are static and take the
     * set as their first argument.
     */
    private static class DataSet {
        private final int loader_id;
        private final SQLQuery sqlquery;
        private final String title;
        private final int color;
        @SuppressWarnings("FieldCanBeLocal")
        private SQLiteCursorLoader loader = null;
        private boolean isLoaded = false;
        private Cursor cursor = null;
        private final ShotCollectionDrawable shot_collection_drawable;
        private final CumulativeAverage2D average;
        private final ShotAverageDrawable average_drawable;
        private TargetView targetview = null;
        private StrokedTextView loadingindicator = null;

        @SuppressWarnings("WeakerAccess")
        DataSet(Context context, SQLQuery sqlquery, String title, int color, int loader_id) {
            this.sqlquery = sqlquery;
            // A missing title falls back to the loader id as text, so set 2 with no title is shown
            // as "2".
            if (title == null) {
                this.title = String.valueOf(loader_id);
            } else {
                this.title = title;
            }
            this.color = color;
            this.loader_id = loader_id;
            // Shots are drawn filled without an outline; the colour of each shot is passed later,
            // in onDataSetChange.
            shot_collection_drawable = new ShotCollectionDrawable.Builder(context)
                                                                 .withFill(true)
                                                                 .withStroke(false)
                                                                 .build();
            average = new CumulativeAverage2D();
            average_drawable = new ShotAverageDrawable(context, average);
        }

        static CumulativeAverage2D getAverage2(DataSet dataset) {
            return dataset.average;
        }

        static ShotAverageDrawable getAverageDrawable(DataSet dataset) { return dataset.average_drawable; }

        static int getColor(DataSet dataset) {
            return dataset.color;
        }

        static Cursor getCursor(DataSet dataset) {
            return dataset.cursor;
        }

        static boolean isLoaded(DataSet dataset) {
            return dataset.isLoaded;
        }

        static SQLiteCursorLoader getLoader(DataSet dataset) {
            return dataset.loader;
        }

        static int getLoaderId(DataSet dataset) {
            return dataset.loader_id;
        }

        static StrokedTextView getLoadingIndicator(DataSet dataset) {
            return dataset.loadingindicator;
        }

        static ShotCollectionDrawable getShotCollectionDrawable(DataSet dataset) {
            return dataset.shot_collection_drawable;
        }

        static SQLQuery getSqlQuery(DataSet dataset) {
            return dataset.sqlquery;
        }

        static TargetView getTargetView(DataSet dataset) {
            return dataset.targetview;
        }

        static String getTitle(DataSet dataset) {
            return dataset.title;
        }

        static void setCursor(DataSet dataset, Cursor cursor) {
            dataset.cursor = cursor;
        }

        static void setLoaded(DataSet dataset, boolean loaded) {
            dataset.isLoaded = loaded;
        }

        static void setLoader(DataSet dataset, SQLiteCursorLoader loader) {
            dataset.loader = loader;
        }

        static void setLoadingIndicator(DataSet dataset, StrokedTextView indicator) {
            dataset.loadingindicator = indicator;
        }

        static void setTargetView(DataSet dataset, TargetView view) {
            dataset.targetview = view;
        }
    }

    /**
     * A set's index in this list equals the loader id given to it in onCreate, and
     * getDataSetByLoaderId relies on that id to route each loader callback to its set.
     */
    private final ArrayList<DataSet> dataSets = new ArrayList<>();

    // layout
    //
    private ImageView upArrow_iv;
    private ImageView downArrow_iv;
    private TextView  confidence_tv;

    // core data model
    //
    private TargetViewControl targetViewControl;
    private Target target;
    /**
     * Minimum rating a shot needs to be loaded; 0 turns the filter off, as onCreateLoader shows.
     */
    private int minAnalysisRatingFilter = 0;
    private  Bitmap mBitmap_face;
    @SuppressWarnings("FieldCanBeLocal")
    private final Matrix mMatrix_s_b = new Matrix();
    @SuppressWarnings("FieldCanBeLocal")
    private final Matrix mMatrix_b_s = new Matrix();

    // settings
    //
    private SharedPreferences sharedPreferences;

    public FourViewAnalyzerFragment() {
    }

    /**
     * Linear search by loader id; an id that matches no set calls Preconditions.fail, and
     * otherwise the method yields null.
     */
    private DataSet getDataSetByLoaderId(int loader_id) {
        for (DataSet dataSet : dataSets) {
            if (DataSet.getLoaderId(dataSet) == loader_id) {
                return dataSet;
            }
        }
        Preconditions.fail();
        return null;
    }

    /**
     * The first call creates each loader with initLoader. Later calls, made after the rating
     * filter changed, use restartLoader so that onCreateLoader builds a new query with the current
     * filter instead of the old loader being reused.
     */
    private void loadData() {
        for (DataSet dataSet : dataSets) {
            if (DataSet.getLoader(dataSet) == null) {
                LoaderManager.getInstance(this).initLoader(DataSet.getLoaderId(dataSet), null, this);
            } else {
                LoaderManager.getInstance(this).restartLoader(DataSet.getLoaderId(dataSet), null, this);
            }
        }
    }

    /**
     * Rebuilds one set's statistics and drawables from scratch out of its current cursor, then
     * redraws its view. A null or closed cursor, as after onLoaderReset, leaves the set empty.
     */
    private void onDataSetChange(DataSet dataSet) {

        Objects.requireNonNull(dataSet);

        TargetView target_view = DataSet.getTargetView(dataSet);
        Objects.requireNonNull(target_view);

        // Scale applied below to each shot's relative diameter.
        final float arrow_diameter = MatchInputSettingsFragment.getPreviousEndScale(sharedPreferences);

        // reset
        DataSet.getAverage2(dataSet).reset();
        // Together with the average reset above, clearing both drawables means a reload replaces
        // the old shots instead of adding to them.
        DataSet.getAverageDrawable(dataSet).clear();
        DataSet.getShotCollectionDrawable(dataSet).clear();

        // draw shot collection
        //

        {
            // determine colour for nock pin
            final int nockColor = FaceType.getDefaultNockColorForTarget(sharedPreferences, target);

            // draw arrows
            //
            Cursor cursor = DataSet.getCursor(dataSet);
            // The columns are read by position and follow the select list x,y,reldiam built in
            // onCreateLoader, so that order must not change on its own.
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    do {
                        final float x = cursor.getFloat(0);
                        final float y = cursor.getFloat(1);
                        // Half of reldiam times the scale: with a reldiam of 1.0 and a scale of
                        // 6.0, d is 3.0.
                        final float d = cursor.getFloat(2) * arrow_diameter / 2.0f;
                        // add to average
                        DataSet.getAverage2(dataSet).add(x, y);
                        DataSet.getShotCollectionDrawable(dataSet).add(nockColor, x, y, d);
                    } while (cursor.moveToNext());
                }
            }
        }

        // The subtitle holds the set's ISV formatted by gq_format. It is drawn only with more than
        // three shots, so a set of exactly 3 shots shows none.
        DataSet.getAverageDrawable(dataSet).setSubTitle(requireContext().getResources().getString(R.string.gq_format, DataSet.getAverage2(dataSet).getISV()));
        DataSet.getAverageDrawable(dataSet).drawSubTitle(DataSet.getAverage2(dataSet).size() > 3);
        DataSet.getAverageDrawable(dataSet).onPrepareDraw();
        DataSet.getShotCollectionDrawable(dataSet).onPrepareDraw();

        Log.v(TAG, "Calc here");
        // The comparison needs exactly two sets with at least one shot each; only the two-set
        // layout holds the arrows and the confidence text.
        if (dataSets.size() == 2 && DataSet.getAverage2(dataSets.get(0)).size() > 0 && DataSet.getAverage2(dataSets.get(1)).size() > 0) {
            showBetterDataset(dataSets.get(0), dataSets.get(1));
        }

        DataSet.getTargetView(dataSet).invalidate();
    }

    /**
     * Marks which of two sets has the larger ISV and how sure the Levene test is that their spread
     * differs. The arrows stay hidden and the text empty until both loaders have delivered. If the
     * test reports the groups as the same or too low, the text says so and no arrow is shown.
     */
    private void showBetterDataset(DataSet dataset1, DataSet dataset2) {

        if (!DataSet.isLoaded(dataset1) || !DataSet.isLoaded(dataset2)) {
            downArrow_iv.setVisibility(View.INVISIBLE);
            upArrow_iv.setVisibility(View.INVISIBLE);
            confidence_tv.setText(null);
            return;
        }

        final LeveneTest mLeveneTest = new LeveneTest();

        // Each shot adds two samples, its x and its y deviation from its own set's mean, so a set
        // of 5 shots gives its group 10 values.
        for (PointF p : DataSet.getAverage2(dataset1).getData()) {
            mLeveneTest.add0(p.x - DataSet.getAverage2(dataset1).getAverage().x);
            mLeveneTest.add0(p.y - DataSet.getAverage2(dataset1).getAverage().y);
        }

        for (PointF p : DataSet.getAverage2(dataset2).getData()) {
            mLeveneTest.add1(p.x - DataSet.getAverage2(dataset2).getAverage().x);
            mLeveneTest.add1(p.y - DataSet.getAverage2(dataset2).getAverage().y);
        }

        final double w = mLeveneTest.getW();
        Log.v(TAG, "W = " + w);

        if (mLeveneTest.isSame() || mLeveneTest.isTooLow()) {
            // no confidence
            downArrow_iv.setVisibility(View.INVISIBLE);
            upArrow_iv.setVisibility(View.INVISIBLE);
            confidence_tv.setText(R.string.no_confidence);
            return;
        }

        // Up arrow when the first set's ISV is greater; a tie falls to the down arrow.
        if (DataSet.getAverage2(dataset1).getISV() > DataSet.getAverage2(dataset2).getISV()) {
            downArrow_iv.setVisibility(View.INVISIBLE);
            upArrow_iv.setVisibility(View.VISIBLE);
            // The percentage is one minus getConfidence, times 100: a value of 0.05 shows as 95.
            final double confidence = (1.0d - mLeveneTest.getConfidence()) * 100d;
            confidence_tv.setText(getResources().getString(R.string.confidence_level, confidence));
        } else {
            downArrow_iv.setVisibility(View.VISIBLE);
            upArrow_iv.setVisibility(View.INVISIBLE);
            final double confidence = (1.0d - mLeveneTest.getConfidence()) * 100d;
            confidence_tv.setText(getResources().getString(R.string.confidence_level, confidence));
        }
    }

    /**
     * Reads the face type, the distance and the per-set arguments: nsets, then for each i from 0 a
     * required color i and an optional title i, with SQLQuery.createFrom reading the rest of set
     * i. A missing facetype, distance or any color fails the precondition checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // retrieve fragment arguments
        //
        final Bundle args = getArguments();
        Preconditions.checkNotNull(args);
        Preconditions.checkArgument(args.containsKey("facetype"));
        Preconditions.checkArgument(args.containsKey("distance"));

        final FaceType faceType = FaceType.fromIndex(args.getInt("facetype", FaceType.NONE.index()));
        final LengthMetric distance = args.getParcelable("distance");
        Preconditions.checkNotNull(distance);

        Context context = getActivity();
        Preconditions.checkNotNull(context);

        // get default shared prefs
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        minAnalysisRatingFilter = AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences);
        // Registered here so that rating changes made in the settings reload the sets.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // retrieve data set arguments
        //
        final int nsets = args.getInt("nsets", 0);
        // Cleared first so a repeated onCreate does not append sets behind old ones, which would
        // break the rule that a set's index equals its loader id.
        dataSets.clear();
        for (int i = 0; i < nsets; ++i) {
            Preconditions.checkArgument(args.containsKey("color" + i));
            DataSet dataSet = new DataSet(requireContext(), SQLQuery.createFrom(args, i), args.getString("title" + i), args.getInt("color" + i), i);
            dataSets.add(dataSet);
        }

        target = new Target(faceType, distance);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        DataSet dataSet = getDataSetByLoaderId(id);
        Objects.requireNonNull(dataSet);
        // Creates a new loader after the initLoader () call
        final String query;
        if (minAnalysisRatingFilter > 0) {
            query = DataSet.getSqlQuery(dataSet).getQuery("x,y,reldiam", "(isa IS NULL OR isa>=" + minAnalysisRatingFilter + ")");
        } else {
            query = DataSet.getSqlQuery(dataSet).getQuery("x,y,reldiam");
        }

        DataSet.setLoaded(dataSet, false);
        DataSet.setLoader(dataSet, new SQLiteCursorLoader(requireContext(), query, null));
        return DataSet.getLoader(dataSet);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setup UI
        View view = null;
        // The layout is chosen by set count. Only the two-set layout holds the arrow and
        // confidence views; they stay null otherwise.
        switch (dataSets.size()) {
            case 0:
            case 1:
                view = inflater.inflate(R.layout.fourviewanalyzer_1_fragment, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.fourviewanalyzer_2_fragment, container, false);
                upArrow_iv = view.findViewById(R.id.arrowup);
                downArrow_iv = view.findViewById(R.id.arrowdown);
                confidence_tv = view.findViewById(R.id.confidence);
                break;
            case 3:
                view = inflater.inflate(R.layout.fourviewanalyzer_3_fragment, container, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.fourviewanalyzer_4_fragment, container, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.fourviewanalyzer_5_fragment, container, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.fourviewanalyzer_6_fragment, container, false);
                break;
            default:
                Log.e(TAG, "ASSERT datasets " + dataSets.size());
                Preconditions.fail();
                break;
        }

        // Target View
        targetViewControl = new TargetViewControl();
        final TargetViewTouchListener mTargetViewTouchListener = new TargetViewTouchListener(requireContext(), targetViewControl);

        // load bitmaps
        //
        if (target.getFace().hasSVGSupport()) {
            mBitmap_face = MediaHelper.getBitmapFromVectorDrawable(requireContext(), target.getFace().getDrawableResId());
        } else {
            mBitmap_face = BitmapFaceFactory.getInstance(requireContext()).load(target.getFace());
        }

        Preconditions.checkNotNull(mBitmap_face); // should never return null
        mMatrix_s_b.set(target.getMatrix_S_B());
        // Scales for the gap between the loaded bitmap and the face's nominal bitmap size: a
        // 1024-pixel-wide bitmap for a 2048-pixel face gives an x scale of 0.5.
        mMatrix_s_b.postScale((float)mBitmap_face.getWidth() / target.getFace().getBitmapWidth(), (float)mBitmap_face.getHeight() / target.getFace().getBitmapHeight());
        mMatrix_s_b.invert(mMatrix_b_s);

        // Index i in both arrays serves set i, matching the six layouts.
        final int[] target_view_resids = {
                R.id.fourviewanalyzer_view1,
                R.id.fourviewanalyzer_view2,
                R.id.fourviewanalyzer_view3,
                R.id.fourviewanalyzer_view4,
                R.id.fourviewanalyzer_view5,
                R.id.fourviewanalyzer_view6 };

        final int[] loader_resids = {
                R.id.fourviewanalyzer_loading_indicator1,
                R.id.fourviewanalyzer_loading_indicator2,
                R.id.fourviewanalyzer_loading_indicator3,
                R.id.fourviewanalyzer_loading_indicator4,
                R.id.fourviewanalyzer_loading_indicator5,
                R.id.fourviewanalyzer_loading_indicator6 };

        // bind each data set to its own target view
        //
        int cnt = 0;
        // Binds each set to the view and loading indicator at its index. This must finish before
        // loadData at the end, because onLoadFinished and onDataSetChange use both without a null
        // check.
        for (DataSet dataSet : dataSets ) {
            DataSet.setTargetView(dataSet, view.findViewById(target_view_resids[cnt]));
            Preconditions.checkNotNull(DataSet.getTargetView(dataSet));
            DataSet.setLoadingIndicator(dataSet, view.findViewById(loader_resids[cnt]));
            DataSet.getLoadingIndicator(dataSet).setVisibility(View.VISIBLE);
            // the same targetViewControl is used by all views
            DataSet.getTargetView(dataSet).setTargetViewState(targetViewControl.getTargetViewState());
            DataSet.getTargetView(dataSet).setTargetFaceBitmap(mBitmap_face);
            DataSet.getTargetView(dataSet).setOnTouchListener(mTargetViewTouchListener);
            DataSet.getTargetView(dataSet).setTitle(DataSet.getTitle(dataSet));
            DataSet.getShotCollectionDrawable(dataSet).setMatrix_s_b(mMatrix_s_b);
            DataSet.getShotCollectionDrawable(dataSet).setMatrix_b_s(mMatrix_b_s);
            DataSet.getShotCollectionDrawable(dataSet).visible(true);
            DataSet.getTargetView(dataSet).addTargetDrawable(DataSet.getShotCollectionDrawable(dataSet), 127);
            DataSet.getAverageDrawable(dataSet).drawStdDev(true);
            DataSet.getAverageDrawable(dataSet).setColor(DataSet.getColor(dataSet));
            DataSet.getAverageDrawable(dataSet).setMatrix_s_b(mMatrix_s_b);
            DataSet.getAverageDrawable(dataSet).setMatrix_b_s(mMatrix_b_s);
            DataSet.getTargetView(dataSet).addTargetDrawable(DataSet.getAverageDrawable(dataSet), 128);
            cnt++;
        }

        // initialize target view control
        if (dataSets.size() >= 1) {
            targetViewControl.setAspectQuotient(DataSet.getTargetView(dataSets.get(0)).getAspectQuotient());
            targetViewControl.getTargetViewState().setPanX(0.5f);
            targetViewControl.getTargetViewState().setPanY(0.5f);
            targetViewControl.getTargetViewState().setZoom(1f);
            targetViewControl.getTargetViewState().notifyObservers();
        }

        // load data
        //
        loadData();

        return view;
    }

    /**
     * Detaches the touch listeners, drops the view references so the sets no longer point at
     * destroyed views, and removes every observer of the shared state.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onDestroy() {
        super.onDestroy();

        for (DataSet dataSet : dataSets) {
            if (DataSet.getTargetView(dataSet) != null) {
                DataSet.getTargetView(dataSet).setOnTouchListener(null);
            }
            DataSet.setTargetView(dataSet, null);
        }

        targetViewControl.getTargetViewState().deleteObservers();

        if (mBitmap_face != null) {
            mBitmap_face.recycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mBitmap_face = null;
    }


    /**
     * When a loader's data is released, the set drops its cursor and is redrawn empty.
     */
    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        DataSet dataSet = getDataSetByLoaderId(loader.getId());
        if (dataSet != null) {
            DataSet.setCursor(dataSet, null);
            onDataSetChange(dataSet);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_help:
                HelpDialog.showWebHelp(requireContext(), "multiview_analyzer");
                return true;

            // Only raises the stored minimum; the reload follows when onSharedPreferenceChanged
            // sees the key change.
            case R.id.menu_ratingfilter:
                AnalysisSettingsFragment.increaseMinRatingFilter(sharedPreferences);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Hides the set's indicator, keeps the cursor and marks the set loaded before redrawing,
     * because showBetterDataset checks the loaded flag of both sets.
     */
    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {

        DataSet dataSet = getDataSetByLoaderId(loader.getId());
        Objects.requireNonNull(dataSet);
        // The asynchronous load is complete and the data
        // is now available for use
        DataSet.getLoadingIndicator(dataSet).setVisibility(View.GONE);
        DataSet.setCursor(dataSet, cursor);
        DataSet.setLoaded(dataSet, true);
        onDataSetChange(dataSet);
    }

    /**
     * Telling each existing loader that its content changed makes it load again, so shots changed
     * elsewhere show on return. Loaders not yet created are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (DataSet dataSet : dataSets) {
            if (DataSet.getLoader(dataSet) != null) {
                DataSet.getLoader(dataSet).onContentChanged();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.multiview_optionsmenu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The delete item of the shared menu resource is hidden here.
        MenuItem item = menu.findItem(R.id.menu_deleteselectedshot);
        if (item != null) {
            item.setVisible(false);
        }

        MenuItem ratingItem = menu.findItem(R.id.menu_ratingfilter);
        if (item != null) {
            item.setVisible(false);
        }

        // Shows the icon for rating levels 0 to 5; any other level keeps the icon from the menu
        // resource.
        if (ratingItem != null) {
            switch (minAnalysisRatingFilter) {
                case 0:
                    ratingItem.setIcon(R.drawable.ic_action_filterrating0);
                    break;
                case 1:
                    ratingItem.setIcon(R.drawable.ic_action_filterrating1);
                    break;
                case 2:
                    ratingItem.setIcon(R.drawable.ic_action_filterrating2);
                    break;
                case 3:
                    ratingItem.setIcon(R.drawable.ic_action_filterrating3);
                    break;
                case 4:
                    ratingItem.setIcon(R.drawable.ic_action_filterrating4);
                    break;
                case 5:
                    ratingItem.setIcon(R.drawable.ic_action_filterrating5);
                    break;
            }
        }
    }

    /**
     * Only the analysis_minrating key acts: the new minimum is read, the menu is redrawn for its
     * icon and every set is reloaded. With no activity attached, the minimum is still updated but
     * nothing reloads.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // protect against null keys
        if (key == null) {
            return;
        }

        // analysis setting: rating filter
        if (key.contentEquals("analysis_minrating")) {
            minAnalysisRatingFilter = AnalysisSettingsFragment.getMinAnalysisRating(this.sharedPreferences);
            final Activity activity = getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
                loadData();
            }
        }
    }

}
