/*
 * Holds a headphone row's icon, title and subtitle views, looked up once per inflated row so that
 * binding does not search the view tree again.
 */
package com.cyrefen.android.screens.pairing.view.selection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrefen.android.R

class CyrefenHeadphoneViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.list_item_icon_image_view)
    val name: TextView = itemView.findViewById(R.id.list_item_title_text_view)
    val uuid: TextView = itemView.findViewById(R.id.list_item_sub_title_text_view)


}
