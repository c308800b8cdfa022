/*
 * Dialog for starting a new field series. It pre-fills distance, units and target face from shared
 * preferences, falling back to the subclass defaults. The face is checked against the faces
 * allowed for the subclass rules and the scorecard's bow type. A separate face selector dialog can
 * replace the face and reports back through onFaceSelected. Pressing OK stores the choices, builds
 * a Target and passes it, with the marked or unmarked series type, to the activity-scoped
 * ScorecardViewModel. The view model must be fetched in onCreate before onCreateView runs.
 */
package com.caldatro.artemislite.matchinput;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.FieldSerieType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.databinding.StartnewfieldserieDialogfragmentBinding;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceSelectorDialogFragment;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.OnFaceSelectorDialogResultListener;
import com.caldatro.artemislite.target.Target;

import java.util.Objects;

public abstract class StartNewFieldSerieDialogFragment extends DialogFragment
            implements OnFaceSelectorDialogResultListener {
    private static final boolean LOCAL_LOGV = false;
    @SuppressWarnings("unused")
    private static final String TAG = "StartNewFieldSerieDialogFragment";

    /**
     * Preference keys are built from the abstract base class name, so the WA, IFAA field and IFAA
     * hunter dialogs all share one stored distance, units and face.
     */
    private static final String PREVIOUS_UNITS;
    private static final String PREVIOUS_DISTANCE;
    private static final String PREVIOUS_FACE;

    /**
     * Set by onFaceSelected, first during onCreateView; onOkBtn relies on it being non-null by
     * then.
     */
    private Face face = null;
    /**
     * Shared with the distance and units widgets through attach, so user edits land here and
     * onOkBtn reads them back.
     */
    protected final LengthMetric distance = new LengthMetric();

    /**
     * Activity-scoped so the new series request reaches the same scorecard the host screen shows.
     */
    private ScorecardViewModel scorecardViewModel;

    StartnewfieldserieDialogfragmentBinding binding;

    //---------- initializations -----------------------------------------------------------------

    static {
        String clazzName = StartNewFieldSerieDialogFragment.class.getSimpleName();
        PREVIOUS_UNITS = clazzName + ".previous_units";
        PREVIOUS_DISTANCE = clazzName + ".previous_distance";
        PREVIOUS_FACE = clazzName + ".previous_face";
    }

    //--------- abstract methods -----------------------------------------------------------------

    abstract int getDefaultUnitsIndex();

    /**
     * Subclass hooks supply the rule set and the fallbacks used when no preference is stored.
     */
    abstract float getDefaultDistanceValue();

    abstract RulesType getRulesType();

    abstract FaceType getDefaultFaceType();

    //------------- public methods ---------------------------------------------------------------

    @SuppressWarnings("unused")
    public void onClickFaceSelector() {
        // Passes this fragment as the result listener, so the chosen face comes back through
        // onFaceSelected.
        FaceSelectorDialogFragment fragment
                = FaceSelectorDialogFragment.newInstance(getResources().getString(R.string.select_target_face),
                getRulesType(), scorecardViewModel.getScorecard().getBowType(), this);
        fragment.show(getParentFragmentManager(), "dialog");
    }

    //------------- framework methods ------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than this fragment, so every dialog shares the scorecard's
        // view model.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        scorecardViewModel = viewModelProvider.get(ScorecardViewModel.class);
        Objects.requireNonNull(scorecardViewModel);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done while the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(scorecardViewModel);  // ensure we have a valid view model

        binding = StartnewfieldserieDialogfragmentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        // Stored values win over the defaults, for example a stored distance of 25 replaces the
        // subclass's 10.
        SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(requireContext());

        int defUnits = options.getInt(PREVIOUS_UNITS, getDefaultUnitsIndex());
        float defDistance = options.getFloat(PREVIOUS_DISTANCE, getDefaultDistanceValue());

        // A stored face may come from another rule set because the keys are shared, so it is
        // filtered below.
        FaceType defFaceType = FaceType.fromIndex(options.getInt(PREVIOUS_FACE, getDefaultFaceType().index()));
        // fall back to the default face when the stored one is not allowed for these rules and bow
        boolean allowed = false;
        for (FaceType faceType : RulesType.getFaceTypesFor(getRulesType(), scorecardViewModel.getScorecard().getBowType(), false, false)) {
            if (faceType == defFaceType) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            defFaceType = getDefaultFaceType();
        }

        // Set before the widgets are attached so they show the restored value at once.
        distance.set(defDistance, defUnits);
        // Called only after binding is assigned; otherwise the null check in onFaceSelected would
        // skip it and leave face null.
        onFaceSelected(defFaceType);

        binding.distanceMetric.attach(distance);
        binding.distanceUnitsSpinner.attach(distance);

        binding.buttonOk.setOnClickListener(v -> onOkBtn());
        binding.selectFace.setOnClickListener(v -> onClickFaceSelectorBtn());

        return view;
    }

    @Override
    public void onFaceSelected(@NonNull FaceType faceType) {
        // Returns without effect until onCreateView has created the binding.
        if (binding == null) {
            return;
        }
        // Updates both the stored face and the button's thumbnail and name, so what is shown
        // matches what OK submits.
        face = Face.createFace(faceType);
        Drawable thumb = ContextCompat.getDrawable(requireContext(), face.getThumbDrawableResId());
        binding.selectFace.setCompoundDrawablesWithIntrinsicBounds(thumb, null, null, null);
        binding.selectFace.setText(face.getNameString());
    }

    public void onClickFaceSelectorBtn() {
        onClickFaceSelector();
    }

    public void onOkBtn() {
        if (binding == null) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }
        // Without a distance the dialog stays open and nothing is sent.
        if (!distance.hasValue()) {
            return;
        }

        // Removing the listener first stops a second tap from sending a duplicate request before
        // dismiss takes effect.
        binding.buttonOk.setOnClickListener(null);

        Target target = new Target(face.getFaceType(), distance);
        // apply writes asynchronously. The distance is narrowed to float to fit the preference
        // type.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putInt(PREVIOUS_UNITS, distance.getUnits())
                .putFloat(PREVIOUS_DISTANCE, (float) distance.get())
                .putInt(PREVIOUS_FACE, face.getFaceType().index())
                .apply();
        // The marked checkbox selects the series type sent along with the target.
        scorecardViewModel.onNewEndRequest(target, binding.marked.isChecked()? FieldSerieType.MARKED : FieldSerieType.UNMARKED);

        dismiss();
    }

}
