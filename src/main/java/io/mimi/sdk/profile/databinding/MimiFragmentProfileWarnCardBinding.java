/*
 * Binds a card layout whose root is a CardView holding an icon and a message text view. The root
 * also fills the cardView field. bind looks up the two children in order and throws a
 * NullPointerException with the resource name of the first one it cannot find.
 * MimiFragmentProfileTestIssuesCardBinding reaches this class through its included card.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentProfileWarnCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView messageTv;

  private MimiFragmentProfileWarnCardBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ImageView iconIv, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconIv = iconIv;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentProfileWarnCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, before id is assigned. id is read only after a break, and every break
      // follows an assignment, so the error path always has a defined id.
      CardView cardView = (CardView) rootView;

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      return new MimiFragmentProfileWarnCardBinding((CardView) rootView, cardView, iconIv,
          messageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
