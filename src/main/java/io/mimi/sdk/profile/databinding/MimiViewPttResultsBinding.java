/*
 * Binds the pure-tone test results screen, a scrolling layout, into one object with public final
 * fields. These cover the audiogram plot, the left and right ear switches, an embedded player
 * view, header and last-test header/footer texts, personalization texts and switch, dividers, a
 * constraint Group, and the disclaimer and test again buttons. Included layouts are exposed as
 * their own binding rather than as a raw view. inflate builds the layout detached, optionally adds
 * it to the parent, and delegates to bind. bind finds each required view in field order and
 * throws, naming the first missing id, or returns a fully populated binding.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.personalized.MimiPlayerView;
import io.mimi.sdk.profile.results.ptt.EarSwitchView;
import io.mimi.sdk.profile.results.ptt.audiogram.PTTAudiogramView;
import io.mimi.sdk.ux.widget.StyledTextView;

/**
 * The constructor is the only writer of these fields and runs only after bind has resolved all
 * twenty-five views, so none of them is null on a returned binding.
 */
public final class MimiViewPttResultsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as NestedScrollView, so callers can scroll the results without
   * casting.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * audiogramPlot, leftEarPlotSwitch, rightEarPlotSwitch and mimiPlayerView are custom view
   * classes, so the layout must declare those exact types for bind to return them.
   */
  @NonNull
  public final PTTAudiogramView audiogramPlot;

  @NonNull
  public final Button disclaimerBtn;

  /**
   * The four divider fields are typed as plain View and carry nothing but the base View API.
   */
  @NonNull
  public final View dividerFooter;

  @NonNull
  public final View dividerPttIssues;

  @NonNull
  public final View dividerSoundPersonalization;

  @NonNull
  public final View dividerSoundPersonalizationDescription;

  /**
   * The left and right ear switches share the EarSwitchView type and are two separate fields, so
   * code that updates one ear's switch must update the other itself.
   */
  @NonNull
  public final EarSwitchView leftEarPlotSwitch;

  @NonNull
  public final MimiPlayerView mimiPlayerView;

  @NonNull
  public final TextView mimiPttHeaderDescriptionTxt;

  @NonNull
  public final TextView mimiPttHeaderTxt;

  /**
   * The last-test header and footer are LinearLayout containers whose title and text views also
   * have their own fields below, so their children can be set without searching inside the
   * containers.
   */
  @NonNull
  public final LinearLayout mimiPttLastTestFooter;

  @NonNull
  public final TextView mimiPttLastTestFooterTitle;

  @NonNull
  public final TextView mimiPttLastTestFooterTxt;

  @NonNull
  public final LinearLayout mimiPttLastTestHeader;

  @NonNull
  public final TextView mimiPttLastTestHeaderTitle;

  @NonNull
  public final TextView mimiPttLastTestHeaderTxt;

  /**
   * The two bullet texts use StyledTextView from the ux widget package, while the title next to
   * them is a plain TextView.
   */
  @NonNull
  public final StyledTextView personalizationDescriptionBulletOneTxt;

  @NonNull
  public final StyledTextView personalizationDescriptionBulletTwoTxt;

  @NonNull
  public final TextView personalizationDescriptionTitleTxt;

  @NonNull
  public final SwitchCompat personalizationSwitch;

  /**
   * pttIssuesGroup is a ConstraintLayout Group that sets visibility on the views it references
   * together, separately from pttIssuesSection.
   */
  @NonNull
  public final Group pttIssuesGroup;

  /**
   * Unlike the other fields, this holds the binding of an included layout rather than a view; its
   * own views are reached through it, and its root is the view found under R.id.pttIssuesSection.
   */
  @NonNull
  public final MimiPttIssuesSectionBinding pttIssuesSection;

  @NonNull
  public final EarSwitchView rightEarPlotSwitch;

  @NonNull
  public final TextView soundPersonalizationTxt;

  @NonNull
  public final Button testAgainBtn;

  /**
   * Private so that instances come only from bind, which supplies the nested section binding in
   * place of the raw included view.
   */
  private MimiViewPttResultsBinding(@NonNull NestedScrollView rootView,
      @NonNull PTTAudiogramView audiogramPlot, @NonNull Button disclaimerBtn,
      @NonNull View dividerFooter, @NonNull View dividerPttIssues,
      @NonNull View dividerSoundPersonalization,
      @NonNull View dividerSoundPersonalizationDescription,
      @NonNull EarSwitchView leftEarPlotSwitch, @NonNull MimiPlayerView mimiPlayerView,
      @NonNull TextView mimiPttHeaderDescriptionTxt, @NonNull TextView mimiPttHeaderTxt,
      @NonNull LinearLayout mimiPttLastTestFooter, @NonNull TextView mimiPttLastTestFooterTitle,
      @NonNull TextView mimiPttLastTestFooterTxt, @NonNull LinearLayout mimiPttLastTestHeader,
      @NonNull TextView mimiPttLastTestHeaderTitle, @NonNull TextView mimiPttLastTestHeaderTxt,
      @NonNull StyledTextView personalizationDescriptionBulletOneTxt,
      @NonNull StyledTextView personalizationDescriptionBulletTwoTxt,
      @NonNull TextView personalizationDescriptionTitleTxt,
      @NonNull SwitchCompat personalizationSwitch, @NonNull Group pttIssuesGroup,
      @NonNull MimiPttIssuesSectionBinding pttIssuesSection,
      @NonNull EarSwitchView rightEarPlotSwitch, @NonNull TextView soundPersonalizationTxt,
      @NonNull Button testAgainBtn) {
    this.rootView = rootView;
    this.audiogramPlot = audiogramPlot;
    this.disclaimerBtn = disclaimerBtn;
    this.dividerFooter = dividerFooter;
    this.dividerPttIssues = dividerPttIssues;
    this.dividerSoundPersonalization = dividerSoundPersonalization;
    this.dividerSoundPersonalizationDescription = dividerSoundPersonalizationDescription;
    this.leftEarPlotSwitch = leftEarPlotSwitch;
    this.mimiPlayerView = mimiPlayerView;
    this.mimiPttHeaderDescriptionTxt = mimiPttHeaderDescriptionTxt;
    this.mimiPttHeaderTxt = mimiPttHeaderTxt;
    this.mimiPttLastTestFooter = mimiPttLastTestFooter;
    this.mimiPttLastTestFooterTitle = mimiPttLastTestFooterTitle;
    this.mimiPttLastTestFooterTxt = mimiPttLastTestFooterTxt;
    this.mimiPttLastTestHeader = mimiPttLastTestHeader;
    this.mimiPttLastTestHeaderTitle = mimiPttLastTestHeaderTitle;
    this.mimiPttLastTestHeaderTxt = mimiPttLastTestHeaderTxt;
    this.personalizationDescriptionBulletOneTxt = personalizationDescriptionBulletOneTxt;
    this.personalizationDescriptionBulletTwoTxt = personalizationDescriptionBulletTwoTxt;
    this.personalizationDescriptionTitleTxt = personalizationDescriptionTitleTxt;
    this.personalizationSwitch = personalizationSwitch;
    this.pttIssuesGroup = pttIssuesGroup;
    this.pttIssuesSection = pttIssuesSection;
    this.rightEarPlotSwitch = rightEarPlotSwitch;
    this.soundPersonalizationTxt = soundPersonalizationTxt;
    this.testAgainBtn = testAgainBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null so that addView can run; when it is
   * false, parent only shapes layout parameters.
   */
  @NonNull
  public static MimiViewPttResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment disabled keeps root as the results layout itself, so bind searches
    // the right tree whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.mimi_view_ptt_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiViewPttResultsBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing resource id is still available for the error message.
    int id;
    missingId: {
      // Unlike the personalization results binding, none of the ids here has a leading underscore.
      id = R.id.audiogramPlot;
      PTTAudiogramView audiogramPlot = ViewBindings.findChildViewById(rootView, id);
      if (audiogramPlot == null) {
        break missingId;
      }

      id = R.id.disclaimerBtn;
      Button disclaimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBtn == null) {
        break missingId;
      }

      id = R.id.dividerFooter;
      View dividerFooter = ViewBindings.findChildViewById(rootView, id);
      if (dividerFooter == null) {
        break missingId;
      }

      id = R.id.dividerPttIssues;
      View dividerPttIssues = ViewBindings.findChildViewById(rootView, id);
      if (dividerPttIssues == null) {
        break missingId;
      }

      id = R.id.dividerSoundPersonalization;
      View dividerSoundPersonalization = ViewBindings.findChildViewById(rootView, id);
      if (dividerSoundPersonalization == null) {
        break missingId;
      }

      id = R.id.dividerSoundPersonalizationDescription;
      View dividerSoundPersonalizationDescription = ViewBindings.findChildViewById(rootView, id);
      if (dividerSoundPersonalizationDescription == null) {
        break missingId;
      }

      id = R.id.leftEarPlotSwitch;
      EarSwitchView leftEarPlotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (leftEarPlotSwitch == null) {
        break missingId;
      }

      id = R.id.mimiPlayerView;
      MimiPlayerView mimiPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerView == null) {
        break missingId;
      }

      id = R.id.mimiPttHeaderDescriptionTxt;
      TextView mimiPttHeaderDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttHeaderDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.mimiPttHeaderTxt;
      TextView mimiPttHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttHeaderTxt == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestFooter;
      LinearLayout mimiPttLastTestFooter = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestFooter == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestFooterTitle;
      TextView mimiPttLastTestFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestFooterTitle == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestFooterTxt;
      TextView mimiPttLastTestFooterTxt = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestFooterTxt == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestHeader;
      LinearLayout mimiPttLastTestHeader = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestHeader == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestHeaderTitle;
      TextView mimiPttLastTestHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestHeaderTitle == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestHeaderTxt;
      TextView mimiPttLastTestHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestHeaderTxt == null) {
        break missingId;
      }

      id = R.id.personalizationDescriptionBulletOneTxt;
      StyledTextView personalizationDescriptionBulletOneTxt = ViewBindings.findChildViewById(rootView, id);
      if (personalizationDescriptionBulletOneTxt == null) {
        break missingId;
      }

      id = R.id.personalizationDescriptionBulletTwoTxt;
      StyledTextView personalizationDescriptionBulletTwoTxt = ViewBindings.findChildViewById(rootView, id);
      if (personalizationDescriptionBulletTwoTxt == null) {
        break missingId;
      }

      id = R.id.personalizationDescriptionTitleTxt;
      TextView personalizationDescriptionTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (personalizationDescriptionTitleTxt == null) {
        break missingId;
      }

      id = R.id.personalizationSwitch;
      SwitchCompat personalizationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalizationSwitch == null) {
        break missingId;
      }

      id = R.id.pttIssuesGroup;
      Group pttIssuesGroup = ViewBindings.findChildViewById(rootView, id);
      if (pttIssuesGroup == null) {
        break missingId;
      }

      id = R.id.pttIssuesSection;
      // The included layout's root is looked up as a plain View, because only its id is known at
      // this level.
      View pttIssuesSection = ViewBindings.findChildViewById(rootView, id);
      if (pttIssuesSection == null) {
        break missingId;
      }
      // The nested binding is built before the lookups that follow, and the constructor below
      // receives it, not the raw view.
      MimiPttIssuesSectionBinding binding_pttIssuesSection = MimiPttIssuesSectionBinding.bind(pttIssuesSection);

      id = R.id.rightEarPlotSwitch;
      EarSwitchView rightEarPlotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rightEarPlotSwitch == null) {
        break missingId;
      }

      id = R.id.soundPersonalizationTxt;
      TextView soundPersonalizationTxt = ViewBindings.findChildViewById(rootView, id);
      if (soundPersonalizationTxt == null) {
        break missingId;
      }

      id = R.id.testAgainBtn;
      Button testAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (testAgainBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; a root of another type throws
      // ClassCastException only after all lookups succeeded.
      return new MimiViewPttResultsBinding((NestedScrollView) rootView, audiogramPlot, disclaimerBtn,
          dividerFooter, dividerPttIssues, dividerSoundPersonalization,
          dividerSoundPersonalizationDescription, leftEarPlotSwitch, mimiPlayerView,
          mimiPttHeaderDescriptionTxt, mimiPttHeaderTxt, mimiPttLastTestFooter,
          mimiPttLastTestFooterTitle, mimiPttLastTestFooterTxt, mimiPttLastTestHeader,
          mimiPttLastTestHeaderTitle, mimiPttLastTestHeaderTxt,
          personalizationDescriptionBulletOneTxt, personalizationDescriptionBulletTwoTxt,
          personalizationDescriptionTitleTxt, personalizationSwitch, pttIssuesGroup,
          binding_pttIssuesSection, rightEarPlotSwitch, soundPersonalizationTxt, testAgainBtn);
    }
    // For example, if testAgainBtn is absent while every earlier view exists, id still holds
    // R.id.testAgainBtn, and getResourceName turns it into the readable package:type/entry name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
