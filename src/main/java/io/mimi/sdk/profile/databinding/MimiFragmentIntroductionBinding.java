/*
 * Binds a layout whose ConstraintLayout root must contain a button and a subtitle text, while a
 * description text, two styled list texts, a guideline and an image may be absent. bind looks up
 * all seven and leaves each optional one null when it is not found. It throws only when one of the
 * two required views is missing, so callers must null-check the @Nullable fields before use.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.ux.widget.StyledTextView;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextView descriptionTv;

  @NonNull
  public final Button getStartedBtn;

  @Nullable
  public final StyledTextView listItem1Tv;

  @Nullable
  public final StyledTextView listItem2Tv;

  /**
   * A Guideline only positions other views inside a constraint layout; it is exposed here, but it
   * is null when the layout lacks it.
   */
  @Nullable
  public final Guideline sectionDivider;

  @Nullable
  public final ImageView soundPersonalizationIv;

  @NonNull
  public final TextView subtitleTv;

  private MimiFragmentIntroductionBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView descriptionTv, @NonNull Button getStartedBtn,
      @Nullable StyledTextView listItem1Tv, @Nullable StyledTextView listItem2Tv,
      @Nullable Guideline sectionDivider, @Nullable ImageView soundPersonalizationIv,
      @NonNull TextView subtitleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.getStartedBtn = getStartedBtn;
    this.listItem1Tv = listItem1Tv;
    this.listItem2Tv = listItem2Tv;
    this.sectionDivider = sectionDivider;
    this.soundPersonalizationIv = soundPersonalizationIv;
    this.subtitleTv = subtitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentIntroductionBinding bind(@NonNull View rootView) {
    // Only getStartedBtn and subtitleTv are required; the other views may be absent in some layouts.
    int id;
    missingId: {
      // Looked up without assigning id, so a missing description never reaches the error path and
      // only leaves the field null.
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, R.id.descriptionTv);

      // id is set only for the required lookups, and since the block exits at the first failure,
      // the message always names getStartedBtn or subtitleTv and never an optional view.
      id = R.id.getStartedBtn;
      Button getStartedBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStartedBtn == null) {
        break missingId;
      }

      StyledTextView listItem1Tv = ViewBindings.findChildViewById(rootView, R.id.listItem1Tv);

      StyledTextView listItem2Tv = ViewBindings.findChildViewById(rootView, R.id.listItem2Tv);

      Guideline sectionDivider = ViewBindings.findChildViewById(rootView, R.id.sectionDivider);

      ImageView soundPersonalizationIv = ViewBindings.findChildViewById(rootView,
          R.id.soundPersonalizationIv);

      // Example: a layout with getStartedBtn but no subtitleTv passes the first check, collects
      // the optional views, then breaks out here with id set to R.id.subtitleTv.
      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      return new MimiFragmentIntroductionBinding((ConstraintLayout) rootView, descriptionTv,
          getStartedBtn, listItem1Tv, listItem2Tv, sectionDivider, soundPersonalizationIv,
          subtitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
