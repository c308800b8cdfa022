/*
 * Binds the startnewfieldserie_dialogfragment layout, a CardView root with nine required children.
 * These are a Button, a CheckBox, a LengthMetricEditText with its UnitsSpinner, two TextViews and
 * three LinearLayouts. Containers are bound as well as leaf widgets, so even a purely structural
 * LinearLayout missing from the layout makes bind fail. inflate produces the view tree and
 * delegates to bind, which is the only path to the private constructor.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

public final class StartnewfieldserieDialogfragmentBinding implements ViewBinding {
  /**
   * The top of the layout and what getRoot returns, typed as CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final LengthMetricEditText distanceMetric;

  @NonNull
  public final UnitsSpinner distanceUnitsSpinner;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final CheckBox marked;

  @NonNull
  public final TextView selectFace;

  /**
   * Arguments come only from bind, in the same order as the fields. Swapping two LinearLayout
   * arguments here would still compile but would mix up buttonbar, ll1 and ll2.
   */
  private StartnewfieldserieDialogfragmentBinding(@NonNull CardView rootView,
      @NonNull Button buttonOk, @NonNull LinearLayout buttonbar,
      @NonNull LengthMetricEditText distanceMetric, @NonNull UnitsSpinner distanceUnitsSpinner,
      @NonNull TextView header, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull CheckBox marked, @NonNull TextView selectFace) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.buttonbar = buttonbar;
    this.distanceMetric = distanceMetric;
    this.distanceUnitsSpinner = distanceUnitsSpinner;
    this.header = header;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.marked = marked;
    this.selectFace = selectFace;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StartnewfieldserieDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not applied until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartnewfieldserieDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params because attachToRoot is false.
    // Attaching happens separately, and requesting it with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.startnewfieldserie_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in declaration order. For example, with every view present except ll2, the
   * first six lookups pass and id is set to R.id.ll2. The null result then breaks the block, and
   * the exception names ll2's resource; marked and select_face are never looked up.
   */
  @NonNull
  public static StartnewfieldserieDialogfragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonbar;
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.distance_metric;
      LengthMetricEditText distanceMetric = ViewBindings.findChildViewById(rootView, id);
      if (distanceMetric == null) {
        break missingId;
      }

      id = R.id.distance_units_spinner;
      UnitsSpinner distanceUnitsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitsSpinner == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.marked;
      CheckBox marked = ViewBindings.findChildViewById(rootView, id);
      if (marked == null) {
        break missingId;
      }

      id = R.id.select_face;
      TextView selectFace = ViewBindings.findChildViewById(rootView, id);
      if (selectFace == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if
      // rootView is not a CardView.
      return new StartnewfieldserieDialogfragmentBinding((CardView) rootView, buttonOk, buttonbar,
          distanceMetric, distanceUnitsSpinner, header, ll1, ll2, marked, selectFace);
    }
    // The resource name, rather than the bare integer id, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
