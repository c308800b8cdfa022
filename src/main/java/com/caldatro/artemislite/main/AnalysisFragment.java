/*
 * Shows the analysis part of the main screen: four buttons, each opening an analysis screen gated
 * by the license's analysis flag. onCreateView inflates the binding and wires every button to
 * startOnlyWithAnalysisLicense. That method either opens the requested activity and logs a menu
 * event, or sends the user to the subscription screen. onResume calls setUIState to show or hide
 * the premium badges. onDestroyView clears the binding, so setUIState does nothing until a new
 * view exists.
 */
package com.caldatro.artemislite.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.databinding.MainFragmentAnalysisBinding;
import com.caldatro.artemislite.filter.view.GroupFilterTabsActivity;
import com.caldatro.artemislite.filter.view.MultiViewFilterTabsActivity;
import com.caldatro.artemislite.filter.view.SASFilterActivity;
import com.caldatro.artemislite.graph.GraphList;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

public class AnalysisFragment extends Fragment {
    /**
     * Holds the inflated views only between onCreateView and onDestroyView and is null outside
     * that window, which is why setUIState checks it.
     */
    MainFragmentAnalysisBinding binding;

    /**
     * Shows each premium badge when the license lacks analysis and hides it when present. Since it
     * is re-run on every resume, a purchase made on the subscription screen shows up when the user
     * returns.
     */
    private void setUIState() {
        if (getView() == null || binding == null) {
            return;
        }

        boolean issa = UpgradeHelper.getInstance().getLicense().withAnalysis();

        binding.mainFourviewPremium.setVisibility(issa ? View.GONE : View.VISIBLE);
        binding.mainGroupPremium.setVisibility(issa ? View.GONE : View.VISIBLE);
        binding.mainGraphPremium.setVisibility(issa ? View.GONE : View.VISIBLE);
        binding.mainSasPremium.setVisibility(issa ? View.GONE : View.VISIBLE);
    }

    /**
     * Licensed users reach aActivityClass and a menu event is logged with aMenuItemType.
     * Unlicensed users land on ManageSubscriptionsActivity and nothing is logged.
     */
    private void startOnlyWithAnalysisLicense(MyFirebaseAnalytics.MenuItemType aMenuItemType,  Class<?> aActivityClass) {
        Intent intent = null;
        if (UpgradeHelper.getInstance().getLicense().withAnalysis()) {
            intent = new Intent(requireContext(), aActivityClass);
            MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), aMenuItemType);
        } else {
            intent = new Intent(requireContext(), ManageSubscriptionsActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentAnalysisBinding.inflate(inflater, container, false);

        // All four buttons share one gate, so changing the license rule in
        // startOnlyWithAnalysisLicense changes every one of them.
        binding.mainFourviewBtn.setOnClickListener(v -> {
            startOnlyWithAnalysisLicense(MyFirebaseAnalytics.MenuItemType.MULTIVIEW, MultiViewFilterTabsActivity.class);
        });

        binding.mainGroupBtn.setOnClickListener(v -> {
            startOnlyWithAnalysisLicense(MyFirebaseAnalytics.MenuItemType.GROUPVIEW, GroupFilterTabsActivity.class);
        });

        binding.mainGraphBtn.setOnClickListener(v -> {
            startOnlyWithAnalysisLicense(MyFirebaseAnalytics.MenuItemType.GRAPH, GraphList.class);
        });

        binding.mainSasBtn.setOnClickListener(v -> {
            startOnlyWithAnalysisLicense(MyFirebaseAnalytics.MenuItemType.SAS, SASFilterActivity.class);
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
