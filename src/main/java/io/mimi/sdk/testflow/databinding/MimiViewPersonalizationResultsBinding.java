/*
 * Binds the personalization results view, whose root is a NestedScrollView containing six grid
 * lines, pitch and sound labels with marker images, a disclaimer block, an OptimalSoundLineView
 * and a SoundLevelBarsView. The three-argument inflate builds the tree from
 * R.layout.mimi_view_personalization_results, optionally attaches it to a parent and passes the
 * root to bind. bind looks up nineteen children in a fixed order and throws NullPointerException
 * for the first one absent. Only when all nineteen are present does it cast the root and hand
 * everything to the private constructor.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.profile.results.mt.personalization.OptimalSoundLineView;
import io.mimi.sdk.profile.results.mt.personalization.SoundLevelBarsView;

public final class MimiViewPersonalizationResultsBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view given to bind; a NestedScrollView hosts a single direct
   * child, so every lookup in bind lands inside that child's subtree.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The six grid lines are plain Views filled from R.id._gridLine1 through R.id._gridLine6, in
   * matching numeric order.
   */
  @NonNull
  public final View GridLine1;

  @NonNull
  public final View GridLine2;

  @NonNull
  public final View GridLine3;

  @NonNull
  public final View GridLine4;

  @NonNull
  public final View GridLine5;

  @NonNull
  public final View GridLine6;

  @NonNull
  public final TextView HighPitchLabel;

  @NonNull
  public final TextView LowPitchLabel;

  @NonNull
  public final TextView NonPersonalizedSoundLabel;

  /**
   * Marker images are looked up separately from their labels, so a layout that keeps a label but
   * drops its marker still fails in bind.
   */
  @NonNull
  public final ImageView NonPersonalizedSoundLabelMarker;

  @NonNull
  public final TextView OptimalSoundLineLabel;

  @NonNull
  public final ImageView PersonalizationGraphDisclaimerImg;

  @NonNull
  public final TextView PersonalizationGraphDisclaimerTitle;

  @NonNull
  public final TextView PersonalizationResultExplainerMessage;

  @NonNull
  public final TextView PersonalizedSoundLabel;

  @NonNull
  public final ImageView PersonalizedSoundLabelMarker;

  /**
   * The three lower-case fields at the end come from ids without a leading underscore and are the
   * last three lookups in bind, so they are reported missing only after every capitalized field
   * was found.
   */
  @NonNull
  public final OptimalSoundLineView optimalSoundLine;

  /**
   * A nested ConstraintLayout kept as its own field, separate from the disclaimer image and title
   * fields that bind finds independently.
   */
  @NonNull
  public final ConstraintLayout personalizationGraphDisclaimer;

  @NonNull
  public final SoundLevelBarsView soundLevelBars;

  private MimiViewPersonalizationResultsBinding(@NonNull NestedScrollView rootView,
      @NonNull View GridLine1, @NonNull View GridLine2, @NonNull View GridLine3,
      @NonNull View GridLine4, @NonNull View GridLine5, @NonNull View GridLine6,
      @NonNull TextView HighPitchLabel, @NonNull TextView LowPitchLabel,
      @NonNull TextView NonPersonalizedSoundLabel,
      @NonNull ImageView NonPersonalizedSoundLabelMarker,
      @NonNull TextView OptimalSoundLineLabel,
      @NonNull ImageView PersonalizationGraphDisclaimerImg,
      @NonNull TextView PersonalizationGraphDisclaimerTitle,
      @NonNull TextView PersonalizationResultExplainerMessage,
      @NonNull TextView PersonalizedSoundLabel, @NonNull ImageView PersonalizedSoundLabelMarker,
      @NonNull OptimalSoundLineView optimalSoundLine,
      @NonNull ConstraintLayout personalizationGraphDisclaimer,
      @NonNull SoundLevelBarsView soundLevelBars) {
    this.rootView = rootView;
    this.GridLine1 = GridLine1;
    this.GridLine2 = GridLine2;
    this.GridLine3 = GridLine3;
    this.GridLine4 = GridLine4;
    this.GridLine5 = GridLine5;
    this.GridLine6 = GridLine6;
    this.HighPitchLabel = HighPitchLabel;
    this.LowPitchLabel = LowPitchLabel;
    this.NonPersonalizedSoundLabel = NonPersonalizedSoundLabel;
    this.NonPersonalizedSoundLabelMarker = NonPersonalizedSoundLabelMarker;
    this.OptimalSoundLineLabel = OptimalSoundLineLabel;
    this.PersonalizationGraphDisclaimerImg = PersonalizationGraphDisclaimerImg;
    this.PersonalizationGraphDisclaimerTitle = PersonalizationGraphDisclaimerTitle;
    this.PersonalizationResultExplainerMessage = PersonalizationResultExplainerMessage;
    this.PersonalizedSoundLabel = PersonalizedSoundLabel;
    this.PersonalizedSoundLabelMarker = PersonalizedSoundLabelMarker;
    this.optimalSoundLine = optimalSoundLine;
    this.personalizationGraphDisclaimer = personalizationGraphDisclaimer;
    this.soundLevelBars = soundLevelBars;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists; a null parent with attachToParent false yields a
   * detached tree whose root layout params are not resolved against a container.
   */
  @NonNull
  public static MimiViewPersonalizationResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the inflated root itself; attaching
    // is done by the check below.
    View root = inflater.inflate(R.layout.mimi_view_personalization_results, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiViewPersonalizationResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id._gridLine1;
      // findChildViewById walks the root's children, so the root's own id is never matched; a view
      // found with the wrong type throws ClassCastException at this assignment.
      View GridLine1 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine1 == null) {
        break missingId;
      }

      id = R.id._gridLine2;
      View GridLine2 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine2 == null) {
        break missingId;
      }

      id = R.id._gridLine3;
      View GridLine3 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine3 == null) {
        break missingId;
      }

      id = R.id._gridLine4;
      View GridLine4 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine4 == null) {
        break missingId;
      }

      id = R.id._gridLine5;
      View GridLine5 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine5 == null) {
        break missingId;
      }

      id = R.id._gridLine6;
      View GridLine6 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine6 == null) {
        break missingId;
      }

      id = R.id._highPitchLabel;
      TextView HighPitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (HighPitchLabel == null) {
        break missingId;
      }

      id = R.id._lowPitchLabel;
      TextView LowPitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (LowPitchLabel == null) {
        break missingId;
      }

      id = R.id._nonPersonalizedSoundLabel;
      TextView NonPersonalizedSoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (NonPersonalizedSoundLabel == null) {
        break missingId;
      }

      id = R.id._nonPersonalizedSoundLabelMarker;
      ImageView NonPersonalizedSoundLabelMarker = ViewBindings.findChildViewById(rootView, id);
      if (NonPersonalizedSoundLabelMarker == null) {
        break missingId;
      }

      id = R.id._optimalSoundLineLabel;
      TextView OptimalSoundLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (OptimalSoundLineLabel == null) {
        break missingId;
      }

      id = R.id._personalizationGraphDisclaimerImg;
      ImageView PersonalizationGraphDisclaimerImg = ViewBindings.findChildViewById(rootView, id);
      if (PersonalizationGraphDisclaimerImg == null) {
        break missingId;
      }

      id = R.id._personalizationGraphDisclaimerTitle;
      TextView PersonalizationGraphDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (PersonalizationGraphDisclaimerTitle == null) {
        break missingId;
      }

      id = R.id._personalizationResultExplainerMessage;
      TextView PersonalizationResultExplainerMessage = ViewBindings.findChildViewById(rootView, id);
      if (PersonalizationResultExplainerMessage == null) {
        break missingId;
      }

      id = R.id._personalizedSoundLabel;
      TextView PersonalizedSoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (PersonalizedSoundLabel == null) {
        break missingId;
      }

      id = R.id._personalizedSoundLabelMarker;
      ImageView PersonalizedSoundLabelMarker = ViewBindings.findChildViewById(rootView, id);
      if (PersonalizedSoundLabelMarker == null) {
        break missingId;
      }

      id = R.id.optimalSoundLine;
      // The layout must declare OptimalSoundLineView and SoundLevelBarsView, or subclasses of
      // them, at these ids, or the assignments fail with ClassCastException.
      OptimalSoundLineView optimalSoundLine = ViewBindings.findChildViewById(rootView, id);
      if (optimalSoundLine == null) {
        break missingId;
      }

      id = R.id.personalizationGraphDisclaimer;
      ConstraintLayout personalizationGraphDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (personalizationGraphDisclaimer == null) {
        break missingId;
      }

      id = R.id.soundLevelBars;
      SoundLevelBarsView soundLevelBars = ViewBindings.findChildViewById(rootView, id);
      if (soundLevelBars == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all nineteen lookups pass, so a wrong root type
      // shows up as ClassCastException instead of a missing-view error.
      return new MimiViewPersonalizationResultsBinding((NestedScrollView) rootView, GridLine1,
          GridLine2, GridLine3, GridLine4, GridLine5, GridLine6, HighPitchLabel, LowPitchLabel,
          NonPersonalizedSoundLabel, NonPersonalizedSoundLabelMarker, OptimalSoundLineLabel,
          PersonalizationGraphDisclaimerImg, PersonalizationGraphDisclaimerTitle,
          PersonalizationResultExplainerMessage, PersonalizedSoundLabel,
          PersonalizedSoundLabelMarker, optimalSoundLine, personalizationGraphDisclaimer,
          soundLevelBars);
    }
    // With the six grid lines present and R.id._highPitchLabel absent, id still holds that value
    // here, so the message ends with its resource name even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
