/*
 * Gives typed access to the eighteen child views of a ConstraintLayout detail layout, so callers
 * can fill in titles and annotations, swap images and move guidelines without repeated lookups.
 * The fields form two parallel sets, prefixed mt and ptt, each with an annotation above and below,
 * top and bottom images, a girl image and a middle Guideline; the mt set adds two small images.
 * bind checks the ids in one fixed order and throws an exception on the first one it cannot find.
 * If every lookup succeeds, it hands all eighteen views and the root to a private constructor that
 * stores them in final fields.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentTestTypeDetailBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final TextView explainerTv;

  @NonNull
  public final TextView mtAnnotationAboveTv;

  @NonNull
  public final TextView mtAnnotationBelowTv;

  @NonNull
  public final ImageView mtBottomIv;

  @NonNull
  public final ImageView mtGirlIv;

  /**
   * A Guideline is a zero-size positioning anchor that is never drawn; holding a reference lets
   * code move it at runtime and thereby shift every view constrained to it.
   */
  @NonNull
  public final Guideline mtMiddle;

  @NonNull
  public final ImageView mtSmallGirlIv;

  @NonNull
  public final ImageView mtSmallGuyIv;

  @NonNull
  public final ImageView mtTopIv;

  @NonNull
  public final TextView pttAnnotationAboveTv;

  @NonNull
  public final TextView pttAnnotationBelowTv;

  @NonNull
  public final ImageView pttBottomIv;

  @NonNull
  public final ImageView pttGirlIv;

  /**
   * The ptt counterpart of mtMiddle; each set has its own anchor, so moving one guideline does not
   * affect the views of the other set.
   */
  @NonNull
  public final Guideline pttMiddle;

  @NonNull
  public final ImageView pttTopIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private and reached only from bind, so a constructed instance has all eighteen fields set to
   * views that were found.
   */
  private MimiContentTestTypeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionBtn, @NonNull TextView explainerTv,
      @NonNull TextView mtAnnotationAboveTv, @NonNull TextView mtAnnotationBelowTv,
      @NonNull ImageView mtBottomIv, @NonNull ImageView mtGirlIv, @NonNull Guideline mtMiddle,
      @NonNull ImageView mtSmallGirlIv, @NonNull ImageView mtSmallGuyIv,
      @NonNull ImageView mtTopIv, @NonNull TextView pttAnnotationAboveTv,
      @NonNull TextView pttAnnotationBelowTv, @NonNull ImageView pttBottomIv,
      @NonNull ImageView pttGirlIv, @NonNull Guideline pttMiddle, @NonNull ImageView pttTopIv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.explainerTv = explainerTv;
    this.mtAnnotationAboveTv = mtAnnotationAboveTv;
    this.mtAnnotationBelowTv = mtAnnotationBelowTv;
    this.mtBottomIv = mtBottomIv;
    this.mtGirlIv = mtGirlIv;
    this.mtMiddle = mtMiddle;
    this.mtSmallGirlIv = mtSmallGirlIv;
    this.mtSmallGuyIv = mtSmallGuyIv;
    this.mtTopIv = mtTopIv;
    this.pttAnnotationAboveTv = pttAnnotationAboveTv;
    this.pttAnnotationBelowTv = pttAnnotationBelowTv;
    this.pttBottomIv = pttBottomIv;
    this.pttGirlIv = pttGirlIv;
    this.pttMiddle = pttMiddle;
    this.pttTopIv = pttTopIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentTestTypeDetailBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress; the throw after the block depends on it still
    // holding the failed id.
    int id;
    // Each of the eighteen lookups below breaks out of this labeled block on null, so the return
    // at its end runs only when every view exists.
    missingId: {
      id = R.id.actionBtn;
      // Searches the root's descendants for this id; the generic result takes the declared type,
      // so a view of a different class under this id fails with a ClassCastException rather than
      // returning null.
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.explainerTv;
      TextView explainerTv = ViewBindings.findChildViewById(rootView, id);
      if (explainerTv == null) {
        break missingId;
      }

      id = R.id.mtAnnotationAboveTv;
      TextView mtAnnotationAboveTv = ViewBindings.findChildViewById(rootView, id);
      if (mtAnnotationAboveTv == null) {
        break missingId;
      }

      id = R.id.mtAnnotationBelowTv;
      TextView mtAnnotationBelowTv = ViewBindings.findChildViewById(rootView, id);
      if (mtAnnotationBelowTv == null) {
        break missingId;
      }

      id = R.id.mtBottomIv;
      ImageView mtBottomIv = ViewBindings.findChildViewById(rootView, id);
      if (mtBottomIv == null) {
        break missingId;
      }

      id = R.id.mtGirlIv;
      ImageView mtGirlIv = ViewBindings.findChildViewById(rootView, id);
      if (mtGirlIv == null) {
        break missingId;
      }

      id = R.id.mtMiddle;
      // The layout file must declare mtMiddle as a Guideline; the typed assignment depends on that
      // class.
      Guideline mtMiddle = ViewBindings.findChildViewById(rootView, id);
      if (mtMiddle == null) {
        break missingId;
      }

      id = R.id.mtSmallGirlIv;
      ImageView mtSmallGirlIv = ViewBindings.findChildViewById(rootView, id);
      if (mtSmallGirlIv == null) {
        break missingId;
      }

      id = R.id.mtSmallGuyIv;
      ImageView mtSmallGuyIv = ViewBindings.findChildViewById(rootView, id);
      if (mtSmallGuyIv == null) {
        break missingId;
      }

      id = R.id.mtTopIv;
      ImageView mtTopIv = ViewBindings.findChildViewById(rootView, id);
      if (mtTopIv == null) {
        break missingId;
      }

      id = R.id.pttAnnotationAboveTv;
      TextView pttAnnotationAboveTv = ViewBindings.findChildViewById(rootView, id);
      if (pttAnnotationAboveTv == null) {
        break missingId;
      }

      id = R.id.pttAnnotationBelowTv;
      TextView pttAnnotationBelowTv = ViewBindings.findChildViewById(rootView, id);
      if (pttAnnotationBelowTv == null) {
        break missingId;
      }

      id = R.id.pttBottomIv;
      ImageView pttBottomIv = ViewBindings.findChildViewById(rootView, id);
      if (pttBottomIv == null) {
        break missingId;
      }

      id = R.id.pttGirlIv;
      ImageView pttGirlIv = ViewBindings.findChildViewById(rootView, id);
      if (pttGirlIv == null) {
        break missingId;
      }

      id = R.id.pttMiddle;
      Guideline pttMiddle = ViewBindings.findChildViewById(rootView, id);
      if (pttMiddle == null) {
        break missingId;
      }

      id = R.id.pttTopIv;
      ImageView pttTopIv = ViewBindings.findChildViewById(rootView, id);
      if (pttTopIv == null) {
        break missingId;
      }

      // The final two lookups cover the shared title and subtitle. If both were absent, subtitleTv
      // would be reported, because it is checked first.
      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; the many same-typed
      // neighbours, such as the TextView and ImageView runs, would still compile if two of them
      // were swapped.
      return new MimiContentTestTypeDetailBinding((ConstraintLayout) rootView, actionBtn,
          explainerTv, mtAnnotationAboveTv, mtAnnotationBelowTv, mtBottomIv, mtGirlIv, mtMiddle,
          mtSmallGirlIv, mtSmallGuyIv, mtTopIv, pttAnnotationAboveTv, pttAnnotationBelowTv,
          pttBottomIv, pttGirlIv, pttMiddle, pttTopIv, subtitleTv, titleTv);
    }
    // getResourceName returns the package:id/entry form, so a missing pttGirlIv gives a message
    // ending in id/pttGirlIv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, instead of returning null, so a
    // layout and binding that fall out of step fail right at bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
