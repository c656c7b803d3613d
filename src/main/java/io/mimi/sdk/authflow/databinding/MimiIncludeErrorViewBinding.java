/*
 * Wraps an error card whose root is itself the CardView, along with its single header text view;
 * bind casts the root, finds the text view and throws a NullPointerException naming its ID if it
 * is absent.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiIncludeErrorViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView errorView;

  @NonNull
  public final TextView headerErrorTv;

  private MimiIncludeErrorViewBinding(@NonNull CardView rootView, @NonNull CardView errorView,
      @NonNull TextView headerErrorTv) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.headerErrorTv = headerErrorTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeErrorViewBinding bind(@NonNull View rootView) {
    // The root doubles as errorView, so both fields refer to the same object; the cast runs before
    // any lookup, so a non-CardView root throws ClassCastException first.
    CardView errorView = (CardView) rootView;

    int id = R.id.headerErrorTv;
    TextView headerErrorTv = ViewBindings.findChildViewById(rootView, id);
    if (headerErrorTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MimiIncludeErrorViewBinding((CardView) rootView, errorView, headerErrorTv);
  }
}
