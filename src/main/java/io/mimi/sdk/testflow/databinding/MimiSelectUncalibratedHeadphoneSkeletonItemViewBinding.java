/*
 * Binds a placeholder row with a ShimmerFrameLayout root and a single required view, headphoneRB,
 * held as a plain View. bind is the only way to build it, so the root is inflated elsewhere.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.mimi.sdk.testflow.R;

public final class MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View headphoneRB;

  private MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding(
      @NonNull ShimmerFrameLayout rootView, @NonNull View headphoneRB) {
    this.rootView = rootView;
    this.headphoneRB = headphoneRB;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding bind(
      @NonNull View rootView) {
    // A single lookup needs no labeled block: if the view is absent, bind throws at once with the
    // id's resource name. The root is cast only after the lookup succeeds, and a root that is not
    // a ShimmerFrameLayout then throws ClassCastException.
    int id = R.id.headphoneRB;
    View headphoneRB = ViewBindings.findChildViewById(rootView, id);
    if (headphoneRB == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding((ShimmerFrameLayout) rootView,
        headphoneRB);
  }
}
