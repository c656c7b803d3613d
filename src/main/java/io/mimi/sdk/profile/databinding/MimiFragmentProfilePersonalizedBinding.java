/*
 * Binds a screen rooted at a ScrollView that contains one included sub-layout. bind does not keep
 * that child as a plain View. It passes the child to MimiIncludeOnboardedCardListBinding.bind and
 * stores the nested binding it gets back, so the child's own views are reached through
 * onboardedCardList.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentProfilePersonalizedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Built from the included child view. A required view missing inside it is reported by the
   * nested bind, not by this class.
   */
  @NonNull
  public final MimiIncludeOnboardedCardListBinding onboardedCardList;

  @NonNull
  public final ScrollView scrollView;

  private MimiFragmentProfilePersonalizedBinding(@NonNull ScrollView rootView,
      @NonNull MimiIncludeOnboardedCardListBinding onboardedCardList,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.onboardedCardList = onboardedCardList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentProfilePersonalizedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboardedCardList;
      View onboardedCardList = ViewBindings.findChildViewById(rootView, id);
      if (onboardedCardList == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view; any exception
      // it throws leaves this method unchanged.
      MimiIncludeOnboardedCardListBinding binding_onboardedCardList = MimiIncludeOnboardedCardListBinding.bind(onboardedCardList);

      // The root is stored twice, as rootView and as scrollView.
      ScrollView scrollView = (ScrollView) rootView;

      return new MimiFragmentProfilePersonalizedBinding((ScrollView) rootView,
          binding_onboardedCardList, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
