/*
 * Keeps an in-memory cache of the saved Favorites rows, loaded when the object is first used. The
 * cache is reloaded after every add or remove, so isFavorite and getFavourites read the cache
 * rather than querying the database. Each change is also reported to RateManager.
 */
package com.eltevel.appcore.managers

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.eltevel.core.managers.RateManager
import com.eltevel.core.models.Favorites
import com.eltevel.core.models.Wallpaper

object FavoritesManager {
    private var favorites : List<Favorites>? = null

    init{
        reloadElements()
    }

    private fun reloadElements(){
        favorites = Select().from(Favorites::class.java).execute()
    }

    fun addToFavorites(wallpaper: Wallpaper) : Boolean {
        val favorites = Favorites()
        favorites.mId = wallpaper.id
        favorites.save()
        reloadElements()
        sendStatistics(wallpaper.id, true)
        return true
    }

    fun removedFromFavorites(wallpaperId: Int) : Boolean {
        // Negative ids return false before any delete, reload or statistics call; zero passes.
        if(wallpaperId < 0){
            return false
        }
        Delete()
                .from(Favorites::class.java)
                .where("mId = ?",wallpaperId)
                .execute<Favorites>()
        reloadElements()
        sendStatistics(wallpaperId, false)
        return true
    }

    private fun sendStatistics(wallpaperId: Int, isFavourite: Boolean){
        val manager = RateManager()
        manager.favorite(wallpaperId, isFavourite)
    }

    fun isFavorite(wallpaperId: Int) : Boolean{
        // Checks only the cached rows; a null cache counts as not favourite.
        return favorites?.find { it.mId == wallpaperId } != null
    }

    fun getFavourites() : List<Wallpaper> {
        // Converts each cached row with toWallpaper; a null cache gives an empty list.
        return favorites?.map { it.toWallpaper()}?: emptyList()
    }
}
