/*
 * Binds the account card layout: a CardView root holding two labels, an email text view, a button
 * and a Lottie progress animation. bind looks up the five children by ID in order. It throws a
 * NullPointerException naming the first one that is absent; otherwise it builds the binding
 * through the private constructor, which stores the views without checks.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiFragmentYourAccountCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Email is bound from R.id._email and Title from R.id._title. emailView is a separate view with
   * its own ID, so the two email fields cannot be used in place of each other.
   */
  @NonNull
  public final StyledTextView Email;

  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final Button manageAccountBtn;

  @NonNull
  public final LottieAnimationView manageAccountProgressIndicator;

  private MimiFragmentYourAccountCardBinding(@NonNull CardView rootView,
      @NonNull StyledTextView Email, @NonNull TextView Title, @NonNull TextView emailView,
      @NonNull Button manageAccountBtn,
      @NonNull LottieAnimationView manageAccountProgressIndicator) {
    this.rootView = rootView;
    this.Email = Email;
    this.Title = Title;
    this.emailView = emailView;
    this.manageAccountBtn = manageAccountBtn;
    this.manageAccountProgressIndicator = manageAccountProgressIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView, because the return casts it. Each view's ID is stored in id
   * before its search, so the failure path reports exactly the view that is missing.
   */
  @NonNull
  public static MimiFragmentYourAccountCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id._email;
      StyledTextView Email = ViewBindings.findChildViewById(rootView, id);
      if (Email == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.manageAccountBtn;
      Button manageAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountBtn == null) {
        break missingId;
      }

      id = R.id.manageAccountProgressIndicator;
      LottieAnimationView manageAccountProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountProgressIndicator == null) {
        break missingId;
      }

      return new MimiFragmentYourAccountCardBinding((CardView) rootView, Email, Title, emailView,
          manageAccountBtn, manageAccountProgressIndicator);
    }
    // Example: if manageAccountBtn is absent, id here is R.id.manageAccountBtn, and
    // manageAccountProgressIndicator was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
