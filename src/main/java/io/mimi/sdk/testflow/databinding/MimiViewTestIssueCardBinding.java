/*
 * Binds an issue card whose root is a CardView holding a description TextView and an icon
 * ImageView. inflate builds the tree from R.layout.mimi_view_test_issue_card and passes the root
 * to bind. bind casts the root into the cardView field, then looks up the two children and throws
 * NullPointerException naming the first absent one.
 */
package io.mimi.sdk.testflow.databinding;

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

import io.mimi.sdk.testflow.R;

public final class MimiViewTestIssueCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as rootView, obtained by casting rather than by lookup.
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
    // Passes false and attaches by hand below; attachToParent true with a null parent throws
    // NullPointerException.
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
      // This cast runs before any id is assigned, so a root that is not a CardView ends in
      // ClassCastException, never in the missing-id message.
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

      return new MimiViewTestIssueCardBinding((CardView) rootView, cardView, descriptionTv, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
