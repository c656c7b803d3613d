/*
 * Binds the personalization results layout into one object whose public final fields give direct
 * access to its views. These are six grid line views, the pitch and sound labels with their marker
 * images, an explainer message, a disclaimer button, an optimal sound line view and a sound level
 * bars view. inflate builds the layout without attaching it, optionally adds it to the given
 * parent, then passes the new root to bind. bind looks up every required child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The
 * binding only stores references and changes no view.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.mt.personalization.OptimalSoundLineView;
import io.mimi.sdk.profile.results.mt.personalization.SoundLevelBarsView;

/**
 * Each field is assigned exactly once, in the private constructor, and the constructor is reached
 * only after bind has found every view, so a binding returned by inflate or bind has no null
 * field.
 */
public final class MimiViewPersonalizationResultsBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed through getRoot, which returns it as a
   * NestedScrollView rather than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * GridLine1 through GridLine6 are typed as plain View, so only the base View API is available on
   * them; their resource ids carry a leading underscore (R.id._gridLine1 and so on), as do the
   * label and message ids below.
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
   * The marker fields are ImageView, while the labels they sit beside are TextView; code that
   * restyles a label must touch its marker separately.
   */
  @NonNull
  public final ImageView NonPersonalizedSoundLabelMarker;

  @NonNull
  public final TextView OptimalSoundLineLabel;

  @NonNull
  public final TextView PersonalizationResultExplainerMessage;

  @NonNull
  public final TextView PersonalizedSoundLabel;

  @NonNull
  public final ImageView PersonalizedSoundLabelMarker;

  @NonNull
  public final Button disclaimerBtn;

  /**
   * optimalSoundLine and soundLevelBars are custom view types from the results package, so the
   * layout must declare exactly those classes for the lookups in bind to return them.
   */
  @NonNull
  public final OptimalSoundLineView optimalSoundLine;

  @NonNull
  public final SoundLevelBarsView soundLevelBars;

  /**
   * Private so that callers can only obtain instances through bind or inflate, which check every
   * argument for presence first.
   */
  private MimiViewPersonalizationResultsBinding(@NonNull NestedScrollView rootView,
      @NonNull View GridLine1, @NonNull View GridLine2, @NonNull View GridLine3,
      @NonNull View GridLine4, @NonNull View GridLine5, @NonNull View GridLine6,
      @NonNull TextView HighPitchLabel, @NonNull TextView LowPitchLabel,
      @NonNull TextView NonPersonalizedSoundLabel,
      @NonNull ImageView NonPersonalizedSoundLabelMarker,
      @NonNull TextView OptimalSoundLineLabel,
      @NonNull TextView PersonalizationResultExplainerMessage,
      @NonNull TextView PersonalizedSoundLabel, @NonNull ImageView PersonalizedSoundLabelMarker,
      @NonNull Button disclaimerBtn, @NonNull OptimalSoundLineView optimalSoundLine,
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
    this.PersonalizationResultExplainerMessage = PersonalizationResultExplainerMessage;
    this.PersonalizedSoundLabel = PersonalizedSoundLabel;
    this.PersonalizedSoundLabelMarker = PersonalizedSoundLabelMarker;
    this.disclaimerBtn = disclaimerBtn;
    this.optimalSoundLine = optimalSoundLine;
    this.soundLevelBars = soundLevelBars;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null for addView to work; when it is false,
   * parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static MimiViewPersonalizationResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually below means root is always the inflated layout
    // itself; inflating with attachment would return the parent instead, and bind would then look
    // in the wrong tree.
    View root = inflater.inflate(R.layout.mimi_view_personalization_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiViewPersonalizationResultsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the
    // resource id of the lookup that failed.
    int id;
    missingId: {
      id = R.id._gridLine1;
      View GridLine1 = ViewBindings.findChildViewById(rootView, id);
      // Any null lookup breaks out of missingId and skips every remaining lookup as well as the
      // constructor call.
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

      id = R.id.disclaimerBtn;
      Button disclaimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBtn == null) {
        break missingId;
      }

      id = R.id.optimalSoundLine;
      OptimalSoundLineView optimalSoundLine = ViewBindings.findChildViewById(rootView, id);
      if (optimalSoundLine == null) {
        break missingId;
      }

      id = R.id.soundLevelBars;
      SoundLevelBarsView soundLevelBars = ViewBindings.findChildViewById(rootView, id);
      if (soundLevelBars == null) {
        break missingId;
      }

      // The cast assumes the root is a NestedScrollView; a root of another type throws
      // ClassCastException here, but only after all eighteen children were found.
      return new MimiViewPersonalizationResultsBinding((NestedScrollView) rootView, GridLine1,
          GridLine2, GridLine3, GridLine4, GridLine5, GridLine6, HighPitchLabel, LowPitchLabel,
          NonPersonalizedSoundLabel, NonPersonalizedSoundLabelMarker, OptimalSoundLineLabel,
          PersonalizationResultExplainerMessage, PersonalizedSoundLabel,
          PersonalizedSoundLabelMarker, disclaimerBtn, optimalSoundLine, soundLevelBars);
    }
    // If _gridLine3 is absent, the block exits before id is set to _gridLine4, so the message
    // names _gridLine3 in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
