/*
 * Shows a category's wallpapers as swipeable pages in a ViewPager2, filling the pager from the
 * container view model's loaded list and labeling each page with its position out of the total.
 * Each page selection raises a counter that can post a fullscreen ad action to the activity-shared
 * view model, reports the new position to the container view model, and closes both menus. The
 * container view model also drives the arrow visibility, the empty message and which wallpaper to
 * prefetch into Fresco's disk cache. The shared view model can jump the pager to a 1-based page,
 * and getInstance sets the category values that onViewCreated sends in Init.
 */
package com.fenneza.eltevel

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.core.StaticValues
import com.eltevel.core.models.Wallpaper
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.fenneza.eltevel.databinding.WallpapersPreviewFragmentBinding
import com.fenneza.eltevel.wallpapersContainer.WallpaperContainerViewModel
import com.fenneza.eltevel.wallpapersContainer.WallpaperContainerViewModel.ContainerEvent.Init
import com.fenneza.eltevel.wallpapersContainer.WallpaperContainerViewModel.ContainerEvent.OnPageChanged
import com.obsavo.android.fragments.BaseViewModelFragment
import com.obsavo.android.fragments.nonNull
import com.obsavo.android.fragments.serializableArg
import com.obsavo.android.hide
import com.obsavo.android.logic.impl.ListAdapter
import com.obsavo.android.show
import com.obsavo.livedata.call
import com.obsavo.statemachine.base.viewBinding
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicInteger

class WallpapersPreviewFragment : BaseViewModelFragment() {

    companion object {
        /**
         * Sets both category values through their delegates on a new instance; onViewCreated later
         * reads them to build the Init event.
         */
        fun getInstance(categoryId: Int, type: String): WallpapersPreviewFragment {
            return WallpapersPreviewFragment().apply {
                this.categoryType = type
                this.categoryId = categoryId
            }
        }
    }

    private val binding by viewBinding(WallpapersPreviewFragmentBinding::inflate)

    var categoryType: String by nonNull(serializableArg())
    var categoryId: Int by nonNull(serializableArg())

    private val actionSharedViewModel by activityViewModel<ActionSharedViewModel>()
    private val wallpaperViewModel by viewModel<WallpaperContainerViewModel>()

    /**
     * Counts page selections since the last posted ad action and is reset to zero whenever that
     * action is posted.
     */
    private val counter = AtomicInteger()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(actionSharedViewModel.changePage) {
            changePage(it)
        }
        // Sends the category to the container view model, which then emits the wallpaper list and
        // the states observed below.
        wallpaperViewModel(Init(categoryId, categoryType))
        // The adapter starts empty so the pager has one before wallpapers arrive, and each loaded
        // list replaces all pages.
        val adapter = ListAdapter<Fragment>().apply {
            fillValue(emptyList())
        }
        binding.pager.adapter = FragmentStateViewPageAdapter(this, adapter)
        observe(wallpaperViewModel.wallpapersLoaded) { wallpapers ->
            val itemCount = wallpapers.size
            // Labels are 1-based: with 12 wallpapers the first page gets "1/12" and the last
            // "12/12".
            adapter.fillValue(wallpapers.mapIndexed { index, wallpaper ->
                WallpaperPreviewFragment.newInstance(wallpaper, "${index + 1}/$itemCount")
            })
        }

