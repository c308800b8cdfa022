/*
 * Shows a dialog that lists the reference score next to predicted totals for several outdoor
 * rounds at a given archer skill level. newInstance packs the score, the level, the bow type index
 * and the arrow radius into the argument bundle. onCreateDialog removes the title and makes the
 * window background transparent. onCreateView reads the arguments back, fetches the shared
 * ArcherSkillLevelComputer for that bow and arrow, and asks it for each round's score. The
 * fragment keeps no fields of its own, so all it shows comes from the arguments.
 */
package com.caldatro.artemislite.archerskilllevel;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.target.FaceType;

public class ArcherSkillLevelDialogFragment extends DialogFragment {
    private static final String TAG = ArcherSkillLevelDialogFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Argument bundle keys; newInstance writes them and onCreateView reads them back.
     */
    private static final String KEY_REFSCORE	 = "referencescore";
    private static final String KEY_SKILLLEVEL   = "skilllevel";
    private static final String KEY_BOWTYPE		 = "bowtype";
    private static final String KEY_ARROWRADIUS  = "arrowradius";


    public static ArcherSkillLevelDialogFragment newInstance(int referenceScore,
                                                             double skillLevel,
                                                             BowType bowType,
                                                             double arrowRadius) {
        Bundle b = new Bundle();
        b.putInt(KEY_REFSCORE, referenceScore);
        b.putDouble(KEY_SKILLLEVEL, skillLevel);
        // BowType is stored by its index and rebuilt with BowType.fromIndex in onCreateView.
        b.putInt(KEY_BOWTYPE, bowType.index());
        b.putDouble(KEY_ARROWRADIUS, arrowRadius);
        ArcherSkillLevelDialogFragment f = new ArcherSkillLevelDialogFragment();
        f.setArguments(b);
        return f;
    }


    /*
     * Return a dialog without a title
     * @see androidx.fragment.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is created before onCreateView runs, so the window feature can still be
        // requested here; window features must be requested before any content is added.
        Dialog d = super.onCreateDialog(savedInstanceState);
        // no title bar.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // and allow cancel.
        d.setCanceledOnTouchOutside(true);
        // components will set the background.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return d;
    }

    /*
     * (non-Javadoc)
     *
     * Create the contents.
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        // onCreateView reads the arguments without a null check, so the fragment must be built
        // through newInstance.
        View v = layoutInflater.inflate(R.layout.archerskilllevel_dialog, viewGroup, false);
        int refScore = getArguments().getInt(KEY_REFSCORE);
        double asl   = getArguments().getDouble(KEY_SKILLLEVEL);
        BowType bowType = BowType.fromIndex(getArguments().getInt(KEY_BOWTYPE));
        double arrowRadius = getArguments().getDouble(KEY_ARROWRADIUS);
        // getInstance returns the one computer whose bow type matches and whose arrow radius is
        // within 0.1, so its score cache is shared across dialogs. For example, radii 0.0025 and
        // 0.003 share an instance.
        ArcherSkillLevelComputer asl_computer = ArcherSkillLevelComputer.getInstance(bowType, arrowRadius);

        // WAOutdoor faces
        FaceType faceType1 = FaceType.WA_TARGET_122CM_10RINGS;
        FaceType faceType2 = FaceType.WA_TARGET_80CM_10RINGS;

        // Compute the new WAOutdoor scores for the given ASL
        int score_WA_70m   = asl_computer.getScore(asl, faceType1,  70.0, 72);
        int score_WA_50m   = asl_computer.getScore(asl, faceType2,  50.0, 72);
        // Each 36-arrow distance is rounded on its own before summing. Four parts of 300.4 would
        // give 1200, while rounding the total 1201.6 would give 1202.
        int score_WA_men   = asl_computer.getScore(asl, faceType1, 90.0,	36) +
                asl_computer.getScore(asl, faceType1, 70.0, 36) +
                asl_computer.getScore(asl, faceType2, 50.0, 36) +
                asl_computer.getScore(asl, faceType2, 30.0, 36);
        // Same as the men's total, except that 60 m replaces 90 m on the larger face.
        int score_WA_women = asl_computer.getScore(asl, faceType1, 70.0, 36) +
                asl_computer.getScore(asl, faceType1, 60.0, 36) +
                asl_computer.getScore(asl, faceType2, 50.0, 36) +
                asl_computer.getScore(asl, faceType2, 30.0, 36);

        ((TextView) v.findViewById(R.id.asl_title))        .setText(getResources().getString(R.string.archers_skill_level_f, asl));
        ((TextView) v.findViewById(R.id.asl_currentmatch)) .setText(String.valueOf(refScore));
        ((TextView) v.findViewById(R.id.asl_wa_70m))       .setText(String.valueOf(score_WA_70m));
        ((TextView) v.findViewById(R.id.asl_wa_50m))       .setText(String.valueOf(score_WA_50m));
        ((TextView) v.findViewById(R.id.asl_men_wa_1440))  .setText(String.valueOf(score_WA_men));
        ((TextView) v.findViewById(R.id.asl_women_wa_1440)).setText(String.valueOf(score_WA_women));

        ((Button) v.findViewById(R.id.asl_ok)).setOnClickListener(v1 -> ArcherSkillLevelDialogFragment.this.dismiss());

        return v;
    }
}
