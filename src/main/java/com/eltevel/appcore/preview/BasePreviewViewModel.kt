/*
 * Reduces MainEvents into MainStates that record which action is in progress, and posts one-shot
 * SingleLiveEvents telling the screen what to do next. The state carries the ActionValues between
 * steps. For that reason the events without values (AfterAd, OnPermissionGranted, OnSetBySystem,
 * OnShared) act only when the current state holds values and are otherwise ignored. The permission
 * flag lives outside the state, so it carries over from one action to the next for the view
 * model's lifetime.
 */
package com.eltevel.appcore.preview

import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

/**
 * Runs a wallpaper action step by step: ad before (when due), storage permission, download, then
 * set, hand to the system or share; postAction reports the finished action, after which an AFTER
 * ad may follow. The activity performs each step and answers with the matching event.
 */
class BasePreviewViewModel(
    private val adsPatternProvider: AdsPatternShowProvider,
    private val adsTimeProvider: AdsTimeProvider,
    postExecutionThread: PostExecutionThread
) : MviViewModel<BasePreviewViewModel.MainEvent, BasePreviewViewModel.MainState>(BasePreviewViewModel.MainState.Idle, postExecutionThread) {

    val showAd = SingleLiveEvent<ActionValues>()
    val requestPermission = SingleLiveEvent<Unit>()
    val downloadWallpaper = SingleLiveEvent<ActionValues>()
    val setWallpaperOnScreen = SingleLiveEvent<ActionValues>()
    val setBySystem = SingleLiveEvent<ActionValues>()
    val shareWallpaper = SingleLiveEvent<ActionValues>()
    val postAction = SingleLiveEvent<ActionValues>()

    /**
     * Asked once; a denied request leaves the action waiting.
     */
    private var permissionGranted = false

    /**
     * With a BEFORE ad that is due, the action waits in WaitingForAd with adShown set until
     * AfterAd arrives. If the ad is not due, the action goes straight on.
     */
    override fun reduce(state: MainState, event: MainEvent): MainState = when (event) {
        is MainEvent.OnAction ->
            if (event.values.adState == AdAvailableOption.BEFORE && showAdIfDue(event.values)) {
                MainState.WaitingForAd(event.values.copy(adShown = true))
            } else {
                next(event.values)
            }
        // An AfterAd outside WaitingForAd is dropped, so a stray ad close cannot start an action.
        MainEvent.AfterAd -> if (state is MainState.WaitingForAd) next(state.values) else state
        MainEvent.OnPermissionGranted -> {
            // The flag is set even when no action is waiting, so later actions skip the request.
            permissionGranted = true
            if (state is MainState.WaitingForPermission) download(state.values) else state
        }
        is MainEvent.Downloaded -> onDownloaded(event.values)
        is MainEvent.OnWallpaperSet -> finish(event.values)
        // These events carry no values, so the finished action is taken from the Working state; in
        // any other state they change nothing.
        MainEvent.OnSetBySystem, MainEvent.OnShared -> if (state is MainState.Working) finish(state.values) else state
    }

    private fun showAdIfDue(values: ActionValues): Boolean {
        // Both providers must agree before an ad is shown. Marking the ad as shown happens only
        // when it is due, which restarts the break from this ad. For example, if the pattern
        // allows an ad but the break has not passed, the result is false and nothing is marked.
        val due = adsPatternProvider.shouldShowAd() && adsTimeProvider.isBreakPassed()
        if (due) {
            adsTimeProvider.markAdShown()
            showAd.postValue(values)
        }
        return due
    }

    // JUST_SHOW_WALLPAPER ends with its ad; every other option needs the file
    private fun next(values: ActionValues): MainState = when {
        values.option == WallpaperOption.JUST_SHOW_WALLPAPER -> MainState.Idle
        !permissionGranted -> MainState.WaitingForPermission(values).also { requestPermission.postValue(Unit) }
        else -> download(values)
    }

    private fun download(values: ActionValues): MainState =
        MainState.Working(values).also { downloadWallpaper.postValue(values) }

    private fun onDownloaded(values: ActionValues): MainState {
        // A failed download attaches no file
        if (values.file == null) return MainState.Idle
        // Any option other than these four finishes as soon as the file arrives.
        when (values.option) {
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN -> setWallpaperOnScreen.postValue(values)
            WallpaperOption.SET_BY_SYSTEM_INTENT -> setBySystem.postValue(values)
            WallpaperOption.SHARE -> shareWallpaper.postValue(values)
            else -> return finish(values)
        }
        // The state stays Working so OnSetBySystem or OnShared can later finish these values. The
        // SET options finish through OnWallpaperSet, which carries its own values.
        return MainState.Working(values)
    }

    private fun finish(values: ActionValues): MainState {
        postAction.postValue(values)
        // An AFTER ad is offered at most once per action, and only when the pattern and the break
        // allow it. Its result is ignored, and the state becomes Idle either way.
        if (values.adState == AdAvailableOption.AFTER && !values.adShown) showAdIfDue(values)
        return MainState.Idle
    }

    sealed class MainEvent {
        data class OnAction(val values: ActionValues) : MainEvent()
        object AfterAd : MainEvent()
        object OnPermissionGranted : MainEvent()
        data class Downloaded(val values: ActionValues) : MainEvent()
        data class OnWallpaperSet(val values: ActionValues) : MainEvent()
        object OnSetBySystem : MainEvent()
        object OnShared : MainEvent()
    }

    /**
     * Idle means no action is in progress; the other states keep the ActionValues that the next
     * value-less event needs.
     */
    sealed class MainState {
        object Idle : MainState()
        data class WaitingForAd(val values: ActionValues) : MainState()
        data class WaitingForPermission(val values: ActionValues) : MainState()
        data class Working(val values: ActionValues) : MainState()
    }
}
