/*
 * Exposes a ConstraintLayout root and seven required descendants: a LottieAnimationView, two
 * Buttons, two EditTexts and two TextInputLayouts. bind is the only way to create an instance,
 * since the constructor is private. It checks the children one at a time in a fixed order and
 * throws at the first one missing; otherwise it passes all of them to the constructor in that same
 * order. The fields are final and set once, and getRoot returns the view that was bound.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

import io.mimi.sdk.authflow.R;

public final class MimiContentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView activityIndicator;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final TextInputLayout loginEmailWrapper;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextInputLayout loginPasswordWrapper;

  private MimiContentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView activityIndicator, @NonNull Button forgotPasswordButton,
      @NonNull Button loginButton, @NonNull EditText loginEmail,
      @NonNull TextInputLayout loginEmailWrapper, @NonNull EditText loginPassword,
      @NonNull TextInputLayout loginPasswordWrapper) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginEmail = loginEmail;
    this.loginEmailWrapper = loginEmailWrapper;
    this.loginPassword = loginPassword;
    this.loginPasswordWrapper = loginPasswordWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // The labeled block lets every null check share one error path. Example: if loginEmail is
    // absent, the first three lookups succeed, id is left holding R.id.loginEmail, and the break
    // skips the wrapper and password lookups, so the message names loginEmail. A second missing
    // view further down is reported only once this one exists.
    missingId: {
      id = R.id.activityIndicator;
      LottieAnimationView activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginEmailWrapper;
      TextInputLayout loginEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailWrapper == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginPasswordWrapper;
      TextInputLayout loginPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordWrapper == null) {
        break missingId;
      }

      // All seven children were found; the cast still throws ClassCastException when the bound
      // view is not a ConstraintLayout.
      return new MimiContentLoginBinding((ConstraintLayout) rootView, activityIndicator,
          forgotPasswordButton, loginButton, loginEmail, loginEmailWrapper, loginPassword,
          loginPasswordWrapper);
    }
    // id holds whichever lookup failed, because it is reassigned before every lookup and never
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
