/*
 * Koin module that builds each screen's view model, with dependencies taken from the graph.
 */
package com.fenneza.eltevel

import com.fenneza.eltevel.mainactivity.NewMainActivityViewModel
import com.fenneza.eltevel.singlewallpaper.SingleWallpaperViewModel
import com.fenneza.eltevel.wallpapersContainer.WallpaperContainerViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val viewModelModule = module {
    // The second argument comes from parameters passed when the view model is requested, not from
    // the graph.
    viewModel { parameters ->
            SingleWallpaperViewModel(
                get(),
                parameters.get()
            )
    }
    viewModel {
        ActionSharedViewModel()
    }
    // The first dependency is the definition registered under the EXIT_COUNTER name.
    viewModel { NewMainActivityViewModel(get(named("EXIT_COUNTER")), get()) }
    viewModel { WallpaperContainerViewModel(get()) }
}
