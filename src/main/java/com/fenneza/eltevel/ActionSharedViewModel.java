package com.fenneza.eltevel;

import com.obsavo.livedata.SingleLiveEvent;
import com.obsavo.livedata.VolatileMutableLiveData;
import com.obsavo.viewmodel.AbstractViewModel;

/**
 * Shared events between screens: SingleLiveEvent fields carry one-shot actions, the
 * VolatileMutableLiveData fields carry state.
 */
public final class ActionSharedViewModel extends AbstractViewModel {
    private final SingleLiveEvent onWallpaperAction;
    private final SingleLiveEvent closeMainMenu;
    private final SingleLiveEvent changePage;
    private final VolatileMutableLiveData onWallpaperActionFinished;
    private final VolatileMutableLiveData closeSingleWallpaperMenu;

    public final SingleLiveEvent getOnWallpaperAction() {
        return this.onWallpaperAction;
    }

    public final SingleLiveEvent getCloseMainMenu() {
        return this.closeMainMenu;
    }

    public final SingleLiveEvent getChangePage() {
        return this.changePage;
    }

    public final VolatileMutableLiveData getOnWallpaperActionFinished() {
        return this.onWallpaperActionFinished;
    }

    public final VolatileMutableLiveData getCloseSingleWallpaperMenu() {
        return this.closeSingleWallpaperMenu;
    }

    /**
     * All holders are created once here and the getters always return the same instances, so
     * observers can subscribe at any time.
     */
    public ActionSharedViewModel() {
        super();
        this.onWallpaperAction = new SingleLiveEvent();
        this.closeMainMenu = new SingleLiveEvent();
        this.changePage = new SingleLiveEvent();
        this.onWallpaperActionFinished = new VolatileMutableLiveData();
        this.closeSingleWallpaperMenu = new VolatileMutableLiveData();
    }
}
