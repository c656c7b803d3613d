/*
 * Gives typed access to a layout whose LinearLayout root holds a FragmentContainerView, so callers
 * reach that container without doing their own id lookups. inflate builds the view tree and passes
 * its root to bind. bind finds the container and returns a binding, or throws an exception that
 * names the missing id. getRoot returns the LinearLayout that callers install as content.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiActivityMimiProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragment;

  private MimiActivityMimiProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters on the layout's root are not resolved
   * against any container.
   */
  @NonNull
  public static MimiActivityMimiProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiActivityMimiProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout's own root. The root is added by hand below, so bind still receives
    // the LinearLayout it casts, and a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.mimi_activity_mimi_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiActivityMimiProfileBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      return new MimiActivityMimiProfileBinding((LinearLayout) rootView, fragment);
    }
    // Reached only when the lookup above failed; getResourceName gives a name of the form
    // package:id/fragment for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
