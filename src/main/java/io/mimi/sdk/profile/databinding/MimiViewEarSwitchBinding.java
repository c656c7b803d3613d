/*
 * Binds the ear switch layout: a ConstraintLayout root that serves as the button container and
 * holds an image view and two text views. inflate creates the layout from resources, optionally
 * adds it to a parent, and then calls bind. bind can also be called on a view inflated elsewhere.
 * It throws a NullPointerException naming the first missing child.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiViewEarSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself rather than a child, so btnContainer and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final ImageView circleIv;

  @NonNull
  public final TextView earTypeTv;

  @NonNull
  public final TextView hearingLossTv;

  private MimiViewEarSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnContainer, @NonNull ImageView circleIv,
      @NonNull TextView earTypeTv, @NonNull TextView hearingLossTv) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.circleIv = circleIv;
    this.earTypeTv = earTypeTv;
    this.hearingLossTv = hearingLossTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToParent set to false lets the inflater build layout params from
   * parent without adding the view. The add is then done explicitly, and only when asked for.
   * Either way, the binding's root is the new view, not parent.
   */
  @NonNull
  public static MimiViewEarSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_view_ear_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups run on the freshly inflated view, whether or not it was added to parent.
    return bind(root);
  }

  @NonNull
  public static MimiViewEarSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root needs no lookup, so this step sets no id. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      ConstraintLayout btnContainer = (ConstraintLayout) rootView;

      id = R.id.circleIv;
      ImageView circleIv = ViewBindings.findChildViewById(rootView, id);
      if (circleIv == null) {
        break missingId;
      }

      id = R.id.earTypeTv;
      TextView earTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (earTypeTv == null) {
        break missingId;
      }

      id = R.id.hearingLossTv;
      TextView hearingLossTv = ViewBindings.findChildViewById(rootView, id);
      if (hearingLossTv == null) {
        break missingId;
      }

      return new MimiViewEarSwitchBinding((ConstraintLayout) rootView, btnContainer, circleIv, earTypeTv, hearingLossTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
