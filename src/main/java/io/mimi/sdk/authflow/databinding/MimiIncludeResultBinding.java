/*
 * Holds typed references to a result area with an animation view, a title, a message and a
 * guideline. bind finds the four children under the root in that order and throws a
 * NullPointerException naming the first missing ID. Otherwise it builds the instance, with the
 * root kept as a plain View.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.authflow.R;

public final class MimiIncludeResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A Lottie animation view; bind only stores the reference and starts no animation.
   */
  @NonNull
  public final LottieAnimationView activityIndicatorIv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTv;

  private MimiIncludeResultBinding(@NonNull View rootView,
      @NonNull LottieAnimationView activityIndicatorIv, @NonNull TextView messageTv,
      @NonNull Guideline titleStartGuide, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.activityIndicatorIv = activityIndicatorIv;
    this.messageTv = messageTv;
    this.titleStartGuide = titleStartGuide;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.activityIndicatorIv;
      LottieAnimationView activityIndicatorIv = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicatorIv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.titleStartGuide;
      // A Guideline is looked up like any other child, so it must be present under the root even
      // though it only positions other views in a ConstraintLayout.
      Guideline titleStartGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleStartGuide == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new MimiIncludeResultBinding((View) rootView, activityIndicatorIv, messageTv,
          titleStartGuide, titleTv);
    }
    // For example, with messageTv missing, activityIndicatorIv is found, id becomes
    // R.id.messageTv, the block is left, and titleStartGuide and titleTv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
