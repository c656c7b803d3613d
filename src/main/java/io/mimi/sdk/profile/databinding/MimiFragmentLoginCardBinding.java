/*
 * Binds a card whose CardView root holds a body LinearLayout, an image, a subtitle, a title and a
 * log-in button, and all five are required. bind checks them in that order and throws at the first
 * one missing. When all are present, it returns a binding with each child as a final field.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentLoginCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Exposed as a LinearLayout, so callers can add or remove children of the card body through this
   * field; the layout must use a LinearLayout or a subclass under _cardBody.
   */
  @NonNull
  public final LinearLayout CardBody;

  @NonNull
  public final ImageView CardImg;

  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button logInBtn;

  private MimiFragmentLoginCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout CardBody, @NonNull ImageView CardImg, @NonNull TextView Subtitle,
      @NonNull TextView Title, @NonNull Button logInBtn) {
    this.rootView = rootView;
    this.CardBody = CardBody;
    this.CardImg = CardImg;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.logInBtn = logInBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentLoginCardBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // The body is checked first, so a card missing both its body and its button reports
      // _cardBody.
      id = R.id._cardBody;
      LinearLayout CardBody = ViewBindings.findChildViewById(rootView, id);
      if (CardBody == null) {
        break missingId;
      }

      id = R.id._cardImg;
      ImageView CardImg = ViewBindings.findChildViewById(rootView, id);
      if (CardImg == null) {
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

      id = R.id.logInBtn;
      Button logInBtn = ViewBindings.findChildViewById(rootView, id);
      if (logInBtn == null) {
        break missingId;
      }

      // The root must be a CardView; bind never checks its type beforehand, so a wrong root fails
      // only at this cast.
      return new MimiFragmentLoginCardBinding((CardView) rootView, CardBody, CardImg, Subtitle,
          Title, logInBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
