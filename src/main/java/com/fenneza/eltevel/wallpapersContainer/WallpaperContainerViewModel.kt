/*
 * Backs a paged wallpaper viewer. An Init event builds a Ready state at page 0, taking favourites
 * from FavoritesManager and other categories from WallpaperHolder by type. OnPageChanged events
 * move currentPage and push the next two wallpapers to preloader. The LiveData fields map each
 * state to the list, an empty-favourites flag and the visibility of the back and next arrows.
 */
package com.fenneza.eltevel.wallpapersContainer

import androidx.lifecycle.LiveData
import com.eltevel.appcore.managers.FavoritesManager
import com.eltevel.core.StaticValues
import com.eltevel.core.communication.wallpapers.WallpaperHolder
import com.eltevel.core.models.Wallpaper
import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread

private const val CATEGORY_ID_FAVOURITES = StaticValues.CategoryFavorite

class WallpaperContainerViewModel(
    postExecutionThread: PostExecutionThread
) : MviViewModel<WallpaperContainerViewModel.ContainerEvent, WallpaperContainerViewModel.ContainerState>(WallpaperContainerViewModel.ContainerState.Init, postExecutionThread) {

    val wallpapersLoaded = bindState {
        when (it) {
            is ContainerState.Ready -> it.wallpapers
            else -> null
        }
    }
    /**
     * True only for an empty favourites category. An empty list in any other category gives false,
     * and before Ready the value is null.
     */
    val isEmptyList: LiveData<Boolean> = bindState {
        when (it) {
            is ContainerState.Ready -> it.categoryId == CATEGORY_ID_FAVOURITES && it.wallpapers.isNullOrEmpty()
            else -> null
        }
    }

    val isBackArrowVisible = bindState {
        it is ContainerState.Ready && it.currentPage > 0
    }

    val isNextArrowVisible = bindState {
        // With 3 wallpapers, pages 0 and 1 show the next arrow and page 2 does not. With an empty
        // list, size - 1 is -1, so the arrow stays hidden.
        it is ContainerState.Ready && it.currentPage < it.wallpapers.size - 1
    }

    val preloader = SingleLiveEvent<Wallpaper?>()

    override fun reduce(state: ContainerState, event: ContainerEvent): ContainerState {
        // Init is handled before the state is checked, so it rebuilds the list and resets to page
        // 0 even from an existing Ready state.
        when (event) {
            is ContainerEvent.Init -> return ContainerState.Ready(
                event.categoryId,
                event.type,
                getWallpapers(event),
                currentPage = 0
            )
            else -> {
            }
        }
        return when (state) {
            is ContainerState.Ready -> when (event) {
                is ContainerEvent.OnPageChanged -> {
                    // For pageIndex 4, items 5 and 6 are preloaded. Past the end of the list,
                    // getOrNull gives null, which tryPreload ignores.
                    val wallpaper = state.wallpapers.getOrNull(event.pageIndex + 1)
                    val wallpaper2 = state.wallpapers.getOrNull(event.pageIndex + 2)
                    tryPreload(wallpaper)
                    tryPreload(wallpaper2)
                    state.copy(currentPage = event.pageIndex)
                }
                else -> state
            }
            else -> state
        }
    }

    /**
     * A null wallpaper means the index ran past the list, and nothing is emitted for it.
     */
    private fun tryPreload(wallpaper: Wallpaper?) {
        if (wallpaper != null) {
            preloader.value = wallpaper
        }
    }

    private fun getWallpapers(init: ContainerEvent.Init) = if (init.categoryId == CATEGORY_ID_FAVOURITES) {
        FavoritesManager.getFavourites()
    } else {
        WallpaperHolder.getWallpapersFor(init.type)
    }

    sealed class ContainerState {
        object Init : ContainerState()
        data class Ready(val categoryId: Int, val type: String, val wallpapers: List<Wallpaper>, val currentPage: Int) : ContainerState()
    }

    sealed class ContainerEvent {
        data class Init(val categoryId: Int, val type: String) : ContainerEvent()
        data class OnPageChanged(val pageIndex: Int) : ContainerEvent()
    }
}
