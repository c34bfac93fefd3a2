/*
 * Runs a wallpaper browser that swaps one WallpapersPreviewFragment into the container when New,
 * Best or Favourite is picked, highlights that button and collapses the menu after each switch.
 * Shared view models pass wallpaper actions into the base action model, send finished actions back
 * and collapse the menu on request. Progress from the base class goes to the current preview
 * fragment. Back presses show a rate or suggestion exit view chosen by a run counter.
 */
package com.fenneza.eltevel

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.eltevel.appcore.ActivityMainBase
import com.eltevel.appcore.controls.FancyButton
import com.eltevel.appcore.exit_views.ShowExitWithRate
import com.eltevel.appcore.exit_views.ShowExitWithSuggestion
import com.eltevel.appcore.preview.BasePreviewViewModel
import com.eltevel.core.StaticValues
import com.fenneza.eltevel.databinding.ActivityMainBinding
import com.fenneza.eltevel.mainactivity.NewMainActivityViewModel
import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsavo.notifications.WPNotification

class NewMainActivity : ActivityMainBase<ActivityMainBinding>() {

    /**
     * Button of the list shown now, kept so the next switch can clear its selected state; null
     * before the first switch.
     */
    private var previousBtn: FancyButton? = null
    /**
     * Assigned only on API 33 and above, so it stays uninitialised on older versions and must not
     * be touched there.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private val viewModel: NewMainActivityViewModel by viewModel()
    private val actionSharedViewModel: ActionSharedViewModel by viewModel()
    private val viewList = mutableListOf<View>()

    override fun getBindingView(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureView()
        actionSharedViewModel.onWallpaperAction.observe(this) {
            actionViewModel.invoke(BasePreviewViewModel.MainEvent.OnAction(it))
        }
        actionSharedViewModel.closeMainMenu.observe(this) {
            hideInfoOnPageChanged()
        }
        requestForPermission()
    }

    private fun requestForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registering inside onCreate happens before the activity starts, which
            // registerForActivityResult requires; the token is requested only after the user
            // grants the dialog.
            requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (isGranted) {
                        WPNotification.requestToken()
                    }
                }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Below API 33 there is no runtime notification permission, so the token is requested
            // directly.
            WPNotification.requestToken()
        }
    }

    private fun configureView() {
        // Shows the New list at startup; starting from an unselected toggle, its trailing
        // hideOrShowMenu call leaves the menu collapsed.
        changeWallpaperList(0, "new", binding.btnNew)
        binding.btnShowMenu.setOnClickListener { hideOrShowMenu() }
        binding.btnNew.setOnClickListener { changeWallpaperList(0, "new", binding.btnNew) }
        binding.btnBest.setOnClickListener { changeWallpaperList(0, "top", binding.btnBest) }
        // Favourites load with the favourites category and type "like", while the other lists use
        // category 0.
        binding.btnFavourite.setOnClickListener { changeWallpaperList(StaticValues.CategoryFavorite, "like", binding.btnFavourite) }
    }

    private fun hideOrShowMenu() {
        // Selected means collapsed: while the toggle is selected every child after the first is
        // hidden, otherwise they are shown.
        binding.btnShowMenu.isSelected = !binding.btnShowMenu.isSelected
        // The toggle's parent must be a ViewGroup, or this cast throws.
        val menuMain = binding.btnShowMenu.parent as ViewGroup
        // the first child is the menu toggle itself and stays visible
        for (i in 1 until menuMain.childCount) {
            val child = menuMain.getChildAt(i)
            if (binding.btnShowMenu.isSelected) child?.hide() else child?.show()
        }
    }

    private fun changeWallpaperList(categoryId: Int, type: String, btn: FancyButton?) {
        // Replace removes whatever the container held, so one preview fragment is shown, tagged
        // with the list type, e.g. "top" for Best.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, WallpapersPreviewFragment.getInstance(categoryId, type), type)
            .commit()
        previousBtn?.isSelected = false
        btn?.isSelected = true
        previousBtn = btn
        // Each switch toggles the menu, so picking a list from the open menu collapses it.
        hideOrShowMenu()
    }

    @Suppress("NestedBlockDepth")
    override fun onBackPressed() {
        // The counter is raised on every back press, before the visibility check and before
        // counter is read below.
        viewModel.runCount.raiseCounter()
        val suggestionContainer = binding.exitViewContainerWithSuggestion.root
        val exitWithRateContainer = binding.exitViewContainerWithRate.root
        // A back press while either exit view is showing finishes the activity.
        if (suggestionContainer.isVisible || exitWithRateContainer.isVisible) {
            finish()
        } else {
            val runCount = viewModel.runCount
            // Asks the single-wallpaper screen to close its menu before an exit view appears.
            actionSharedViewModel.closeSingleWallpaperMenu.postValue(Unit)
            // A counter of 0 or 1 shows the rate view and 2 or more the suggestion view; each
            // view's callback hides its own container again.
            if (runCount.counter < 2) {
                exitWithRateContainer.show()
                ShowExitWithRate(this) {
                    exitWithRateContainer.hide()
                }.showExitWithRate()
            } else {
                suggestionContainer.show()
                ShowExitWithSuggestion(this) {
                    suggestionContainer.hide()
                }.showExitWithSuggestion(exitResponse)
            }
            super.onBackPressed()
        }
    }

    override fun getProgressView(): (Boolean) -> Unit {
        // Visible maps to progress 0 and hidden to 100, e.g. true forwards 0 to the preview
        // fragment.
        return { isVisible ->
            propagateProgress(if (isVisible) 0 else 100)
        }
    }

    override fun showBeforeAdsMessage(delayTime: Long) {
        binding.adsBefore.show()
        // Hides the notice 500 ms after the given delay, e.g. delayTime 2000 keeps it up for 2.5
        // s; posted on the main looper, where views must be changed.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.adsBefore.hide()
        }, delayTime + 500)
    }

    override fun getOnActionCompleteAction() = ParametrizedAction<ActionValues> { values ->
        actionSharedViewModel.onWallpaperActionFinished.postValue(values)
    }

    private fun hideInfoOnPageChanged() {
        // Acts only on an open menu, because toggling an already collapsed menu would reopen it.
        if (!binding.btnShowMenu.isSelected) {
            hideOrShowMenu()
        }
    }

    override fun propagateProgress(progress: Int) {
        // Does nothing when no preview fragment is attached.
        getWallpaperFragment()?.propagateProgress(progress)
    }

    @Suppress("FunctionMaxLength")
    private fun getWallpaperFragment(): WallpapersPreviewFragment? {
        // First preview fragment the manager holds, or null if there is none.
        return supportFragmentManager.fragments.filterIsInstance<WallpapersPreviewFragment>().firstOrNull()
    }
}
