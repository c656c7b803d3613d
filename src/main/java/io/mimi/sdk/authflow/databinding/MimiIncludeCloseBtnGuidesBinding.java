/*
 * Binds a layout made of a close button and two guidelines: bind finds each of the three children
 * under the given root, throws a NullPointerException naming the first missing ID, and otherwise
 * wraps them together with the root, which may be any View type.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiIncludeCloseBtnGuidesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  private MimiIncludeCloseBtnGuidesBinding(@NonNull View rootView, @NonNull ImageView closeBtn,
      @NonNull Guideline endGuide, @NonNull Guideline startGuide) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is kept as a plain View, so, unlike the scan-screen binding, any container type is
   * accepted and no cast on it can fail.
   */
  @NonNull
  public static MimiIncludeCloseBtnGuidesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      return new MimiIncludeCloseBtnGuidesBinding((View) rootView, closeBtn, endGuide, startGuide);
    }
    // id is the last one assigned, which is the failed lookup: if closeBtn is present but endGuide
    // is missing, the message names endGuide and startGuide is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
