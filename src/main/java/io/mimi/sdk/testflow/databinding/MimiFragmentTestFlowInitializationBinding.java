/*
 * Binds the test flow initialization screen, whose ConstraintLayout root contains two included
 * sub-layouts, a constraint Group and a LottieAnimationView progress indicator. Only bind is
 * offered, so the root must be inflated elsewhere. For each include, bind finds the include's root
 * view by id and hands it to that include's own bind. The nested MimiIncludeBottomButtonsBinding
 * and MimiContentHeaderTitleSubtitleBinding are therefore built before the outer binding, and a
 * failure anywhere aborts the whole call.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.testflow.R;

public final class MimiFragmentTestFlowInitializationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose own fields reach the included buttons; its getRoot() is the view found
   * under include_bottomButtons.
   */
  @NonNull
  public final MimiIncludeBottomButtonsBinding includeBottomButtons;

  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  @NonNull
  public final Group mimiIncludesGroup;

  @NonNull
  public final LottieAnimationView mimiProgressIndicator;

  private MimiFragmentTestFlowInitializationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiIncludeBottomButtonsBinding includeBottomButtons,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle,
      @NonNull Group mimiIncludesGroup, @NonNull LottieAnimationView mimiProgressIndicator) {
    this.rootView = rootView;
    this.includeBottomButtons = includeBottomButtons;
    this.includeTitleSubtitle = includeTitleSubtitle;
    this.mimiIncludesGroup = mimiIncludesGroup;
    this.mimiProgressIndicator = mimiProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentTestFlowInitializationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.include_bottomButtons;
      View includeBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomButtons == null) {
        break missingId;
      }
      // A child missing inside the include makes the nested bind throw, and the message names that
      // child's id, not include_bottomButtons.
      MimiIncludeBottomButtonsBinding binding_includeBottomButtons = MimiIncludeBottomButtonsBinding.bind(includeBottomButtons);

      id = R.id.include_title_subtitle;
      View includeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleSubtitle == null) {
        break missingId;
      }
      MimiContentHeaderTitleSubtitleBinding binding_includeTitleSubtitle = MimiContentHeaderTitleSubtitleBinding.bind(includeTitleSubtitle);

      id = R.id.mimi_includes_group;
      Group mimiIncludesGroup = ViewBindings.findChildViewById(rootView, id);
      if (mimiIncludesGroup == null) {
        break missingId;
      }

      id = R.id.mimi_progress_indicator;
      LottieAnimationView mimiProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mimiProgressIndicator == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is detected only after
      // all four lookups succeed.
      return new MimiFragmentTestFlowInitializationBinding((ConstraintLayout) rootView,
          binding_includeBottomButtons, binding_includeTitleSubtitle, mimiIncludesGroup,
          mimiProgressIndicator);
    }
    // Names the last id tried. For example, a layout lacking mimi_progress_indicator yields a
    // message ending in <package>:id/mimi_progress_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
