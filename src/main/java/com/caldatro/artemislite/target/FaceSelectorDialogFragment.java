package com.caldatro.artemislite.target;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import util.Preconditions;

public class FaceSelectorDialogFragment
        extends DialogFragment {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "FaceSelectorDialogFragment";
    /**
     * The enums are stored by index and rebuilt with fromIndex in onCreate.
     */
    private static final String KEY_RULESTYPE = "i.matchtype";
    private static final String KEY_BOWTYPE = "i.bowtype";
    private static final String KEY_TITLE = "s.title";
    private String title;
    private FaceSelectorListAdapter listAdapter;
    private OnFaceSelectorDialogResultListener onFaceSelectorDialogResultListener = null;
    private boolean withBlankBale = false;

    public FaceSelectorDialogFragment() {
    }

    /**
     * Returns a new instance of this dialog fragment selecting a target Face for the match.
     *
     * @param title,     the title of the dialog
     * @param matchType, the RulesType under which we select a suitable Face
     * @param bowType,   the BowType under which we select a suitable Face
     * @param listener,  listener to receive notification of a click
     * @return a new instance of FaceSelectorDialogFragment for the user to select a Face from.
     */
    public static FaceSelectorDialogFragment newInstance(
            String title,
            RulesType matchType,
            BowType bowType,
            OnFaceSelectorDialogResultListener listener) {
        // The listener cannot go into the arguments bundle, so it lives only in a field. If the
        // fragment is recreated, it stays null until set again.
        final FaceSelectorDialogFragment frag = new FaceSelectorDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_RULESTYPE, matchType.index());
        args.putInt(KEY_BOWTYPE, bowType.index());
        args.putString(KEY_TITLE, title);
        frag.setArguments(args);
        frag.setOnFaceSelectorDialogResultListener(listener);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments written by newInstance.
        Preconditions.checkNotNull(getArguments());
        final RulesType matchType = RulesType.fromIndex(getArguments().getInt(KEY_RULESTYPE));
        final BowType bowType = BowType.fromIndex(getArguments().getInt(KEY_BOWTYPE));
        title = getArguments().getString(KEY_TITLE);
        listAdapter = new FaceSelectorListAdapter(requireActivity());
        // The face list is built once here. withBlankBale must be set before onCreate runs; later
        // calls do not change this list.
        for (FaceType ft : RulesType.getFaceTypesFor(
                matchType,
                bowType,
                withBlankBale,
                UpgradeHelper.getInstance().getLicense().withExperimental())) {
            listAdapter.addEntry(Face.createFace(ft));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MyAlertDialogBuilder b = new MyAlertDialogBuilder(requireActivity());
        // Not cancelable, so the dialog closes only when a face is picked.
        b.isAnalysis().setTitle(title)
                .setCancelable(false)
                .setAdapter(listAdapter, (dialog, which) -> {
                    // Select first so that getSelectedFaceType reports the clicked entry.
                    listAdapter.select(which);
                    if (onFaceSelectorDialogResultListener != null)
                        onFaceSelectorDialogResultListener.onFaceSelected(listAdapter.getSelectedFaceType());
                });
        final Dialog d = b.create();
        return d;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's bitmaps are recycled here, so the adapter must not be shown again after
        // destroy.
        listAdapter.recycleBitmaps();
    }

    /**
     * Set the OnFaceSelectorDialogResultListener
     *
     * @param listener, the listener to call when a face is selected
     */
    public void setOnFaceSelectorDialogResultListener(OnFaceSelectorDialogResultListener listener) {
        onFaceSelectorDialogResultListener = listener;
    }

    /**
     * Show blank bale
     *
     * @param b, whether to show the blank bale as an option
     */
    public void withBlankBale(boolean b) {
        withBlankBale = b;
    }
}
