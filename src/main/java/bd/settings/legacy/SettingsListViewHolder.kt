/*
 * Holds the shared RecyclerView holder base and the small interfaces that items implement so
 * binders can read labels, images and state and send intents back. Model keeps a nullable
 * reference to SettingsFragmentModel, so attach must run before fire has any effect.
 */
package bd.settings.legacy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.utils.FeatureState

sealed class SettingsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy, so the view lookup happens on first access and is then reused.
     */
    protected val loading by lazy { itemView.findViewById<View>(R.id.loading) }

    protected val error by lazy { itemView.findViewById<View>(R.id.error) }

    interface Model {
        var model: SettingsFragmentModel?

        fun fire(it: SettingsFragmentModel.Intent) {
            // The safe call silently drops intents sent while no model is attached.
            model?.onIntent(it)
        }

        fun attach(it: SettingsFragmentModel) {
            model = it
        }

        companion object {
            // Standalone holder that list items delegate their Model to.
            operator fun invoke() = object : Model {
                override var model: SettingsFragmentModel? = null
            }
        }
    }

    /**
     * By default binding does nothing; subclasses override it to fill their views.
     */
    open fun bind(it: SettingsListItem) = Unit

    interface OnSeek {
        val onSeek: (Any) -> Unit

        /**
         * Lets an OnSeek item be called directly with the seek value.
         */
        operator fun invoke(it: Any) = onSeek(it)
    }

    interface LabelString {
        val label: String?
    }

    interface ImageRes {
        val image: Int?
    }

    interface State {
        val state: FeatureState<*>
    }
}
