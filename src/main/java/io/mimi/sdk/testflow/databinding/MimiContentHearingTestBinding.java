/*
 * Binds a ConstraintLayout root that holds one included title-and-subtitle header, handing the
 * header's own lookups to MimiContentHeaderTitleSubtitleBinding.bind. There is no inflate method,
 * so the caller supplies an already inflated view.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentHearingTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  private MimiContentHearingTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle) {
    this.rootView = rootView;
    this.includeTitleSubtitle = includeTitleSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHearingTestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_title_subtitle;
      View includeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleSubtitle == null) {
        break missingId;
      }
      // A missing title or subtitle inside the header throws from the nested bind with that inner
      // id, not with include_title_subtitle. The header view must also be a LinearLayout, or the
      // nested cast fails.
      MimiContentHeaderTitleSubtitleBinding binding_includeTitleSubtitle = MimiContentHeaderTitleSubtitleBinding.bind(includeTitleSubtitle);

      return new MimiContentHearingTestBinding((ConstraintLayout) rootView,
          binding_includeTitleSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
