/*
 * Binds a card layout made of an image, a title, a subtitle and a test button, and keeps the
 * CardView root for getRoot. bind looks up the four children in a fixed order and builds the
 * binding only if all are present; otherwise it throws for the first one missing.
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

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentCompleteHearingIdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView Img;

  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button testEarsBtn;

  private MimiFragmentCompleteHearingIdCardBinding(@NonNull CardView rootView,
      @NonNull ImageView Img, @NonNull TextView Title, @NonNull TextView subtitle,
      @NonNull Button testEarsBtn) {
    this.rootView = rootView;
    this.Img = Img;
    this.Title = Title;
    this.subtitle = subtitle;
    this.testEarsBtn = testEarsBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentCompleteHearingIdCardBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id._img;
      ImageView Img = ViewBindings.findChildViewById(rootView, id);
      if (Img == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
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

      // The cast requires the root passed to bind to be a CardView, so any other root type fails
      // here with a ClassCastException even when all four children exist.
      return new MimiFragmentCompleteHearingIdCardBinding((CardView) rootView, Img, Title, subtitle,
          testEarsBtn);
    }
    // For example, a root missing only subtitle reaches this line with id still set to
    // R.id.subtitle, since the earlier lookups succeeded and the later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
