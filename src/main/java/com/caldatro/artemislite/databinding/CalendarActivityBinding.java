/*
 * Gives typed access to the calendar_activity screen: an inflate overload builds the
 * RelativeLayout-rooted tree, bind locates thirty-one required children by ID, and the private
 * constructor stores them in public final fields next to the root returned by getRoot. The
 * children are one FragmentContainerView, thirteen trainingscanPicture ImageViews, eight
 * LinearLayouts, eight TextViews and one AppCompatTextView. All thirty-one lookups must succeed
 * before the constructor runs, so a returned binding has no null field; the first failure ends
 * bind with a NullPointerException naming the missing ID.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class CalendarActivityBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answersFrame;

  /**
   * bind only checks that this container exists; it does not look at whether any fragment is
   * inside it.
   */
  @NonNull
  public final FragmentContainerView calendarFragment;

  @NonNull
  public final LinearLayout competitionMatchFrame;

  @NonNull
  public final TextView competitionTitle;

  @NonNull
  public final TextView detailHeader;

  @NonNull
  public final LinearLayout formchangeFrame;

  @NonNull
  public final TextView formchangeTitle;

  @NonNull
  public final TextView isaTitle;

  @NonNull
  public final LinearLayout trainingMatchFrame;

  @NonNull
  public final TextView trainingTitle;

  /**
   * The thirteen trainingscanPicture fields are independent ImageViews with their own IDs; nothing
   * here collects them into an array, so code that walks them in order has to name each one.
   */
  @NonNull
  public final ImageView trainingscanPicture1;

  @NonNull
  public final ImageView trainingscanPicture10;

  @NonNull
  public final ImageView trainingscanPicture11;

  @NonNull
  public final ImageView trainingscanPicture12;

  @NonNull
  public final ImageView trainingscanPicture13;

  @NonNull
  public final ImageView trainingscanPicture2;

  @NonNull
  public final ImageView trainingscanPicture3;

  @NonNull
  public final ImageView trainingscanPicture4;

  @NonNull
  public final ImageView trainingscanPicture5;

  @NonNull
  public final ImageView trainingscanPicture6;

  @NonNull
  public final ImageView trainingscanPicture7;

  @NonNull
  public final ImageView trainingscanPicture8;

  @NonNull
  public final ImageView trainingscanPicture9;

  /**
   * trainingscanRow1 and trainingscanRow2 are bound on their own; bind does not check which
   * pictures, if any, sit inside either row.
   */
  @NonNull
  public final LinearLayout trainingscanRow1;

  @NonNull
  public final LinearLayout trainingscanRow2;

  @NonNull
  public final TextView trainingscanScore;

  /**
   * The field and its ID both carry the double s, so references using the single-s spelling find
   * neither.
   */
  @NonNull
  public final TextView trainingsscanTitle;

  @NonNull
  public final LinearLayout tuningMatchFrame;

  @NonNull
  public final TextView tuningTitle;

  /**
   * Typed more narrowly than the other text fields: the view under volume_counter must be an
   * AppCompatTextView or a subclass, or its lookup throws ClassCastException instead of reaching
   * the missing-view message.
   */
  @NonNull
  public final AppCompatTextView volumeCounter;

  @NonNull
  public final LinearLayout volumeFrame;

  /**
   * Parameters follow the fields' alphabetical order, which puts picture10 to picture13 before
   * picture2; thirteen share the type ImageView and eight share TextView, so a swap here or in the
   * call inside bind compiles and silently binds the wrong views.
   */
  private CalendarActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answersFrame, @NonNull FragmentContainerView calendarFragment,
      @NonNull LinearLayout competitionMatchFrame, @NonNull TextView competitionTitle,
      @NonNull TextView detailHeader, @NonNull LinearLayout formchangeFrame,
      @NonNull TextView formchangeTitle, @NonNull TextView isaTitle,
      @NonNull LinearLayout trainingMatchFrame, @NonNull TextView trainingTitle,
      @NonNull ImageView trainingscanPicture1, @NonNull ImageView trainingscanPicture10,
      @NonNull ImageView trainingscanPicture11, @NonNull ImageView trainingscanPicture12,
      @NonNull ImageView trainingscanPicture13, @NonNull ImageView trainingscanPicture2,
      @NonNull ImageView trainingscanPicture3, @NonNull ImageView trainingscanPicture4,
      @NonNull ImageView trainingscanPicture5, @NonNull ImageView trainingscanPicture6,
      @NonNull ImageView trainingscanPicture7, @NonNull ImageView trainingscanPicture8,
      @NonNull ImageView trainingscanPicture9, @NonNull LinearLayout trainingscanRow1,
      @NonNull LinearLayout trainingscanRow2, @NonNull TextView trainingscanScore,
      @NonNull TextView trainingsscanTitle, @NonNull LinearLayout tuningMatchFrame,
      @NonNull TextView tuningTitle, @NonNull AppCompatTextView volumeCounter,
      @NonNull LinearLayout volumeFrame) {
    // Fields are final, so a binding is fixed to one view tree; a new tree needs a new binding
    // from bind or inflate.
    this.rootView = rootView;
    this.answersFrame = answersFrame;
    this.calendarFragment = calendarFragment;
    this.competitionMatchFrame = competitionMatchFrame;
    this.competitionTitle = competitionTitle;
    this.detailHeader = detailHeader;
    this.formchangeFrame = formchangeFrame;
    this.formchangeTitle = formchangeTitle;
    this.isaTitle = isaTitle;
    this.trainingMatchFrame = trainingMatchFrame;
    this.trainingTitle = trainingTitle;
    this.trainingscanPicture1 = trainingscanPicture1;
    this.trainingscanPicture10 = trainingscanPicture10;
    this.trainingscanPicture11 = trainingscanPicture11;
    this.trainingscanPicture12 = trainingscanPicture12;
    this.trainingscanPicture13 = trainingscanPicture13;
    this.trainingscanPicture2 = trainingscanPicture2;
    this.trainingscanPicture3 = trainingscanPicture3;
    this.trainingscanPicture4 = trainingscanPicture4;
    this.trainingscanPicture5 = trainingscanPicture5;
    this.trainingscanPicture6 = trainingscanPicture6;
    this.trainingscanPicture7 = trainingscanPicture7;
    this.trainingscanPicture8 = trainingscanPicture8;
    this.trainingscanPicture9 = trainingscanPicture9;
    this.trainingscanRow1 = trainingscanRow1;
    this.trainingscanRow2 = trainingscanRow2;
    this.trainingscanScore = trainingscanScore;
    this.trainingsscanTitle = trainingsscanTitle;
    this.tuningMatchFrame = tuningMatchFrame;
    this.tuningTitle = tuningTitle;
    this.volumeCounter = volumeCounter;
    this.volumeFrame = volumeFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object that was passed to bind, narrowed from ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout attributes on the root are not turned into layout parameters, and the
    // returned tree is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent, and bind
    // would then search and cast the parent instead of this root; parent here only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.calendar_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, or addView throws NullPointerException. The root joins the parent
      // before bind runs, so if bind throws, the tree is left attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break jumps past the return to the lines after this block, with id still holding the ID
    // that was not found; falling through to the return means all thirty-one lookups succeeded.
    missingId: {
      id = R.id.answers_frame;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      LinearLayout answersFrame = ViewBindings.findChildViewById(rootView, id);
      if (answersFrame == null) {
        break missingId;
      }

      id = R.id.calendar_fragment;
      // Found by ID like any other view; the generic result is cast to the variable's type on
      // assignment, so a view of the wrong class here throws ClassCastException instead of
      // breaking out.
      FragmentContainerView calendarFragment = ViewBindings.findChildViewById(rootView, id);
      if (calendarFragment == null) {
        break missingId;
      }

      id = R.id.competition_match_frame;
      LinearLayout competitionMatchFrame = ViewBindings.findChildViewById(rootView, id);
      if (competitionMatchFrame == null) {
        break missingId;
      }

      id = R.id.competition_title;
      TextView competitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (competitionTitle == null) {
        break missingId;
      }

      id = R.id.detail_header;
      TextView detailHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeader == null) {
        break missingId;
      }

      id = R.id.formchange_frame;
      LinearLayout formchangeFrame = ViewBindings.findChildViewById(rootView, id);
      if (formchangeFrame == null) {
        break missingId;
      }

      id = R.id.formchange_title;
      TextView formchangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (formchangeTitle == null) {
        break missingId;
      }

      id = R.id.isa_title;
      TextView isaTitle = ViewBindings.findChildViewById(rootView, id);
      if (isaTitle == null) {
        break missingId;
      }

      id = R.id.training_match_frame;
      LinearLayout trainingMatchFrame = ViewBindings.findChildViewById(rootView, id);
      if (trainingMatchFrame == null) {
        break missingId;
      }

      id = R.id.training_title;
      TextView trainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainingTitle == null) {
        break missingId;
      }

      // Lookups run alphabetically by ID, so picture1 is followed by picture10 to picture13 and
      // only then picture2; if picture2 and picture10 are both missing, the message names
      // trainingscan_picture10.
      id = R.id.trainingscan_picture1;
      ImageView trainingscanPicture1 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture1 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture10;
      ImageView trainingscanPicture10 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture10 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture11;
      ImageView trainingscanPicture11 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture11 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture12;
      ImageView trainingscanPicture12 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture12 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture13;
      ImageView trainingscanPicture13 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture13 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture2;
      ImageView trainingscanPicture2 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture2 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture3;
      ImageView trainingscanPicture3 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture3 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture4;
      ImageView trainingscanPicture4 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture4 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture5;
      ImageView trainingscanPicture5 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture5 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture6;
      ImageView trainingscanPicture6 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture6 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture7;
      ImageView trainingscanPicture7 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture7 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture8;
      ImageView trainingscanPicture8 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture8 == null) {
        break missingId;
      }

      id = R.id.trainingscan_picture9;
      ImageView trainingscanPicture9 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture9 == null) {
        break missingId;
      }

      // Both rows are checked only after all thirteen pictures, so a missing picture is reported
      // even when a row is missing too.
      id = R.id.trainingscan_row1;
      LinearLayout trainingscanRow1 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanRow1 == null) {
        break missingId;
      }

      id = R.id.trainingscan_row2;
      LinearLayout trainingscanRow2 = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanRow2 == null) {
        break missingId;
      }

      id = R.id.trainingscan_score;
      TextView trainingscanScore = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanScore == null) {
        break missingId;
      }

      id = R.id.trainingsscan_title;
      TextView trainingsscanTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainingsscanTitle == null) {
        break missingId;
      }

      id = R.id.tuning_match_frame;
      LinearLayout tuningMatchFrame = ViewBindings.findChildViewById(rootView, id);
      if (tuningMatchFrame == null) {
        break missingId;
      }

      id = R.id.tuning_title;
      TextView tuningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tuningTitle == null) {
        break missingId;
      }

      id = R.id.volume_counter;
      AppCompatTextView volumeCounter = ViewBindings.findChildViewById(rootView, id);
      if (volumeCounter == null) {
        break missingId;
      }

      id = R.id.volume_frame;
      LinearLayout volumeFrame = ViewBindings.findChildViewById(rootView, id);
      if (volumeFrame == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after every child is found, so a wrong root type
      // surfaces as ClassCastException; the arguments must stay in the constructor's parameter
      // order.
      return new CalendarActivityBinding((RelativeLayout) rootView, answersFrame, calendarFragment,
          competitionMatchFrame, competitionTitle, detailHeader, formchangeFrame, formchangeTitle,
          isaTitle, trainingMatchFrame, trainingTitle, trainingscanPicture1, trainingscanPicture10,
          trainingscanPicture11, trainingscanPicture12, trainingscanPicture13, trainingscanPicture2,
          trainingscanPicture3, trainingscanPicture4, trainingscanPicture5, trainingscanPicture6,
          trainingscanPicture7, trainingscanPicture8, trainingscanPicture9, trainingscanRow1,
          trainingscanRow2, trainingscanScore, trainingsscanTitle, tuningMatchFrame, tuningTitle,
          volumeCounter, volumeFrame);
    }
    // id is the ID of the lookup that returned null, e.g.
    // "com.caldatro.artemislite:id/volume_frame" when only the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end in bind, so their callers receive this exception too; no binding
    // is returned for the tree they inflated, though it stays in the parent if it was attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
