/*
 * Binds a layout holding a close image, a title text and a PTTResultsView under a ConstraintLayout
 * root. bind checks closeBtn, dialogTitle and pttResultsView in that order, throws for the first
 * one absent, and otherwise wraps the three together with the root. It has the same shape as the
 * personalization results binding, and only the results view's type and id differ.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.ptt.PTTResultsView;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentDialogBottomPttResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The view in the layout must be a PTTResultsView or a subclass, since the typed assignment from
   * the lookup casts to that type.
   */
  @NonNull
  public final PTTResultsView pttResultsView;

  private MimiFragmentDialogBottomPttResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView dialogTitle,
      @NonNull PTTResultsView pttResultsView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTitle = dialogTitle;
    this.pttResultsView = pttResultsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogBottomPttResultsBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pttResultsView;
      PTTResultsView pttResultsView = ViewBindings.findChildViewById(rootView, id);
      if (pttResultsView == null) {
        break missingId;
      }

      return new MimiFragmentDialogBottomPttResultsBinding((ConstraintLayout) rootView, closeBtn,
          dialogTitle, pttResultsView);
    }
    // With closeBtn present but dialogTitle absent, id still holds R.id.dialogTitle here, so that
    // is the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
