/*
 * Holds the event channels that screens share through one ViewModel. Wallpaper action requests,
 * main-menu close signals and page-change requests travel through SingleLiveEvent fields.
 * Finished-action and single-wallpaper-menu close notices use VolatileMutableLiveData. All five
 * are created once in the constructor and are final, so every getter call returns the same holder
 * that posters and observers share.
 */
package com.fenneza.eltevel;

import com.obsavo.livedata.SingleLiveEvent;
import com.obsavo.livedata.VolatileMutableLiveData;
import com.obsavo.viewmodel.AbstractViewModel;
import com.obsavo.wallpaper_support.actions.ActionValues;

import kotlin.Unit;

public final class ActionSharedViewModel extends AbstractViewModel {
    private final SingleLiveEvent<ActionValues> onWallpaperAction;
    /**
     * Unit payloads mark signals that carry no data, only the fact that they fired.
     */
    private final SingleLiveEvent<Unit> closeMainMenu;
    private final SingleLiveEvent<Integer> changePage;
    private final VolatileMutableLiveData<ActionValues> onWallpaperActionFinished;
    private final VolatileMutableLiveData<Unit> closeSingleWallpaperMenu;

    public final SingleLiveEvent<ActionValues> getOnWallpaperAction() {
        return this.onWallpaperAction;
    }

    public final SingleLiveEvent<Unit> getCloseMainMenu() {
        return this.closeMainMenu;
    }

    public final SingleLiveEvent<Integer> getChangePage() {
        return this.changePage;
    }

    public final VolatileMutableLiveData<ActionValues> getOnWallpaperActionFinished() {
        return this.onWallpaperActionFinished;
    }

    public final VolatileMutableLiveData<Unit> getCloseSingleWallpaperMenu() {
        return this.closeSingleWallpaperMenu;
    }

    public ActionSharedViewModel() {
        super();
        this.onWallpaperAction = new SingleLiveEvent();
        this.closeMainMenu = new SingleLiveEvent();
        this.changePage = new SingleLiveEvent();
        this.onWallpaperActionFinished = new VolatileMutableLiveData();
        this.closeSingleWallpaperMenu = new VolatileMutableLiveData();
    }
}
