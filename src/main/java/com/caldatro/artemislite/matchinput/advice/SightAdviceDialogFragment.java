/*
 * Dialog showing a sight adjustment advice from a SightAdviser. newInstance parcels the advice
 * into the arguments. onCreateView shows its title with an icon picked from the sight advice
 * window setting, shows the text or a fallback, and rotates an arrow image toward the advised
 * direction. Accepting posts a SightAdviceAcceptedEvent on the default EventBus before closing;
 * ignoring just closes.
 */
package com.caldatro.artemislite.matchinput.advice;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.sight.SightAdvice;
import com.caldatro.artemislite.analysis.sight.SightAdviser;
import com.caldatro.artemislite.databinding.SightadviceDialogBinding;
import com.caldatro.artemislite.matchinput.events.SightAdviceAcceptedEvent;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog to provide sight change advice to archer.
 */
public class SightAdviceDialogFragment extends DialogFragment {

    private static final boolean LOCAL_LOGV = false;
    @SuppressWarnings("unused")
    private static final String TAG = "SightAdviceDialogFragment";

    private static final String KEY_SIGHTADVICE = "SightAdvice";

    private SightadviceDialogBinding binding;

    //------------- initializations --------------------------------------------------------------

    public SightAdviceDialogFragment() {
    }

    public static SightAdviceDialogFragment newInstance(SightAdviser adviser) {
        SightAdviceDialogFragment fragment = new SightAdviceDialogFragment();
        Bundle args = new Bundle();
        // The advice is parceled into the arguments, so the dialog can be rebuilt without the
        // adviser.
        args.putParcelable(KEY_SIGHTADVICE, adviser.getAdvice());
        fragment.setArguments(args);
        return fragment;
    }

    //------------- framework methods ------------------------------------------------------------

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = SightadviceDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        SightAdvice advice =  getArguments().getParcelable(KEY_SIGHTADVICE);

        binding.sightadviceAdviceIntro.setText(advice.getTitle());
        // The window setting picks the title icon.
        int sightAdviceWindow = AnalysisSettingsFragment.getSightAdviceWindow(PreferenceManager.getDefaultSharedPreferences(getActivity()));
        // Values other than 3 to 6 leave the title without an icon, since there is no default
        // case.
        switch(sightAdviceWindow) {
            case 3:
                binding.sightadviceAdviceIntro
                       .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                               getActivity(), R.drawable.ic_action_sight3), null, null, null);
                break;
            case 4:
                binding.sightadviceAdviceIntro
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                                getActivity(), R.drawable.ic_action_sight4), null, null, null);
                break;
            case 5:
                binding.sightadviceAdviceIntro
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                                getActivity(), R.drawable.ic_action_sight5), null, null, null);
                break;
            case 6:
                binding.sightadviceAdviceIntro
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                                getActivity(), R.drawable.ic_action_sight6), null, null, null);
                break;
        }
        // A null advice text falls back to the no_advice string.
        if (advice.getAdvice() == null) {
            binding.sightadviceTxt.setText(R.string.no_advice);
        }
        else {
            binding.sightadviceTxt.setText(advice.getAdvice());
        }

        double dx = advice.getDx();
        double dy = advice.getDy();
        // The atan2(dx, dy) argument order measures the angle from the y axis toward x: dx=1, dy=0
        // gives 90 degrees, and dx=0, dy=-1 gives 180.
        float oStep = (float)Math.toDegrees(Math.atan2(dx, dy));

        float fromDeg = 0;
        float toDeg = oStep;
        AnimationSet mSet = new AnimationSet(true);
        mSet.setInterpolator(new DecelerateInterpolator());
        // Fill-after keeps the image at the final angle once the animation ends, instead of
        // snapping back to 0.
        mSet.setFillAfter(true);
        mSet.setFillEnabled(true);
        // Pivots at the image centre so the arrow turns in place.
        final RotateAnimation animRotate = new RotateAnimation(fromDeg, toDeg,
                                                               RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                                               RotateAnimation.RELATIVE_TO_SELF,0.5f);
        // The turn takes 600 ms and slows toward the end through the decelerate interpolator.
        animRotate.setDuration(600);
        animRotate.setFillAfter(true);
        mSet.addAnimation(animRotate);

        binding.sightadviceImg.startAnimation(mSet);
        binding.sightadvisorApplied.setOnClickListener(view1 -> {
            // The event is posted before dismiss, so subscribers learn the advice was applied even
            // as the dialog closes.
            EventBus.getDefault().post(new SightAdviceAcceptedEvent());
            dismiss();
        });
        // Ignoring posts no event.
        binding.sightadviceIgnore.setOnClickListener(v -> dismiss());

        return view;
    }

}
