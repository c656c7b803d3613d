/*
 * Binds the hearing ID card layout: a CardView root with five text views, a button and a
 * ConstraintLayout Group. bind looks up the seven children by ID in a fixed order and returns a
 * binding only when all of them are present. The first one missing makes bind throw a
 * NullPointerException carrying that view's resource name.
 */
package io.mimi.sdk.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentYourHearingIdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * LastTest, Title and YearOfBirth come from IDs with a leading underscore: _lastTest, _title and
   * _yearOfBirth.
   */
  @NonNull
  public final TextView LastTest;

  @NonNull
  public final TextView Title;

  /**
   * YearOfBirth and yearOfBirth differ only in case and point to two different views,
   * R.id._yearOfBirth and R.id.yearOfBirth. Check which one you need when editing.
   */
  @NonNull
  public final TextView YearOfBirth;

  @NonNull
  public final Button connectIdToDeviceBtn;

  @NonNull
  public final TextView lastTestTextView;

  @NonNull
  public final TextView yearOfBirth;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to the views it references rather
   * than to a container.
   */
  @NonNull
  public final Group yobGroup;

  private MimiFragmentYourHearingIdCardBinding(@NonNull CardView rootView,
      @NonNull TextView LastTest, @NonNull TextView Title, @NonNull TextView YearOfBirth,
      @NonNull Button connectIdToDeviceBtn, @NonNull TextView lastTestTextView,
      @NonNull TextView yearOfBirth, @NonNull Group yobGroup) {
    this.rootView = rootView;
    this.LastTest = LastTest;
    this.Title = Title;
    this.YearOfBirth = YearOfBirth;
    this.connectIdToDeviceBtn = connectIdToDeviceBtn;
    this.lastTestTextView = lastTestTextView;
    this.yearOfBirth = yearOfBirth;
    this.yobGroup = yobGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Makes seven lookups, each preceded by storing its ID in id. The cast in the return throws
   * ClassCastException if rootView is not a CardView.
   */
  @NonNull
  public static MimiFragmentYourHearingIdCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id._lastTest;
      TextView LastTest = ViewBindings.findChildViewById(rootView, id);
      if (LastTest == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id._yearOfBirth;
      TextView YearOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (YearOfBirth == null) {
        break missingId;
      }

      id = R.id.connectIdToDeviceBtn;
      Button connectIdToDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectIdToDeviceBtn == null) {
        break missingId;
      }

      id = R.id.lastTestTextView;
      TextView lastTestTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastTestTextView == null) {
        break missingId;
      }

      id = R.id.yearOfBirth;
      TextView yearOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (yearOfBirth == null) {
        break missingId;
      }

      id = R.id.yobGroup;
      Group yobGroup = ViewBindings.findChildViewById(rootView, id);
      if (yobGroup == null) {
        break missingId;
      }

      return new MimiFragmentYourHearingIdCardBinding((CardView) rootView, LastTest, Title, YearOfBirth, connectIdToDeviceBtn, lastTestTextView, yearOfBirth, yobGroup);
    }
    // Reached only by a break, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
