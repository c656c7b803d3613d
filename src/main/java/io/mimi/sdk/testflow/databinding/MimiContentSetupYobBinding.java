/*
 * Binds a FrameLayout-rooted layout holding a single StyledNumberPicker: bind looks the picker up
 * by id under the given root and either wraps root and picker in a new instance or throws
 * NullPointerException naming the missing id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledNumberPicker;

public final class MimiContentSetupYobBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledNumberPicker numberPicker;

  private MimiContentSetupYobBinding(@NonNull FrameLayout rootView,
      @NonNull StyledNumberPicker numberPicker) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSetupYobBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.numberPicker;
      // The picker must sit below rootView, since the lookup never matches rootView itself.
      StyledNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new MimiContentSetupYobBinding((FrameLayout) rootView, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
