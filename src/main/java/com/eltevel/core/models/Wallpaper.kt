/*
 * Parcelable wallpaper identified by id; init copies id into the inherited mId.
 */
package com.eltevel.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Wallpaper(val id :Int) : BaseModel(), Parcelable {
    init {
        mId = id
    }

}
