/*
 * Binds a layout holding one ProgressBar with id progressView. bind looks it up and fails at once
 * with a NullPointerException naming the id when it is absent.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiHorizontalProgressbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressView;

  private MimiHorizontalProgressbarBinding(@NonNull View rootView,
      @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiHorizontalProgressbarBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block, and the check throws directly. The
    // root stays a plain View, so no cast can fail whatever type it has.
    int id = R.id.progressView;
    ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
    if (progressView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new MimiHorizontalProgressbarBinding(rootView, progressView);
  }
}
