/*
 * Keeps a ConstraintLayout root and four required Buttons in typed fields. bind finds the buttons
 * by ID in a fixed order and passes them to the private constructor, the only place the final
 * fields are set. getRoot returns the bound root. If any button is absent, bind throws a
 * NullPointerException naming that ID instead of returning an instance.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiContentSignupResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final Button openEmailBtn;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final Button tryAgainBtn;

  private MimiContentSignupResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button exitBtn, @NonNull Button openEmailBtn, @NonNull Button skipBtn,
      @NonNull Button tryAgainBtn) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.openEmailBtn = openEmailBtn;
    this.skipBtn = skipBtn;
    this.tryAgainBtn = tryAgainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // All four children are Buttons, so the reported ID is the only clue to which one is missing.
    // For example, if skipBtn is absent, exitBtn and openEmailBtn are found, id holds
    // R.id.skipBtn, and tryAgainBtn is never looked up.
    missingId: {
      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.openEmailBtn;
      Button openEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (openEmailBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.tryAgainBtn;
      Button tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      return new MimiContentSignupResultBinding((ConstraintLayout) rootView, exitBtn, openEmailBtn,
          skipBtn, tryAgainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
