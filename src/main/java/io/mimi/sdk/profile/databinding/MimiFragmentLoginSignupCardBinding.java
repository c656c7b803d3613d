/*
 * Wraps an inflated card layout whose root is a CardView and holds direct references to two text
 * views and two buttons inside it. The static bind method is the only way to build an instance. It
 * looks up each required child by id in a fixed order, stops at the first one it cannot find and
 * throws, so a returned binding has every field filled. Callers then read the fields and getRoot
 * instead of searching the view tree again.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentLoginSignupCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button registerLogInBtn;

  @NonNull
  public final Button registerSignUpBtn;

  private MimiFragmentLoginSignupCardBinding(@NonNull CardView rootView, @NonNull TextView Subtitle,
      @NonNull TextView Title, @NonNull Button registerLogInBtn, @NonNull Button registerSignUpBtn) {
    this.rootView = rootView;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.registerLogInBtn = registerLogInBtn;
    this.registerSignUpBtn = registerSignUpBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentLoginSignupCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is
    // reassigned before every lookup so that after a break it still names the view that was
    // missing.
    missingId: {
      id = R.id._subtitle;
      TextView Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (Subtitle == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.registerLogInBtn;
      Button registerLogInBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerLogInBtn == null) {
        break missingId;
      }

      id = R.id.registerSignUpBtn;
      Button registerSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerSignUpBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, if the root view
      // is not a CardView.
      return new MimiFragmentLoginSignupCardBinding((CardView) rootView, Subtitle, Title,
          registerLogInBtn, registerSignUpBtn);
    }
    // For example, if no view with R.id.registerLogInBtn exists, id still holds that value.
    // getResourceName then gives a name of the form package:id/registerLogInBtn, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
