/*
 * Binds the mimi_dialog_pause_menu layout, a LinearLayout root holding five option buttons: exit,
 * practice again, restart, resume and skip. inflate creates the layout and passes its root to
 * bind. bind resolves each button by id in a fixed order and builds the binding only after every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first missing id. Only
 * the three-argument inflate is offered, so callers always state a parent (possibly null) and
 * whether to attach.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiDialogPauseMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exitOption;

  /**
   * Refers to the root LinearLayout itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout pauseOptionsLayout;

  @NonNull
  public final Button practiceAgainOption;

  @NonNull
  public final Button restartOption;

  @NonNull
  public final Button resumeOption;

  @NonNull
  public final Button skipOption;

  private MimiDialogPauseMenuBinding(@NonNull LinearLayout rootView, @NonNull Button exitOption,
      @NonNull LinearLayout pauseOptionsLayout, @NonNull Button practiceAgainOption,
      @NonNull Button restartOption, @NonNull Button resumeOption, @NonNull Button skipOption) {
    this.rootView = rootView;
    this.exitOption = exitOption;
    this.pauseOptionsLayout = pauseOptionsLayout;
    this.practiceAgainOption = practiceAgainOption;
    this.restartOption = restartOption;
    this.resumeOption = resumeOption;
    this.skipOption = skipOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogPauseMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params, but does not attach it here. addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mimi_dialog_pause_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogPauseMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.exitOption;
      Button exitOption = ViewBindings.findChildViewById(rootView, id);
      if (exitOption == null) {
        break missingId;
      }

      // There is no lookup here: the root is reused, so a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view exception.
      LinearLayout pauseOptionsLayout = (LinearLayout) rootView;

      id = R.id.practiceAgainOption;
      Button practiceAgainOption = ViewBindings.findChildViewById(rootView, id);
      if (practiceAgainOption == null) {
        break missingId;
      }

      id = R.id.restartOption;
      Button restartOption = ViewBindings.findChildViewById(rootView, id);
      if (restartOption == null) {
        break missingId;
      }

      id = R.id.resumeOption;
      Button resumeOption = ViewBindings.findChildViewById(rootView, id);
      if (resumeOption == null) {
        break missingId;
      }

      id = R.id.skipOption;
      Button skipOption = ViewBindings.findChildViewById(rootView, id);
      if (skipOption == null) {
        break missingId;
      }

      return new MimiDialogPauseMenuBinding((LinearLayout) rootView, exitOption, pauseOptionsLayout,
          practiceAgainOption, restartOption, resumeOption, skipOption);
    }
    // Reached only by break, so id still holds the failed lookup. For example, a layout without
    // restartOption gives a message ending in <package>:id/restartOption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
