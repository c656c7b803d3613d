/*
 * Binds a card made of three pairs of text views, two plain views, a Lottie animation view, a
 * title, a subtitle and a button, under a CardView root. bind checks all twelve children in a
 * fixed order and throws at the first missing one. Otherwise it returns a binding whose final
 * fields hold each of those views, and getRoot returns the card.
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

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentCreateHearingIdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView Textview1;

  @NonNull
  public final TextView Textview1Text;

  @NonNull
  public final TextView Textview2;

  @NonNull
  public final TextView Textview2Text;

  @NonNull
  public final TextView Textview3;

  @NonNull
  public final TextView Title;

  /**
   * Typed only as View, so callers can change its visibility or layout but get no widget-specific
   * methods through this field.
   */
  @NonNull
  public final View View1Line;

  @NonNull
  public final View View2Line;

  /**
   * Held with its Lottie type rather than as a plain View, so callers can control the animation's
   * playback directly through this field.
   */
  @NonNull
  public final LottieAnimationView createIdProgressIndicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button testEarsBtn;

  /**
   * Its id, textview3_text, has no leading underscore, unlike the ids of the first two pairs, so a
   * rename in the layout must keep this exact spelling to match.
   */
  @NonNull
  public final TextView textview3Text;

  private MimiFragmentCreateHearingIdCardBinding(@NonNull CardView rootView,
      @NonNull TextView Textview1, @NonNull TextView Textview1Text, @NonNull TextView Textview2,
      @NonNull TextView Textview2Text, @NonNull TextView Textview3, @NonNull TextView Title,
      @NonNull View View1Line, @NonNull View View2Line,
      @NonNull LottieAnimationView createIdProgressIndicator, @NonNull TextView subtitle,
      @NonNull Button testEarsBtn, @NonNull TextView textview3Text) {
    this.rootView = rootView;
    this.Textview1 = Textview1;
    this.Textview1Text = Textview1Text;
    this.Textview2 = Textview2;
    this.Textview2Text = Textview2Text;
    this.Textview3 = Textview3;
    this.Title = Title;
    this.View1Line = View1Line;
    this.View2Line = View2Line;
    this.createIdProgressIndicator = createIdProgressIndicator;
    this.subtitle = subtitle;
    this.testEarsBtn = testEarsBtn;
    this.textview3Text = textview3Text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentCreateHearingIdCardBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the
      // earliest: with both _textview2 and subtitle absent, the exception reports _textview2.
      id = R.id._textview1;
      TextView Textview1 = ViewBindings.findChildViewById(rootView, id);
      if (Textview1 == null) {
        break missingId;
      }

      id = R.id._textview1_text;
      TextView Textview1Text = ViewBindings.findChildViewById(rootView, id);
      if (Textview1Text == null) {
        break missingId;
      }

      id = R.id._textview2;
      TextView Textview2 = ViewBindings.findChildViewById(rootView, id);
      if (Textview2 == null) {
        break missingId;
      }

      id = R.id._textview2_text;
      TextView Textview2Text = ViewBindings.findChildViewById(rootView, id);
      if (Textview2Text == null) {
        break missingId;
      }

      id = R.id._textview3;
      TextView Textview3 = ViewBindings.findChildViewById(rootView, id);
      if (Textview3 == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // These two are accepted as any View type, so the layout may use any widget class for them
      // without breaking the binding.
      id = R.id._view1_line;
      View View1Line = ViewBindings.findChildViewById(rootView, id);
      if (View1Line == null) {
        break missingId;
      }

      id = R.id._view2_line;
      View View2Line = ViewBindings.findChildViewById(rootView, id);
      if (View2Line == null) {
        break missingId;
      }

      id = R.id.createIdProgressIndicator;
      LottieAnimationView createIdProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (createIdProgressIndicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.testEarsBtn;
      Button testEarsBtn = ViewBindings.findChildViewById(rootView, id);
      if (testEarsBtn == null) {
        break missingId;
      }

      id = R.id.textview3_text;
      TextView textview3Text = ViewBindings.findChildViewById(rootView, id);
      if (textview3Text == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by this point, and the cast still requires the root to
      // be a CardView.
      return new MimiFragmentCreateHearingIdCardBinding((CardView) rootView, Textview1, Textview1Text,
          Textview2, Textview2Text, Textview3, Title, View1Line, View2Line,
          createIdProgressIndicator, subtitle, testEarsBtn, textview3Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
