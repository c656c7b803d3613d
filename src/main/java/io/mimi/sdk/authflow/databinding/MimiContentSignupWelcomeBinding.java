/*
 * Binds a ConstraintLayout root, three TextViews, a StyledTextView and a Button, plus a parentView
 * field. bind looks up the five children in a fixed order and throws a NullPointerException naming
 * the first one missing; when all exist, it passes them to the private constructor. getRoot
 * returns the bound root, which is also the object held in parentView.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiContentSignupWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TextView1 to TextView3 are filled from the IDs R.id._textView1 to R.id._textView3, whose
   * spelling differs from the field names.
   */
  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final StyledTextView loginTv;

  @NonNull
  public final Button nextBtn;

  /**
   * Not a looked-up child: bind sets it to the root itself, so parentView and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout parentView;

  private MimiContentSignupWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextView1, @NonNull TextView TextView2, @NonNull TextView TextView3,
      @NonNull StyledTextView loginTv, @NonNull Button nextBtn,
      @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.loginTv = loginTv;
    this.nextBtn = nextBtn;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id._textView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id._textView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id._textView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id.loginTv;
      StyledTextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // There is no lookup here, so this step can never trigger the missing-view error. It throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new MimiContentSignupWelcomeBinding((ConstraintLayout) rootView, TextView1, TextView2,
          TextView3, loginTv, nextBtn, parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
