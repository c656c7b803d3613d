/*
 * Wraps a ConstraintLayout root together with a button, two description texts and a switch as
 * typed fields. bind resolves the four ids in a fixed order: button, noise description, tone
 * description, then switch. It stops at the first id that is missing and throws an exception
 * naming it; otherwise it returns an immutable holder.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentTestExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button playNoiseButton;

  @NonNull
  public final TextView playNoiseDesc;

  @NonNull
  public final TextView playToneDesc;

  /**
   * SwitchCompat is the AppCompat toggle, so the view with this id must be a SwitchCompat or a
   * subclass for the typed assignment in bind to succeed.
   */
  @NonNull
  public final SwitchCompat playToneSwitch;

  private MimiContentTestExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button playNoiseButton, @NonNull TextView playNoiseDesc,
      @NonNull TextView playToneDesc, @NonNull SwitchCompat playToneSwitch) {
    this.rootView = rootView;
    this.playNoiseButton = playNoiseButton;
    this.playNoiseDesc = playNoiseDesc;
    this.playToneDesc = playToneDesc;
    this.playToneSwitch = playToneSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentTestExplanationBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, the resource name below refers to the
    // failed id.
    int id;
    missingId: {
      id = R.id.playNoiseButton;
      Button playNoiseButton = ViewBindings.findChildViewById(rootView, id);
      if (playNoiseButton == null) {
        break missingId;
      }

      id = R.id.playNoiseDesc;
      TextView playNoiseDesc = ViewBindings.findChildViewById(rootView, id);
      if (playNoiseDesc == null) {
        break missingId;
      }

      id = R.id.playToneDesc;
      TextView playToneDesc = ViewBindings.findChildViewById(rootView, id);
      if (playToneDesc == null) {
        break missingId;
      }

      id = R.id.playToneSwitch;
      // The result is cast to SwitchCompat; a plain platform Switch under this id would throw a
      // ClassCastException here rather than take the missing-view path.
      SwitchCompat playToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playToneSwitch == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new MimiContentTestExplanationBinding((ConstraintLayout) rootView, playNoiseButton,
          playNoiseDesc, playToneDesc, playToneSwitch);
    }
    // Only one missing view is ever named: the first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
