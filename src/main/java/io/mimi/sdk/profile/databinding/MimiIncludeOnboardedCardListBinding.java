/*
 * Binds a LinearLayout whose root is also the container for cards, plus a disclaimer button found
 * below it. bind needs only one lookup and throws a NullPointerException naming the button's ID
 * when the button is absent.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiIncludeOnboardedCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both; views added to cardsLayout
   * are added to the root.
   */
  @NonNull
  public final LinearLayout cardsLayout;

  @NonNull
  public final Button disclaimerBtn;

  private MimiIncludeOnboardedCardListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardsLayout, @NonNull Button disclaimerBtn) {
    this.rootView = rootView;
    this.cardsLayout = cardsLayout;
    this.disclaimerBtn = disclaimerBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeOnboardedCardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error. id is first assigned below, before
      // the only break, so it is always set on the failure path.
      LinearLayout cardsLayout = (LinearLayout) rootView;

      id = R.id.disclaimerBtn;
      Button disclaimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBtn == null) {
        break missingId;
      }

      return new MimiIncludeOnboardedCardListBinding((LinearLayout) rootView, cardsLayout, disclaimerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
