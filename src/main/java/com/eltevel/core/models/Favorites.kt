/*
 * An ActiveAndroid row in table Favorite holding one wallpaper id, convertible to a Wallpaper;
 * pictureIdName gives the column name for queries.
 */
package com.eltevel.core.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Favorite")
public class Favorites  : Model() {
    @Column(name = "mId")
    var mId: Int = 0

    fun toWallpaper(): Wallpaper {
        return Wallpaper(mId)
    }

    companion object {
        val pictureIdName:String get() = "mId"
    }

}
