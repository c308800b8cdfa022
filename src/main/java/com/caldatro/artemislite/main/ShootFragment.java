/*
 * Shows the shooting menu, with buttons for the match, round, sight setting and timer screens that
 * each log an analytics event before opening, plus two counter displays for the left and right
 * shot counts. setUIState combines four counts from the activity-scoped view model with the
 * analysis preferences. Each counter is shown zero-padded, but only when its preference is on. The
 * match, round and sight setting buttons are enabled together only when at least one bow setup and
 * one arrow set exist. The method runs on every count change and on resume, and the binding it
 * uses lives only between onCreateView and onDestroyView.
 */
package com.caldatro.artemislite.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.databinding.MainFragmentShootBinding;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.round.RoundList;
import com.caldatro.artemislite.sightsetting.SightSettingActivity;
import com.caldatro.artemislite.timer.TimerActivity;

import java.util.Locale;

public class ShootFragment extends Fragment {

    private static final boolean LOCAL_LOGV = false;
    @SuppressWarnings("unused")
    private static final String TAG = "ShootFragment"; // Tag for Log
    MainFragmentShootBinding binding;
    private MainViewModel mainViewModel;

    public ShootFragment() {
        // Required empty public constructor
    }

    /**
     * Returns early unless the view, binding and view model are all present. Counts that have no
     * value yet are shown and compared as zero.
     */
    private void setUIState() {

        if((getView() == null) || (binding == null) || (mainViewModel == null)) {
            return;
        }

        // Preferences are read on every call and no change listener is registered. A setting
        // changed on another screen therefore shows here at the next count change or resume.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        if(AnalysisSettingsFragment.withVolumeLeft(sharedPrefs)) {
            long nShotsLeft = (mainViewModel.getNShotsLeft().getValue() == null) ? 0L :
                              mainViewModel.getNShotsLeft().getValue();
            // The field is padded to at least three digits and widens as the count grows: 42 shows
            // as 042, 1234 as 1234, and 12345 as 12345. A count above 99999 keeps all its digits
            // under %05d, so 123456 shows as 123456.
            if(nShotsLeft <= 999L) {
                binding.mainNshotsLeft.setText(String.format(Locale.getDefault(),
                                                             "%03d",
                                                             nShotsLeft));
            } else if(nShotsLeft <= 9999L) {
                binding.mainNshotsLeft.setText(String.format(Locale.getDefault(),
                                                             "%04d",
                                                             nShotsLeft));
            } else {
                binding.mainNshotsLeft.setText(String.format(Locale.getDefault(),
                                                             "%05d",
                                                             nShotsLeft));
            }
            // GONE, used when the preference is off, also removes the counter's space from the
            // layout.
            binding.mainNshotsLeft.setVisibility(View.VISIBLE);
        } else {
            binding.mainNshotsLeft.setVisibility(View.GONE);
        }

        // Same padding and visibility rules as the left counter, driven by its own preference and
        // count.
        if(AnalysisSettingsFragment.withVolumeRight(sharedPrefs)) {
            long nShotsRight = (mainViewModel.getNShotsRight().getValue() == null) ? 0L :
                               mainViewModel.getNShotsRight().getValue();
            if(nShotsRight <= 999L) {
                binding.mainNshotsRight.setText(String.format(Locale.getDefault(),
                                                              "%03d",
                                                              nShotsRight));
            } else if(nShotsRight <= 9999L) {
                binding.mainNshotsRight.setText(String.format(Locale.getDefault(),
                                                              "%04d",
                                                              nShotsRight));
            } else {
                binding.mainNshotsRight.setText(String.format(Locale.getDefault(),
                                                              "%05d",
                                                              nShotsRight));
            }
            binding.mainNshotsRight.setVisibility(View.VISIBLE);
        } else {
            binding.mainNshotsRight.setVisibility(View.GONE);
        }

        int numBowSetups = (mainViewModel.getNBowSetups().getValue() == null) ? 0 :
                           mainViewModel.getNBowSetups().getValue();
        int numArrowSets = (mainViewModel.getNArrowSets().getValue() == null) ? 0 :
                           mainViewModel.getNArrowSets().getValue();

        // All three buttons share one condition. For example, 2 bow setups with 0 arrow sets
        // disable all of them.
        if((numBowSetups > 0) && (numArrowSets > 0)) {
            binding.mainMatchBtn.setEnabled(true);
            binding.mainRoundBtn.setEnabled(true);
            binding.mainSightsettingBtn.setEnabled(true);
        } else {
            binding.mainMatchBtn.setEnabled(false);
            binding.mainRoundBtn.setEnabled(false);
            binding.mainSightsettingBtn.setEnabled(false);
        }

    }

    /**
     * Logs the event through requireContext, which throws if the fragment is detached, and then
     * starts the match list.
     */
    void onClickMatchBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.ENTRY);
        Intent entryIntent = new Intent(getActivity(), MatchList.class);
        startActivity(entryIntent);
    }

    /**
     * Logs the round menu event, then opens the round list.
     */
    void onClickRoundBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.ROUND);
        Intent roundIntent = new Intent(getActivity(), RoundList.class);
        startActivity(roundIntent);
    }

    /**
     * Logs the sight setting event, then opens the sight setting screen.
     */
    void onClickSightSettingBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.SIGHTSETTINGS);
        Intent intent = new Intent(getActivity(), SightSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Logs the timer event, then opens the timer. The timer button is never disabled by
     * setUIState.
     */
    void onClickTimerBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.TIMER);
        Intent intent = new Intent(getActivity(), TimerActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is kept in a field so that setUIState can reach the views after this method
        // returns.
        binding = MainFragmentShootBinding.inflate(inflater, container, false);
        ConstraintLayout rootView = binding.getRoot();

        // Set custom font on LCD display
        Typeface lcdTypeFace = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/DSEG14Classic-Bold.ttf");
        // Both counters get the font each time the view is created, because the new view hierarchy
        // starts with its default typeface.
        binding.mainNshotsRight.setTypeface(lcdTypeFace);
        binding.mainNshotsLeft.setTypeface(lcdTypeFace);

        // Set on click listeners
        binding.mainMatchBtn.setOnClickListener(v -> onClickMatchBtn());
        binding.mainRoundBtn.setOnClickListener(v -> onClickRoundBtn());
        binding.mainSightsettingBtn.setOnClickListener(v -> onClickSightSettingBtn());
        binding.mainTimerBtn.setOnClickListener(v -> onClickTimerBtn());

        // Get the viewModel that is shared with the activity to obtain some information
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Refresh the UI whenever one of the counts changes
        mainViewModel.getNShotsLeft().observe(getViewLifecycleOwner(), n -> setUIState());
        // Each observer ignores the value it receives and re-reads all four counts, so any single
        // change refreshes the whole screen.
        mainViewModel.getNShotsRight().observe(getViewLifecycleOwner(), n -> setUIState());
        mainViewModel.getNBowSetups().observe(getViewLifecycleOwner(), n -> setUIState());
        mainViewModel.getNArrowSets().observe(getViewLifecycleOwner(), n -> setUIState());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed views; setUIState checks for null and skips its work until a new
        // view is created.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, which also picks up preference changes made while another
        // screen was in front.
        setUIState();
    }

}
