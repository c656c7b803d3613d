/*
 * Holds a ConstraintLayout root and three required descendants (an AppCompatEditText, a
 * TextInputLayout and a Button) in typed fields. The static bind method is the entry point. It
 * looks each child up by resource ID in a fixed order, and it calls the private constructor only
 * once all three are found, so every instance has non-null final fields. getRoot returns the same
 * view that was passed to bind. If a child is missing, bind throws a NullPointerException carrying
 * that view's resource name instead of returning a half-filled binding.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import io.mimi.sdk.authflow.R;

public final class MimiContentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputWrapper;

  @NonNull
  public final Button resetPasswordButton;

  private MimiContentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText emailInput, @NonNull TextInputLayout emailInputWrapper,
      @NonNull Button resetPasswordButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailInputWrapper = emailInputWrapper;
    this.resetPasswordButton = resetPasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.emailInput;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputWrapper;
      TextInputLayout emailInputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (emailInputWrapper == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new MimiContentForgotPasswordBinding((ConstraintLayout) rootView, emailInput,
          emailInputWrapper, resetPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
