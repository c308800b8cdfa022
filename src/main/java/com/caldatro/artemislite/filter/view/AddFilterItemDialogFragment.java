/*
 * Presents a modal list of filter items and reports the chosen row to a listener. newInstance sets
 * the listener and builds the list adapter before the dialog is shown. onCreateView attaches that
 * adapter and, on a tap, passes the row position on and closes the dialog. The dialog cannot be
 * cancelled by the back key or an outside touch, so picking an item is the normal way to close it.
 */
package com.caldatro.artemislite.filter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItem;

import java.util.ArrayList;

public class AddFilterItemDialogFragment extends DialogFragment {

    private static final String TAG = "AddFilterItemDialogFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Factory method to create.
     */
    public static AddFilterItemDialogFragment newInstance(Context context, ArrayList<FilterItem> filterItems, OnAddFilterItemListener onAddFilterItemListener) {
        AddFilterItemDialogFragment addFilterItemDialogFragment = new AddFilterItemDialogFragment();
        addFilterItemDialogFragment.setOnAddFilterItemListener(onAddFilterItemListener);
        addFilterItemDialogFragment.setFilterItemList(context, filterItems);
        return addFilterItemDialogFragment;
    }

    private FilterItemListAdapter mAdapter;

    private OnAddFilterItemListener mOnAddFilterItemListener = null;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the window receives its content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Recreated by the system, the dialog has lost its list and listener, and nothing else
        // would close it.
        if (mAdapter == null) dismissAllowingStateLoss();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addfilteritem_dialogfragment, container, false);

        ListView filterItemList = view.findViewById(R.id.addfilteritem_list);
        filterItemList.setAdapter(mAdapter);
        filterItemList.setOnItemClickListener((parent, view2, position, id) -> {
            // The listener is called without a null check, so it must be supplied through
            // newInstance or setOnAddFilterItemListener. The position is the tapped row's index
            // within the adapter.
            mOnAddFilterItemListener.addFilterItemIdx(position);
            dismiss();
        });

        return view;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives ViewModel factories no default creation extras for this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    public void setFilterItemList(Context context, ArrayList<FilterItem> filterItems) {
        // The ListView only picks up the adapter in onCreateView, so calling this after the view
        // exists leaves the shown list unchanged.
        mAdapter = new FilterItemListAdapter(context, filterItems);
    }

    public void setOnAddFilterItemListener(OnAddFilterItemListener onAddFilterItemListener) {
        mOnAddFilterItemListener = onAddFilterItemListener;
    }

}
