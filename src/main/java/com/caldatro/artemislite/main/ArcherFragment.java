/*
 * Shows the archer part of the main screen with calendar, form-change, questionnaire and
 * personal-best buttons. onCreate caches the UpgradeHelper singleton, onCreateView binds each
 * button to a do* method, and onResume runs setUIState to show badges for features the license
 * lacks. Calendar and questionnaire taps open ManageSubscriptionsActivity when unlicensed, while
 * form-change and personal-best always open and log. onDestroyView nulls the binding, which
 * setUIState checks before touching views.
 */
package com.caldatro.artemislite.main;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.calendar.CalendarActivity;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Questionaire;
import com.caldatro.artemislite.databinding.MainFragmentArcherBinding;
import com.caldatro.artemislite.formchange.FormChangeList;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.isa.AskQuestionaireActivity;
import com.caldatro.artemislite.isa.QuestionListActivity;
import com.caldatro.artemislite.personalbest.PRActivity;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

public class ArcherFragment extends Fragment {
    MainFragmentArcherBinding binding;

    /**
     * Set in onCreate, which runs before onCreateView, so the click handlers and setUIState can
     * use it without a null check.
     */
    private UpgradeHelper upgradeHelper;

    private void setUIState() {
        if (getView() == null || binding == null) {
            return;
        }

        // Each badge is visible only while its feature is missing from the license, and the two
        // features are checked independently.
        binding.mainIsaCoached.setVisibility(upgradeHelper.getLicense().withISA() ? View.GONE : View.VISIBLE);
        binding.mainCalendarPremium.setVisibility(upgradeHelper.getLicense().withCalendar() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        this.upgradeHelper = UpgradeHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentArcherBinding.inflate(inflater, container, false);

        binding.mainCalendarBtn.setOnClickListener(v -> doCalendar());
        binding.mainFormchangeBtn.setOnClickListener(v -> doFormChange());
        binding.mainIsaBtn.setOnClickListener(v -> doISA());
        binding.mainPrBtn.setOnClickListener(v -> doPR());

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

    /**
     * An unlicensed tap goes to the subscription screen and returns before logging, so the
     * calendar menu event counts only real openings.
     */
    void doCalendar() {
        if (!upgradeHelper.getLicense().withCalendar()) {
            startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
            return;
        }

        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), MyFirebaseAnalytics.MenuItemType.CALENDAR);
        startActivity(new Intent(getActivity(), CalendarActivity.class));
    }

    void doFormChange() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), MyFirebaseAnalytics.MenuItemType.FORMCHANGE);
        startActivity(new Intent(getActivity(), FormChangeList.class));
    }

    void doISA() {
        if (!upgradeHelper.getLicense().withISA()) {
            startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
            return;
        }

        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), MyFirebaseAnalytics.MenuItemType.ISA);

        // Picks the newest questionnaire by date, and LIMIT 1 keeps the cursor to at most one row.
        DbHelper db = DbHelper.getInstance(requireContext());
        Cursor c = db.rawQuery("SELECT * FROM questionaire ORDER BY date DESC LIMIT 1", null);
        Intent intent;
        // With a row, the questionnaire is loaded and its id is passed as questionaire_id so
        // AskQuestionaireActivity opens it directly. With no row or a null cursor,
        // QuestionListActivity opens instead.
        if (null != c && c.moveToFirst()) {
            Questionaire Q = new Questionaire();
            Q.dbRetrieve(c);
            c.close();
            intent = new Intent(getActivity(), AskQuestionaireActivity.class);
            intent.putExtra("questionaire_id", Q.getId());
        } else {
            // A cursor with no rows still has to be closed, and the null check covers a query that
            // returned no cursor.
            if (null != c) {
                c.close();
            }
            intent = new Intent(getActivity(), QuestionListActivity.class);
        }

        startActivity(intent);
    }

    void doPR() {
        MyFirebaseAnalytics.LogMainMenuEvent(requireContext(), MyFirebaseAnalytics.MenuItemType.PERSONALBEST);
        startActivity(new Intent(getActivity(), PRActivity.class));
    }
}
