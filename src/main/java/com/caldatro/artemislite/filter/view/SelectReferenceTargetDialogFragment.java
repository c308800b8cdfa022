/*
 * Shows a non-cancellable dialog listing a fixed set of reference targets and hands the one the
 * user taps to a listener. newInstance stores the title in the fragment arguments and keeps the
 * listener in a field. onCreate reads the title back and fills the adapter with the candidate
 * targets, adding one more only when the license allows experimental features. onCreateView binds
 * the title and list. A row tap selects that row in the adapter, passes the adapter's chosen
 * target to the listener if one is set, and closes the dialog. onDestroy releases the adapter's
 * bitmaps.
 */
package com.caldatro.artemislite.filter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;

/**
 * Fragment to pick a reference target
 */
public class SelectReferenceTargetDialogFragment extends DialogFragment {

    /**
     * Arguments key under which newInstance stores the title and onCreate reads it back.
     */
    private static final String KEY_TITLE = "title";

    /**
     * Built in onCreate and reused by every view created afterwards, so the list content does not
     * depend on the view being recreated.
     */
    private ReferenceTargetListAdapter mReferenceTargetListAdapter;
    private String mTitle;
    /**
     * Held only in this field, not in the arguments Bundle, so it stays null unless newInstance or
     * the setter assigns it; the click handler checks for null before calling it.
     */
    private OnSetReferenceTargetListener mOnSetReferenceTargetListener = null;

    /**
     * Create an instance of this dialog fragment
     * @param title title to display
     * @param onSetReferenceTargetListener listener for the selection of a reference target
     * @return the DialogFragment instance
     */
    public static SelectReferenceTargetDialogFragment newInstance(String title,
                                                                  OnSetReferenceTargetListener onSetReferenceTargetListener) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        SelectReferenceTargetDialogFragment fragment = new SelectReferenceTargetDialogFragment();
        // The title goes through setArguments, so onCreate can read it from getArguments rather
        // than from a constructor parameter.
        fragment.setArguments(args);
        fragment.setOnSetReferenceTargetListener(onSetReferenceTargetListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments; the title then falls back to
        // "?" instead of staying null.
        if (getArguments() != null) {
            mTitle = getArguments().getString(KEY_TITLE);
        } else {
            mTitle = "?";
        }
        // Each entry is a face type plus two numeric values. The rows appear in the order they are
        // added here, and the adapter position of a tap maps back to this order.
        mReferenceTargetListAdapter = new ReferenceTargetListAdapter(getActivity());
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_40CM_5RINGS, 18.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_80CM_6RINGS, 50.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_122CM_10RINGS, 70.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_40CM_10RINGS, 18.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_60CM_10RINGS, 25.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_80CM_10RINGS, 30.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_80CM_10RINGS, 50.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_122CM_10RINGS, 50.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_122CM_10RINGS, 60.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_122CM_10RINGS, 90.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.REFERENCE_AXIS, 70.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_FIELD_20CM, 10.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_FIELD_40CM, 20.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_FIELD_60CM, 35.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_FIELD_80CM, 45.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.IAU_25CMFULLRING, 18.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.IAU_40CMREDUCEDRING, 25.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.IAU_40CMREDUCEDRING, 35.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.IAU_60CMFULLRING, 50.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.IAU_60CMFULLRING, 65.0, 0));
        mReferenceTargetListAdapter.addEntry(new Target(FaceType.GNAS_PORTSMOUTH, 20.0, 1));
        // The license check runs once, when the fragment is created, so a change of license while
        // the dialog is open does not add or remove this entry.
        if (UpgradeHelper.getInstance().getLicense().withExperimental()) {
            mReferenceTargetListAdapter.addEntry(new Target(FaceType.WA_TARGET_100CM_10RINGS, 70.0, 0));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Hiding the title bar is requested before the dialog content is set up, because
            // window features cannot be requested once content has been added.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // With both flags off, neither an outside touch nor the back key closes the dialog; in
        // this class only the row-click handler dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.selectreferenceface_dialogfragment, container, false);

        TextView mTitleView = v.findViewById(R.id.selectreferenceface_title);

        // mTitle was set in onCreate, which runs before onCreateView, so it holds either the
        // argument value or "?".
        mTitleView.setText(mTitle);

        ListView mFaceList = v.findViewById(R.id.selectreferenceface_list);

        mFaceList.setAdapter(mReferenceTargetListAdapter);

        mFaceList.setOnItemClickListener((list, listItemView, position, id) -> {
            // The adapter records the tapped position first, so getReferenceTarget on the next
            // line returns the target at that position.
            mReferenceTargetListAdapter.select(position);
            if (mOnSetReferenceTargetListener != null) {
                mOnSetReferenceTargetListener.setReferenceTarget(mReferenceTargetListAdapter.getReferenceTarget());
            }
            // Dismisses even when no listener is set, so a tap always closes the dialog.
            dismiss();
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter was created in onCreate, so it exists by the time onDestroy runs.
        mReferenceTargetListAdapter.recycleBitmaps();
    }

    /**
     * Replaces any earlier listener; passing null makes row taps only close the dialog.
     */
    public void setOnSetReferenceTargetListener(OnSetReferenceTargetListener onSetReferenceFaceListener) {
        mOnSetReferenceTargetListener = onSetReferenceFaceListener;
    }
}
