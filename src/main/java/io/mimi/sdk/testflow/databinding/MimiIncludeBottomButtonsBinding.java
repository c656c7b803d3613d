/*
 * Binds a LinearLayout holding two buttons, actionButton and compactActionButton, used as an
 * included layout. MimiFragmentTestFlowInitializationBinding passes the include's root to bind and
 * keeps the result. bind checks both ids in order before casting the root.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiIncludeBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button compactActionButton;

  private MimiIncludeBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull Button compactActionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.compactActionButton = compactActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeBottomButtonsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.compactActionButton;
      // Reached only when actionButton was found, so if both buttons are missing the exception
      // names actionButton, the first id tried.
      Button compactActionButton = ViewBindings.findChildViewById(rootView, id);
      if (compactActionButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // both buttons exist.
      return new MimiIncludeBottomButtonsBinding((LinearLayout) rootView, actionButton,
          compactActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
