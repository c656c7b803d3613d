/*
 * Holds typed references to the views of a content layout whose root is a ConstraintLayout. The
 * static bind method is the only way to build an instance. It looks up eight children by resource
 * id in a fixed order and throws at the first one that is absent. Otherwise it passes them all to
 * the private constructor. Callers inflate the layout elsewhere and hand its root to bind, and the
 * final fields mean a binding never changes which views it points to.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentDisableAudioEffectsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind receives it directly instead of looking
   * it up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names starting with a capital letter, here and below, are filled from ids that start
   * with an underscore, such as R.id._dndDescriptionTv, so search the layout for the underscored
   * id.
   */
  @NonNull
  public final TextView DndDescriptionTv;

  @NonNull
  public final TextView DndHeaderTv;

  @NonNull
  public final ImageView DndIconIv;

  @NonNull
  public final TextView EffectsDescriptionTv;

  @NonNull
  public final TextView EffectsHeaderTv;

  @NonNull
  public final ImageView EffectsIconIv;

  @NonNull
  public final View SeparatorLine;

  @NonNull
  public final TextView effectsMoreActionTv;

  private MimiContentDisableAudioEffectsBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView DndDescriptionTv,
      @NonNull TextView DndHeaderTv, @NonNull ImageView DndIconIv,
      @NonNull TextView EffectsDescriptionTv, @NonNull TextView EffectsHeaderTv,
      @NonNull ImageView EffectsIconIv, @NonNull View SeparatorLine,
      @NonNull TextView effectsMoreActionTv) {
    this.rootView = rootView;
    this.DndDescriptionTv = DndDescriptionTv;
    this.DndHeaderTv = DndHeaderTv;
    this.DndIconIv = DndIconIv;
    this.EffectsDescriptionTv = EffectsDescriptionTv;
    this.EffectsHeaderTv = EffectsHeaderTv;
    this.EffectsIconIv = EffectsIconIv;
    this.SeparatorLine = SeparatorLine;
    this.effectsMoreActionTv = effectsMoreActionTv;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentDisableAudioEffectsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup the code below the block
    // still knows which view was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, and only a complete run reaches the
    // return, so the throw after the block is reached only for a missing view.
    missingId: {
      id = R.id._dndDescriptionTv;
      // findChildViewById searches the children of rootView, not rootView itself; a view with this
      // id but another type fails the assignment with ClassCastException instead of the
      // missing-view error.
      TextView DndDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (DndDescriptionTv == null) {
        break missingId;
      }

      id = R.id._dndHeaderTv;
      TextView DndHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (DndHeaderTv == null) {
        break missingId;
      }

      id = R.id._dndIconIv;
      ImageView DndIconIv = ViewBindings.findChildViewById(rootView, id);
      if (DndIconIv == null) {
        break missingId;
      }

      id = R.id._effectsDescriptionTv;
      TextView EffectsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsDescriptionTv == null) {
        break missingId;
      }

      id = R.id._effectsHeaderTv;
      TextView EffectsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsHeaderTv == null) {
        break missingId;
      }

      id = R.id._effectsIconIv;
      ImageView EffectsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsIconIv == null) {
        break missingId;
      }

      id = R.id._separatorLine;
      View SeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (SeparatorLine == null) {
        break missingId;
      }

      id = R.id.effectsMoreActionTv;
      TextView effectsMoreActionTv = ViewBindings.findChildViewById(rootView, id);
      if (effectsMoreActionTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when every
      // child was found.
      return new MimiContentDisableAudioEffectsBinding((ConstraintLayout) rootView,
          DndDescriptionTv, DndHeaderTv, DndIconIv, EffectsDescriptionTv, EffectsHeaderTv,
          EffectsIconIv, SeparatorLine, effectsMoreActionTv);
    }
    // Turns the numeric id into its package:type/name form; if R.id._dndHeaderTv failed, the name
    // ends in id/_dndHeaderTv, and only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
