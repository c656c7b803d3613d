/*
 * Holds typed references to the nine child views of a ConstraintLayout-rooted environment meter
 * layout, so callers can reach them without repeating id lookups. The static bind walks an
 * already-inflated root once, resolving each id in a fixed order. It either builds an immutable
 * holder or throws an exception naming the first id it could not find.
 * MimiDialogEnvironmentMeterBinding reuses this bind for the layout it includes.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiContentSetupEnvironmentMeterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the exact view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator ambientNoiseIndicator;

  @NonNull
  public final TextView descriptionTv;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references, so one call on
   * this field shows or hides that whole set of views together.
   */
  @NonNull
  public final Group groupMicPermission;

  @NonNull
  public final Group groupNoiseMeter;

  @NonNull
  public final ImageView micImg;

  @NonNull
  public final StyledTextView tvAudioEffectsOffLearnMore;

  @NonNull
  public final TextView tvLevelLoud;

  @NonNull
  public final TextView tvLevelOk;

  @NonNull
  public final TextView tvLevelQuiet;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private MimiContentSetupEnvironmentMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator ambientNoiseIndicator,
      @NonNull TextView descriptionTv, @NonNull Group groupMicPermission,
      @NonNull Group groupNoiseMeter, @NonNull ImageView micImg,
      @NonNull StyledTextView tvAudioEffectsOffLearnMore, @NonNull TextView tvLevelLoud,
      @NonNull TextView tvLevelOk, @NonNull TextView tvLevelQuiet) {
    this.rootView = rootView;
    this.ambientNoiseIndicator = ambientNoiseIndicator;
    this.descriptionTv = descriptionTv;
    this.groupMicPermission = groupMicPermission;
    this.groupNoiseMeter = groupNoiseMeter;
    this.micImg = micImg;
    this.tvAudioEffectsOffLearnMore = tvAudioEffectsOffLearnMore;
    this.tvLevelLoud = tvLevelLoud;
    this.tvLevelOk = tvLevelOk;
    this.tvLevelQuiet = tvLevelQuiet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSetupEnvironmentMeterBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Any failed lookup leaves this labeled block early and falls through to the throw below; only
    // a run in which all nine views are found reaches the return.
    missingId: {
      id = R.id.ambientNoiseIndicator;
      // The generic result is assigned to the declared type, so a view with this id but of another
      // class fails with a ClassCastException rather than reaching the null check.
      LinearProgressIndicator ambientNoiseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ambientNoiseIndicator == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.groupMicPermission;
      Group groupMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (groupMicPermission == null) {
        break missingId;
      }

      id = R.id.groupNoiseMeter;
      Group groupNoiseMeter = ViewBindings.findChildViewById(rootView, id);
      if (groupNoiseMeter == null) {
        break missingId;
      }

      id = R.id.micImg;
      ImageView micImg = ViewBindings.findChildViewById(rootView, id);
      if (micImg == null) {
        break missingId;
      }

      id = R.id.tvAudioEffectsOffLearnMore;
      StyledTextView tvAudioEffectsOffLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioEffectsOffLearnMore == null) {
        break missingId;
      }

      id = R.id.tvLevelLoud;
      TextView tvLevelLoud = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLoud == null) {
        break missingId;
      }

      id = R.id.tvLevelOk;
      TextView tvLevelOk = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelOk == null) {
        break missingId;
      }

      id = R.id.tvLevelQuiet;
      TextView tvLevelQuiet = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelQuiet == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other view type fails this cast with a
      // ClassCastException even when all children were found.
      return new MimiContentSetupEnvironmentMeterBinding((ConstraintLayout) rootView,
          ambientNoiseIndicator, descriptionTv, groupMicPermission, groupNoiseMeter, micImg,
          tvAudioEffectsOffLearnMore, tvLevelLoud, tvLevelOk, tvLevelQuiet);
    }
    // Reached only by a break. getResourceName gives the package:id/entry form, so if only
    // tvLevelOk were absent the message would end in id/tvLevelOk.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first gap, so when several views are absent only the earliest one in the
    // order above is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
