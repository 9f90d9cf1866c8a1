/*
 * Shows a list of color ints as square swatches and reports the tapped color through
 * onColorSelected. Each row is a plain View built in code and sized and spaced from dimension
 * resources, and its background is filled with the bound color. DiffUtil compares items by color
 * value alone.
 */
package com.ralravex.gameforge.ui.sprite

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.gameforge.R

class PaletteSwatchAdapter(
    private val onColorSelected: (Int) -> Unit
) : ListAdapter<Int, PaletteSwatchAdapter.SwatchViewHolder>(DiffCallback()) {

    class SwatchViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Identity is the color value itself, so two equal colors in a list count as the same item.
     */
    class DiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val view = View(parent.context)
        val size = parent.context.resources.getDimensionPixelSize(R.dimen.color_swatch_size)
        val params = ViewGroup.MarginLayoutParams(size, size)
        val margin = parent.context.resources.getDimensionPixelSize(R.dimen.color_swatch_margin)
        params.setMargins(margin, margin, margin, margin)
        view.layoutParams = params
        return SwatchViewHolder(view)
    }

    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        val color = getItem(position)
        holder.itemView.background = ColorDrawable(color)
        // The listener captures this binding's color, and a recycled holder gets a new listener on
        // each bind.
        holder.itemView.setOnClickListener { onColorSelected(color) }
        holder.itemView.contentDescription =
            holder.itemView.context.getString(R.string.cd_color_swatch)
    }
}
