/*
 * A full-height bottom sheet dialog that hosts PersonalizationResultsView and a close button.
 * instance() writes the levels into the arguments Bundle under a fixed key through a shared
 * bundler. The personalizationLevels getter reads them back with the same key. onCreateView adds
 * the layout into the base sheet's view, and onViewCreated then hands the levels to the results
 * view and wires the close button to dismiss.
 */
package io.mimi.sdk.profile.results.mt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentDialogBottomPersonalizationResultsBinding
import io.mimi.sdk.profile.results.mt.personalization.PersonalizationLevelsBundler
import io.mimi.sdk.profile.utils.getRootViewForViewBindings
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal class PersonalizationResultsWithLevelsBottomDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Recomputed on every access. requireArguments throws IllegalStateException if the fragment
     * was built without arguments, as happens when instance() is bypassed.
     */
    private val personalizationLevels: List<PersonalizationLevelsItem>
        get() = personalizationLevelsBundler.getValue(requireArguments(), "extra_personalization_levels")

    /**
     * Runs inside onDismiss before the base dismissal logic. The default is a no-op.
     */
    private var onDismissFun: () -> Unit = {}

    override val fullHeight: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is cast to ViewGroup to act as the parent, so a null or non-ViewGroup base
        // view throws here.
        return super.onCreateView(inflater, container, savedInstanceState).also { view ->
            inflater.inflate(R.layout.mimi_fragment_dialog_bottom_personalization_results, view as ViewGroup, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout lacks this id. The levels come from the arguments
        // Bundle at this point.
        view.findViewById<PersonalizationResultsView>(R.id.ctPersonalizationResultsView)!!.setPersonalizationLevels(personalizationLevels)
        with(MimiFragmentDialogBottomPersonalizationResultsBinding.bind(view.getRootViewForViewBindings())) {
            with(UiUtils) {
                closeBtn.onTap { dismiss() }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissFun.invoke()
        super.onDismiss(dialog)
    }

    companion object {

        private val personalizationLevelsBundler = PersonalizationLevelsBundler()

        fun instance(personalizationLevels: List<PersonalizationLevelsItem>) = PersonalizationResultsWithLevelsBottomDialogFragment().also {
            it.arguments = Bundle().also { b -> personalizationLevelsBundler.putValue(b, "extra_personalization_levels", personalizationLevels) }
        }
    }
}
