/*
 * Binds the practice-round running layout: a ConstraintLayout root with a Lottie animation view, a
 * StyledTextView and a LinearLayout. bind looks the three up in the order image, text, container
 * and stops at the first one that is missing.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiContentPracticeRoundRunningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView statusImageView;

  /**
   * StyledTextView comes from io.mimi.sdk.ux.widget, so the view with this id must be that class
   * or a subclass for the lookup to succeed.
   */
  @NonNull
  public final StyledTextView statusTextView;

  /**
   * statusView is looked up as its own child of the root, and nothing here checks whether it
   * contains the image and text views.
   */
  @NonNull
  public final LinearLayout statusView;

  private MimiContentPracticeRoundRunningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView statusImageView, @NonNull StyledTextView statusTextView,
      @NonNull LinearLayout statusView) {
    this.rootView = rootView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentPracticeRoundRunningBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.statusImageView;
      LottieAnimationView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      StyledTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after all
      // three lookups have succeeded.
      return new MimiContentPracticeRoundRunningBinding((ConstraintLayout) rootView,
          statusImageView, statusTextView, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
