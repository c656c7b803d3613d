/*
 * Wraps a ConstraintLayout root and its one required Button. bind finds the button by ID and
 * builds the instance through the private constructor, or throws a NullPointerException naming the
 * ID when the button is absent. getRoot returns the view that was bound.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiContentForgotPasswordResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button gotoLoginButton;

  private MimiContentForgotPasswordResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button gotoLoginButton) {
    this.rootView = rootView;
    this.gotoLoginButton = gotoLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentForgotPasswordResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.gotoLoginButton;
      Button gotoLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoLoginButton == null) {
        break missingId;
      }

      return new MimiContentForgotPasswordResultBinding((ConstraintLayout) rootView,
          gotoLoginButton);
    }
    // With a single lookup, id can only be R.id.gotoLoginButton here; getResourceName expands it
    // to the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
