/*
 * Shows a menu of four buttons, each of which logs a main-menu analytics event and then opens a
 * list screen for arrow sets, bows, bow setups or sights. The bow and sight counts come from a
 * view model scoped to the host activity. setUIState reads them and enables the bow setup button
 * only when both counts are above zero. It reruns whenever either count changes and on every
 * resume. The binding it writes to exists only between onCreateView and onDestroyView.
 */
package com.caldatro.artemislite.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.caldatro.artemislite.arrowset.ArrowSetList;
import com.caldatro.artemislite.bow.BowList;
import com.caldatro.artemislite.bowsetup.BowSetupList;
import com.caldatro.artemislite.databinding.MainFragmentSetupBinding;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.sight.SightList;

public class SetupFragment extends Fragment {

    MainFragmentSetupBinding binding;
    private MainViewModel mainViewModel;

    public SetupFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing until the view, binding and view model all exist, so a call made outside the
     * view's lifetime writes nothing. A count that has no value yet is treated as zero.
     */
    private void setUIState() {

        if((getView() == null) || (binding == null) || (mainViewModel == null)) {
            return;
        }

        // A bow setup needs at least one bow and one sight
        int numBows = (mainViewModel.getNBows().getValue() == null) ? 0 : mainViewModel.getNBows().getValue();
        int numSights = (mainViewModel.getNSights().getValue()== null) ? 0 : mainViewModel.getNSights().getValue();
        // For example, 3 bows and 0 sights leave the button disabled, and 1 bow and 2 sights
        // enable it.
        binding.mainBowsetupBtn.setEnabled((numBows > 0) && (numSights > 0));
    }

    /**
     * requireContext throws if the fragment is no longer attached. The event is logged before the
     * list activity is started.
     */
    void onClickArrowSetBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.ARROWSET);
        Intent intent = new Intent(getActivity(), ArrowSetList.class);
        startActivity(intent);
    }

    void onClickBowBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.BOW);
        Intent intent = new Intent(getActivity(), BowList.class);
        startActivity(intent);
    }

    void onClickBowSetupBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.BOWSETUP);
        Intent intent = new Intent(getActivity(), BowSetupList.class);
        startActivity(intent);
    }

    void onClickSightBtn() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(),
                                             MyFirebaseAnalytics.MenuItemType.SIGHT);
        Intent intent = new Intent(getActivity(), SightList.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = MainFragmentSetupBinding.inflate(inflater, container, false);
        ConstraintLayout rootView = binding.getRoot();

        // Scoping to the activity gives the same view model instance that the activity's other
        // fragments use. The observers follow the view lifecycle, so they stop with the view and
        // are registered afresh each time the view is recreated.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        mainViewModel.getNBows().observe(getViewLifecycleOwner(), n -> setUIState());
        mainViewModel.getNSights().observe(getViewLifecycleOwner(), n -> setUIState());

        binding.mainArrowsetBtn.setOnClickListener(v -> onClickArrowSetBtn());
        binding.mainBowBtn.setOnClickListener(v -> onClickBowBtn());
        binding.mainBowsetupBtn.setOnClickListener(v -> onClickBowSetupBtn());
        binding.mainSightBtn.setOnClickListener(v -> onClickSightBtn());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy; later calls to setUIState then
        // return early.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button state even when no count has changed, such as when the user returns
        // from one of the list activities.
        setUIState();
    }

}
