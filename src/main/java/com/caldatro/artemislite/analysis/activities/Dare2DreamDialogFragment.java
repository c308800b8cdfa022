/*
 * Shows a dialog that compares a reference score with the best reachable score and, when the score
 * can increase, adds a sight adjustment text. newInstance copies the scores, the negated move
 * vector, the first target distance, the bow setup and the sight from a ScoreOptimizer into the
 * fragment arguments. onCreateView reads them back to build the message, so the fragment must be
 * created through newInstance. onCreateDialog sets the window up without a title and with a
 * transparent background.
 */
package com.caldatro.artemislite.analysis.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.ScoreOptimizer;
import com.caldatro.artemislite.analysis.sight.SightSettingCalculator;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.databinding.Dare2dreamDialogBinding;

import util.Preconditions;

public class Dare2DreamDialogFragment extends DialogFragment {

    // region Variables

    private static final String TAG = "Dare2DreamDialogFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * View binding created in onCreateView; it is null before that.
     */
    private Dare2dreamDialogBinding binding;

    // Access key for bundle (intent)
    private static final String KEY_MOVE_X = "MoveX";
    private static final String KEY_MOVE_Y = "MoveY";
    private static final String KEY_REFSCORE = "RefScore";
    private static final String KEY_MAXSCORE = "MaxScore";
    private static final String KEY_DIST_M = "DistM";
    private static final String KEY_BOWSETUP = "BowSetup";
    private static final String KEY_SIGHT = "Sight";
    // endregion

    public static Dare2DreamDialogFragment newInstance(ScoreOptimizer scoreOptimizer){
        Dare2DreamDialogFragment fragment = new Dare2DreamDialogFragment();

        Bundle b = new Bundle();
        b.putInt(KEY_MAXSCORE, scoreOptimizer.getMaxScore());
        b.putInt(KEY_REFSCORE, scoreOptimizer.getReferenceScore());
        PointF vec = scoreOptimizer.getMoveVector();
        // The move vector is stored negated, so an optimizer vector of (2, -1) is saved as (-2,
        // 1), and that negated point is what later reaches SightSettingCalculator.setPosition.
        b.putFloat(KEY_MOVE_X, -vec.x);
        b.putFloat(KEY_MOVE_Y, -vec.y);
        // Only the first entry of the target's distance list is kept, and the sight advice is
        // computed for that distance alone.
        b.putDouble(KEY_DIST_M, scoreOptimizer.getTarget().getDistance().get(0));
        b.putParcelable(KEY_BOWSETUP, scoreOptimizer.getBowSetup());
        b.putParcelable(KEY_SIGHT, scoreOptimizer.getSight());

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title feature is removed right after the base dialog is built, because window
        // features must be requested before any content is attached to the window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Remove title.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);

        // A transparent window background leaves the inflated layout's own background as the only
        // visible one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView;
        binding = Dare2dreamDialogBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();

        Bundle bundle = getArguments();
        // Arguments are required here; without them every value below would read as zero or null.
        Preconditions.checkNotNull(bundle);
        int refScore = bundle.getInt(KEY_REFSCORE);
        int maxScore = bundle.getInt(KEY_MAXSCORE);
        float moveX = bundle.getFloat(KEY_MOVE_X);
        float moveY = bundle.getFloat(KEY_MOVE_Y);
        double distM = bundle.getDouble(KEY_DIST_M);
        BowSetup bowSetup = bundle.getParcelable(KEY_BOWSETUP);
        Sight sight = bundle.getParcelable(KEY_SIGHT);

        // An equal or lower best score means no gain, so refScore 280 and maxScore 280 hide the
        // score panel and show only the no-increase text.
        if (maxScore <= refScore) {
            binding.d2dScoreupgrade.setVisibility(View.GONE);
            binding.d2dAdvice.setText(R.string.dialog_dtd_no_increase);
        }
        else {
            binding.d2dScoreupgrade.setVisibility(View.VISIBLE);
            binding.d2dRefscore.setText(String.valueOf(refScore));
            binding.d2dMaxscore.setText(String.valueOf(maxScore));
            Resources res = getContext().getResources();

            SightSettingCalculator sightSettingCalculator = new SightSettingCalculator(
                    getContext(), bowSetup, sight, distM);
            sightSettingCalculator.setSightAdjustmentCorrectionFactor(1.0);
            sightSettingCalculator.setPosition(new PointF(moveX, moveY));
            String sightAdvice = sightSettingCalculator.getAdvice();

            // getAdvice may return null, and the message then states only the two scores, e.g.
            // from 280 to 285, without sight advice.
            if (sightAdvice != null) {
                binding.d2dAdvice.setText(res.getString(
                        R.string.dialog_dtd_result_from_d_to_d_with_sightadvice,
                        refScore,
                        maxScore,
                        sightAdvice));
            }
            else {
                binding.d2dAdvice.setText(
                        res.getString(R.string.dialog_dtd_result_from_d_to_d, refScore, maxScore));
            }
        }

        // OK only dismisses the dialog; a touch outside also cancels it, as set in onCreateDialog.
        binding.d2dOk.setOnClickListener((View v) -> {dismiss();});

        return rootView;
    }
}
