/*
 * Binds a layout with an action button, a count text and a RecyclerView inside a LinearLayout
 * root. bind looks up the three children and throws for the first one missing. The content-root
 * field is filled from the root view itself rather than from a lookup, so it can never be the view
 * that is reported missing.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

@SuppressWarnings("SpellCheckingInspection")
public final class MimiFragmentDialogTestIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final TextView issuesCountTv;

  /**
   * Only the view is bound here; nothing in this binding sets an adapter or a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object that getRoot returns, so a change made through either one affects a
   * single view.
   */
  @NonNull
  public final LinearLayout testIssuesContentRoot;

  private MimiFragmentDialogTestIssuesBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionBtn, @NonNull TextView issuesCountTv,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout testIssuesContentRoot) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.issuesCountTv = issuesCountTv;
    this.recyclerView = recyclerView;
    this.testIssuesContentRoot = testIssuesContentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogTestIssuesBinding bind(@NonNull View rootView) {
    // 'id' always holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.issuesCountTv;
      TextView issuesCountTv = ViewBindings.findChildViewById(rootView, id);
      if (issuesCountTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No id is assigned before this step, because the root is taken directly by a cast and
      // cannot be missing; a root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout testIssuesContentRoot = (LinearLayout) rootView;

      return new MimiFragmentDialogTestIssuesBinding((LinearLayout) rootView, actionBtn,
          issuesCountTv, recyclerView, testIssuesContentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
