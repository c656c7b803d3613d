/*
 * Binds a header made of a logo, a title and a subtitle plus a nested error card. bind looks up
 * each child under the root in order and hands the error card to MimiIncludeErrorViewBinding.bind,
 * storing the nested binding rather than the raw view. It throws a NullPointerException naming the
 * first missing ID.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;

public final class MimiIncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A nested binding rather than a view, so callers reach the error text as
   * errorInclude.headerErrorTv.
   */
  @NonNull
  public final MimiIncludeErrorViewBinding errorInclude;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private MimiIncludeHeaderBinding(@NonNull View rootView,
      @NonNull MimiIncludeErrorViewBinding errorInclude, @NonNull ImageView logoIv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.errorInclude = errorInclude;
    this.logoIv = logoIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.errorInclude;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // Failures inside the nested bind, such as a missing headerErrorTv or an include root that
      // is not a CardView, are thrown from there and bypass this method's missingId handling; they
      // happen before logoIv is checked.
      MimiIncludeErrorViewBinding binding_errorInclude = MimiIncludeErrorViewBinding.bind(errorInclude);

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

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

      return new MimiIncludeHeaderBinding((View) rootView, binding_errorInclude, logoIv, subtitleTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
