/*
 * Collects a ConstraintLayout root, two EditTexts, the two TextInputLayouts declared beside them
 * and a Button into typed fields. bind resolves the five children by ID one after another. Only
 * when every lookup returns a view does it call the private constructor, whose argument order
 * matches the lookup order. The resulting fields are final and non-null, and getRoot returns the
 * bound root. Any missing child stops bind with a NullPointerException that carries the failing
 * ID's resource name.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import io.mimi.sdk.authflow.R;

public final class MimiContentSignupPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText signupConfirmPassword;

  @NonNull
  public final TextInputLayout signupConfirmPasswordWrapper;

  @NonNull
  public final EditText signupPassword;

  @NonNull
  public final Button signupPasswordNextBtn;

  @NonNull
  public final TextInputLayout signupPasswordWrapper;

  private MimiContentSignupPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText signupConfirmPassword,
      @NonNull TextInputLayout signupConfirmPasswordWrapper, @NonNull EditText signupPassword,
      @NonNull Button signupPasswordNextBtn, @NonNull TextInputLayout signupPasswordWrapper) {
    this.rootView = rootView;
    this.signupConfirmPassword = signupConfirmPassword;
    this.signupConfirmPasswordWrapper = signupConfirmPasswordWrapper;
    this.signupPassword = signupPassword;
    this.signupPasswordNextBtn = signupPasswordNextBtn;
    this.signupPasswordWrapper = signupPasswordWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Each EditText is looked up under its own ID, so both must exist. Example: with
    // signupPasswordNextBtn absent, three lookups pass, id is R.id.signupPasswordNextBtn when the
    // break fires, and signupPasswordWrapper is not checked.
    missingId: {
      id = R.id.signupConfirmPassword;
      EditText signupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.signupConfirmPasswordWrapper;
      TextInputLayout signupConfirmPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupConfirmPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.signupPassword;
      EditText signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signupPasswordNextBtn;
      Button signupPasswordNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordNextBtn == null) {
        break missingId;
      }

      id = R.id.signupPasswordWrapper;
      TextInputLayout signupPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordWrapper == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root is some other type.
      return new MimiContentSignupPasswordBinding((ConstraintLayout) rootView,
          signupConfirmPassword, signupConfirmPasswordWrapper, signupPassword, signupPasswordNextBtn,
          signupPasswordWrapper);
    }
    // id names the lookup that failed; getResourceName turns it into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
