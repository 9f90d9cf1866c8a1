/*
 * List adapter for the gallery dialog. ListAdapter diffs each submitted list by itself: rows are
 * matched by sprite id, and a row is redrawn when its Sprite no longer equals the old one. Each
 * row passes its sprite back through the open callback or the delete callback.
 */
package com.ralravex.gameforge.ui.sprite

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.gameforge.databinding.ItemSpriteGalleryBinding
import com.ralravex.gameforge.model.Sprite

/**
 * Rows of the saved sprites list: thumbnail, name, size and frame count.
 */
class SpriteGalleryAdapter(
    private val onSpriteSelected: (Sprite) -> Unit,
    private val onDeleteClicked: (Sprite) -> Unit
) : ListAdapter<Sprite, SpriteGalleryAdapter.GalleryViewHolder>(DiffCallback()) {

    class GalleryViewHolder(val binding: ItemSpriteGalleryBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<Sprite>() {
        override fun areItemsTheSame(oldItem: Sprite, newItem: Sprite) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Sprite, newItem: Sprite) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GalleryViewHolder(
        ItemSpriteGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val sprite = getItem(position)
        with(holder.binding) {
            // A missing thumbnail file decodes to null and leaves the image empty.
            spriteThumbnail.setImageBitmap(sprite.thumbnailPath?.let { BitmapFactory.decodeFile(it) })
            spriteName.text = sprite.name
            // For example, a grid of 32 with 3 frames reads 32×32 · 3 frame(s).
            spriteInfo.text = "${sprite.gridSize}×${sprite.gridSize} · ${sprite.frameCount} frame(s)"
            // The listeners are set again on every bind, so a recycled row calls back with the
            // sprite it now shows, not the one it showed before.
            root.setOnClickListener { onSpriteSelected(sprite) }
            btnDelete.setOnClickListener { onDeleteClicked(sprite) }
        }
    }
}
