/*
 * Binds a card layout rooted at a CardView with two text views and a button, looked up in the
 * order _title, refreshHearingIDSubtitle, renewTestBtn. bind returns a binding only when all three
 * are found. Otherwise it throws a NullPointerException naming the first missing id, so callers
 * never see a null field.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentRefreshHearingIdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Filled from the child with id R.id._title.
   */
  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView refreshHearingIDSubtitle;

  @NonNull
  public final Button renewTestBtn;

  private MimiFragmentRefreshHearingIdCardBinding(@NonNull CardView rootView,
      @NonNull TextView Title, @NonNull TextView refreshHearingIDSubtitle,
      @NonNull Button renewTestBtn) {
    this.rootView = rootView;
    this.Title = Title;
    this.refreshHearingIDSubtitle = refreshHearingIDSubtitle;
    this.renewTestBtn = renewTestBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentRefreshHearingIdCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.refreshHearingIDSubtitle;
      TextView refreshHearingIDSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (refreshHearingIDSubtitle == null) {
        break missingId;
      }

      id = R.id.renewTestBtn;
      Button renewTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewTestBtn == null) {
        break missingId;
      }

      // Every child has passed its null check by this point. The root cast fails with
      // ClassCastException if the layout root is not a CardView.
      return new MimiFragmentRefreshHearingIdCardBinding((CardView) rootView, Title,
          refreshHearingIDSubtitle, renewTestBtn);
    }
    // For example, if refreshHearingIDSubtitle is absent, renewTestBtn is never looked up and the
    // message names refreshHearingIDSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
