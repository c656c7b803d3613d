/*
 * Binds a card holding a title, a subtitle, a Lottie animation view, a StyledNumberPicker and a
 * save button under a CardView root. bind fetches the five children in this order: _subtitle,
 * _title, the animation, the picker, then the button. It throws for the first one that is absent.
 * Unlike the introduction binding, none of these views is optional.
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
import io.mimi.sdk.ux.widget.StyledNumberPicker;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentEstimateHearingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  @NonNull
  public final LottieAnimationView estimateQuicklyProgressIndicator;

  /**
   * Typed as StyledNumberPicker, so the layout must use that class or a subclass under the
   * numberPicker id.
   */
  @NonNull
  public final StyledNumberPicker numberPicker;

  @NonNull
  public final Button saveEstimateQuickly;

  private MimiFragmentEstimateHearingCardBinding(@NonNull CardView rootView,
      @NonNull TextView Subtitle, @NonNull TextView Title,
      @NonNull LottieAnimationView estimateQuicklyProgressIndicator,
      @NonNull StyledNumberPicker numberPicker, @NonNull Button saveEstimateQuickly) {
    this.rootView = rootView;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.estimateQuicklyProgressIndicator = estimateQuicklyProgressIndicator;
    this.numberPicker = numberPicker;
    this.saveEstimateQuickly = saveEstimateQuickly;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentEstimateHearingCardBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // The subtitle is looked up before the title, so when both are missing the message names
      // _subtitle.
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

      id = R.id.estimateQuicklyProgressIndicator;
      LottieAnimationView estimateQuicklyProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (estimateQuicklyProgressIndicator == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      StyledNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.saveEstimateQuickly;
      Button saveEstimateQuickly = ViewBindings.findChildViewById(rootView, id);
      if (saveEstimateQuickly == null) {
        break missingId;
      }

      // Once all five views are found, the cast to CardView is the only requirement left before
      // the binding is built.
      return new MimiFragmentEstimateHearingCardBinding((CardView) rootView, Subtitle, Title,
          estimateQuicklyProgressIndicator, numberPicker, saveEstimateQuickly);
    }
    // getResourceName gives a name of the form package:id/numberPicker, so the message shows the
    // id as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
