/*
 * Binds the player layout, whose root is a ConstraintLayout. It exposes the play/pause image, the
 * title and description texts, and a constraint Group as public final fields. inflate creates the
 * layout detached, optionally adds it to the parent, and then calls bind. bind resolves the four
 * required children in order and throws, naming the first missing id, if any lookup fails.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

/**
 * Every field is non-null once it is built, because the private constructor is called only after
 * all four lookups succeed.
 */
public final class MimiViewPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mimiPlayPauseBtn;

  @NonNull
  public final TextView mimiPlayerDescription;

  /**
   * mimiPlayerGroup is a ConstraintLayout Group, which controls visibility for the views it
   * references as a unit; those views are not children of the Group.
   */
  @NonNull
  public final Group mimiPlayerGroup;

  @NonNull
  public final TextView mimiPlayerTitle;

  private MimiViewPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mimiPlayPauseBtn, @NonNull TextView mimiPlayerDescription,
      @NonNull Group mimiPlayerGroup, @NonNull TextView mimiPlayerTitle) {
    this.rootView = rootView;
    this.mimiPlayPauseBtn = mimiPlayPauseBtn;
    this.mimiPlayerDescription = mimiPlayerDescription;
    this.mimiPlayerGroup = mimiPlayerGroup;
    this.mimiPlayerTitle = mimiPlayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment disabled keeps root pointing at the player layout; the manual
    // addView below supplies the attachment when it is requested, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.mimi_view_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiViewPlayerBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id keeps the failing resource id, and the code after the block reports
    // it.
    missingId: {
      id = R.id.mimiPlayPauseBtn;
      ImageView mimiPlayPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayPauseBtn == null) {
        break missingId;
      }

      id = R.id.mimiPlayerDescription;
      TextView mimiPlayerDescription = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerDescription == null) {
        break missingId;
      }

      id = R.id.mimi_player_group;
      Group mimiPlayerGroup = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerGroup == null) {
        break missingId;
      }

      id = R.id.mimiPlayerTitle;
      TextView mimiPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new MimiViewPlayerBinding((ConstraintLayout) rootView, mimiPlayPauseBtn,
          mimiPlayerDescription, mimiPlayerGroup, mimiPlayerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
