/*
 * Binds a LinearLayout root to the single RecyclerView it contains, giving callers that list as a
 * typed field. bind throws an exception naming the id if the list is absent.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentTestTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView testTypeRv;

  private MimiContentTestTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView testTypeRv) {
    this.rootView = rootView;
    this.testTypeRv = testTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentTestTypeListBinding bind(@NonNull View rootView) {
    // Set before the lookup so that the missing-view path can name it.
    int id;
    missingId: {
      id = R.id.testTypeRv;
      RecyclerView testTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (testTypeRv == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or this cast throws a ClassCastException.
      return new MimiContentTestTypeListBinding((LinearLayout) rootView, testTypeRv);
    }
    // With only one lookup, this path can only ever report testTypeRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
