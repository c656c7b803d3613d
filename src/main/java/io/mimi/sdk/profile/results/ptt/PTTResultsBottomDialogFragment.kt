/*
 * Shows a PTT test result in a full-height bottom sheet and carries the result through the
 * fragment arguments. instance stores the result in the argument bundle via PttResultsBundler,
 * built from the Moshi serialize and deserialize use cases, and the pttResults getter reads it
 * back from the arguments on each access. onViewCreated hands the result to the results view,
 * sends retest requests to the activity-scoped shared view model and opens a separate issues
 * dialog on issue taps. Audio in the results view is stopped on pause unless the fragment is being
 * removed.
 */
package io.mimi.sdk.profile.results.ptt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.MimiSharedProfileViewModel
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentDialogBottomPttResultsBinding
import io.mimi.sdk.profile.results.issues.TestResultIssuesDialogFragment
import io.mimi.sdk.profile.results.model.TestResultIssuesData
import io.mimi.sdk.profile.results.model.uiData
import io.mimi.sdk.profile.utils.getRootViewForViewBindings
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

/**
 * Bottomsheet wrapper for PTT test results.
 */
class PTTResultsBottomDialogFragment : BaseBottomSheetDialogFragment() {
  private lateinit var binding: MimiFragmentDialogBottomPttResultsBinding
  private var onDismissFun: () -> Unit = {}
  override val fullHeight: Boolean = true
  /**
   * Scoped to the host activity, so this sheet and other fragments of that activity share one
   * instance.
   */
  private val mimiSharedProfileViewModel: MimiSharedProfileViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }
  /**
   * The serializer's adapter is requested through the Type overload with MimiTestResult as its
   * type argument, while the deserializer's adapter uses the concrete PTT class; both are tied to
   * the PTT result type.
   */
  private val pttResultsBundler =
    PttResultsBundler(
      SerializeTestResultJsonUseCaseMoshi(moshi.adapter<MimiTestResult>(MimiTestResults.MimiPTTTestResult::class.java as java.lang.reflect.Type)),
      DeserializeTestResultJsonUseCaseMoshi(moshi.adapter(MimiTestResults.MimiPTTTestResult::class.java))
    )
  /**
   * Re-reads and decodes the arguments on every access, and requireArguments throws if the
   * fragment has no arguments.
   */
  private val pttResults: MimiTestResults.MimiPTTTestResult
    get() = pttResultsBundler.getValue(requireArguments(), EXTRA_PTT_TEST_RESULTS)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The base class builds the sheet's container, and the results layout is inflated into it; the
    // cast assumes that container is a ViewGroup.
    val view = super.onCreateView(inflater, container, savedInstanceState)
    inflater.inflate(R.layout.mimi_fragment_dialog_bottom_ptt_results, view as ViewGroup, true)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = MimiFragmentDialogBottomPttResultsBinding.bind(view.getRootViewForViewBindings())
    with(UiUtils) { binding.closeBtn.onTap { dismiss() } }

    binding.pttResultsView.pttResult = pttResults
    binding.pttResultsView.testAgainRequestDispatcher = { mimiSharedProfileViewModel.startTestFlowNavigation() }
    binding.pttResultsView.onTestIssuesClicked = { issueData -> openTestIssuesDialog(issueData) }

    // Assigned last; onPause reads this lateinit field, which is only safe because the view is
    // created before the fragment can pause.
    this.binding = binding
  }

  private fun openTestIssuesDialog(issuesData: TestResultIssuesData) {
      // Shown through the parent fragment manager under a fixed tag, with the issue data first
      // mapped to its UI form.
      val fragment = TestResultIssuesDialogFragment.instance(issuesData.uiData())
      fragment.show(parentFragmentManager, TEST_ISSUES_DIALOG)
  }

  override fun onDismiss(dialog: DialogInterface) {
    onDismissFun()
    super.onDismiss(dialog)
  }

  override fun onPause() {
    // Audio is stopped only while the fragment stays attached; during removal this call is
    // skipped.
    if (!isRemoving) {
      binding.pttResultsView.stopMediaPlayerAudio()
    }
    super.onPause()
  }

  companion object {
    private const val EXTRA_PTT_TEST_RESULTS = "extra_ptt_test_results"
    private const val TEST_ISSUES_DIALOG = "io.mimi.sdk.profile.personalized.TEST_ISSUES_DIALOG"

    /**
     * Writes the result with the same bundler and key that the pttResults getter later uses to
     * read it back.
     */
    fun instance(latestTestResult: MimiTestResults.MimiPTTTestResult): PTTResultsBottomDialogFragment {
      val fragment = PTTResultsBottomDialogFragment()
      fragment.arguments = Bundle().apply {
        fragment.pttResultsBundler.putValue(this, EXTRA_PTT_TEST_RESULTS, latestTestResult)
      }

      return fragment
    }
  }
}
