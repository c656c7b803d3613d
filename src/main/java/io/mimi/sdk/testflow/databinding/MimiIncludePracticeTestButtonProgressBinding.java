/*
 * Binds a layout with three Guidelines (bottom, end and start) and a responseButton, keeping the
 * root as a plain View. bind resolves the ids in the fixed order _guidelineBottom, _guidelineEnd,
 * _guidelineStart, responseButton and stops at the first absent one. It builds the binding only
 * after all four are found. No inflate method is offered, so the root is inflated elsewhere.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiIncludePracticeTestButtonProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline GuidelineBottom;

  @NonNull
  public final Guideline GuidelineEnd;

  @NonNull
  public final Guideline GuidelineStart;

  @NonNull
  public final Button responseButton;

  private MimiIncludePracticeTestButtonProgressBinding(@NonNull View rootView,
      @NonNull Guideline GuidelineBottom, @NonNull Guideline GuidelineEnd,
      @NonNull Guideline GuidelineStart, @NonNull Button responseButton) {
    this.rootView = rootView;
    this.GuidelineBottom = GuidelineBottom;
    this.GuidelineEnd = GuidelineEnd;
    this.GuidelineStart = GuidelineStart;
    this.responseButton = responseButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludePracticeTestButtonProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order affects only the error: if _guidelineEnd and responseButton are both absent, the
      // message names _guidelineEnd because it is checked first.
      id = R.id._guidelineBottom;
      Guideline GuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineBottom == null) {
        break missingId;
      }

      id = R.id._guidelineEnd;
      Guideline GuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineEnd == null) {
        break missingId;
      }

      id = R.id._guidelineStart;
      Guideline GuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineStart == null) {
        break missingId;
      }

      id = R.id.responseButton;
      Button responseButton = ViewBindings.findChildViewById(rootView, id);
      if (responseButton == null) {
        break missingId;
      }

      // No cast is applied to rootView, so it is stored exactly as given.
      return new MimiIncludePracticeTestButtonProgressBinding(rootView, GuidelineBottom,
          GuidelineEnd, GuidelineStart, responseButton);
    }
    // The message uses the full resource name of the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
