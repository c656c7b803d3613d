/*
 * Binds the test issue card layout, whose root is itself a CardView. It exposes that card together
 * with a description text and an icon image. inflate creates the card detached, optionally adds it
 * to the parent, and calls bind. bind requires both children and throws, naming the missing id,
 * otherwise.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiViewTestIssueCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * cardView and rootView refer to the same CardView object; cardView is public, while rootView is
   * reached through getRoot.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView iconIv;

  private MimiViewTestIssueCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView descriptionTv, @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTv = descriptionTv;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiViewTestIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.mimi_view_test_issue_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiViewTestIssueCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by casting, not by lookup, because findChildViewById searches only
      // descendants; a root that is not a CardView throws ClassCastException before either child
      // is looked up.
      CardView cardView = (CardView) rootView;

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The same root is passed twice, once as the binding root and once as the cardView field.
      return new MimiViewTestIssueCardBinding((CardView) rootView, cardView, descriptionTv, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
