/*
 * Base holder for settings rows, plus capability interfaces that list items implement. Holders
 * probe an item with safe casts against these interfaces to decide what to bind. The IdBy
 * interfaces derive the id used by the adapter's diffing from another property. Subclasses pass a
 * FeatureState to updateCommon to toggle optional error and loading views.
 */
package bd.settings.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bd.settings.R
import bd.utils.FeatureState
import bx.extension.setShowing

sealed class SettingsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface BackgroundTint {

        val colorRGB24: Int?
    }

    interface Enabled {

        val enabled: Boolean?
    }

    interface Identifiable {
        val id: Int
    }

    interface ImageRes {

        val image: Int?
    }

    interface KeyTextRes {

        val keyTextRes: Int
    }

    interface LabelRes {

        val label: Int?
    }

    interface LabelString {

        val label: String?
    }

    interface LabelValue {

        fun label(context: Context): String?
    }

    interface OnClick {

        val onClick: () -> Unit
    }

    interface OnEnabled {

        val onEnabled: (Boolean) -> Unit
    }

    interface OnSeek {

        val onSeek: (Any) -> Unit

        operator fun invoke(it: Any) {

            onSeek(it)
        }
    }

    interface State {

        val state: FeatureState<*>
    }

    interface IdByKey : Identifiable, KeyTextRes {

        override val id get() = keyTextRes
    }

    interface IdByLabelRes : Identifiable, LabelRes {

        override val id: Int get() {

            // An item without a label has no id, so reading id, as diffing does, throws.
            return label ?: throw IllegalStateException("non null label required")
        }
    }

    interface IdByViewType : Identifiable {

        /**
         * This works only on a SettingsListItem; any other implementer fails the cast.
         */
        override val id get() = (this as SettingsListItem<*>).viewTypeId
    }

    interface LabelByState : LabelString, State {

        /**
         * The label is the state's value as text, or null when the state holds no value.
         */
        override val label get() = state.value?.toString()
    }

    interface Model {

        var model: SettingsFragmentModel?

        fun attach(it: SettingsFragmentModel) {

            model = it
        }

        fun fire(it: SettingsFragmentModel.Intent) {

            // Intents fired before attach are dropped because model is still null.
            model?.onIntent(it)
        }

        companion object {

            /**
             * Each call returns a new implementation with its own model, starting as null.
             */
            operator fun invoke() = object : Model {

                override var model: SettingsFragmentModel? = null
            }
        }
    }

    class Blank(itemView: View) : SettingsListViewHolder(itemView)
    class LoadingSection(itemView: View) : SettingsListViewHolder(itemView)
    class Separator(itemView: View) : SettingsListViewHolder(itemView)

    /**
     * These views are looked up once. Layouts without these ids leave them null, and updateCommon
     * skips them.
     */
    protected val error: View? by lazy { itemView.findViewById(R.id.error) }
    protected val loading: View? by lazy { itemView.findViewById(R.id.loading) }

    open fun bind(it: SettingsListItem<*>) = Unit

    protected fun updateCommon(it: FeatureState<*>) {

        error?.also { it1 -> (it1).setShowing((it.error != null)) }
        loading?.also { it1 ->
            (it1).setShowing((it.loading))
        }
        // For example, a state with loading true and a null error shows the loading view, hides
        // the error view and disables the row.
        itemView.isEnabled = !it.loading
    }
}
