/*
 * Binds the personalization summary card: a CardView root with a ConstraintLayout text container,
 * a SoundLevelBarsView, and title and subtitle text views. bind finds the four children by ID in
 * order and throws a NullPointerException naming the first one missing. Otherwise it passes all
 * four to the private constructor.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.mt.personalization.SoundLevelBarsView;

public final class MimiFragmentYourPersonalizationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound from R.id._textContainer, not from an ID spelled like the field.
   */
  @NonNull
  public final ConstraintLayout TextContainer;

  @NonNull
  public final SoundLevelBarsView soundLevelBars;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private MimiFragmentYourPersonalizationCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout TextContainer, @NonNull SoundLevelBarsView soundLevelBars,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.TextContainer = TextContainer;
    this.soundLevelBars = soundLevelBars;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a CardView, which only the cast in the return checks, after all
   * lookups succeed. Example: with subtitle missing, id is R.id.subtitle when the block is left,
   * and title is never searched.
   */
  @NonNull
  public static MimiFragmentYourPersonalizationCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id._textContainer;
      ConstraintLayout TextContainer = ViewBindings.findChildViewById(rootView, id);
      if (TextContainer == null) {
        break missingId;
      }

      id = R.id.soundLevelBars;
      SoundLevelBarsView soundLevelBars = ViewBindings.findChildViewById(rootView, id);
      if (soundLevelBars == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MimiFragmentYourPersonalizationCardBinding((CardView) rootView, TextContainer,
          soundLevelBars, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
