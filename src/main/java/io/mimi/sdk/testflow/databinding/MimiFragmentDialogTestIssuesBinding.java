/*
 * Binds a test-issues dialog layout whose root is a LinearLayout holding an action button, an
 * issue-count TextView and a RecyclerView. bind finds these three by id in that order and throws
 * NullPointerException naming the first absent one. The fourth field, testIssuesContentRoot, is
 * the root itself, cast rather than looked up.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiFragmentDialogTestIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final TextView issuesCountTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same LinearLayout as rootView, so changes made through either reference affect
   * one view.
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
      // Only the RecyclerView reference is obtained here; this class sets neither an adapter nor a
      // layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No id is assigned for this step because a cast cannot yield null; a root that is not a
      // LinearLayout throws ClassCastException here instead.
      LinearLayout testIssuesContentRoot = (LinearLayout) rootView;

      return new MimiFragmentDialogTestIssuesBinding((LinearLayout) rootView, actionBtn,
          issuesCountTv, recyclerView, testIssuesContentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
