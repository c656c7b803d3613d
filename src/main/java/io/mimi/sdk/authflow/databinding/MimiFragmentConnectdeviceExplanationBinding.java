/*
 * Holds a RelativeLayout root, an ImageView and a Button. bind finds both children by ID,
 * ImageView first, and passes them to the private constructor when both exist; otherwise it throws
 * a NullPointerException naming the missing ID. getRoot returns the bound RelativeLayout.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiFragmentConnectdeviceExplanationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectionIv;

  @NonNull
  public final Button continueBtn;

  private MimiFragmentConnectdeviceExplanationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectionIv, @NonNull Button continueBtn) {
    this.rootView = rootView;
    this.connectionIv = connectionIv;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentConnectdeviceExplanationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.connectionIv;
      ImageView connectionIv = ViewBindings.findChildViewById(rootView, id);
      if (connectionIv == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; binding a view of another type throws
      // ClassCastException even when both children were found.
      return new MimiFragmentConnectdeviceExplanationBinding((RelativeLayout) rootView,
          connectionIv, continueBtn);
    }
    // If connectionIv is absent, continueBtn is never looked up and the message names
    // connectionIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
