/*
 * Binds the views of a troubleshooting dialog layout rooted at a LinearLayout. Both inflate
 * overloads build the tree from R.layout.mimi_dialog_bluetooth_troubleshoot and pass its root to
 * bind. bind looks up five children by id in a fixed order and throws on the first one missing.
 * The llaBluetoothRoot field is not a child but the root itself, so it and getRoot return the same
 * object.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiDialogBluetoothTroubleshootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final ImageView connectivitySection;

  @NonNull
  public final TextView descriptionTv;

  /**
   * Same object as rootView; bind assigns it by casting the root, never by lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout llaBluetoothRoot;

  @NonNull
  public final Button secondaryActionBtn;

  @NonNull
  public final TextView titleTv;

  private MimiDialogBluetoothTroubleshootBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionBtn, @NonNull ImageView connectivitySection,
      @NonNull TextView descriptionTv, @NonNull LinearLayout llaBluetoothRoot,
      @NonNull Button secondaryActionBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.connectivitySection = connectivitySection;
    this.descriptionTv = descriptionTv;
    this.llaBluetoothRoot = llaBluetoothRoot;
    this.secondaryActionBtn = secondaryActionBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogBluetoothTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the XML root are not resolved
    // against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiDialogBluetoothTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root; a given parent is still
    // used to build that root's layout params, and attaching happens below by hand.
    View root = inflater.inflate(R.layout.mimi_dialog_bluetooth_troubleshoot, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException, so a
      // parent must be passed whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogBluetoothTroubleshootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.connectivitySection;
      ImageView connectivitySection = ViewBindings.findChildViewById(rootView, id);
      if (connectivitySection == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      LinearLayout llaBluetoothRoot = (LinearLayout) rootView;

      id = R.id.secondaryActionBtn;
      Button secondaryActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new MimiDialogBluetoothTroubleshootBinding((LinearLayout) rootView, actionBtn,
          connectivitySection, descriptionTv, llaBluetoothRoot, secondaryActionBtn, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
