/*
 * Binds the completed hearing-test layout: a ConstraintLayout root holding included bottom
 * buttons, an included title-and-subtitle header and a Lottie animation view. The two included
 * sections are bound by their own binding classes as soon as each is found. The first failure,
 * whether here or inside a nested bind, stops the whole bind with an exception. The root is
 * exposed both through getRoot and as mtCompletedContentLayout.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.testflow.R;

public final class MimiContentHearingTestCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MimiIncludeBottomButtonsBinding includeBottomButtons;

  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  /**
   * This is the same object as rootView; bind sets it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout mtCompletedContentLayout;

  @NonNull
  public final LottieAnimationView statusImage;

  private MimiContentHearingTestCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiIncludeBottomButtonsBinding includeBottomButtons,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle,
      @NonNull ConstraintLayout mtCompletedContentLayout,
      @NonNull LottieAnimationView statusImage) {
    this.rootView = rootView;
    this.includeBottomButtons = includeBottomButtons;
    this.includeTitleSubtitle = includeTitleSubtitle;
    this.mtCompletedContentLayout = mtCompletedContentLayout;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHearingTestCompleteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_bottomButtons;
      View includeBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomButtons == null) {
        break missingId;
      }
      // The bottom buttons are bound before the header is even looked up. A missing id inside the
      // buttons is therefore reported ahead of a missing header.
      MimiIncludeBottomButtonsBinding binding_includeBottomButtons = MimiIncludeBottomButtonsBinding.bind(includeBottomButtons);

      id = R.id.include_title_subtitle;
      View includeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleSubtitle == null) {
        break missingId;
      }
      MimiContentHeaderTitleSubtitleBinding binding_includeTitleSubtitle = MimiContentHeaderTitleSubtitleBinding.bind(includeTitleSubtitle);

      // No id is assigned before this cast, so a root of the wrong type throws ClassCastException
      // rather than reporting a view id.
      ConstraintLayout mtCompletedContentLayout = (ConstraintLayout) rootView;

      id = R.id.statusImage;
      // The generic lookup casts the found view at this assignment, so a view with this id but of
      // another type throws ClassCastException.
      LottieAnimationView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      return new MimiContentHearingTestCompleteBinding((ConstraintLayout) rootView,
          binding_includeBottomButtons, binding_includeTitleSubtitle, mtCompletedContentLayout,
          statusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
