/*
 * Wraps a NestedScrollView root, two TextViews and a Button. bind looks up the three children by
 * ID and throws a NullPointerException naming the first one missing; otherwise it builds the
 * instance through the private constructor. getRoot returns the bound NestedScrollView.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiContentSignupTermsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from the view with ID R.id._consentFooterTV; the field name is spelled differently from
   * that ID, so searching for one will not find the other.
   */
  @NonNull
  public final TextView ConsentFooterTV;

  @NonNull
  public final TextView intro;

  @NonNull
  public final Button signupFinishBtn;

  private MimiContentSignupTermsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView _consentFooterTV, @NonNull TextView intro,
      @NonNull Button signupFinishBtn) {
    this.rootView = rootView;
    this.ConsentFooterTV = _consentFooterTV;
    this.intro = intro;
    this.signupFinishBtn = signupFinishBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupTermsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id._consentFooterTV;
      TextView _consentFooterTV = ViewBindings.findChildViewById(rootView, id);
      if (_consentFooterTV == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.signupFinishBtn;
      Button signupFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupFinishBtn == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, not ConstraintLayout; binding a root of another type
      // throws ClassCastException after all children were found.
      return new MimiContentSignupTermsBinding((NestedScrollView) rootView, _consentFooterTV, intro,
          signupFinishBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
