/*
 * Wraps a ConstraintLayout root and the PersonalizationResultsView inside it. bind searches the
 * root's descendants for R.id.personalizationResultsView. If the view is absent, the labelled
 * block is left and a NullPointerException names the id. Otherwise the root is cast and both are
 * stored in final fields.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.profile.results.mt.PersonalizationResultsView;

public final class MimiContentTestResultMtPersonalizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PersonalizationResultsView personalizationResultsView;

  private MimiContentTestResultMtPersonalizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PersonalizationResultsView personalizationResultsView) {
    this.rootView = rootView;
    this.personalizationResultsView = personalizationResultsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentTestResultMtPersonalizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.personalizationResultsView;
      // A view with this id that is not a PersonalizationResultsView fails here with
      // ClassCastException instead of reaching the missing-id throw.
      PersonalizationResultsView personalizationResultsView = ViewBindings.findChildViewById(rootView, id);
      if (personalizationResultsView == null) {
        break missingId;
      }

      return new MimiContentTestResultMtPersonalizationBinding((ConstraintLayout) rootView,
          personalizationResultsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
