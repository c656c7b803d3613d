/*
 * Holds typed references to two matching groups of five views, each a card, a layout, a check box,
 * a check label and a styled body text. bind looks up all ten children under the given root in a
 * fixed order, the terms-of-use group first and the your-consent group after, and throws a
 * NullPointerException naming the first ID not found. Only when all ten exist does it build the
 * instance. The root is stored as a plain View, so no cast is made on it.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.authflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiIncludeConsentItemsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView termsOfUseBodyTextView;

  @NonNull
  public final CardView termsOfUseCard;

  /**
   * Only the reference is held; the checked state lives in the CheckBox itself and is neither read
   * nor changed here.
   */
  @NonNull
  public final CheckBox termsOfUseCheckBox;

  @NonNull
  public final TextView termsOfUseCheckTextView;

  @NonNull
  public final ConstraintLayout termsOfUseLayout;

  @NonNull
  public final StyledTextView yourConsentBodyTextView;

  @NonNull
  public final CardView yourConsentCard;

  @NonNull
  public final CheckBox yourConsentCheckBox;

  @NonNull
  public final TextView yourConsentCheckTextView;

  @NonNull
  public final ConstraintLayout yourConsentLayout;

  private MimiIncludeConsentItemsBinding(@NonNull View rootView,
      @NonNull StyledTextView termsOfUseBodyTextView, @NonNull CardView termsOfUseCard,
      @NonNull CheckBox termsOfUseCheckBox, @NonNull TextView termsOfUseCheckTextView,
      @NonNull ConstraintLayout termsOfUseLayout,
      @NonNull StyledTextView yourConsentBodyTextView, @NonNull CardView yourConsentCard,
      @NonNull CheckBox yourConsentCheckBox, @NonNull TextView yourConsentCheckTextView,
      @NonNull ConstraintLayout yourConsentLayout) {
    this.rootView = rootView;
    this.termsOfUseBodyTextView = termsOfUseBodyTextView;
    this.termsOfUseCard = termsOfUseCard;
    this.termsOfUseCheckBox = termsOfUseCheckBox;
    this.termsOfUseCheckTextView = termsOfUseCheckTextView;
    this.termsOfUseLayout = termsOfUseLayout;
    this.yourConsentBodyTextView = yourConsentBodyTextView;
    this.yourConsentCard = yourConsentCard;
    this.yourConsentCheckBox = yourConsentCheckBox;
    this.yourConsentCheckTextView = yourConsentCheckTextView;
    this.yourConsentLayout = yourConsentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeConsentItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.termsOfUseBodyTextView;
      // The lookup is generic and its result is assigned to the declared type, so a view with this
      // ID but of another class makes the assignment throw ClassCastException instead of reaching
      // the missing-view error.
      StyledTextView termsOfUseBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseBodyTextView == null) {
        break missingId;
      }

      id = R.id.termsOfUseCard;
      CardView termsOfUseCard = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCard == null) {
        break missingId;
      }

      id = R.id.termsOfUseCheckBox;
      CheckBox termsOfUseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCheckBox == null) {
        break missingId;
      }

      id = R.id.termsOfUseCheckTextView;
      TextView termsOfUseCheckTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCheckTextView == null) {
        break missingId;
      }

      id = R.id.termsOfUseLayout;
      ConstraintLayout termsOfUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLayout == null) {
        break missingId;
      }

      // The second group starts here; if any terms-of-use view was missing, none of these are
      // looked up.
      id = R.id.yourConsentBodyTextView;
      StyledTextView yourConsentBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentBodyTextView == null) {
        break missingId;
      }

      id = R.id.yourConsentCard;
      CardView yourConsentCard = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentCard == null) {
        break missingId;
      }

      id = R.id.yourConsentCheckBox;
      CheckBox yourConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.yourConsentCheckTextView;
      TextView yourConsentCheckTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentCheckTextView == null) {
        break missingId;
      }

      id = R.id.yourConsentLayout;
      ConstraintLayout yourConsentLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentLayout == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which is what lets the fields carry @NonNull.
      return new MimiIncludeConsentItemsBinding(rootView, termsOfUseBodyTextView, termsOfUseCard,
          termsOfUseCheckBox, termsOfUseCheckTextView, termsOfUseLayout, yourConsentBodyTextView,
          yourConsentCard, yourConsentCheckBox, yourConsentCheckTextView, yourConsentLayout);
    }
    // For example, if only yourConsentCheckBox is absent, eight lookups run and seven succeed; id
    // ends as R.id.yourConsentCheckBox, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
