/*
 * Renders a list of troubleshooting instructions as numbered rows in a RecyclerView. ListAdapter
 * compares old and new lists through DiffCallback. Each ViewHolder turns the string resource ids
 * of an Instruction into text when it is bound.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.databinding.SumupItemInstructionBinding
import com.fenvevo.merchant.reader.troubleshooting.model.Instruction

class InstructionsAdapter : ListAdapter<Instruction, InstructionsAdapter.ViewHolder>(DiffCallback()) {
    class DiffCallback : DiffUtil.ItemCallback<Instruction>() {
        /**
         * Items count as the same when their title resource ids match, so two instructions sharing
         * a title would be treated as one item.
         */
        override fun areItemsTheSame(oldItem: Instruction, newItem: Instruction) =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: Instruction, newItem: Instruction) =
            oldItem == newItem
    }

    inner class ViewHolder(
        private val binding: SumupItemInstructionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(instruction: Instruction) {
            // The number comes from the row's adapter position, not from the data. The item at
            // position 2 shows "3" inside the prefix string.
            binding.tvInstructionNumber.text = binding.root.context.getString(
                R.string.sumup_bt_instruction_title_prefix,
                (adapterPosition + 1).toString(),
            )
            binding.tvInstructionTitle.text = binding.root.context.getString(instruction.title)
            // The description is optional, and a null id leaves the text null instead of resolving
            // a resource.
            binding.tvInstructionDescription.text = instruction.description?.let {
                binding.root.context.getString(it)
            }
            // A null description hides its view completely, so no empty line stays in the row.
            binding.tvInstructionDescription.visibility = if (instruction.description == null) View.GONE else View.VISIBLE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val instruction: Instruction = getItem(position)
        holder.bind(instruction)
    }

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        SumupItemInstructionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )
}
