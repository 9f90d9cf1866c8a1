package com.ralravex.gameforge.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralravex.gameforge.model.Sprite

/**
 * Room access to the saved sprites. Calls block, so AssetRepository makes them on Dispatchers.IO.
 */
@Dao
interface AssetDao {

    /**
     * A sprite whose id is already stored replaces that row; id 0 makes a new one. Returns the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSprite(sprite: Sprite): Long

    @Query("SELECT * FROM sprites WHERE id = :id")
    fun getSpriteById(id: Long): Sprite?

    @Delete
    fun deleteSprite(sprite: Sprite)

    /**
     * Newest first; Room re-runs the query whenever the table changes.
     */
    @Query("SELECT * FROM sprites ORDER BY updatedAt DESC, id DESC")
    fun getAllSprites(): LiveData<List<Sprite>>

    @Query("SELECT COUNT(*) FROM sprites")
    fun getSpriteCount(): Int
}
