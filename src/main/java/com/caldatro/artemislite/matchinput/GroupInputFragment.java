/*
 * Draws the match's shots on a target face inside a zoomable view and overlays one of three group
 * analyses (average, pie or cluster) plus a moving-average trend. An activity-scoped
 * ScorecardViewModel supplies the data: scorecard updates go through onScorecardChanged to
 * parseData, which refills the shot drawable and the analysis helpers, and then to setupHMI, which
 * shows the chosen overlay. Current-end updates go through onNewCurrentEnd to onTargetChange,
 * which loads the face bitmap and rebuilds the screen/bitmap matrices. The drawables and helpers
 * are created in onCreateView, so parseData and onTargetChange must only run after it. The options
 * menu switches overlays and starts the what-if and dare-to-dream tasks, whose results return
 * through the listener callbacks.
 */
package com.caldatro.artemislite.matchinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.ClusterGenerator;
import com.caldatro.artemislite.analysis.DareToDreamAsyncTask;
import com.caldatro.artemislite.analysis.ScoreOptimizer;
import com.caldatro.artemislite.analysis.WhatIfAsyncTask;
import com.caldatro.artemislite.analysis.activities.Dare2DreamProvider;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.helper.Pie;
import com.caldatro.artemislite.analysis.helper.SimpleMovingAverage2D;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.filter.view.OnSetReferenceTargetListener;
import com.caldatro.artemislite.filter.view.SelectReferenceTargetDialogFragment;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.prefs.subs.SightSettingsFragment;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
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

import java.util.Objects;

import util.Preconditions;

