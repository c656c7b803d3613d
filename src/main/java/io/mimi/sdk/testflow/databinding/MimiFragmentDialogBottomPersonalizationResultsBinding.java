/*
 * Holds the views of a bottom dialog that shows personalization results: a close image, a
 * PersonalizationResultsView and a title TextView inside a ConstraintLayout root. bind looks up
 * the three children in that order and throws NullPointerException naming the first absent id.
 * When all three are present it casts the root and builds the instance. There is no inflate method
 * here, so callers obtain the root view themselves.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.profile.results.mt.PersonalizationResultsView;

public final class MimiFragmentDialogBottomPersonalizationResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Looked up by R.id.ctPersonalizationResultsView, a different id from the one the single-view
   * personalization binding uses for the same view class.
   */
  @NonNull
  public final PersonalizationResultsView ctPersonalizationResultsView;

  @NonNull
  public final TextView dialogTitle;

  private MimiFragmentDialogBottomPersonalizationResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull PersonalizationResultsView ctPersonalizationResultsView,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ctPersonalizationResultsView = ctPersonalizationResultsView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogBottomPersonalizationResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.ctPersonalizationResultsView;
      PersonalizationResultsView ctPersonalizationResultsView = ViewBindings.findChildViewById(rootView, id);
      if (ctPersonalizationResultsView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new MimiFragmentDialogBottomPersonalizationResultsBinding((ConstraintLayout) rootView,
          closeBtn, ctPersonalizationResultsView, dialogTitle);
    }
    // id holds the last lookup tried; if closeBtn was found but the results view was not, the
    // message names ctPersonalizationResultsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
