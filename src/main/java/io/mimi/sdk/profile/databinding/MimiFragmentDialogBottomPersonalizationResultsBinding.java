/*
 * Binds a layout with a close image, a title text and a PersonalizationResultsView, all under a
 * ConstraintLayout root. bind finds the three children in turn and throws, naming the missing id's
 * resource, at the first one that is absent. Otherwise it returns a binding that exposes the three
 * children and the root as final fields.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.mt.PersonalizationResultsView;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentDialogBottomPersonalizationResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Held as PersonalizationResultsView, so the view under this id in the layout must be that class
   * or a subclass; otherwise the typed assignment from the lookup fails with a ClassCastException.
   */
  @NonNull
  public final PersonalizationResultsView ctPersonalizationResultsView;

  @NonNull
  public final TextView dialogTitle;

  private MimiFragmentDialogBottomPersonalizationResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull PersonalizationResultsView ctPersonalizationResultsView,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ctPersonalizationResultsView = ctPersonalizationResultsView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogBottomPersonalizationResultsBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.ctPersonalizationResultsView;
      PersonalizationResultsView ctPersonalizationResultsView = ViewBindings.findChildViewById(rootView, id);
      if (ctPersonalizationResultsView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MimiFragmentDialogBottomPersonalizationResultsBinding((ConstraintLayout) rootView,
          closeBtn, ctPersonalizationResultsView, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
