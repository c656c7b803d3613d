/*
 * Binds a layout rooted at a SwipeRevealLayout with two text views and an included warning card.
 * bind looks up clearTv first. It then finds the included card and wraps it at once with
 * MimiFragmentProfileWarnCardBinding.bind, and finally looks up testAgainTv. A missing top-level
 * view throws here with its id. A missing view inside the card throws from the nested bind before
 * testAgainTv is checked.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import io.mimi.sdk.profile.R;

public final class MimiFragmentProfileTestIssuesCardBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView clearTv;

  /**
   * Nested binding for the included card; its icon and message views are reached through this
   * field.
   */
  @NonNull
  public final MimiFragmentProfileWarnCardBinding profileWarnCard;

  @NonNull
  public final TextView testAgainTv;

  private MimiFragmentProfileTestIssuesCardBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView clearTv, @NonNull MimiFragmentProfileWarnCardBinding profileWarnCard,
      @NonNull TextView testAgainTv) {
    this.rootView = rootView;
    this.clearTv = clearTv;
    this.profileWarnCard = profileWarnCard;
    this.testAgainTv = testAgainTv;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentProfileTestIssuesCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clearTv;
      TextView clearTv = ViewBindings.findChildViewById(rootView, id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.profileWarnCard;
      View profileWarnCard = ViewBindings.findChildViewById(rootView, id);
      if (profileWarnCard == null) {
        break missingId;
      }
      // MimiFragmentProfileWarnCardBinding.bind casts the view to CardView, so the included view
      // must be a CardView or this call throws ClassCastException.
      MimiFragmentProfileWarnCardBinding binding_profileWarnCard = MimiFragmentProfileWarnCardBinding.bind(profileWarnCard);

      id = R.id.testAgainTv;
      TextView testAgainTv = ViewBindings.findChildViewById(rootView, id);
      if (testAgainTv == null) {
        break missingId;
      }

      return new MimiFragmentProfileTestIssuesCardBinding((SwipeRevealLayout) rootView, clearTv,
          binding_profileWarnCard, testAgainTv);
    }
    // id names clearTv, profileWarnCard or testAgainTv, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
