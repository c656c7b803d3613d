/*
 * Binds a card layout rooted at a CardView with an image, two text views and a button. bind
 * searches for _img, _subtitle, _title and signupCardBtn in that order. It keeps the current id in
 * one variable so the error path knows which lookup failed. On success it returns a binding
 * holding all four children and the root. The first missing child ends the call with a
 * NullPointerException.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentSaveHearingIdSignupCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Filled from the child with id R.id._img.
   */
  @NonNull
  public final ImageView Img;

  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button signupCardBtn;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private MimiFragmentSaveHearingIdSignupCardBinding(@NonNull CardView rootView,
      @NonNull ImageView Img, @NonNull TextView Subtitle, @NonNull TextView Title,
      @NonNull Button signupCardBtn) {
    this.rootView = rootView;
    this.Img = Img;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.signupCardBtn = signupCardBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentSaveHearingIdSignupCardBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the four checks skips the return and lands on the lines after the block.
    missingId: {
      id = R.id._img;
      ImageView Img = ViewBindings.findChildViewById(rootView, id);
      if (Img == null) {
        break missingId;
      }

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

      id = R.id.signupCardBtn;
      Button signupCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupCardBtn == null) {
        break missingId;
      }

      return new MimiFragmentSaveHearingIdSignupCardBinding((CardView) rootView, Img, Subtitle, Title,
          signupCardBtn);
    }
    // getResourceName turns the failing int id back into its resource name for the message, since
    // the raw number alone says little when reading a crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
