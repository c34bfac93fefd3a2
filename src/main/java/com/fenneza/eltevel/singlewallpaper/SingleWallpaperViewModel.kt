/*
 * Drives a single-wallpaper screen. A Loaded event replaces any state with Loaded, carrying the
 * wallpaper with the menu flag set to false. Later OnFavouriteChanged events change the
 * wallpaper's favourite status through FavoritesManager. isFavourite and shouldShowMenu are mapped
 * from the current state with bindState, while toast texts go out as string resource ids on a
 * SingleLiveEvent.
 */
package com.fenneza.eltevel.singlewallpaper

import com.eltevel.appcore.R
import com.eltevel.appcore.managers.FavoritesManager
import com.eltevel.core.models.Wallpaper
import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread

class SingleWallpaperViewModel(
    postExecutionThread: PostExecutionThread,
    private val wallpaperId: Int
) : MviViewModel<SingleWallpaperViewModel.MainEvent, SingleWallpaperViewModel.MainState>(SingleWallpaperViewModel.MainState.Init, postExecutionThread) {

    /**
     * The favourite flag is read from FavoritesManager rather than stored in the state, and it is
     * null until a Loaded state exists.
     */
    val isFavourite = bindState {
        when (it) {
            is MainState.Loaded -> FavoritesManager.isFavorite(it.wallpaper.id)
            else -> null
        }
    }
    val showFavouriteToastMessage = SingleLiveEvent<Int>()
    val shouldShowMenu = bindState {
        when (it) {
            is MainState.Loaded -> it.isMenuVisible
            else -> false
        }
    }

    override fun reduce(state: MainState, event: MainEvent): MainState {
        when (event) {
            is MainEvent.Loaded -> return MainState.Loaded(event.wallpaper, false)
            else -> {
            }
        }
        // Favourite events that arrive before Loaded are dropped, and the state returned stays the
        // same object, so a favourite change only has side effects.
        if (state is MainState.Loaded) {
            when (event) {
                is MainEvent.OnFavouriteChanged -> changeFavouriteState(state, event.isChecked)

                else -> {
                }
            }
        }
        return state
    }

    /**
     * Acts only when the checkbox disagrees with the stored status. For example, an already
     * favourite wallpaper with isChecked true changes nothing and posts no toast, so repeated
     * identical events are harmless.
     */
    private fun changeFavouriteState(loaded: MainState.Loaded, isChecked: Boolean) {
        when {
            FavoritesManager.isFavorite(loaded.wallpaper.id) -> {
                if (isChecked.not()) {
                    FavoritesManager.removedFromFavorites(loaded.wallpaper.id)
                    showFavouriteToastMessage.postValue(R.string.toast_removed_from_favorites)
                }
            }
            else -> {
                if (isChecked) {
                    FavoritesManager.addToFavorites(loaded.wallpaper)
                    showFavouriteToastMessage.postValue(R.string.toast_added_to_favorites)
                }
            }
        }
    }

    sealed class MainEvent {
        data class Loaded(val wallpaper: Wallpaper) : MainEvent()
        data class OnFavouriteChanged(val isChecked: Boolean) : MainEvent()
    }


    sealed class MainState {
        object Init : MainState()
        data class Loaded(val wallpaper: Wallpaper, val isMenuVisible: Boolean) : MainState()
    }
}
