/*
 * Shows the coach part of the main screen: a switch-athlete button and a manage-questionnaire
 * button, both gated by the license's coached-athletes flag. Each click handler sends unlicensed
 * users to ManageSubscriptionsActivity. Otherwise it logs a menu event and opens AthleteDbActivity
 * or QuestionListActivity. setUIState, run from onResume, shows both badges when the flag is off,
 * and the binding lives only between onCreateView and onDestroyView.
 */
package com.caldatro.artemislite.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.databinding.MainFragmentCoachBinding;
import com.caldatro.artemislite.gdriverest.AthleteDbActivity;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.isa.QuestionListActivity;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

public class CoachFragment extends Fragment {

    MainFragmentCoachBinding binding;

    /**
     * Cached from UpgradeHelper.getInstance in onCreate, while the license itself is read fresh on
     * each click and each resume.
     */
    private UpgradeHelper upgradeHelper;

    private void setUIState() {
        if (getView() == null || binding == null) {
            return;
        }

        // One flag drives both badges, so they are always shown or hidden together.
        boolean isCoachedAthlete = upgradeHelper.getLicense().withCoachedAthletes();

        binding.mainSwitchathleteCoached.setVisibility(isCoachedAthlete ? View.GONE : View.VISIBLE);
        binding.mainManageisaCoached.setVisibility(isCoachedAthlete ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.upgradeHelper = UpgradeHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentCoachBinding.inflate(inflater, container, false);

        binding.mainSwitchathleteBtn.setOnClickListener(v -> {
            // The license is checked at tap time rather than when the listener is set, so a
            // purchase made after the view was created takes effect without rebuilding it.
            if (!upgradeHelper.getLicense().withCoachedAthletes()) {
                startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
                return;
            }

            MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), MyFirebaseAnalytics.MenuItemType.SWITCHATHLETE);
            startActivity(new Intent(requireContext(), AthleteDbActivity.class));
        });

        binding.mainManageisaBtn.setOnClickListener(v -> {
            if (!upgradeHelper.getLicense().withCoachedAthletes()) {
                startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
                return;
            }

            MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), MyFirebaseAnalytics.MenuItemType.EDITISA);
            startActivity(new Intent(requireContext(), QuestionListActivity.class));
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setUIState();
    }
}
