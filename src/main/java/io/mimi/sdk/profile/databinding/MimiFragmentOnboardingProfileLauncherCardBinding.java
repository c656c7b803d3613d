/*
 * Binds a card layout rooted at a ConstraintLayout that holds an image, two text views and a
 * button. bind resolves the children in a set order: _img, _subtitle, createHearingIdBtn, then
 * titleView. It also stores the root view as onboardingCard. The first child that cannot be found
 * stops binding with a NullPointerException carrying its resource name, so callers get either a
 * fully filled binding or an exception.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentOnboardingProfileLauncherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Img;

  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final Button createHearingIdBtn;

  /**
   * Refers to the root view, the same object getRoot returns, not to a child.
   */
  @NonNull
  public final ConstraintLayout onboardingCard;

  @NonNull
  public final TextView titleView;

  private MimiFragmentOnboardingProfileLauncherCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView Img, @NonNull TextView Subtitle, @NonNull Button createHearingIdBtn,
      @NonNull ConstraintLayout onboardingCard, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.Img = Img;
    this.Subtitle = Subtitle;
    this.createHearingIdBtn = createHearingIdBtn;
    this.onboardingCard = onboardingCard;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentOnboardingProfileLauncherCardBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.createHearingIdBtn;
      Button createHearingIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (createHearingIdBtn == null) {
        break missingId;
      }

      // Taken from the root between two lookups. id still holds R.id.createHearingIdBtn here,
      // which does no harm because this step never breaks out and id is reassigned before the
      // titleView lookup.
      ConstraintLayout onboardingCard = (ConstraintLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MimiFragmentOnboardingProfileLauncherCardBinding((ConstraintLayout) rootView, Img,
          Subtitle, createHearingIdBtn, onboardingCard, titleView);
    }
    // If both _img and titleView were missing, only _img is reported, because the lookups stop at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
