/*
 * Binds a layout rooted at a ConstraintLayout and exposes a TextView and an ImageView found by id.
 * bind checks both children in turn and throws a NullPointerException naming the first id it
 * cannot find, so a built instance never holds a missing view.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentLogoutCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView logOutBtn;

  @NonNull
  public final ImageView logOutIcon;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private MimiFragmentLogoutCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView logOutBtn, @NonNull ImageView logOutIcon) {
    this.rootView = rootView;
    this.logOutBtn = logOutBtn;
    this.logOutIcon = logOutIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentLogoutCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logOutBtn;
      TextView logOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logOutBtn == null) {
        break missingId;
      }

      id = R.id.logOutIcon;
      ImageView logOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logOutIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type fails here with
      // ClassCastException.
      return new MimiFragmentLogoutCardBinding((ConstraintLayout) rootView, logOutBtn, logOutIcon);
    }
    // Reached only by a break, with id holding R.id.logOutBtn or R.id.logOutIcon, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
