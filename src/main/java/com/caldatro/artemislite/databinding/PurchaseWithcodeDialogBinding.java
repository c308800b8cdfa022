/*
 * Wraps the purchase_withcode_dialog layout so callers reach its TextView and EditText as typed
 * fields instead of calling findViewById. Either inflate overload builds the view tree and passes
 * it to bind. bind looks up both children once and throws if either is absent. bind can also be
 * called directly on a root that is already inflated, and the instance holds nothing beyond these
 * final references.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class PurchaseWithcodeDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseAndroidid;

  @NonNull
  public final EditText purchaseCode;

  private PurchaseWithcodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView purchaseAndroidid, @NonNull EditText purchaseCode) {
    this.rootView = rootView;
    this.purchaseAndroidid = purchaseAndroidid;
    this.purchaseCode = purchaseCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseWithcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseWithcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is left to
    // the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_withcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseWithcodeDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.purchase_androidid;
      TextView purchaseAndroidid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseAndroidid == null) {
        break missingId;
      }

      id = R.id.purchase_code;
      EditText purchaseCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (purchaseCode == null) {
        break missingId;
      }

      return new PurchaseWithcodeDialogBinding((LinearLayout) rootView, purchaseAndroidid,
          purchaseCode);
    }
    // This line is reached only through a break, so id still holds the lookup that failed, for
    // example purchase_code when the edit field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
