/*
 * Binds the headset-selection screen: a ScrollView root holding fourteen child references,
 * including a RecyclerView, a RadioButton and two included skeleton item layouts bound by their
 * own binding classes. bind looks up each id in the order of the fields and binds each skeleton as
 * soon as it is found. It then either builds the holder in one constructor call or throws naming
 * the first missing id. Ids that start with an underscore map to fields that start with a capital
 * letter, as R.id._alert_icon maps to AlertIcon.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentSelectHeadsetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView AlertIcon;

  @NonNull
  public final TextView CalibratedHeadphonesTitle;

  @NonNull
  public final TextView HeaderText;

  @NonNull
  public final RelativeLayout LoadedHeadphonesView;

  @NonNull
  public final LinearLayout UncalibratedHeadphoneLayout;

  @NonNull
  public final TextView UncalibratedHeadphoneTitle;

  /**
   * This is distinct from UncalibratedHeadphoneTitle above. The two fields differ by one letter
   * and map to the separate ids _uncalibratedHeadphoneTitle and _uncalibratedHeadphonesTitle.
   */
  @NonNull
  public final TextView UncalibratedHeadphonesTitle;

  /**
   * Typed as LinearLayout, not TextView, so any text must be set on its children.
   */
  @NonNull
  public final LinearLayout WarningText;

  @NonNull
  public final RecyclerView calibratedHeadphonesRV;

  @NonNull
  public final TextView headphoneModelName;

  /**
   * A nested binding rather than a view, so its root view is reached through its own getRoot.
   */
  @NonNull
  public final MimiSelectHeadphoneSkeletonItemViewBinding headphoneSkeletonView;

  @NonNull
  public final ConstraintLayout uncalibratedHeadphoneItemView;

  @NonNull
  public final RadioButton uncalibratedHeadphoneRB;

  @NonNull
  public final MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding uncalibratedSkeletonView;

  /**
   * The constructor is private, so instances come only from bind, which checks every looked-up
   * view for null first. The parameter order must match the argument order of the call at the end
   * of bind.
   */
  private MimiContentSelectHeadsetBinding(@NonNull ScrollView rootView,
      @NonNull ImageView AlertIcon, @NonNull TextView CalibratedHeadphonesTitle,
      @NonNull TextView HeaderText, @NonNull RelativeLayout LoadedHeadphonesView,
      @NonNull LinearLayout UncalibratedHeadphoneLayout,
      @NonNull TextView UncalibratedHeadphoneTitle,
      @NonNull TextView UncalibratedHeadphonesTitle, @NonNull LinearLayout WarningText,
      @NonNull RecyclerView calibratedHeadphonesRV, @NonNull TextView headphoneModelName,
      @NonNull MimiSelectHeadphoneSkeletonItemViewBinding headphoneSkeletonView,
      @NonNull ConstraintLayout uncalibratedHeadphoneItemView,
      @NonNull RadioButton uncalibratedHeadphoneRB,
      @NonNull MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding uncalibratedSkeletonView) {
    this.rootView = rootView;
    this.AlertIcon = AlertIcon;
    this.CalibratedHeadphonesTitle = CalibratedHeadphonesTitle;
    this.HeaderText = HeaderText;
    this.LoadedHeadphonesView = LoadedHeadphonesView;
    this.UncalibratedHeadphoneLayout = UncalibratedHeadphoneLayout;
    this.UncalibratedHeadphoneTitle = UncalibratedHeadphoneTitle;
    this.UncalibratedHeadphonesTitle = UncalibratedHeadphonesTitle;
    this.WarningText = WarningText;
    this.calibratedHeadphonesRV = calibratedHeadphonesRV;
    this.headphoneModelName = headphoneModelName;
    this.headphoneSkeletonView = headphoneSkeletonView;
    this.uncalibratedHeadphoneItemView = uncalibratedHeadphoneItemView;
    this.uncalibratedHeadphoneRB = uncalibratedHeadphoneRB;
    this.uncalibratedSkeletonView = uncalibratedSkeletonView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSelectHeadsetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The first eight lookups use underscore-prefixed ids and run before the lower-case ones.
      // When several views are missing, the message therefore names one of these first.
      id = R.id._alert_icon;
      ImageView AlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (AlertIcon == null) {
        break missingId;
      }

      id = R.id._calibratedHeadphonesTitle;
      TextView CalibratedHeadphonesTitle = ViewBindings.findChildViewById(rootView, id);
      if (CalibratedHeadphonesTitle == null) {
        break missingId;
      }

      id = R.id._header_text;
      TextView HeaderText = ViewBindings.findChildViewById(rootView, id);
      if (HeaderText == null) {
        break missingId;
      }

      id = R.id._loadedHeadphonesView;
      RelativeLayout LoadedHeadphonesView = ViewBindings.findChildViewById(rootView, id);
      if (LoadedHeadphonesView == null) {
        break missingId;
      }

      id = R.id._uncalibratedHeadphoneLayout;
      LinearLayout UncalibratedHeadphoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (UncalibratedHeadphoneLayout == null) {
        break missingId;
      }

      id = R.id._uncalibratedHeadphoneTitle;
      TextView UncalibratedHeadphoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (UncalibratedHeadphoneTitle == null) {
        break missingId;
      }

      id = R.id._uncalibratedHeadphonesTitle;
      TextView UncalibratedHeadphonesTitle = ViewBindings.findChildViewById(rootView, id);
      if (UncalibratedHeadphonesTitle == null) {
        break missingId;
      }

      id = R.id._warning_text;
      LinearLayout WarningText = ViewBindings.findChildViewById(rootView, id);
      if (WarningText == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here; this binding sets no adapter or layout manager on
      // it.
      id = R.id.calibratedHeadphonesRV;
      RecyclerView calibratedHeadphonesRV = ViewBindings.findChildViewById(rootView, id);
      if (calibratedHeadphonesRV == null) {
        break missingId;
      }

      id = R.id.headphoneModelName;
      TextView headphoneModelName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneModelName == null) {
        break missingId;
      }

      id = R.id.headphoneSkeletonView;
      View headphoneSkeletonView = ViewBindings.findChildViewById(rootView, id);
      if (headphoneSkeletonView == null) {
        break missingId;
      }
      // The skeleton is bound immediately, so a missing view inside it throws from the nested bind
      // before uncalibratedHeadphoneItemView or any later id is checked.
      MimiSelectHeadphoneSkeletonItemViewBinding binding_headphoneSkeletonView = MimiSelectHeadphoneSkeletonItemViewBinding.bind(headphoneSkeletonView);

      id = R.id.uncalibratedHeadphoneItemView;
      ConstraintLayout uncalibratedHeadphoneItemView = ViewBindings.findChildViewById(rootView, id);
      if (uncalibratedHeadphoneItemView == null) {
        break missingId;
      }

      id = R.id.uncalibratedHeadphoneRB;
      RadioButton uncalibratedHeadphoneRB = ViewBindings.findChildViewById(rootView, id);
      if (uncalibratedHeadphoneRB == null) {
        break missingId;
      }

      id = R.id.uncalibratedSkeletonView;
      View uncalibratedSkeletonView = ViewBindings.findChildViewById(rootView, id);
      if (uncalibratedSkeletonView == null) {
        break missingId;
      }
      // This nested bind is the last step that can fail on a view lookup; after it, only the root
      // cast to ScrollView remains.
      MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding binding_uncalibratedSkeletonView = MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding.bind(uncalibratedSkeletonView);

      // Fifteen arguments are passed by position, several of them of the same TextView or
      // LinearLayout type. Swapping two of them would still compile but bind the wrong view to a
      // field.
      return new MimiContentSelectHeadsetBinding((ScrollView) rootView, AlertIcon,
          CalibratedHeadphonesTitle, HeaderText, LoadedHeadphonesView, UncalibratedHeadphoneLayout,
          UncalibratedHeadphoneTitle, UncalibratedHeadphonesTitle, WarningText,
          calibratedHeadphonesRV, headphoneModelName, binding_headphoneSkeletonView,
          uncalibratedHeadphoneItemView, uncalibratedHeadphoneRB, binding_uncalibratedSkeletonView);
    }
    // id holds whichever of the fourteen lookups broke out first. Failures inside the two nested
    // binds never reach this line, because those binds throw on their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
