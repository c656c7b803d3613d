/*
 * Wraps a LinearLayout whose children include a title and a subtitle TextView. This class has only
 * bind and no inflate method, so the view must be inflated elsewhere. The root is exposed twice,
 * as getRoot and as subtitleLayout, and both refer to the same object.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentHeaderTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private MimiContentHeaderTitleSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout subtitleLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.subtitleLayout = subtitleLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHeaderTitleSubtitleBinding bind(@NonNull View rootView) {
    // The root view itself serves as the subtitle layout.
    LinearLayout subtitleLayout = (LinearLayout) rootView;

    // The root cast above happens before any lookup. A root that is not a LinearLayout therefore
    // throws ClassCastException rather than the missing-view exception.
    int id;
    missingId: {
      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Only the first missing id is reported: if subtitleTextView is absent, the title lookup
      // never runs.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MimiContentHeaderTitleSubtitleBinding((LinearLayout) rootView, subtitleLayout,
          subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
