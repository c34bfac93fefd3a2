/*
 * Base for wallpaper preview screens: it watches the shared preview view model's LiveData streams
 * and runs a matching action for each value, covering ads, download, setting, sharing, permission
 * and system wallpaper setting. Each action reports back by sending a MainEvent to the same view
 * model, so the view model drives the flow and the activity only runs the actions. Subclasses must
 * supply the progress toggle and the post-action callback, and can override the progress and
 * pre-ad message hooks. The ad action is built once and preloaded in onCreate, while the other
 * actions are rebuilt on each access through getters.
 */
package com.eltevel.appcore.preview

import android.Manifest
import android.os.Bundle
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.eltevel.appcore.R
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.appcore.preview.actions.DownloadAction
import com.eltevel.appcore.preview.actions.SetAsCutAction
import com.eltevel.appcore.preview.actions.ShowFullscreenAdAction
import com.eltevel.appcore.util.LogicActivity
import com.eltevel.core.StaticValues
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.dialogs.WPLogger
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.SetWallpaperAction
import com.obsavo.wallpaper_support.actions.ShareStates
import com.obsavo.wallpaper_support.actions.ShareWallpaperAction
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePreviewActivity<T : ViewBinding> : LogicActivity<T>() {
    val adsTimeProvider by lazy { daggerAppComponent.adsTimeProvider }
    private val adsPatternShowProvider by lazy { daggerAppComponent.adsPatternProvider }
    protected val actionViewModel by viewModel<BasePreviewViewModel>()

    /**
     * Lazy, so the instance preloaded at the end of onCreate is the same one later invoked by the
     * showAd observer.
     */
    private val showFullscreenAdsAction by lazy {
        ShowFullscreenAdAction(
            this@BasePreviewActivity, R.string.id_ad_fullscreen,
            { actionViewModel(BasePreviewViewModel.MainEvent.AfterAd) }, { wallpaperOption ->
                // Delay before the ad; the user is told about it first
                (if (wallpaperOption == WallpaperOption.JUST_SHOW_WALLPAPER) StaticValues.getAdsBeforeMessageTime() else StaticValues.getAdsBeforeSetMessageTime()).apply {
                    showBeforeAdsMessage(toLong())
                }
            }, logger = WPLogger("ADS")
        )
    }
    /**
     * A custom getter with no backing field, so every access calls getShareAction and builds a new
     * caller.
     */
    private val shareAction
        @JvmName("shareAction") get() = getShareAction()

    private val simplePermissionAction
        @JvmName("simplePermissionAction") get() = getSimplePermissionAction()

    private fun getShareAction(): ParametrizedAction<ActionValues> {
        // A new action code is requested for each built caller.
        val actionCode = helper.namedProvider.getNextActionCode<ShareWallpaperAction>()
        return ActionCallerCreatorImpl(
            helper.actionProvider,
            { ShareWallpaperAction(it.file,getString(R.string.share_text) + " -\n https://play.google.com/store/apps/details?id=" + applicationInfo.packageName) },
            actionCode
        ).onResult {
            // Every share state except Error counts as shared.
            if (it != ShareStates.Error) {
                actionViewModel(BasePreviewViewModel.MainEvent.OnShared)
            }
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is requested. On refusal the user gets a toast, and the view
     * model is not told.
     */
    private fun getSimplePermissionAction(): ParametrizedAction<Unit> {
        val actionCode = helper.namedProvider.getNextActionCode<PermissionActionCaller>()
        return ActionCallerCreatorImpl(
            helper.actionProvider,
            { PermissionActionCaller(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) },
            actionCode
        ).onResult {
            if (it) {
                actionViewModel(BasePreviewViewModel.MainEvent.OnPermissionGranted)
            } else {
                Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Left empty, so this base registers no initializers.
     */
    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is the lifecycle owner, so LiveData delivers values only while it is
        // started and drops the observers on destroy.
        actionViewModel.apply {
            showAd.observe(this@BasePreviewActivity) {
                showFullscreenAdsAction(it)
            }
            downloadWallpaper.observe(this@BasePreviewActivity) {
                downloadAction(it)
            }
            setWallpaperOnScreen.observe(this@BasePreviewActivity) {
                setWallpaperAction.invoke(it)
            }
            postAction.observe(this@BasePreviewActivity) { values ->
                getOnActionCompleteAction()(values)
                when (values.option) {
                    WallpaperOption.DOWNLOAD -> {
                        afterDownloadAction(values)
                    }
                    else -> {
                    }
                }
            }
            shareWallpaper.observe(this@BasePreviewActivity) {
                this@BasePreviewActivity.shareAction.invoke(it)
            }
            requestPermission.observe(this@BasePreviewActivity) {
                simplePermissionAction.invoke(it)
            }
            setBySystem.observe(this@BasePreviewActivity) {
                setWallpaperBySystem.invoke(it)
            }
        }
        showFullscreenAdsAction.load()
    }

    abstract fun getOnActionCompleteAction(): ParametrizedAction<ActionValues>

    private fun afterDownloadAction(values: ActionValues) {
        // With no file there is nothing to scan, so the step is skipped.
        values.file?.run {
            DownloadAction.SingleMediaScanner(
                this@BasePreviewActivity, this
            )
        }
    }

    /**
     * Built fresh on each access to downloadAction. Progress goes to the overridable hook, and
     * completion goes back to the view model as Downloaded.
     */
    private fun getDownloadAction(): DownloadAction {
        return DownloadAction(
            { actionViewModel(BasePreviewViewModel.MainEvent.Downloaded(it)) },
            { propagateProgress(it) }
        )
    }

    /**
     * Does nothing by default. Subclasses override it to show download progress.
     */
    protected open fun propagateProgress(progress: Int) {
    }

    private val downloadAction: DownloadAction
        @JvmName("downloadAction") get() = getDownloadAction()

    /**
     * A new instance is built for each emission, using the subclass's progress toggle.
     */
    private val setWallpaperAction: SetAsCutAction
        get() = SetAsCutAction(
            this@BasePreviewActivity, getProgressView()
        ) { actionViewModel(BasePreviewViewModel.MainEvent.OnWallpaperSet(it)) }

    abstract fun getProgressView(): (Boolean) -> Unit
    /**
     * Both callbacks send OnSetBySystem, so the view model gets the same event whichever one
     * fires.
     */
    private val setWallpaperBySystem
        get() = SetWallpaperAction(
            this,
            helper.activityResultManager,
            Action { actionViewModel(BasePreviewViewModel.MainEvent.OnSetBySystem) },
            Action { actionViewModel(BasePreviewViewModel.MainEvent.OnSetBySystem) }
        )

    override fun onDestroy() {
        super.onDestroy()
        // Resets the ad pattern position when this screen is destroyed.
        adsPatternShowProvider.apply {
            resetIndex()
        }
    }

    /**
     * Does nothing by default. It receives the delay chosen in the ad action's callback.
     */
    protected open fun showBeforeAdsMessage(delayTime: Long) {

    }
}
