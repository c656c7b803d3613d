/*
 * Binds a placeholder version of the headphone row whose root is a ShimmerFrameLayout. bind finds
 * four children by id (_skeletonImg, _skeletonManufacturerName, headphoneModelName, headphoneRB)
 * and wraps them with the root. The manufacturer and model entries are TextViews, while the image
 * and radio slots are plain Views. Only bind is offered, so inflation happens elsewhere.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.mimi.sdk.testflow.R;

public final class MimiSelectHeadphoneSkeletonItemViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View SkeletonImg;

  @NonNull
  public final TextView SkeletonManufacturerName;

  @NonNull
  public final TextView headphoneModelName;

  /**
   * Typed as a plain View, not a RadioButton, so this field gives callers no checked state.
   */
  @NonNull
  public final View headphoneRB;

  private MimiSelectHeadphoneSkeletonItemViewBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View SkeletonImg, @NonNull TextView SkeletonManufacturerName,
      @NonNull TextView headphoneModelName, @NonNull View headphoneRB) {
    this.rootView = rootView;
    this.SkeletonImg = SkeletonImg;
    this.SkeletonManufacturerName = SkeletonManufacturerName;
    this.headphoneModelName = headphoneModelName;
    this.headphoneRB = headphoneRB;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSelectHeadphoneSkeletonItemViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookups run in this order and the first absent id ends the search, so only that one id
      // is reported even when later ones are also missing.
      id = R.id._skeletonImg;
      View SkeletonImg = ViewBindings.findChildViewById(rootView, id);
      if (SkeletonImg == null) {
        break missingId;
      }

      id = R.id._skeletonManufacturerName;
      TextView SkeletonManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (SkeletonManufacturerName == null) {
        break missingId;
      }

      id = R.id.headphoneModelName;
      TextView headphoneModelName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneModelName == null) {
        break missingId;
      }

      id = R.id.headphoneRB;
      View headphoneRB = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRB == null) {
        break missingId;
      }

      // The cast comes last: a root that is not a ShimmerFrameLayout passes every lookup and then
      // throws ClassCastException.
      return new MimiSelectHeadphoneSkeletonItemViewBinding((ShimmerFrameLayout) rootView,
          SkeletonImg, SkeletonManufacturerName, headphoneModelName, headphoneRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
