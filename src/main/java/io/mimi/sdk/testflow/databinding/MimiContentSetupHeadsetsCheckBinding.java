/*
 * Binds a LinearLayout root to its status image and status text, so callers can read both as typed
 * fields. bind looks up the image first and then the text, and throws an exception naming
 * whichever one is missing first.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentSetupHeadsetsCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView setUpEnvironmentImage;

  @NonNull
  public final TextView setUpEnvironmentStatusText;

  private MimiContentSetupHeadsetsCheckBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView setUpEnvironmentImage, @NonNull TextView setUpEnvironmentStatusText) {
    this.rootView = rootView;
    this.setUpEnvironmentImage = setUpEnvironmentImage;
    this.setUpEnvironmentStatusText = setUpEnvironmentStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSetupHeadsetsCheckBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the exception below reports the view that actually
    // failed.
    int id;
    missingId: {
      id = R.id.setUpEnvironmentImage;
      ImageView setUpEnvironmentImage = ViewBindings.findChildViewById(rootView, id);
      if (setUpEnvironmentImage == null) {
        break missingId;
      }

      id = R.id.setUpEnvironmentStatusText;
      TextView setUpEnvironmentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (setUpEnvironmentStatusText == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast even when both
      // children exist.
      return new MimiContentSetupHeadsetsCheckBinding((LinearLayout) rootView,
          setUpEnvironmentImage, setUpEnvironmentStatusText);
    }
    // If both views are absent, only setUpEnvironmentImage is reported, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
