/*
 * Shows test-result issues in a bottom sheet as snapping cards and offers a retake action.
 * instance() packs the issues into the arguments bundle, and onViewCreated restores them and hands
 * them to the fragment-scoped view model. It then reads its issueList back for the count text and
 * the adapter. The action button's enabled state follows the view model's
 * currentIssuesTestCanBeRetaken flow, and a tap asks the view model to retake. The resulting
 * RetakeTest event is forwarded to the activity-scoped navigation view model to open the test
 * flow. onResume and onPause report the screen appearing and disappearing.
 */
package io.mimi.sdk.profile.results.issues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentDialogTestIssuesBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestResultIssuesDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        private const val ExtraIssues = "issues"

        fun instance(
            issues: List<TestResultIssueUiData>
        ): TestResultIssuesDialogFragment {
            return TestResultIssuesDialogFragment().apply {
                arguments = Bundle().apply {
                    // Stored as a typed array under ExtraIssues; onViewCreated reads the same key
                    // and casts it back to Array<TestResultIssueUiData>.
                    putSerializable(ExtraIssues, issues.toTypedArray())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's view is the container, and the issues layout is inflated into it with
        // attachToRoot true, so the cast to ViewGroup must hold.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        inflater.inflate(
            R.layout.mimi_fragment_dialog_test_issues,
            view as ViewGroup,
            true
        )
        return view
    }

    private val testResultIssuesDialogViewModel by viewModels<TestResultIssuesDialogViewModel>()
    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val testIssues = @Suppress("UNCHECKED_CAST") (requireArguments().getSerializable(
            ExtraIssues
        ) as Array<TestResultIssueUiData>).toList()

        // The binding is taken from the inflated child rather than from view, because the content
        // root sits inside the base class's container.
        val viewBinding = MimiFragmentDialogTestIssuesBinding.bind(
            view.findViewById(R.id.testIssuesContentRoot)!!
        )
        testResultIssuesDialogViewModel.initialize(testIssues)

        // The count picks the plural form and fills the placeholder, so one issue and three issues
        // get different wording.
        viewBinding.issuesCountTv.text = resources.getQuantityString(
            io.mimi.sdk.testflow.R.plurals.mimi_result_issues_bulletin_subtitle_format,
            testResultIssuesDialogViewModel.issueList.size,
            testResultIssuesDialogViewModel.issueList.size
        )
        // The adapter is only set when there are issues to show.
        if (testResultIssuesDialogViewModel.issueList.isNotEmpty()) {
            viewBinding.recyclerView.let {
                it.adapter = TestIssuesAdapter(testResultIssuesDialogViewModel.issueList)
                it.smoothScrollToPosition(0)
            }
        }
        SnappingCardLayoutManager.attachSnap(viewBinding.recyclerView)

        launchOnLifecycle(Lifecycle.State.CREATED) {
            testResultIssuesDialogViewModel.currentIssuesTestCanBeRetaken.collect {
                viewBinding.actionBtn.isEnabled = it
            }
        }

        UiUtils.onTap(viewBinding.actionBtn) {
            testResultIssuesDialogViewModel.retakeTest(
                TestResultIssuesDialogFragment::class.java.simpleName
            )
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            testResultIssuesDialogViewModel.events.collect { event ->
                when (event) {
                    is TestResultIssuesDialogEvents.RetakeTest -> {
                        navigationEventViewModel.launch(destination = NavigationEvent.TEST_FLOW)
                    }
                    // Sets the button once from the current flow value after initialization,
                    // alongside the ongoing collection.
                    TestResultIssuesDialogEvents.Initialized -> {
                        viewBinding.actionBtn.isEnabled =
                            testResultIssuesDialogViewModel.currentIssuesTestCanBeRetaken.value
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the view model sees each appearance and disappearance of the
        // screen.
        testResultIssuesDialogViewModel.resultIssuesScreenAppears()
    }

    override fun onPause() {
        super.onPause()
        testResultIssuesDialogViewModel.resultIssuesScreenDisappears()
    }
}
