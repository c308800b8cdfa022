/*
 * Dialog that shows up to two moving-group arrow advice rows, each with its arrow ident.
 * newInstance copies the advice strings and idents from an ArrowSetAdviser into the arguments
 * bundle, so the dialog can be rebuilt without the adviser. onCreateView reads them back and hides
 * any row whose advice is null.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.arrows.ArrowSetAdviser;

/**
 * Dialog to provide arrow tips to archer.
 */
public class ArrowAdviceDialogFragment extends DialogFragment {

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "ArrowAdviceDialogFragment";

    /**
     * Although named as strings, the two ident keys hold int values.
     */
    private static final String ARROW_ADVICE1_STRING = "advice1_string";
    private static final String ARROW_ADVICE2_STRING = "advice2_string";
    private static final String ARROW_IDENT1_STRING = "ident1_string";
    private static final String ARROW_IDENT2_STRING = "ident2_string";

    //------------- initializations --------------------------------------------------------------

    public ArrowAdviceDialogFragment() {
    }

    public static ArrowAdviceDialogFragment newInstance(ArrowSetAdviser adviser) {
        ArrowAdviceDialogFragment fragment = new ArrowAdviceDialogFragment();
        Bundle args = new Bundle();
        // Group numbers 1 and 2 fill rows 1 and 2 of the layout.
        args.putString(ARROW_ADVICE1_STRING, adviser.getMovingGroupAdvice(1));
        args.putString(ARROW_ADVICE2_STRING, adviser.getMovingGroupAdvice(2));
        args.putInt(ARROW_IDENT1_STRING, adviser.getMovingGroupPerformance(1).getIdent());
        args.putInt(ARROW_IDENT2_STRING, adviser.getMovingGroupPerformance(2).getIdent());
        fragment.setArguments(args);
        return fragment;
    }

    //------------- framework methods ------------------------------------------------------------

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, so it is done while the
        // dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Only the OK button closes the dialog by touch; outside taps are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.arrowadvice_dialog, container, false);

        LinearLayout row = view.findViewById(R.id.arrowadvice_row1);
        TextView advice = view.findViewById(R.id.arrowadvice_advice1);
        TextView ident = view.findViewById(R.id.arrowadvice_ident1);

        // The null default also covers a null stored by newInstance, and that hides the row.
        String adviceStr = getArguments().getString(ARROW_ADVICE1_STRING, null);
        if (adviceStr == null) {
            row.setVisibility(View.GONE);
        }
        else {
            row.setVisibility(View.VISIBLE);
            advice.setText(adviceStr);
            ident.setText(String.valueOf(getArguments().getInt(ARROW_IDENT1_STRING)));
        }

        // The same view variables are reused for row 2, following the same rule as row 1.
        row = view.findViewById(R.id.arrowadvice_row2);
        advice = view.findViewById(R.id.arrowadvice_advice2);
        ident = view.findViewById(R.id.arrowadvice_ident2);
        adviceStr = getArguments().getString(ARROW_ADVICE2_STRING, null);
        if (adviceStr == null) {
            row.setVisibility(View.GONE);
        }
        else {
            row.setVisibility(View.VISIBLE);
            advice.setText(adviceStr);
            ident.setText(String.valueOf(getArguments().getInt(ARROW_IDENT2_STRING)));
        }

        Button okBtn = view.findViewById(R.id.arrowadvisor_ok);
        // The OK button only dismisses the dialog; no result is sent back.
        okBtn.setOnClickListener((view1) -> endOfDialog());

        return view;
    }

    //------------- private support methods ------------------------------------------------------

    /**
     * cleanly finish the dialog.
     */
    private void endOfDialog() {
        this.dismiss();
    }

}
