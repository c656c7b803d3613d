/*
 * Holds typed references to the views of the sound personalization card layout, whose root is a
 * CardView. The static bind takes a root that is already inflated and looks up each child by
 * resource ID in a fixed order. It then hands all of them to the private constructor, so a binding
 * exists only when every view was found. If any lookup fails, bind stops at that view and throws a
 * NullPointerException naming its resource. The root must also be a CardView, or the casts in bind
 * fail.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.personalized.MimiPlayerView;
import io.mimi.sdk.testflow.shared.ThumbColorableSeekBar;

public final class MimiFragmentSoundPersonalizationCardBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnPresetRecommended;

  @NonNull
  public final ImageButton btnPresetRicher;

  @NonNull
  public final ImageButton btnPresetSofter;

  @NonNull
  public final TextView mimiIntensitySliderTitle;

  @NonNull
  public final ThumbColorableSeekBar mimiPersonalizationSeekBar;

  @NonNull
  public final MimiPlayerView mimiPlayerView;

  @NonNull
  public final SwitchCompat personalizationSwitch2;

  @NonNull
  public final LinearLayout presetBtnGroupBackground;

  @NonNull
  public final LinearLayout presetTextLabelGroup;

  /**
   * Not looked up as a child: bind fills it with the root view itself, so rootLayout and rootView
   * are one CardView and a change to either shows in both.
   */
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView txtLabelRecommended;

  @NonNull
  public final TextView txtLabelRicher;

  @NonNull
  public final TextView txtLabelSofter;

  /**
   * Private, so bind is the only way to build a binding. It stores each argument as is and checks
   * nothing, because bind has already rejected every null.
   */
  private MimiFragmentSoundPersonalizationCardBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnPresetRecommended, @NonNull ImageButton btnPresetRicher,
      @NonNull ImageButton btnPresetSofter, @NonNull TextView mimiIntensitySliderTitle,
      @NonNull ThumbColorableSeekBar mimiPersonalizationSeekBar,
      @NonNull MimiPlayerView mimiPlayerView, @NonNull SwitchCompat personalizationSwitch2,
      @NonNull LinearLayout presetBtnGroupBackground, @NonNull LinearLayout presetTextLabelGroup,
      @NonNull CardView rootLayout, @NonNull TextView titleTv,
      @NonNull TextView txtLabelRecommended, @NonNull TextView txtLabelRicher,
      @NonNull TextView txtLabelSofter) {
    this.rootView = rootView;
    this.btnPresetRecommended = btnPresetRecommended;
    this.btnPresetRicher = btnPresetRicher;
    this.btnPresetSofter = btnPresetSofter;
    this.mimiIntensitySliderTitle = mimiIntensitySliderTitle;
    this.mimiPersonalizationSeekBar = mimiPersonalizationSeekBar;
    this.mimiPlayerView = mimiPlayerView;
    this.personalizationSwitch2 = personalizationSwitch2;
    this.presetBtnGroupBackground = presetBtnGroupBackground;
    this.presetTextLabelGroup = presetTextLabelGroup;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.txtLabelRecommended = txtLabelRecommended;
    this.txtLabelRicher = txtLabelRicher;
    this.txtLabelSofter = txtLabelSofter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Each lookup first writes its resource ID into id. So when a lookup returns null and breaks out
   * of the labelled block, id still holds the ID that was missing. Example: if btnPresetRicher is
   * absent, id is R.id.btnPresetRicher when the block is left, and btnPresetSofter and every later
   * view are never searched.
   */
  @NonNull
  public static MimiFragmentSoundPersonalizationCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnPresetRecommended;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view has the ID.
      ImageButton btnPresetRecommended = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetRecommended == null) {
        break missingId;
      }

      id = R.id.btnPresetRicher;
      ImageButton btnPresetRicher = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetRicher == null) {
        break missingId;
      }

      id = R.id.btnPresetSofter;
      ImageButton btnPresetSofter = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetSofter == null) {
        break missingId;
      }

      id = R.id.mimiIntensitySliderTitle;
      TextView mimiIntensitySliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (mimiIntensitySliderTitle == null) {
        break missingId;
      }

      id = R.id.mimiPersonalizationSeekBar;
      ThumbColorableSeekBar mimiPersonalizationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mimiPersonalizationSeekBar == null) {
        break missingId;
      }

      id = R.id.mimiPlayerView;
      MimiPlayerView mimiPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerView == null) {
        break missingId;
      }

      id = R.id.personalizationSwitch2;
      SwitchCompat personalizationSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (personalizationSwitch2 == null) {
        break missingId;
      }

      id = R.id.presetBtnGroupBackground;
      LinearLayout presetBtnGroupBackground = ViewBindings.findChildViewById(rootView, id);
      if (presetBtnGroupBackground == null) {
        break missingId;
      }

      id = R.id.presetTextLabelGroup;
      LinearLayout presetTextLabelGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetTextLabelGroup == null) {
        break missingId;
      }

      // The root doubles as rootLayout. This cast, and the one in the return, throw
      // ClassCastException if the root is not a CardView. No id is set here because this step
      // cannot miss.
      CardView rootLayout = (CardView) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.txtLabelRecommended;
      TextView txtLabelRecommended = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelRecommended == null) {
        break missingId;
      }

      id = R.id.txtLabelRicher;
      TextView txtLabelRicher = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelRicher == null) {
        break missingId;
      }

      id = R.id.txtLabelSofter;
      TextView txtLabelSofter = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSofter == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups have returned non-null views.
      return new MimiFragmentSoundPersonalizationCardBinding((CardView) rootView,
          btnPresetRecommended, btnPresetRicher, btnPresetSofter, mimiIntensitySliderTitle,
          mimiPersonalizationSeekBar, mimiPlayerView, personalizationSwitch2,
          presetBtnGroupBackground, presetTextLabelGroup, rootLayout, titleTv, txtLabelRecommended,
          txtLabelRicher, txtLabelSofter);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
