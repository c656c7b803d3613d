/*
 * Binds one headphone row: a ConstraintLayout root with an image, manufacturer and model name
 * texts, and a RadioButton. inflate builds the row, optionally attaching it to a parent. bind
 * resolves the four children by id before returning the binding. The root is exposed twice, once
 * through getRoot() and once as headphoneItemView. A missing child stops bind at that point with a
 * NullPointerException naming its id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiSelectHeadphoneItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headphoneImg;

  /**
   * This is not a child: bind assigns the root itself, so this field and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout headphoneItemView;

  @NonNull
  public final TextView headphoneManufacturerName;

  @NonNull
  public final TextView headphoneModelName;

  @NonNull
  public final RadioButton headphoneRB;

  private MimiSelectHeadphoneItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headphoneImg, @NonNull ConstraintLayout headphoneItemView,
      @NonNull TextView headphoneManufacturerName, @NonNull TextView headphoneModelName,
      @NonNull RadioButton headphoneRB) {
    this.rootView = rootView;
    this.headphoneImg = headphoneImg;
    this.headphoneItemView = headphoneItemView;
    this.headphoneManufacturerName = headphoneManufacturerName;
    this.headphoneModelName = headphoneModelName;
    this.headphoneRB = headphoneRB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSelectHeadphoneItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mimi_select_headphone_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiSelectHeadphoneItemViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.headphoneImg;
      ImageView headphoneImg = ViewBindings.findChildViewById(rootView, id);
      if (headphoneImg == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root of another type throws
      // ClassCastException here, not the missing-view exception.
      ConstraintLayout headphoneItemView = (ConstraintLayout) rootView;

      id = R.id.headphoneManufacturerName;
      TextView headphoneManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneManufacturerName == null) {
        break missingId;
      }

      id = R.id.headphoneModelName;
      TextView headphoneModelName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneModelName == null) {
        break missingId;
      }

      id = R.id.headphoneRB;
      RadioButton headphoneRB = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRB == null) {
        break missingId;
      }

      return new MimiSelectHeadphoneItemViewBinding((ConstraintLayout) rootView, headphoneImg,
          headphoneItemView, headphoneManufacturerName, headphoneModelName, headphoneRB);
    }
    // id holds the lookup that failed. For example, a row lacking headphoneRB produces a message
    // ending in <package>:id/headphoneRB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
