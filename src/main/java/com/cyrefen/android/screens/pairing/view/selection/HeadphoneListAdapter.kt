/*
 * Shows headphones in a RecyclerView, diffs submitted HeadphoneListItem lists and passes the
 * tapped row's BdHeadphone to the constructor callback. Each bind stores the item in the row's
 * tag, and one shared click listener reads it back, so the listener holds no per-position state.
 */
package com.cyrefen.android.screens.pairing.view.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cyrefen.android.R
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone

class HeadphoneListAdapter(
    private val mItemClickListener: (headphone: BdHeadphone) -> Unit
) : ListAdapter<HeadphoneListItem, CyrefenHeadphoneViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<HeadphoneListItem>() {
            override fun areItemsTheSame(
                oldItem: HeadphoneListItem,
                newItem: HeadphoneListItem
            ): Boolean {
                // Rows are matched by headphone address, so a device whose selection flag changes
                // keeps its row and is only rebound.
                return oldItem.headphone.address == newItem.headphone.address
            }

            override fun areContentsTheSame(
                oldItem: HeadphoneListItem,
                newItem: HeadphoneListItem
            ): Boolean {
                // Data class equality compares both headphone and selected, so toggling selection
                // counts as a content change.
                return oldItem == newItem
            }

        }
    }

    // The bound list item is stored in the view's tag
    private val mClickListener = View.OnClickListener {
        // The safe cast means a view whose tag is not a HeadphoneListItem is ignored instead of
        // crashing.
        val item = it.tag as? HeadphoneListItem
        item?.headphone?.let { mItemClickListener(it) }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CyrefenHeadphoneViewHolder {
        return CyrefenHeadphoneViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.list_item_headphone_entry, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CyrefenHeadphoneViewHolder, position: Int) {
        val itemData = getItem(position)
        holder.image.setImageResource(itemData.headphone.imageRes)
        holder.name.text = itemData.headphone.name
        holder.uuid.text = itemData.headphone.address
        holder.itemView.tag = itemData
        holder.itemView.setOnClickListener(mClickListener)
        // The background is set in both branches because a recycled row would otherwise keep the
        // previous item's selected look.
        holder.itemView.background =
            if (itemData.selected)
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.item_selected_headphones)
            else
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.item_headphones)
    }
}
