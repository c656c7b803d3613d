/*
 * Binds a section whose ConstraintLayout root holds a disclaimer text view and an info image view.
 * bind looks up those two children, then uses the root itself for pttIssuesRoot. If either child
 * is missing, it throws a NullPointerException with the resource name of the first one missing.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiPttIssuesSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pttIssueDisclaimerTxt;

  @NonNull
  public final ImageView pttIssuesInfoIv;

  /**
   * pttIssuesRoot and rootView refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout pttIssuesRoot;

  private MimiPttIssuesSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pttIssueDisclaimerTxt, @NonNull ImageView pttIssuesInfoIv,
      @NonNull ConstraintLayout pttIssuesRoot) {
    this.rootView = rootView;
    this.pttIssueDisclaimerTxt = pttIssueDisclaimerTxt;
    this.pttIssuesInfoIv = pttIssuesInfoIv;
    this.pttIssuesRoot = pttIssuesRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiPttIssuesSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pttIssueDisclaimerTxt;
      TextView pttIssueDisclaimerTxt = ViewBindings.findChildViewById(rootView, id);
      if (pttIssueDisclaimerTxt == null) {
        break missingId;
      }

      id = R.id.pttIssuesInfoIv;
      ImageView pttIssuesInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (pttIssuesInfoIv == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a missing child is reported before a root of the
      // wrong type would raise ClassCastException. No ID is involved, so this step cannot break
      // out of the block.
      ConstraintLayout pttIssuesRoot = (ConstraintLayout) rootView;

      return new MimiPttIssuesSectionBinding((ConstraintLayout) rootView, pttIssueDisclaimerTxt,
          pttIssuesInfoIv, pttIssuesRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
