/*
 * Binds a ConstraintLayout root, a Button, two EditTexts and the two TextInputLayouts declared
 * beside them. bind looks up the five children in a fixed order and, when all are present, hands
 * them to the private constructor, which stores them in final public fields; getRoot returns the
 * bound root. The first missing child ends bind with a NullPointerException naming its resource,
 * so callers never receive an instance with a null field.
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

public final class MimiContentSignupNameEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button signupDetailsNextBtn;

  @NonNull
  public final EditText signupEmail;

  @NonNull
  public final TextInputLayout signupEmailWrapper;

  @NonNull
  public final EditText signupName;

  @NonNull
  public final TextInputLayout signupNameWrapper;

  private MimiContentSignupNameEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button signupDetailsNextBtn, @NonNull EditText signupEmail,
      @NonNull TextInputLayout signupEmailWrapper, @NonNull EditText signupName,
      @NonNull TextInputLayout signupNameWrapper) {
    this.rootView = rootView;
    this.signupDetailsNextBtn = signupDetailsNextBtn;
    this.signupEmail = signupEmail;
    this.signupEmailWrapper = signupEmailWrapper;
    this.signupName = signupName;
    this.signupNameWrapper = signupNameWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupNameEmailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Lookups run in the order the fields are declared, button first. If only signupName were
    // absent, three lookups would succeed, id would stay at R.id.signupName, and signupNameWrapper
    // would never be checked.
    missingId: {
      id = R.id.signupDetailsNextBtn;
      Button signupDetailsNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupDetailsNextBtn == null) {
        break missingId;
      }

      id = R.id.signupEmail;
      EditText signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signupEmailWrapper;
      TextInputLayout signupEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailWrapper == null) {
        break missingId;
      }

      id = R.id.signupName;
      EditText signupName = ViewBindings.findChildViewById(rootView, id);
      if (signupName == null) {
        break missingId;
      }

      id = R.id.signupNameWrapper;
      TextInputLayout signupNameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupNameWrapper == null) {
        break missingId;
      }

      // The root cast happens after every child is found. A root that is not a ConstraintLayout
      // but has all children present therefore fails with ClassCastException rather than the
      // missing-view error.
      return new MimiContentSignupNameEmailBinding((ConstraintLayout) rootView, signupDetailsNextBtn,
          signupEmail, signupEmailWrapper, signupName, signupNameWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
