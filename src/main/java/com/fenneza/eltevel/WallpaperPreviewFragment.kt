/*
 * Shows one wallpaper full-screen through Fresco, with an action-button row whose layout depends
 * on the API level and on whether the server allows downloads. Tapping a button posts an
 * ActionValues request to the activity-scoped ActionSharedViewModel. Finished actions come back
 * through the same shared model and show a short success animation plus a toast-like message that
 * hides itself after 2 s. Favourite state comes from SingleWallpaperViewModel. The buttons start
 * hidden because closeAction runs last in onViewCreated, after all listeners and observers are in
 * place.
 */
package com.fenneza.eltevel

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.eltevel.appcore.dagger.getDaggerAppComponent
import com.eltevel.appcore.getRotateAnimation
import com.eltevel.appcore.managers.FavoritesManager
import com.eltevel.core.models.Wallpaper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fenneza.eltevel.singlewallpaper.SingleWallpaperViewModel
import com.obsavo.android.fragments.nonNull
import com.obsavo.android.fragments.parcelableArg
import com.obsavo.android.fragments.stringArg
import com.obsavo.android.hide
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.android.show
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WallpaperPreviewFragment : BaseFragment() {

    /**
     * Read and written through the nonNull(parcelableArg()) delegate; newInstance assigns it
     * before the fragment is shown, and the view model and image loading read it from then on.
     */
    private var wallpaper: Wallpaper by nonNull(parcelableArg())
    /**
     * Filled with the display size by measureScreen in onActivityCreated; both fields stay 0 until
     * then.
     */
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0

    /**
     * Mirrors the checked state of btnClose: true means the action buttons are hidden.
     */
    private var isMenuHidden = false

    /**
     * Bound to the main looper so the delayed toast hide touches views on the UI thread.
     */
    private val toastHideHandler = Handler(Looper.getMainLooper())

    /**
     * Text shown in the elementIndex view; tapping that view opens the page-change dialog.
     */
    private var elementIdx: String by nonNull(stringArg())

    companion object {
        // The arguments are assigned inside apply, so they are in place before the fragment is
        // attached and before either view model is created.
        fun newInstance(wallpaper: Wallpaper, element: String) =
            WallpaperPreviewFragment().apply {
                this.wallpaper = wallpaper
                this.elementIdx = element
            }
    }

    /**
     * The wallpaper id is passed as a Koin parameter, so wallpaper must already be set when the
     * view model is first used. The second model is activity-scoped and shared with whatever
     * handles the posted actions.
     */
    private val viewModel: SingleWallpaperViewModel by viewModel { parametersOf(wallpaper.id) }
    private val actionSharedViewModel by activityViewModel<ActionSharedViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_wallpaper_preview, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val downloadAllowed = getDaggerAppComponent().serversProvider.isDownloadEnabled
        // Lock screen wallpaper buttons need API 24+, the download button depends on the server config
        val buttonsLayoutId = when {
            // For example, API 23 with downloads enabled falls through to the third branch and
            // gets the layout without lock-screen buttons.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && downloadAllowed -> R.layout.action_buttons_layout_all
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !downloadAllowed -> R.layout.action_buttons_layout_no_download
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N && downloadAllowed -> R.layout.action_buttons_layout_no_lock
            else -> R.layout.action_buttons_layout_no_download_no_lock
        }
        val menuContainer = view.findViewById<ViewGroup>(R.id.actionsButtonContainer)
        // Clears what the fragment layout put in the container, so only the chosen button layout
        // remains.
        menuContainer.removeAllViews()
        // With attachToRoot true, inflate returns the container itself, so later lookups on menu
        // search the whole container.
        val menu = layoutInflater.inflate(buttonsLayoutId, menuContainer, true)

        // Setting isChecked can fire the favourite listener installed in the layout callback
        // below, which sends OnFavouriteChanged back to the view model.
        observe(viewModel.isFavourite) {
            menu?.findViewById<ToggleButton>(R.id.tglFavorite)?.isChecked = it
        }

        observe(viewModel.showFavouriteToastMessage) {
            showToastMessage(it)
        }

        observe(viewModel.shouldShowMenu) {
            // The flag is inverted because the action takes "hide": true shows the buttons and
            // false hides them.
            onMenuClickAction().execute(!it)
        }

        // Sent only after the observers above are registered.
        viewModel.invoke(SingleWallpaperViewModel.MainEvent.Loaded(wallpaper))

        observe(actionSharedViewModel.onWallpaperActionFinished) {
            // The shared value must be non-null; a null one throws at the !!.
            notifyOperationFinished(it!!)
        }

        observe(actionSharedViewModel.closeSingleWallpaperMenu) {
            closeAction(menu)
        }
        // Passed as lambdas so the views are looked up each time the image action runs, not once
        // here.
        val imageProvider = { view.findViewById<SimpleDraweeView>(R.id.my_image_view) }
        val progressProvider = { view.findViewById<RelativeLayout>(R.id.progressContainer) }
        val drawerAction: ParametrizedAction<Wallpaper> = prepareLoadImageAction(imageProvider, progressProvider)
        drawerAction.execute(wallpaper)

        // Checking the toggle hides the action buttons and unchecking shows them again. The same
        // path runs when closeAction checks it.
        view.findViewById<ToggleButton>(R.id.btnClose)?.setOnCheckedChangeListener { button, isChecked ->
            isMenuHidden = isChecked
            onMenuClickAction().execute(isMenuHidden)
        }

        // Runs on every layout pass of the container and replaces the previous listeners each
        // time. Buttons absent from the chosen layout variant are skipped through ?. calls. Every
        // tap posts an ActionValues with this wallpaper's id, the option, a null third value,
        // AdAvailableOption.BEFORE and false. Because postValue is used, observers receive it on a
        // later main-thread pass.
        menu.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            menu.findViewById<ToggleButton>(R.id.tglFavorite)?.setOnCheckedChangeListener { _, isChecked ->
                viewModel.invoke(SingleWallpaperViewModel.MainEvent.OnFavouriteChanged(isChecked))
            }
            menu.findViewById<ImageButton>(R.id.btnShare)?.setOnClickListener {
                actionSharedViewModel.onWallpaperAction.postValue(ActionValues(wallpaper.id, WallpaperOption.SHARE, null, AdAvailableOption.BEFORE, false))
            }
            menu.findViewById<ImageButton>(R.id.btnDownload)?.setOnClickListener {
                actionSharedViewModel.onWallpaperAction.postValue(ActionValues(wallpaper.id, WallpaperOption.DOWNLOAD, null, AdAvailableOption.BEFORE, false))
            }
            menu.findViewById<ImageButton>(R.id.btnMore)?.setOnClickListener {
                actionSharedViewModel.onWallpaperAction.postValue(ActionValues(wallpaper.id, WallpaperOption.SET_BY_SYSTEM_INTENT, null, AdAvailableOption.BEFORE, false))
            }
            menu.findViewById<ImageButton>(R.id.btnLockScreen)?.setOnClickListener {
                actionSharedViewModel.onWallpaperAction.postValue(ActionValues(wallpaper.id, WallpaperOption.SET_ON_LOCKSCREEN, null, AdAvailableOption.BEFORE, false))
            }
            menu.findViewById<ImageButton>(R.id.btnSetWallpaper)?.setOnClickListener {
                actionSharedViewModel.onWallpaperAction.postValue(ActionValues(wallpaper.id, WallpaperOption.SET_WALLPAPER, null, AdAvailableOption.BEFORE, false))
            }
        }

        view.findViewById<View>(R.id.progressBar).getRotateAnimation()

        // The text is the element string passed to newInstance.
        view.findViewById<TextView>(R.id.elementIndex)?.apply {
            text = elementIdx
            setOnClickListener {
                tryChangeCurrentWallpaper()
            }
        }

        // Runs last so the btnClose listener is already installed and can hide the buttons when
        // the toggle changes state.
        closeAction(menu)

    }

    private fun tryChangeCurrentWallpaper(){
        // The dialog gets the shared view model, so any page change it makes goes through the same
        // activity-level channel.
        ChangePageDialog(requireActivity(), actionSharedViewModel).execute()
    }

    /**
     * message is a string resource id, resolved with getString.
     */
    private fun showToastMessage(message: Int){
        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_SHORT).show()
    }

    /**
     * A new action is built on each call. The buttons are looked up on the fragment's view at run
     * time, so nothing happens once the view is gone. Passing true hides all six buttons. Passing
     * false shows them and re-reads the favourite state from FavoritesManager.
     */
    private fun onMenuClickAction(): ParametrizedAction<Boolean> = ParametrizedAction {
        val favouritesButton = view?.findViewById<ToggleButton>(R.id.tglFavorite)
        val shareButton = view?.findViewById<View>(R.id.btnShare)
        val downloadButton = view?.findViewById<View>(R.id.btnDownload)
        val lockScreenButton = view?.findViewById<View>(R.id.btnLockScreen)
        val setWallpaperButton = view?.findViewById<View>(R.id.btnSetWallpaper)
        val moreButton = view?.findViewById<View>(R.id.btnMore)


        if (it) {
            favouritesButton?.hide()
            shareButton?.hide()
            downloadButton?.hide()
            lockScreenButton?.hide()
            setWallpaperButton?.hide()
            moreButton?.hide()
        } else {
            favouritesButton?.show()
            shareButton?.show()
            downloadButton?.show()
            lockScreenButton?.show()
            setWallpaperButton?.show()
            moreButton?.show()
            // Setting isChecked here can also trigger the favourite listener, which sends
            // OnFavouriteChanged to the view model.
            favouritesButton?.isChecked = FavoritesManager.isFavorite(wallpaper.id)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs before the superclass call, so the size is stored first.
        measureScreen()
        super.onActivityCreated(savedInstanceState)

    }

    private fun measureScreen() {
        val size = Point()
        // If there is no activity, size keeps Point's defaults and both fields become 0.
        activity?.windowManager?.defaultDisplay?.getSize(size)
        measuredWidth = size.x
        measuredHeight = size.y
    }

    /**
     * One controller builder is created here and reused on every run of the returned action. Each
     * run attaches a fresh hierarchy and image request to the same SimpleDraweeView.
     */
    private fun prepareLoadImageAction(
        drawerView: ViewProvider,
        progressBarView: ViewProvider
    ): ParametrizedAction<Wallpaper> {

        val visibilityAction = VisibilityChangeAction(progressBarView)

        // The listener drives the progress view: it becomes visible on submit and goes GONE on the
        // final image or on failure. Intermediate-image and release events are ignored.
        val controllerListener = object : ControllerListener<ImageInfo?> {
            override fun onSubmit(id: String?, callerContext: Any?) {
                visibilityAction.execute(VisibilityChangeAction.Visibility.VISIBLE)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                imageInfo?.let {
                    // A 1080x1920 image gives 0.5625, and the view sizes its height to that ratio.
                    val aspectRatio = it.width.toFloat() / it.height
                    (drawerView.view as SimpleDraweeView).aspectRatio = aspectRatio
                }
                visibilityAction.execute(VisibilityChangeAction.Visibility.GONE)
            }

            override fun onFailure(id: String?, throwable: Throwable) {
                visibilityAction.execute(VisibilityChangeAction.Visibility.GONE)
            }

            override fun onRelease(id: String) = Unit
            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) = Unit
            override fun onIntermediateImageFailed(id: String?, throwable: Throwable) = Unit
        }

        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)


        return ParametrizedAction { item: Wallpaper ->
            controller.oldController = (drawerView.view as SimpleDraweeView)
                .controller

            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources).apply {
                // A fade duration of 0 makes the image appear without a cross-fade.
                this.fadeDuration = 0
            }

            val uriUrl = getImageUrl(item)
            (drawerView.view as SimpleDraweeView).hierarchy = hierarchy.build()
            controller.imageRequest = getImageRequest(uriUrl)

            (drawerView.view as SimpleDraweeView).controller = controller.build()
        }
    }

    /**
     * Decoding is capped by getResizeOption. Because the memory cache is disabled, the decoded
     * bitmap is not kept in memory for later loads.
     */
    private fun getImageRequest(uriUrl: Uri) = ImageRequestBuilder
        .newBuilderWithSource(uriUrl)
        .setResizeOptions(getResizeOption())
        .disableMemoryCache().build()

    private fun getImageUrl(item: Wallpaper): Uri {
        // The URL is resolved against whichever server is current when the action runs, using
        // item.mId.
        val server = getDaggerAppComponent().serversProvider.currentServer
        val wallpaperMax = server.getWallpaperMax(item.mId)
        return Uri.parse(wallpaperMax)
    }

    // Decode size is a fraction of the real screen size, smaller on older API levels
    private fun getResizeOption(): ResizeOptions {
        val realPixels = requireContext().getRealDeviceSizeInPixels()
        val sizeMultiplier = when {
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) -> .5f
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) -> .7f
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) -> .8f
            else -> 0.9f
        }
        // A 1080x2340 screen on API 23 gives 0.5 and a 540x1170 cap. API 24 gives 0.7, API 25 to
        // 27 give 0.8, and API 28 and up give 0.9.
        return ResizeOptions((realPixels.x * sizeMultiplier).toInt(), (realPixels.y * sizeMultiplier).toInt())
    }

    private fun closeAction(menu: View) {
        // If the toggle changes from unchecked to checked, its listener hides the action buttons.
        // The progress and toast views are hidden either way.
        menu.findViewById<ToggleButton>(R.id.btnClose)?.isChecked = true

        hideAllProgressContent()
    }

    /**
     * Attached to the fade-out part so the success icon is hidden again when it finishes.
     */
    private class SuccessAnimationListener(val view: View?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            view?.hide()
        }

        override fun onAnimationStart(animation: Animation?) {}
    }

    /**
     * The fade-in takes 300 ms. The fade-out starts 2000 ms after the set begins and also lasts
     * 300 ms. AnimationSet(false) lets each part keep its own interpolator.
     */
    private fun showSuccessView(viewId: Int) {
        val ivDownloadComplete = view?.findViewById<View>(viewId)
        ivDownloadComplete?.show()

        val inAnimation = AlphaAnimation(0f, 1f)
        inAnimation.interpolator = DecelerateInterpolator()
        inAnimation.duration = 300

        val outAnimation = AlphaAnimation(1f, 0f)
        outAnimation.interpolator = AccelerateInterpolator()
        outAnimation.startOffset = 2000
        outAnimation.duration = 300

        val animation = AnimationSet(false)

        animation.addAnimation(inAnimation)
        animation.addAnimation(outAnimation)
        ivDownloadComplete?.animation = animation

        val listener = SuccessAnimationListener(ivDownloadComplete)
        outAnimation.setAnimationListener(listener)
    }

    private fun notifyOperationFinished(param: ActionValues) {
        // Results for other wallpapers are ignored, so only the matching page reacts.
        if (param.wallpaperId != wallpaper.id) {
            return
        }

        if(param.wallpaperId == wallpaper.id){

            // Only DOWNLOAD, SET_WALLPAPER and SET_ON_LOCKSCREEN have a success icon.
            // SET_BY_SYSTEM_INTENT still gets the message below but no icon.
            when {
                param.option == WallpaperOption.DOWNLOAD -> {
                    showSuccessView(R.id.ivDownloadComplete)
                }

                param.option == WallpaperOption.SET_WALLPAPER -> {
                    showSuccessView(R.id.ivWallpaperSet)
                }

                param.option == WallpaperOption.SET_ON_LOCKSCREEN ->{
                    showSuccessView(R.id.ivLockscreenSet)
                }
            }
        }


        // SHARE, and any other option, yields null, so no message or icon is shown for it.
        val message = when {
            (param.option == WallpaperOption.SET_WALLPAPER) or
                    (param.option == WallpaperOption.SET_ON_LOCKSCREEN) or
                    (param.option == WallpaperOption.SET_BY_SYSTEM_INTENT) -> {
                getString(com.eltevel.appcore.R.string.toast_after_set)
            }
            (param.option == WallpaperOption.DOWNLOAD) -> getString(com.eltevel.appcore.R.string.after_download_snackbar_message)
            else -> null
        }
        message?.let {
            progressContainer?.hide()
            toastMessage?.apply {
                show()
                text = it
            }
            toastSuccessIcon?.show()
            // Hides the toast after 2 s on the main looper, replacing a hide still pending. The
            // getters look up the views again when the callback runs, so a destroyed view makes
            // them null rather than stale.
            toastHideHandler.removeCallbacksAndMessages(null)
            toastHideHandler.postDelayed(
                {
                    toastMessage?.hide()
                    toastSuccessIcon?.hide()
                }, 2000
            )
        }


    }

    /**
     * The getter looks the view up on each access and gives null once the fragment has no view.
     */
    private val toastMessage: TextView?
        get() {
            return view?.findViewById(R.id.toastMessage)
        }

    private val toastSuccessIcon: ImageView?
        get() {
            return view?.findViewById(R.id.toast_success_icon)
        }

    private val progressContainer: View?
        get() {
            return view?.findViewById(R.id.progressContainer)

        }

    /**
     * Called from closeAction to reset the progress and toast area together.
     */
    private fun hideAllProgressContent(){
        progressContainer?.hide()
        toastMessage?.hide()
        toastSuccessIcon?.hide()

    }

    /**
     * 0 clears any toast and shows the progress container, and 100 hides it again. Every other
     * value leaves the views unchanged.
     */
    fun propagateProgress(progress: Int) {
        if (progress == 0) {
            toastMessage?.hide()
            toastSuccessIcon?.hide()
            progressContainer?.show()
        }
        if (progress == 100) {
            progressContainer?.hide()
            return
        }

    }


}