        observe(wallpaperViewModel.isEmptyList) {
            if (it) {
                binding.noFavoriteMessage.show()
            } else {
                binding.noFavoriteMessage.hide()
            }

        }
        // More than 10 taps on the message open the server log dialog
        var clickCount = 0
        binding.messageText.setOnClickListener {
            clickCount++
            if (clickCount > 10) {
                clickCount = 0
                showLogDialog()
            }
        }
        observeVisibility(wallpaperViewModel.isBackArrowVisible, binding.btnPrevious)
        observeVisibility(wallpaperViewModel.isNextArrowVisible, binding.btnNext)
        observe(wallpaperViewModel.preloader) {
            // Preloader values are treated as non-null, so a null emission throws here.
            preload(it!!)
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The counter is raised before the ad check, so with an interval of 5 the ad
                // action is posted on the fifth selection after a reset.
                counter.incrementAndGet()
                tryShowFullscreenAd()
                wallpaperViewModel(OnPageChanged(position))
                actionSharedViewModel.closeMainMenu.call()
                actionSharedViewModel.closeSingleWallpaperMenu.call()
            }
        })
        binding.btnNext.setOnClickListener {
            changeCurrentPage(1)
        }
        binding.btnPrevious.setOnClickListener {
            changeCurrentPage(-1)
        }
    }

    /**
     * Shows the server logs held by the app component in a dialog that only the OK button closes.
     */
    private fun showLogDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("Log")
            .setMessage(daggerAppComponent.serversProvider.serverLogs)
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun preload(wallpaper: Wallpaper) {
        Log.d("PRELOADING", "wallpaperId ${wallpaper.id}")
        val imagePipeline = Fresco.getImagePipeline()
        // The subscriber's callbacks are empty, so a success or failure of the prefetch is not
        // acted on.
        imagePipeline.prefetchToDiskCache(
            ImageRequest.fromUri(
                getImageUrl(wallpaper)
            ), null
        )
                .subscribe(object : DataSubscriber<Void> {
                    override fun onNewResult(dataSource: DataSource<Void>) {
                    }

                    override fun onFailure(dataSource: DataSource<Void>) {
                    }

                    override fun onCancellation(dataSource: DataSource<Void>) {
                    }

                    override fun onProgressUpdate(dataSource: DataSource<Void>) {
                    }
                }, UiThreadImmediateExecutorService.getInstance())
    }

    private fun getImageUrl(wallpaper: Wallpaper): Uri {
        return wallpaper.run {
            // The URL is built from whichever server is current at call time, so a server change
            // affects later preloads.
            Uri.parse(daggerAppComponent.serversProvider.currentServer.getWallpaperMax(mId))
        }
    }

    private fun tryShowFullscreenAd() {
        val adInterval = StaticValues.getFullAdsInterval()
        // An interval of 0 turns the check off; otherwise the action is posted only when the count
        // equals the interval exactly.
        if (adInterval != 0 && adInterval == counter.get()) {
            actionSharedViewModel.onWallpaperAction.postValue(
                ActionValues(0, WallpaperOption.JUST_SHOW_WALLPAPER, null, AdAvailableOption.BEFORE, false)
            )
            counter.set(0)
        }
    }

    private fun changePage(page: Int?) {
        page?.let {
            val pageCount = (binding.pager.adapter as? FragmentStateViewPageAdapter)?.itemCount ?: 0
            // The page is 1-based and capped at the page count: with 8 pages, a request for 20
            // goes to index 7. A page of 0 or less, or an empty adapter, leaves the pager
            // unchanged.
            val finalPage = if (it <= pageCount) it else pageCount
            if (finalPage > 0) {
                // The jump is made without animation, unlike the arrow buttons.
                binding.pager.setCurrentItem(finalPage - 1, false)
            }
        }
    }

    private fun changeCurrentPage(pageChange: Int) {
        binding.pager.run {
            val adapter = adapter as? FragmentStateViewPageAdapter ?: return
            val newIndex = currentItem + pageChange
            // Moves stop at the ends: on the last of 5 pages (index 4), +1 gives 5 and is ignored.
            if (newIndex >= 0 && newIndex < adapter.itemCount) {
                setCurrentItem(newIndex, true)
            }
        }
    }

    fun propagateProgress(progress: Int) {
        // Forwards progress only to the fragment at the current pager index, and runCatching
        // discards any exception raised while looking it up.
        runCatching {
            (binding.pager.adapter as? FragmentStateViewPageAdapter)?.let {
                (it.adapter.getItem(binding.pager.currentItem) as? WallpaperPreviewFragment)?.propagateProgress(progress)
            }
        }
    }
}
