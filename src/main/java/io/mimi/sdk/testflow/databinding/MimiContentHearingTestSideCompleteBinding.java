/*
 * Binds a ConstraintLayout root holding an included title-and-subtitle header and a restart
 * button. bind first binds the header through MimiContentHeaderTitleSubtitleBinding, then looks up
 * the button. If a view is missing, it throws naming the first id not found.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentHearingTestSideCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  /**
   * Typed as Button, so the view with id restartTestButton must be a Button or a subclass;
   * otherwise the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final Button restartTestButton;

  private MimiContentHearingTestSideCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle,
      @NonNull Button restartTestButton) {
    this.rootView = rootView;
    this.includeTitleSubtitle = includeTitleSubtitle;
    this.restartTestButton = restartTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHearingTestSideCompleteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_title_subtitle;
      View includeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleSubtitle == null) {
        break missingId;
      }
      // The nested bind runs before the button lookup. An incomplete header therefore throws with
      // its own inner id even when the button is also missing.
      MimiContentHeaderTitleSubtitleBinding binding_includeTitleSubtitle = MimiContentHeaderTitleSubtitleBinding.bind(includeTitleSubtitle);

      id = R.id.restartTestButton;
      Button restartTestButton = ViewBindings.findChildViewById(rootView, id);
      if (restartTestButton == null) {
        break missingId;
      }

      return new MimiContentHearingTestSideCompleteBinding((ConstraintLayout) rootView,
          binding_includeTitleSubtitle, restartTestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
