/*
 * Binds a list of test-result issues into card views for a RecyclerView, colouring each card by
 * whether the issue is an error or a warning. onCreateViewHolder inflates the card binding, and
 * onBindViewHolder fills in colour, icon and text and then sizes the card. With several items
 * SnappingCardLayoutManager.adjustCard sizes it; with one item the card stretches to the parent
 * width.
 */
package io.mimi.sdk.profile.results.issues

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.profile.databinding.MimiViewTestIssueCardBinding
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestIssuesAdapter(private val issues: List<TestResultIssueUiData>) :
    RecyclerView.Adapter<TestIssuesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: MimiViewTestIssueCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val issue = issues[position]
        holder.itemView.let { root ->
            val backgroundColorId = if (issue.isError) {
                R.attr.mimiErrorColor
            } else {
                R.attr.mimiWarningColor
            }

            holder.binding.let {
                it.cardView.setCardBackgroundColor(root.context.colorForAttribute(backgroundColorId))
                it.iconIv.setImageResource(issue.icon)
                it.descriptionTv.setText(issue.description)
            }

            // itemCount equals issues.size, so with three issues each card goes through adjustCard
            // with a position from 0 to 2 and a size of 3, while a single issue gets MATCH_PARENT
            // width.
            if (itemCount > 1) {
                SnappingCardLayoutManager.adjustCard(root, position, issues.size)
            } else {
                // Reassigning layoutParams, rather than only changing width on the existing
                // object, makes the view request a new layout with the new width.
                root.layoutParams = root.layoutParams.apply {
                    width = LinearLayout.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun getItemCount(): Int = issues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = MimiViewTestIssueCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
}
