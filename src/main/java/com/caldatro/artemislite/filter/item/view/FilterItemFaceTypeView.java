/*
 * Edits a target-face filter item: a spinner sets the item's isOrNot flag (position 1 is true,
 * position 0 false), and a text view opens FaceSelectorDialogFragment to pick the face type. The
 * dialog reports its choice through onFaceSelected, and setFaceType both stores the face type in
 * the item and shows that face's thumbnail and name. reloadView pushes the item's stored face type
 * and flag into the widgets.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.filter.item.FilterItemFaceType;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceSelectorDialogFragment;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.OnFaceSelectorDialogResultListener;

public class FilterItemFaceTypeView extends FilterItemView<FilterItemFaceType>
  implements OnFaceSelectorDialogResultListener {

  private static final String TAG = FilterItemFaceTypeView.class.getSimpleName();
  private static final boolean LOCAL_LOGV = false;

  private TextView face_tv;
  private Spinner isOrNot_sp;

  public FilterItemFaceTypeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public FilterItemFaceTypeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FilterItemFaceTypeView(Context context) {
    super(context);
    init();
  }

  private void init() {
    inflateView(R.layout.filteritem_facetype, R.id.filteritem_facetype_help);

    // The spinner entries come from the layout; setIsOrNot uses the same 0 for false and 1 for
    // true mapping as this listener.
    isOrNot_sp = findViewById(R.id.filteritem_facetype_is);
    isOrNot_sp.setSelection(0);
    isOrNot_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterItem.setIsOrNot(position == 1);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    face_tv = findViewById(R.id.filteritem_facetype_selectface);
    face_tv.setOnClickListener(v -> {
      // The dialog is built with RulesType.CUSTOM and BowType.NONE and returns its result to this
      // view through onFaceSelected.
      FaceSelectorDialogFragment dialog =
        FaceSelectorDialogFragment.newInstance(
          getResources().getString(R.string.select_target_face),
          RulesType.CUSTOM,
          BowType.NONE,
          FilterItemFaceTypeView.this);
      dialog.withBlankBale(true);
      // Showing the dialog needs a FragmentManager from an AppCompatActivity; with any other
      // context the cast fails, the error is only logged and no dialog appears.
      try {
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
      } catch (ClassCastException e) {
        Log.d(TAG, "Can't get the fragment manager with this");
      }
    });
  }

  @Override
  public void reloadView() {
    // setFaceType also writes the face type back to the item, so reloading stores the same value
    // again.
    setFaceType(filterItem.getFaceType());
    setIsOrNot(filterItem.getIsOrNot());
  }

  @Override
  public void onFaceSelected(FaceType selectedFaceType) {
    setFaceType(selectedFaceType);
  }

  private void setFaceType(FaceType faceType) {
    // The item is updated before the display, and a Face is built from the type only to read its
    // thumbnail resource and name.
    filterItem.setFaceType(faceType);
    Face face = Face.createFace(faceType);
    Drawable d = ContextCompat.getDrawable(context, face.getThumbDrawableResId());
    face_tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    face_tv.setText(face.getNameString());
  }

  private void setIsOrNot(boolean isOrNot) {
    isOrNot_sp.setSelection(isOrNot ? 1 : 0);
  }
}
