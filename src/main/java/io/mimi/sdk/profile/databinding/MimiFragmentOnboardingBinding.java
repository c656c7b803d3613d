/*
 * Binds a layout whose root is a NestedScrollView holding one required Button. The root itself
 * also fills the onboardingScrollView field, so only the button is looked up, and only its absence
 * raises the missing-view error.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button loginTv;

  /**
   * Same object as the one getRoot returns; bind fills both from a single cast.
   */
  @NonNull
  public final NestedScrollView onboardingScrollView;

  private MimiFragmentOnboardingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button loginTv, @NonNull NestedScrollView onboardingScrollView) {
    this.rootView = rootView;
    this.loginTv = loginTv;
    this.onboardingScrollView = onboardingScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginTv;
      Button loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.loginTv. This cast cannot break out of the block;
      // a wrong root type fails with ClassCastException instead.
      NestedScrollView onboardingScrollView = (NestedScrollView) rootView;

      return new MimiFragmentOnboardingBinding((NestedScrollView) rootView, loginTv,
          onboardingScrollView);
    }
    // Only a missing loginTv leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
