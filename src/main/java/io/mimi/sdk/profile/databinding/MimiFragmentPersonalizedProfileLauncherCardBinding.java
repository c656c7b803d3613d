/*
 * Binds a card layout rooted at a ConstraintLayout that holds a spacer, a Lottie animation view, a
 * seek bar, a toggle button and a title. The seek bar and toggle are custom widget types from
 * other packages. Each lookup result is assigned to a local of that exact class, so a child of
 * another type fails with ClassCastException. bind resolves five children in order and reuses the
 * root as personalizationCard. Any child not found stops binding and raises a NullPointerException
 * naming its id, so a returned instance has every field set.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.testflow.shared.ThumbColorableSeekBar;
import io.mimi.sdk.ux.widget.MimiTintedToggleButton;

public final class MimiFragmentPersonalizedProfileLauncherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space BottomSpace;

  @NonNull
  public final LottieAnimationView fullbleedFg;

  /**
   * Holds the root view itself, so this field and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout personalizationCard;

  @NonNull
  public final ThumbColorableSeekBar personalizationSeekBar;

  @NonNull
  public final MimiTintedToggleButton personalizationSwitch;

  @NonNull
  public final TextView titleView;

  /**
   * Each argument has either passed a null check or, for the root and personalizationCard, is the
   * view bind was given.
   */
  private MimiFragmentPersonalizedProfileLauncherCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space BottomSpace, @NonNull LottieAnimationView fullbleedFg,
      @NonNull ConstraintLayout personalizationCard,
      @NonNull ThumbColorableSeekBar personalizationSeekBar,
      @NonNull MimiTintedToggleButton personalizationSwitch, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.BottomSpace = BottomSpace;
    this.fullbleedFg = fullbleedFg;
    this.personalizationCard = personalizationCard;
    this.personalizationSeekBar = personalizationSeekBar;
    this.personalizationSwitch = personalizationSwitch;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentPersonalizedProfileLauncherCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id._bottomSpace;
      Space BottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (BottomSpace == null) {
        break missingId;
      }

      id = R.id.fullbleedFg;
      LottieAnimationView fullbleedFg = ViewBindings.findChildViewById(rootView, id);
      if (fullbleedFg == null) {
        break missingId;
      }

      // This is not a lookup. The cast can only fail with ClassCastException, and id is left
      // unchanged because this step never reaches the error path.
      ConstraintLayout personalizationCard = (ConstraintLayout) rootView;

      id = R.id.personalizationSeekBar;
      ThumbColorableSeekBar personalizationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (personalizationSeekBar == null) {
        break missingId;
      }

      id = R.id.personalizationSwitch;
      MimiTintedToggleButton personalizationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalizationSwitch == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MimiFragmentPersonalizedProfileLauncherCardBinding((ConstraintLayout) rootView,
          BottomSpace, fullbleedFg, personalizationCard, personalizationSeekBar,
          personalizationSwitch, titleView);
    }
    // For example, with the toggle absent, id was last set to R.id.personalizationSwitch. The
    // message names that id, and the titleView lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
