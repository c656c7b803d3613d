/*
 * Pages a list of input patterns, inflating one preset page per item and binding it through the
 * view's preset binder. show replaces the list and refreshes every page only when the new list
 * differs by equality. Each page's id and view type are its position.
 */
package bd.touchsettings.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bd.headphone.property.InputPatterns
import bd.touchsettings.R

internal class TouchInputPatternsAdapter : RecyclerView.Adapter<TouchInputPatternsAdapter.Preset>() {

    private var data: List<InputPatterns> = emptyList()

    init {
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun show(presets: List<InputPatterns>) {
        if (data != presets) {
            data = presets
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Preset {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_touch_presets_page, parent, false)
        return Preset(view)
    }

    override fun onBindViewHolder(holder: Preset, position: Int) {
        // getOrNull skips binding when the position is past the end of the current list.
        data.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Using the position as the view type gives each page its own holder pool, so holders are
        // not reused across positions.
        return position
    }

    class Preset(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(preset: InputPatterns) {
            itemView.bindPreset(preset)
        }
    }
}
