/*
 * Shows a dialog to enter or edit a sight setting: distance with units, elevation and windage,
 * with the bow setup's sight extension hole shown for reference. A newInstance factory puts ids
 * into the arguments. onCreateView binds the input widgets to one shared SightSetting object, then
 * either loads it by id or, when the id is -1, assigns the bow setup and arrow set ids to a new
 * one. Save checks that all three values are present and stores the setting through DbHelper;
 * Cancel only dismisses.
 */
package com.caldatro.artemislite.sightsetting;

import android.app.Dialog;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SightSetting;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.MetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.ValueEditText;

public class EditSightSettingDialogFragment extends DialogFragment implements View.OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = EditSightSettingDialogFragment.class.getSimpleName();

	@SuppressWarnings("unused")
	private static final boolean LOCAL_LOGV = false;


	/**
	 * Argument keys; a sight setting id of -1 tells onCreateView to create a new setting rather
	 * than load one.
	 */
	private static final String KEY_SIGHTSETTING_ID = "l.sightsetting_id";
	private static final String KEY_BOWSETUP_ID = "l.bowsetup_id";
	private static final String KEY_ARROWSET_ID = "l.arrowset_id";

	/**
	 * The widgets write into this object once attached, so doSave reads values from it rather than
	 * from the views.
	 */
	private final SightSetting mSightSetting = new SightSetting();
	private DbHelper mDbHelper;



	/**
	 * Returns false only when a value is missing, which keeps the dialog open; storage errors are
	 * shown as a toast and still return true, so the dialog closes.
	 */
	private boolean doSave() {
		final boolean allFilled = mSightSetting.getDistance().hasValue()
			&& mSightSetting.getElevation().hasValue()
			&& mSightSetting.getWindage().hasValue();
		if (!allFilled) {
			new MyAlertDialogBuilder(getActivity())
				.isRecord()
				.setTitle(R.string.generic_error)
				.setMessage(R.string.dialog_sightsetting_need_all_values)
				.setNeutralButton(android.R.string.ok, null)
				.show();
			return false;
		}

		try {
			mSightSetting.dbStore(mDbHelper);
		} catch (SQLiteException e) {
			Toast.makeText(getActivity(), "Not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (IllegalArgumentException e) {
			Toast.makeText(getActivity(), "Not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		return true;
	}



	/**
	 * Factory for editing an existing setting; the bow setup and arrow set ids then come from the
	 * stored record.
	 */
	static EditSightSettingDialogFragment newInstance(final long sightSettingId) {
		EditSightSettingDialogFragment f = new EditSightSettingDialogFragment();

		/* Supply sightSettingId as an argument. */
		final Bundle args = new Bundle();
		args.putLong(KEY_SIGHTSETTING_ID, sightSettingId);
		f.setArguments(args);

		return f;
	}



	@Override
	public void onClick(final View view) {
		final int id = view.getId();
		// Save dismisses only when doSave accepts the input; Cancel always dismisses without
		// storing.
		if (id == R.id.editsightsettingentry_dialogfragment_save) {
			if (doSave()) dismiss();
		} else if (id == R.id.editsightsettingentry_dialogfragment_cancel) {
			dismiss();
		}
	}



	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dlg = super.onCreateDialog(savedInstanceState);
		// requestFeature must run before content is set, hence here rather than in onCreateView.
		// The transparent background lets the layout draw its own frame, and taps outside cannot
		// discard input.
		dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dlg.setCanceledOnTouchOutside(false);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dlg;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.editsightsettingentry_dialogfragment, container, false);

		mDbHelper = DbHelper.getInstance(getActivity());

		// Windage starts at 0, so a new setting passes the all-values check without it being
		// typed; dbRetrieve replaces it when editing.
		mSightSetting.getWindage().setValue(Double.valueOf(0));

		final MetricEditText distance = (LengthMetricEditText) v.findViewById(R.id.editsightsettingentry_dialogfragment_distance);
		final UnitsSpinner distanceUnits = (UnitsSpinner) v.findViewById(R.id.editsightsettingentry_dialogfragment_distance_unitsspinner);
		distance.attach(mSightSetting.getDistance());
		distanceUnits.attach(mSightSetting.getDistance());

		final ValueEditText elevation = (ValueEditText) v.findViewById(R.id.editsightsettingentry_dialogfragment_elevation);
		elevation.attach(mSightSetting.getElevation());

		final ValueEditText windage = (ValueEditText) v.findViewById(R.id.editsightsettingentry_dialogfragment_windage);
		windage.attach(mSightSetting.getWindage());


		final Button Save = (Button) v.findViewById(R.id.editsightsettingentry_dialogfragment_save);
		Save.setOnClickListener(this);
		final Button Cancel = (Button) v.findViewById(R.id.editsightsettingentry_dialogfragment_cancel);
		Cancel.setOnClickListener(this);

		/* Load the existing sight setting, or prepare a new one for the given bow setup and arrow set. */
		final long sightSettingId = getArguments().getLong(KEY_SIGHTSETTING_ID);
		// -1 is the value the two-argument factory stores for a new setting.
		if (sightSettingId != -1) {
			mSightSetting.dbRetrieve(mDbHelper, sightSettingId);
		} else {
			mSightSetting.setBowSetupId(getArguments().getLong(KEY_BOWSETUP_ID));
			mSightSetting.setArrowSetId(getArguments().getLong(KEY_ARROWSET_ID));
		}

		// The bow setup is read only to show its sight extension hole; -1 is displayed as "?".
		final BowSetup bowSetup = new BowSetup();
		bowSetup.dbRetrieve(mDbHelper, mSightSetting.getBowSetupId());
		final TextView sightExtensionHoleTV = (TextView) v.findViewById(R.id.editsightsettingentry_sightextensionhole);
		if (bowSetup.getSightExtensionHole() != -1) {
			sightExtensionHoleTV.setText(String.valueOf(bowSetup.getSightExtensionHole()));
		} else {
			sightExtensionHoleTV.setText("?");
		}

		return v;
	}



	/**
	 * Factory for a new setting tied to the given bow setup and arrow set.
	 */
	static EditSightSettingDialogFragment newInstance(final long bowSetupId, final long arrowSetId) {
		EditSightSettingDialogFragment f = new EditSightSettingDialogFragment();

		/* Supply bowSetupId and arrowSetId as arguments; no existing sight setting. */
		final Bundle args = new Bundle();
		args.putLong(KEY_SIGHTSETTING_ID, -1);
		args.putLong(KEY_BOWSETUP_ID, bowSetupId);
		args.putLong(KEY_ARROWSET_ID, arrowSetId);
		f.setArguments(args);

		return f;
	}
}
