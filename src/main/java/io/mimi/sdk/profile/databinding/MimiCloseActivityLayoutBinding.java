/*
 * Wraps an already inflated view that holds a close image and a toolbar title text, and exposes
 * both as typed fields. Only bind creates instances: it looks up the close view first and then the
 * title, and throws at the first one missing, so a view lacking both reports the close view's id.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiCloseActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView toolbarTitle;

  private MimiCloseActivityLayoutBinding(@NonNull View rootView, @NonNull ImageView closeView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiCloseActivityLayoutBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so this binding accepts any root type that
      // contains the two children.
      return new MimiCloseActivityLayoutBinding(rootView, closeView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