@SuppressWarnings("ConstantConditions")
public class GroupInputFragment extends Fragment
	implements OnSetReferenceTargetListener, SharedPreferences.OnSharedPreferenceChangeListener,
		DareToDreamAsyncTask.OnDareToDreamResultListener, WhatIfAsyncTask.OnWhatIfResultListener {

	@NonNull private static final String TAG = "GroupInputFragment";
	@NonNull private static final boolean LOCAL_LOGV = false;

	/**
	 * Selects which group overlay is visible. onPrepareOptionsMenu offers only the next mode, so
	 * the menu cycles average, pie, cluster, then average again.
	 */
	private static final int GRP_AVERAGE = 0;
	private static final int GRP_PIE = 1;
	private static final int GRP_CLUSTER = 2;

	/**
	 * matrix_s_b is the target's matrix scaled to the loaded bitmap, and matrix_b_s is its
	 * inverse. The same two Matrix objects are handed to every drawable and are refilled in place
	 * on each target change.
	 */
	@NonNull private final Matrix matrix_s_b = new Matrix();
	@NonNull private final Matrix matrix_b_s = new Matrix();
	
	@Nullable private ScorecardViewModel scorecardViewModel;
	
	/**
	 * Analysis helpers fed with the positions of the shown shots. parseData resets and refills
	 * them on every pass.
	 */
	@Nullable private CumulativeAverage2D average = null;
	@Nullable private Pie pie;
	@Nullable private ClusterGenerator clusterGenerator;
	@Nullable private SimpleMovingAverage2D trend;
	@Nullable private Dare2DreamProvider dare2DreamProvider;

	@Nullable private SharedPreferences sharedPreferences;
	
	/**
	 * Shots with a rating (getIsa) of 0 always pass; any other rating must be at least this value
	 * to be shown and analysed.
	 */
	private int minAnalysisRatingFilter = 0;
	/**
	 * Multiplies each drawn shot's radius; read from the previous-end scale preference.
	 */
	private float scaleEnd;
	
	/**
	 * Window length of the trend moving average, reapplied to the trend helper on every parseData.
	 */
	private int analysisWindow = 0;
	private int showGroup = GRP_AVERAGE;

	@Nullable private Match match;
	@Nullable private TargetView targetView;
	@Nullable private TargetViewControl targetViewControl;
	@Nullable private StrokedTextView nextEnd_tv;
	@Nullable private Bitmap bitmapFace;
	@Nullable private ShotCollectionDrawable shotCollectionDrawable = null;
	@Nullable private ClusterDrawable clusterDrawable;

	@Nullable private ShotAverageDrawable averageDrawable = null;
	@Nullable private PieDrawable pieDrawable = null;
	@Nullable private ShotAverageDrawable trendDrawable;
	
	/**
	 * -1 shows all ends, 0 shows all ends plus the trend, and 1 to the match's max series shows
	 * that single end.
	 */
	private int showNSerie;
	
	/**
	 * Allowed only when the sight-advice setting permits it for this competition and rules type,
	 * and the rules type is not one of the listed field, hunter or 3D types.
	 */
	private boolean canDare2Dream() {
		return SightSettingsFragment.isSightAdviceAllowed(sharedPreferences, match.getCompetition(), match.getRulesType()) && switch (match.getRulesType()) {
			case WA_FIELD, IFAA_FIELD, IFAA_HUNTER, IBO3D, ASA3D -> false;
			default -> true;
		};
	}
	
	/**
	 * The precondition throws if this is called while not allowed; onPrepareOptionsMenu hides the
	 * menu item in that case. Without the licence feature the subscription screen opens instead,
	 * and the task's result arrives in onDareToDreamResult.
	 */
	private void doDareToDream() {
		if (scorecardViewModel == null)
			return;
		
		Preconditions.checkState(canDare2Dream());
		
		if (UpgradeHelper.getInstance().getLicense().withDare2Dream())
			new DareToDreamAsyncTask(requireContext(), match.getId(), scorecardViewModel.getScorecardData().getValue().getTotalScore(), this)
				.execute();
		else 
			startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
	}

	/**
	 * Steps the end filter with wrap-around, then parses again, because which shots are shown
	 * depends on showNSerie.
	 */
	private void doNextEnd(int inc) {
		if (scorecardViewModel == null)
			return;

		setShowNSerie(showNSerie + inc);
		parseData(scorecardViewModel.getScorecard());
	}

	/**
	 * The dialog reports the chosen target back through setReferenceTarget, which starts the
	 * what-if calculation.
	 */
	private void doWhatIf() {
		SelectReferenceTargetDialogFragment.newInstance(
				this.getResources().getString(R.string.select_reference_target), 
				this)
			.show(getParentFragmentManager(), "dialog");
	}
	
	/**
	 * Invalidating the options menu makes onPrepareOptionsMenu run again, so the dare-to-dream
	 * item reflects the current settings.
	 */
	private void loadPreferences() {
		scaleEnd = MatchInputSettingsFragment.getPreviousEndScale(sharedPreferences);
		minAnalysisRatingFilter = AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences);
		analysisWindow = AnalysisSettingsFragment.getSightAdviceWindow(sharedPreferences);

		requireActivity().invalidateOptionsMenu();
	}

	/**
	 * Every drawable must already exist, so this may only run after onCreateView has built them;
	 * otherwise the checks throw.
	 */
	private void onTargetChange(@NonNull Target target) {
		
		Preconditions.checkNotNull(target); // Assert there must be a target
		// Target presence assured. If there is no active end there is will be the
		// default target.

		Preconditions.checkNotNull(targetView);
		Preconditions.checkNotNull(shotCollectionDrawable);
		Preconditions.checkNotNull(averageDrawable);
		Preconditions.checkNotNull(pieDrawable);
		Preconditions.checkNotNull(clusterDrawable);
		Preconditions.checkNotNull(trendDrawable);

		Face faceSpec = target.getFace();
		
		// Create Bitmap from resource or setup bitmap cache
		if (faceSpec.hasSVGSupport())
			// SVG target face
			bitmapFace = MediaHelper.getBitmapFromVectorDrawable(requireContext(), faceSpec.getDrawableResId());
		else
			// JPG or PNG target face
			bitmapFace = BitmapFaceFactory.getInstance(requireContext()).load(faceSpec);
		
		Preconditions.checkNotNull(bitmapFace);
		// The target's own matrix is copied first and then scaled by the ratio of the loaded
		// bitmap to the face spec's size. For example, a spec width of 1000 loaded as a 500-pixel
		// bitmap appends an x scale of 0.5.
		matrix_s_b.set(target.getMatrix_S_B());
		matrix_s_b.postScale(
			bitmapFace.getWidth() / (float) faceSpec.getBitmapWidth(), 
			bitmapFace.getHeight() / (float) faceSpec.getBitmapHeight());

		// The inverse maps bitmap coordinates back to screen coordinates. It is recomputed here so
		// that both matrices always describe the same face.
		matrix_s_b.invert(matrix_b_s);

		// Set bitmap face in view
		targetView.setTargetFaceBitmap(bitmapFace);
		
		shotCollectionDrawable.setMatrix_b_s(matrix_b_s);
		shotCollectionDrawable.setMatrix_s_b(matrix_s_b);

		averageDrawable.setMatrix_b_s(matrix_b_s);
		averageDrawable.setMatrix_s_b(matrix_s_b);
		
	
		pieDrawable.setMatrix_s_b(matrix_s_b);
		pieDrawable.setMatrix_b_s(matrix_b_s);

		clusterDrawable.setMatrix_s_b(matrix_s_b);
		clusterDrawable.setMatrix_b_s(matrix_b_s);
		
		trendDrawable.setMatrix_s_b(matrix_s_b);
		trendDrawable.setMatrix_b_s(matrix_b_s);
	}

	/**
	 * Rebuilds all overlay data from scratch. If there is no current end it returns after
	 * clearing, so the helpers stay empty and onPrepareDraw is skipped.
	 */
	private void parseData(@NonNull Scorecard scorecard) {
		Preconditions.checkNotNull(shotCollectionDrawable);

		Preconditions.checkNotNull(averageDrawable);
		Preconditions.checkNotNull(pieDrawable);
		Preconditions.checkNotNull(clusterDrawable);
		Preconditions.checkNotNull(trendDrawable);
		
		Preconditions.checkNotNull(average);
		Preconditions.checkNotNull(pie);
		Preconditions.checkNotNull(clusterGenerator);
		Preconditions.checkNotNull(trend);
		
		Preconditions.checkNotNull(scorecardViewModel);
		
		shotCollectionDrawable.clear();

		average.reset();
		pie.reset();
		clusterGenerator.reset();
		trend.reset();
		// The window is set on every pass so that a changed preference takes effect without
		// rebuilding the helper.
		trend.setNWindow(analysisWindow);
		
		End activeEnd = scorecard.getCurrentEnd();
		
		if (activeEnd == null)
			return;
		
		// The nock colour mode depends on the preferences and on the active end's target, and
		// applies to every shot drawn in this pass.
		int nockColorMode = FaceType.getDefaultNockColorForTarget(sharedPreferences, activeEnd.getTarget());
		
		int indexShot = 0;
		for (ShotX shot : scorecardViewModel.getScorecard().getShotXs()) {
	
			PointF point = shot.getPos();
			if (point != null) {
				// Halves the relative diameter to a radius; scaleEnd is applied to it when the
				// shot is added.
				float relDiam = shot.getRelDiam() / 2.0f; 
				
				// Modes -1 and 0 show every end. With showNSerie 3, only shots whose series is 3
				// remain.
				boolean show = showNSerie == -1 || showNSerie == 0 || shot.getNSerie() == showNSerie; 
				// With a filter of 2, an unrated shot (0) and a shot rated 2 are kept, while a
				// shot rated 1 is dropped.
				show &= shot.getIsa() == 0 || shot.getIsa() >= minAnalysisRatingFilter;

				if (show) {
					shotCollectionDrawable.add(indexShot, nockColorMode, point, relDiam * scaleEnd);
					
					average.add(point.x, point.y);
					pie.add(point.x, point.y);
					clusterGenerator.add(point.x, point.y);
					trend.add(point.x, point.y);
					// Counts only the shown shots, so the indexes given to the shot drawable are
					// consecutive from 0.
					indexShot++;
				}
			}
		}

		// The title shows the average's ISV value through the gq_format string.
		averageDrawable.setTitle(requireActivity().getResources().getString(R.string.gq_format, average.getISV()));
		// This overrides the title flag that setShowNSerie set. The title appears only outside
		// trend mode and with more than three shots: four shots in end 2 show it, three do not.
		averageDrawable.drawTitle(showNSerie != 0 && average.size() > 3);
		
		// Called once all data has been added, so each drawable prepares from the complete set.
		shotCollectionDrawable.onPrepareDraw();
		averageDrawable.onPrepareDraw();
		pieDrawable.onPrepareDraw();
		clusterDrawable.onPrepareDraw();
		trendDrawable.onPrepareDraw();
	}
	
	/**
	 * Wraps at both ends. With a max of 5, a request for 6 becomes -1 (all ends) and -2 becomes 5,
	 * so the buttons cycle -1, 0, 1 to 5 and back to -1.
	 */
	private void setShowNSerie(int nSerie) {
		int maxNSerie = match.getMaxSeries();
		
		if (nSerie > maxNSerie) 
			nSerie = -1;
		if (nSerie < -1) 
			nSerie = maxNSerie;
		
		showNSerie = nSerie;
		
		switch (showNSerie) {
		case -1:
			nextEnd_tv.setText(R.string.all_ends);
			trendDrawable.visible(false);
			averageDrawable.drawTitle(true);
			break;
		case 0: 
			nextEnd_tv.setText(R.string.all_ends_plus_trend);
			trendDrawable.visible(true);
			averageDrawable.drawTitle(false);
			break;
		default:
			// Single-end label, for example "3/5".
			nextEnd_tv.setText(showNSerie + "/" + maxNSerie);
			trendDrawable.visible(false);
			averageDrawable.drawTitle(true);
			break;
		}
	}
	
	/**
	 * Makes exactly one of the three group drawables visible. The null checks allow a call before
	 * the view exists, and invalidate forces a redraw.
	 */
	private void setupHMI() {
		switch (showGroup) {
		case GRP_AVERAGE:
			if (averageDrawable != null)
				averageDrawable.visible(true);
			if (pieDrawable != null)
				pieDrawable.visible(false);
			if (clusterDrawable != null)
				clusterDrawable.visible(false);
			break;
		case GRP_PIE:
			if (averageDrawable != null)
				averageDrawable.visible(false);
			if (pieDrawable != null)
				pieDrawable.visible(true);
			if (clusterDrawable != null)
				clusterDrawable.visible(false);
			break;
		case GRP_CLUSTER:
			if (averageDrawable != null)
				averageDrawable.visible(false);
			if (pieDrawable != null)
				pieDrawable.visible(false);
			if (clusterDrawable != null)
				clusterDrawable.visible(true);
			break;
		}

		if (targetView != null)
			targetView.invalidate();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		
		try {
			// If the activity does not implement the provider, the field stays null and
			// dare-to-dream results are dropped.
			dare2DreamProvider = (Dare2DreamProvider) getActivity();
		} catch (ClassCastException e) {
			dare2DreamProvider = null;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Required so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
		// fragment.
		setHasOptionsMenu(true);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		loadPreferences();

		// The ViewModel is scoped to the activity, so it shares the scorecard with the activity's
		// other users.
		scorecardViewModel = new ViewModelProvider(requireActivity()).get(ScorecardViewModel.class);

		// The scorecard must already be loaded when the fragment is created; otherwise this
		// throws.
		Scorecard scorecard = scorecardViewModel.getScorecardData().getValue();
		Objects.requireNonNull(scorecard);
		match = scorecard.getMatch();

		// The observers are bound to the fragment's lifecycle rather than the view's, so they
		// outlive onDestroyView.
		scorecardViewModel.getScorecardData().observe(this, this::onScorecardChanged);
		scorecardViewModel.getCurrentEndData().observe(this, this::onNewCurrentEnd);
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.groupinput_fragment, container, false);
		
		// Without a ViewModel no drawables are built, and the view is returned empty.
		if (scorecardViewModel == null)
			return view;
		
		shotCollectionDrawable = new ShotCollectionDrawable.Builder(requireContext()).withFill(true).withStroke(false).setNockColorAlpha(220).build();
		shotCollectionDrawable.visible(true);

		// create Average drawable
		// =======================
		
		int colorScheme = ColorUtils.applyAlpha(sharedPreferences.getInt("color_matchinput_currend_average_fill", 0), 230);					

		average = new CumulativeAverage2D();
		averageDrawable = new ShotAverageDrawable(getActivity(), average);
		averageDrawable.drawTitle(false);
		averageDrawable.drawStdDev(true);
		averageDrawable.drawInner(false);
		averageDrawable.drawOuter(false);
		averageDrawable.setColor(colorScheme);
		averageDrawable.visible(false);			// First time no average is shown

		// create pie drawable
		// ===================
		
		pie = new Pie(getActivity());
		pie.setMinimum(0.8);
		
		pieDrawable = new PieDrawable.Builder(requireContext(), pie).setColor(colorScheme).build();
		pieDrawable.visible(false);			// First time no pie is shown
		
		// create cluster drawable
		// =======================
		
		clusterGenerator = new ClusterGenerator(getActivity());
		clusterDrawable = new ClusterDrawable(getActivity(), clusterGenerator);
		clusterDrawable.setColor(colorScheme);
		clusterDrawable.visible(false);			// First time no cluster is shown

		// create trend drawable
		// =====================
		
		trend = new SimpleMovingAverage2D(analysisWindow);
		trendDrawable = new ShotAverageDrawable(getActivity(), trend);
		trendDrawable.drawSymbol(true);
		trendDrawable.drawStdDev(false);
		trendDrawable.setColor(colorScheme);
		trendDrawable.visible(true);

		// create targetview control
		// =========================
		
		targetViewControl = new TargetViewControl();
		
		TargetViewTouchListener targetViewTouchListener = 
				new TargetViewTouchListener(requireContext(), targetViewControl);
		
		targetView = view.findViewById(R.id.groupanalyzer_targetview);
		targetView.setTargetViewState(targetViewControl.getTargetViewState());
		targetView.setOnTouchListener(targetViewTouchListener);

		// Add drawables to target view
		// ============================
		
		targetView.addTargetDrawable(shotCollectionDrawable, 128);
		targetView.addTargetDrawable(averageDrawable, 130);
		targetView.addTargetDrawable(pieDrawable, 135);
		targetView.addTargetDrawable(clusterDrawable, 136);
		targetView.addTargetDrawable(trendDrawable, 150);
		
		// Set correct aspectQuotient
		// target face must be in sync with target face drawables on 
		// targetView.
		targetViewControl.setAspectQuotient(targetView.getAspectQuotient());
		
		// Restore state
		// =============
		targetView.restoreViewState(requireActivity().getPreferences(0));

		// =================
		// End Navigation
		// =================
		
		// Setup next end button
		ImageView next_btn = view.findViewById(R.id.groupanalyzer_btn_next_end);
		next_btn.setOnClickListener(v -> doNextEnd(1));

		// Setup prev end button
		ImageView prev_btn = view.findViewById(R.id.groupanalyzer_btn_prev_end);
		prev_btn.setOnClickListener(v -> doNextEnd(-1));

		nextEnd_tv = view.findViewById(R.id.groupanalyzer_txt_next_end);
		
		// Loads the face and matrices now that the drawables exist, then starts in
		// all-ends-plus-trend mode.
		onNewCurrentEnd(scorecardViewModel.getCurrentEndData().getValue());
		setShowNSerie(0);
		
		return view;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onDestroyView() {
		// Detaches the touch listener and the state observers and drops the view references. The
		// drawables and helpers are kept until onCreateView replaces them.
		super.onDestroyView();
		
		if (targetView != null)
			targetView.setOnTouchListener(null);
		
		if (targetViewControl != null)
			targetViewControl.getTargetViewState().deleteObservers();
		
		targetView = null;
		targetViewControl = null;
		
		bitmapFace = null;
	}

	/**
	 * Falls back to the scorecard's target when there is no current end. It returns early only if
	 * both the end and the ViewModel are missing.
	 */
	public void onNewCurrentEnd(@Nullable End end) {
		if (end == null && scorecardViewModel == null)
			return;

		onTargetChange(end == null ? scorecardViewModel.getScorecard().getTarget() : end.getTarget());
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		Intent i;
		
		switch (item.getItemId()) {

		case R.id.menu_help:
			HelpDialog.showWebHelp(requireActivity(), "matchinput_group");
			return true;
			
		// Each overlay choice sets the mode, updates visibility and invalidates the menu so that
		// the next mode's item appears.
		case R.id.menu_average:
			showGroup = GRP_AVERAGE;
			setupHMI();
			requireActivity().invalidateOptionsMenu();
			return true;

		case R.id.menu_pie:
			showGroup = GRP_PIE;
			setupHMI();
			requireActivity().invalidateOptionsMenu();
			return true;

		case R.id.menu_cluster:
			showGroup = GRP_CLUSTER;
			setupHMI();
			requireActivity().invalidateOptionsMenu();
			return true;

		case R.id.menu_whatif:
			doWhatIf();
			return true;
			
		case R.id.menu_daretodream:
			doDareToDream();
			return true;
			
		// The extra opens the settings screen directly at the analysis settings page.
		case R.id.menu_options:
			i = new Intent(getActivity(), MainPreferenceActivity.class);
			i.putExtra("setting_name", AnalysisSettingsFragment.class.getName());
			startActivity(i);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with the registration in onResume, so preference changes are ignored while
		// paused.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		
		// Save targetView settings
		if (targetView != null)
			targetView.saveViewState(requireActivity().getPreferences(0));
	}
	
	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		MenuItem item;
		
		// Deleting a selected shot is not offered in this view.
		item = menu.findItem(R.id.menu_deleteselectedshot);
		if (item != null)
			item.setVisible(false);
		
		MenuItem mtDare2Dream = menu.findItem(R.id.menu_daretodream);
		mtDare2Dream.setVisible(canDare2Dream());
		
		MenuItem mtWhatIf = menu.findItem(R.id.menu_whatif);
		mtWhatIf.setVisible(UpgradeHelper.getInstance().getLicense().withWhatIf());

		switch (showGroup) {
		case GRP_AVERAGE:
			menu.findItem(R.id.menu_average).setVisible(false);
			menu.findItem(R.id.menu_pie).setVisible(true);
			menu.findItem(R.id.menu_cluster).setVisible(false);
			break;
		case GRP_PIE:
			menu.findItem(R.id.menu_average).setVisible(false);
			menu.findItem(R.id.menu_pie).setVisible(false);
			menu.findItem(R.id.menu_cluster).setVisible(true);
			break;
		case GRP_CLUSTER:
			menu.findItem(R.id.menu_average).setVisible(true);
			menu.findItem(R.id.menu_pie).setVisible(false);
			menu.findItem(R.id.menu_cluster).setVisible(false);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (scorecardViewModel == null)
			return;

		// Preferences may have changed while paused, so they are reloaded and the data parsed
		// again before listening resumes.
		loadPreferences();
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		onScorecardChanged(scorecardViewModel.getScorecardData().getValue());
	}
	
	/**
	 * Data first, then visibility, so the overlay shown matches freshly prepared data.
	 */
	public void onScorecardChanged(Scorecard scorecard) {
		parseData(scorecard);
		setupHMI();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Any key change triggers a full reload and re-parse, whatever the key.
		if (scorecardViewModel == null)
			return;
		
		loadPreferences();
		onScorecardChanged(
				scorecardViewModel.getScorecardData().getValue());
	}

	@Override
	public void setReferenceTarget(@NonNull Target target) {
		// Called by the reference-target dialog; the computed score arrives in onWhatIfResult.
		new WhatIfAsyncTask(requireContext(), match.getId(), target, this).execute();
	}

	@NonNull
	@Override 
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.groupinput_optionsmenu, menu);
	}

	@Override
	public void onDareToDreamResult(@Nullable ScoreOptimizer cso) {
		
		// Passes the optimizer result, possibly null, to the hosting activity when it implements
		// the provider.
		if (dare2DreamProvider != null)
			dare2DreamProvider.doPostDare2DreamResult(cso);
	}

	@Override
	public void onWhatIfResult(int score) {
		Context context = getContext();
		// The fragment may have been detached before the task finished; then no toast is shown.
		if (context == null)
			return;
		Toast.makeText(context, "Score: " + score, Toast.LENGTH_LONG).show();
	}
}
