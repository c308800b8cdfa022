/*
 * Wraps the main_fragment_analysis layout. inflate builds the view tree and hands its root to
 * bind, which looks up twelve child views by id and stores them, with the root, in final fields of
 * a new instance. Callers then read the public fields and place getRoot into the screen that shows
 * it. If any of the twelve ids has no view, bind throws a NullPointerException naming the first
 * such id. Every id listed here must therefore exist in that layout with a matching view type.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so every field is set once and
 * refers to a view inside the same tree as the root.
 */
public final class MainFragmentAnalysisBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight ImageView fields come in pairs per feature, a Btn view and a Premium view, each
   * found under its own id below the root.
   */
  @NonNull
  public final ImageView mainFourviewBtn;

  @NonNull
  public final ImageView mainFourviewPremium;

  @NonNull
  public final ImageView mainGraphBtn;

  @NonNull
  public final ImageView mainGraphPremium;

  @NonNull
  public final ImageView mainGroupBtn;

  @NonNull
  public final ImageView mainGroupPremium;

  @NonNull
  public final ImageView mainSasBtn;

  @NonNull
  public final ImageView mainSasPremium;

  /**
   * The four StrokedTextView fields are looked up in numeric order 5 to 8, and that order decides
   * which id is reported when several are missing.
   */
  @NonNull
  public final StrokedTextView strokedTextView5;

  @NonNull
  public final StrokedTextView strokedTextView6;

  @NonNull
  public final StrokedTextView strokedTextView7;

  @NonNull
  public final StrokedTextView strokedTextView8;

  private MainFragmentAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainFourviewBtn, @NonNull ImageView mainFourviewPremium,
      @NonNull ImageView mainGraphBtn, @NonNull ImageView mainGraphPremium,
      @NonNull ImageView mainGroupBtn, @NonNull ImageView mainGroupPremium,
      @NonNull ImageView mainSasBtn, @NonNull ImageView mainSasPremium,
      @NonNull StrokedTextView strokedTextView5, @NonNull StrokedTextView strokedTextView6,
      @NonNull StrokedTextView strokedTextView7, @NonNull StrokedTextView strokedTextView8) {
    this.rootView = rootView;
    this.mainFourviewBtn = mainFourviewBtn;
    this.mainFourviewPremium = mainFourviewPremium;
    this.mainGraphBtn = mainGraphBtn;
    this.mainGraphPremium = mainGraphPremium;
    this.mainGroupBtn = mainGroupBtn;
    this.mainGroupPremium = mainGroupPremium;
    this.mainSasBtn = mainSasBtn;
    this.mainSasPremium = mainSasPremium;
    this.strokedTextView5 = strokedTextView5;
    this.strokedTextView6 = strokedTextView6;
    this.strokedTextView7 = strokedTextView7;
    this.strokedTextView8 = strokedTextView8;
  }

  /**
   * Returns the top of the bound tree, the single view a host adds to its hierarchy; all child
   * fields sit somewhere below it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so root layout attributes that need a parent to build
   * layout params are not applied here.
   */
  @NonNull
  public static MainFragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is handed to
   * parent.addView.
   */
  @NonNull
  public static MainFragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params that fit it; attaching is
    // always refused here and done by the explicit addView below.
    View root = inflater.inflate(R.layout.main_fragment_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so when an id is missing the root may already sit in
    // the parent as the exception is thrown.
    return bind(root);
  }

  /**
   * Returns a binding only if all twelve lookups succeed; the first id in the order below that
   * yields no view is the one named in the thrown exception.
   */
  @NonNull
  public static MainFragmentAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the error code with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that it always names the view last searched for; swapping
      // the assignment and the lookup would report the wrong id.
      id = R.id.main_fourview_btn;
      // If a view with this id exists but has another type, the cast throws a ClassCastException
      // instead of the missing-view message.
      ImageView mainFourviewBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainFourviewBtn == null) {
        break missingId;
      }

      id = R.id.main_fourview_premium;
      ImageView mainFourviewPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainFourviewPremium == null) {
        break missingId;
      }

      id = R.id.main_graph_btn;
      ImageView mainGraphBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainGraphBtn == null) {
        break missingId;
      }

      id = R.id.main_graph_premium;
      ImageView mainGraphPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainGraphPremium == null) {
        break missingId;
      }

      id = R.id.main_group_btn;
      ImageView mainGroupBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainGroupBtn == null) {
        break missingId;
      }

      id = R.id.main_group_premium;
      ImageView mainGroupPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainGroupPremium == null) {
        break missingId;
      }

      id = R.id.main_sas_btn;
      ImageView mainSasBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSasBtn == null) {
        break missingId;
      }

      id = R.id.main_sas_premium;
      ImageView mainSasPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSasPremium == null) {
        break missingId;
      }

      id = R.id.strokedTextView5;
      StrokedTextView strokedTextView5 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView5 == null) {
        break missingId;
      }

      id = R.id.strokedTextView6;
      StrokedTextView strokedTextView6 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView6 == null) {
        break missingId;
      }

      id = R.id.strokedTextView7;
      StrokedTextView strokedTextView7 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView7 == null) {
        break missingId;
      }

      id = R.id.strokedTextView8;
      StrokedTextView strokedTextView8 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView8 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast only after
      // all twelve children were found.
      return new MainFragmentAnalysisBinding((ConstraintLayout) rootView, mainFourviewBtn,
          mainFourviewPremium, mainGraphBtn, mainGraphPremium, mainGroupBtn, mainGroupPremium,
          mainSasBtn, mainSasPremium, strokedTextView5, strokedTextView6, strokedTextView7,
          strokedTextView8);
    }
    // Turns the numeric id into its full resource name, of the form package:id/main_sas_btn, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
