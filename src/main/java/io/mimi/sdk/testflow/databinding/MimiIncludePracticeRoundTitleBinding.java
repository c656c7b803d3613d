/*
 * Binds a layout with a top Guideline and a StyledTextView for instructions, keeping the root as a
 * plain View so any root type is accepted. bind resolves the guideline first and then the text
 * view. It constructs the binding only when both exist.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiIncludePracticeRoundTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline GuidelineTop;

  @NonNull
  public final StyledTextView instructionTextView;

  private MimiIncludePracticeRoundTitleBinding(@NonNull View rootView,
      @NonNull Guideline GuidelineTop, @NonNull StyledTextView instructionTextView) {
    this.rootView = rootView;
    this.GuidelineTop = GuidelineTop;
    this.instructionTextView = instructionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludePracticeRoundTitleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // A Guideline is looked up like any other view. A layout without _guidelineTop fails here,
      // and instructionTextView is never searched.
      id = R.id._guidelineTop;
      Guideline GuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineTop == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      StyledTextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      return new MimiIncludePracticeRoundTitleBinding(rootView, GuidelineTop, instructionTextView);
    }
    // id names whichever lookup broke out of the block. With both views missing it still names
    // only _guidelineTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
