/*
 * Holds typed references to the views of the mimi_dialog_interruption layout: a title and a
 * description text, two buttons, an image, a VolumeAdjustmentSeekBar and the LinearLayout root.
 * Callers either inflate the layout through inflate, which ends in bind, or hand an already
 * inflated root to bind directly. bind looks up each required child by id and builds the binding
 * only when all of them are found. A missing child ends in a NullPointerException naming its id,
 * so no partly filled binding is ever returned.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.shared.VolumeAdjustmentSeekBar;

public final class MimiDialogInterruptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final ImageView connectivitySection;

  @NonNull
  public final TextView descriptionTv;

  /**
   * This is the same object as rootView, because bind assigns the root itself here rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout llaRoot;

  @NonNull
  public final Button secondaryActionBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final VolumeAdjustmentSeekBar volumeSeekbar;

  private MimiDialogInterruptionBinding(@NonNull LinearLayout rootView, @NonNull Button actionBtn,
      @NonNull ImageView connectivitySection, @NonNull TextView descriptionTv,
      @NonNull LinearLayout llaRoot, @NonNull Button secondaryActionBtn,
      @NonNull TextView titleTv, @NonNull VolumeAdjustmentSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.connectivitySection = connectivitySection;
    this.descriptionTv = descriptionTv;
    this.llaRoot = llaRoot;
    this.secondaryActionBtn = secondaryActionBtn;
    this.titleTv = titleTv;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogInterruptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiDialogInterruptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is done by addView below, so root is the inflated view and never the parent. When
    // attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.mimi_dialog_interruption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogInterruptionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.connectivitySection;
      ImageView connectivitySection = ViewBindings.findChildViewById(rootView, id);
      if (connectivitySection == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a LinearLayout throws
      // ClassCastException here, after the first three children were already found.
      LinearLayout llaRoot = (LinearLayout) rootView;

      id = R.id.secondaryActionBtn;
      Button secondaryActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.volumeSeekbar;
      VolumeAdjustmentSeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      return new MimiDialogInterruptionBinding((LinearLayout) rootView, actionBtn,
          connectivitySection, descriptionTv, llaRoot, secondaryActionBtn, titleTv, volumeSeekbar);
    }
    // This line is reached only through a break, so id holds the last id assigned. For example, if
    // descriptionTv is absent, the message ends with a resource name of the form
    // <package>:id/descriptionTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
