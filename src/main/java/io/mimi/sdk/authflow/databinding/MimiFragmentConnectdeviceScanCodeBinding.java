/*
 * Holds typed references to the views of the code-scanning screen, whose root is a RelativeLayout.
 * The static bind method looks up each required child by resource ID under a given root view,
 * stops at the first one not found and throws a NullPointerException naming that ID, and otherwise
 * hands every view to the private constructor. The result exposes the views as public final
 * fields, with getRoot returning the root, and nothing is looked up again after binding.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.mimi.sdk.authflow.R;

public final class MimiFragmentConnectdeviceScanCodeBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, kept as RelativeLayout so getRoot can return that type; it
   * is not one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView1Text;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView2Text;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final TextView TextView3Text;

  @NonNull
  public final View View1Line;

  @NonNull
  public final View View2Line;

  @NonNull
  public final LottieAnimationView activityIndicator;

  @NonNull
  public final DecoratedBarcodeView decoratedBarcodeView;

  @NonNull
  public final ConstraintLayout scanSteps;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MimiFragmentConnectdeviceScanCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextView1, @NonNull TextView TextView1Text, @NonNull TextView TextView2,
      @NonNull TextView TextView2Text, @NonNull TextView TextView3,
      @NonNull TextView TextView3Text, @NonNull View View1Line, @NonNull View View2Line,
      @NonNull LottieAnimationView activityIndicator,
      @NonNull DecoratedBarcodeView decoratedBarcodeView, @NonNull ConstraintLayout scanSteps,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView1Text = TextView1Text;
    this.TextView2 = TextView2;
    this.TextView2Text = TextView2Text;
    this.TextView3 = TextView3;
    this.TextView3Text = TextView3Text;
    this.View1Line = View1Line;
    this.View2Line = View2Line;
    this.activityIndicator = activityIndicator;
    this.decoratedBarcodeView = decoratedBarcodeView;
    this.scanSteps = scanSteps;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a RelativeLayout holding all twelve IDs below; lookups run in
   * the listed order, so if both _textView2 and titleTv are absent the message names _textView2
   * and titleTv is never searched for.
   */
  @NonNull
  public static MimiFragmentConnectdeviceScanCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call; id is
    // declared outside it so the failing ID survives the jump.
    missingId: {
      id = R.id._textView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id._textView1_text;
      TextView TextView1Text = ViewBindings.findChildViewById(rootView, id);
      if (TextView1Text == null) {
        break missingId;
      }

      id = R.id._textView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id._textView2_text;
      TextView TextView2Text = ViewBindings.findChildViewById(rootView, id);
      if (TextView2Text == null) {
        break missingId;
      }

      id = R.id._textView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id._textView3_text;
      TextView TextView3Text = ViewBindings.findChildViewById(rootView, id);
      if (TextView3Text == null) {
        break missingId;
      }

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

      id = R.id.activityIndicator;
      LottieAnimationView activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.decoratedBarcodeView;
      DecoratedBarcodeView decoratedBarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (decoratedBarcodeView == null) {
        break missingId;
      }

      id = R.id.scanSteps;
      ConstraintLayout scanSteps = ViewBindings.findChildViewById(rootView, id);
      if (scanSteps == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the root is some other layout type, even though every child was found.
      return new MimiFragmentConnectdeviceScanCodeBinding((RelativeLayout) rootView, TextView1,
          TextView1Text, TextView2, TextView2Text, TextView3, TextView3Text, View1Line, View2Line,
          activityIndicator, decoratedBarcodeView, scanSteps, titleTv);
    }
    // id still holds the ID of the lookup that failed, because it is reassigned just before each
    // lookup; getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
