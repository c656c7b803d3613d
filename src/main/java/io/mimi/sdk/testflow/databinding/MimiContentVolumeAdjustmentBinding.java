/*
 * Holds typed references to two buttons, a feedback text and a custom seek bar under a
 * ConstraintLayout root. bind resolves them in the order the fields are declared and throws an
 * exception naming the first id it cannot find. A successful bind gives an immutable holder whose
 * getRoot returns the exact view that was passed in.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.shared.VolumeAdjustmentSeekBar;

public final class MimiContentVolumeAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cantHearSoundButton;

  @NonNull
  public final Button volumeAdjustActionButton;

  @NonNull
  public final TextView volumeAdjustActionFeedback;

  /**
   * Typed as VolumeAdjustmentSeekBar, so the layout must declare that class, or a subclass, under
   * this id.
   */
  @NonNull
  public final VolumeAdjustmentSeekBar volumeSeekbar;

  private MimiContentVolumeAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cantHearSoundButton, @NonNull Button volumeAdjustActionButton,
      @NonNull TextView volumeAdjustActionFeedback,
      @NonNull VolumeAdjustmentSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.cantHearSoundButton = cantHearSoundButton;
    this.volumeAdjustActionButton = volumeAdjustActionButton;
    this.volumeAdjustActionFeedback = volumeAdjustActionFeedback;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentVolumeAdjustmentBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, for the exception message.
    int id;
    missingId: {
      id = R.id.cantHearSoundButton;
      Button cantHearSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (cantHearSoundButton == null) {
        break missingId;
      }

      id = R.id.volumeAdjustActionButton;
      Button volumeAdjustActionButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustActionButton == null) {
        break missingId;
      }

      id = R.id.volumeAdjustActionFeedback;
      TextView volumeAdjustActionFeedback = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustActionFeedback == null) {
        break missingId;
      }

      id = R.id.volumeSeekbar;
      // A view with this id of any other class fails the typed assignment with a
      // ClassCastException instead of being reported as missing.
      VolumeAdjustmentSeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // The two Button arguments share a type, so swapping them would still compile; their order
      // must match the constructor's.
      return new MimiContentVolumeAdjustmentBinding((ConstraintLayout) rootView,
          cantHearSoundButton, volumeAdjustActionButton, volumeAdjustActionFeedback, volumeSeekbar);
    }
    // If, say, only volumeAdjustActionFeedback were absent, the message would end in
    // id/volumeAdjustActionFeedback; earlier views that were found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
