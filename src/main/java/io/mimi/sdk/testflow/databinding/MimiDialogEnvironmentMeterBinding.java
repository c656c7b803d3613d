/*
 * Binds a dialog layout made of an action text, a message, a title and an included environment
 * meter, exposing the included part as a nested MimiContentSetupEnvironmentMeterBinding. inflate
 * builds the view tree from the layout resource, optionally attaches it to the parent, and passes
 * the new root to bind. bind resolves ids in a fixed order and hands the include's root to the
 * nested class's own bind, so a missing view inside the include aborts this bind as well.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiDialogEnvironmentMeterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final MimiContentSetupEnvironmentMeterBinding environmentMeterInc;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private MimiDialogEnvironmentMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton,
      @NonNull MimiContentSetupEnvironmentMeterBinding environmentMeterInc,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.environmentMeterInc = environmentMeterInc;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogEnvironmentMeterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the call returns the new layout root rather than the
    // parent and bind searches the right tree; passing parent still supplies its layout params.
    View root = inflater.inflate(R.layout.mimi_dialog_environment_meter, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation, so in both cases the binding's root is the dialog layout
      // itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogEnvironmentMeterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.environmentMeterInc;
      // Looked up as a plain View, since only its subtree matters here; the nested bind applies
      // the concrete type.
      View environmentMeterInc = ViewBindings.findChildViewById(rootView, id);
      if (environmentMeterInc == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes straight out of this method rather than through
      // missingId, so its message names the inner id, for example id/micImg. The nested bind also
      // requires the include's root to be a ConstraintLayout.
      MimiContentSetupEnvironmentMeterBinding binding_environmentMeterInc = MimiContentSetupEnvironmentMeterBinding.bind(environmentMeterInc);

      // Checked only after the include has bound, so an inner missing view is reported even when
      // message is also absent.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new MimiDialogEnvironmentMeterBinding((ConstraintLayout) rootView, actionButton,
          binding_environmentMeterInc, message, title);
    }
    // Reached only for the four direct lookups; for example, a missing title gives a message
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
