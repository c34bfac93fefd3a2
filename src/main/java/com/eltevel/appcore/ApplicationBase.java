/*
 * Sets up the process-wide state on startup: push registration, local database, dependency graph,
 * language, screen measurements and a low-memory flag. attachBaseContext runs first and registers
 * a callback that builds the push registration URL. onCreate then stores the instance in a static
 * field, which every static helper reads. These helpers cover connectivity, screen size and the
 * stored intents, so they work only after onCreate has run.
 */
package com.eltevel.appcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.WindowManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.eltevel.appcore.dagger.AppComponent;
import com.eltevel.appcore.dagger.DaggerAppComponent;
import com.eltevel.core.StaticValues;
import com.eltevel.core.models.Favorites;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.obsavo.android.dagger.DaggerProvider;
import com.obsavo.wallpaper_support.dagger.FileManagerModule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import pl.obsavo.network.dagger.NetworkModule;
import pl.obsavo.notifications.WPNotification;

public abstract class ApplicationBase extends Application {
    /**
     * Assigned in onCreate; getContext, getApplicationBase, isOnline and the screen helpers read
     * it, and return or use null before then.
     */
    private static ApplicationBase mContext;
    private static GoogleAnalytics analytics;
    /**
     * Filled by screenInch from onCreate; getScreenWidth and getScreenSizeInPx depend on it having
     * run.
     */
    private static int[] mScreenSize;
    /**
     * Starts at 1 so getScreenInch gives 2 if screenInch never ran.
     */
    private static double mScreenInches = 1;

    private AppComponent daggerComponent;

    public AppComponent getDaggerComponent() {
        return daggerComponent;
    }

    /**
     * None of these three is assigned in this class; the intent getters return or use them as they
     * stand.
     */
    protected static String mApplicationId;
    protected static Intent mMainIntentAction;
    protected static String mPreviewIntentAction;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WPNotification notification = WPNotification.INSTANCE;
        // The callback turns an FCM token into the registration URL, adding the app id, token,
        // device id, current time, default locale and a fixed version tag as query parameters.
        notification.init(this, R.mipmap.ic_launcher, notification.getDefaultStartIntent(this), new Function1<String, String>() {
            @Override
            public String invoke(String fcmToken) {
                String addressHTTP = "https://app-host.example";
                String urlServer = addressHTTP + "/android_v2/powiadomienia_push.php?opcja=dodaj";
                urlServer += "&application_id=" + base.getResources().getString(R.string.id_app);

                urlServer += "&token_fcm=" + fcmToken;
                // Reads daggerComponent, which onCreate creates; the callback therefore needs
                // onCreate to have run before it is invoked.
                urlServer += "&android_id=" + getDeviceUniqueId();
                urlServer += "&godzina=" + getTime();
                urlServer += "&jezyk=" + Locale.getDefault();
                urlServer += "&ver=" + "marek";
                return urlServer;
            }
        });
    }

    /**
     * Formats the current local time as 24-hour hours and minutes, for example "14:05".
     */
    public static String getTime() {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        // Registers the Favorites model with ActiveAndroid before the dependency graph is built.
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        configurationBuilder.addModelClasses(Favorites.class);
        ActiveAndroid.initialize(configurationBuilder.create());

        // Builds the graph with a file manager bound to a fixed folder name and a network module
        // for the static server address with a 10000 ms value.
        daggerComponent = DaggerAppComponent.builder()
                .application(this)
                .fileModule(new FileManagerModule("WallpapersOneClick"))
                .networkModule(new NetworkModule(StaticValues.ServerAddress, false, 10000L))
                .build();
        // Publishes the component globally before use, then clears leftover files through its file
        // manager.
        DaggerProvider.INSTANCE.initComponent(daggerComponent);
        daggerComponent.getFileManager().clearFilesOnStart();

        StaticValues.Language = Locale.getDefault().getLanguage();
        ActiveAndroid.initialize(this);
        // Needs mContext, assigned above, to reach the window service.
        ApplicationBase.screenInch();

        long maxHeap = Runtime.getRuntime().maxMemory();

        // A heap limit under 50,000,000 bytes (about 47.7 MiB) marks the device as low-memory.
        if (maxHeap < 50000000L)
            StaticValues.setIsLowMemory(true);

        Log.v("onCreate", "maxMemory:" + Long.toString(maxHeap));
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    public static Context getContext() {
        return mContext;
    }


    /**
     * Reads the active network four times and returns true if any read reports connected or
     * connecting; the second loop checks the whole array on its first pass, so its result is the
     * same as a single indexOfValue check.
     */
    public static boolean isOnline() {
        boolean result = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        SparseBooleanArray sparseArray = new SparseBooleanArray();
        for (int i = 0; i < 4; ++i) {

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            boolean state = info != null && info.isConnectedOrConnecting();
            sparseArray.put(i, state);
        }
        for (int i = 0; i < sparseArray.size(); ++i) {
            if (sparseArray.indexOfValue(true) >= 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The context argument is ignored and the same stored Intent object comes back on every call,
     * so flags a caller adds stay on it for later callers.
     */
    public static Intent getMainIntent(final Context context) {
        return mMainIntentAction;
    }

    /**
     * Creates a fresh Intent per call from the stored action string.
     */
    public static Intent getPreviewIntent(final Context context) {
        return new Intent(mPreviewIntentAction);
    }

    /**
     * Computes the diagonal in inches from pixels over dpi per axis; for example, 1080x1920 at 480
     * dpi gives 2.25 and 4.0, and sqrt(5.0625 + 16) ≈ 4.59.
     */
    public static void screenInch() {
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        mScreenSize = getRealDeviceSizeInPixels();
        double x = mScreenSize[0] / dm.xdpi;
        double y = mScreenSize[1] / dm.ydpi;

        mScreenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Begins with the display metrics size, then tries Display.getRealSize through reflection; any
     * exception keeps the metrics values.
     */
    public static int[] getRealDeviceSizeInPixels() {
        int[] widthHeight = new int[2];
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        widthHeight[0] = displayMetrics.widthPixels;
        widthHeight[1] = displayMetrics.heightPixels;

        try {
            Point realSize = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            widthHeight[0] = realSize.x;
            widthHeight[1] = realSize.y;

        } catch (Exception ignored) {
        }
        return widthHeight;
    }

    public String getDeviceUniqueId() {
        return getDaggerComponent().getUniqueAppId();
    }

    public static String getAppId() {
        return getContext().getResources().getString(R.string.id_app);
    }

    public static int getScreenWidth() {
        // Rounds the width up to the next multiple of 100: 1080 becomes (1179 / 100) * 100 = 1100,
        // while 1100 stays 1100.
        return (mScreenSize[0] + 99) / 100 * 100;
    }

    public static int[] getScreenSizeInPx() {
        return mScreenSize;
    }

    public static int getScreenInch() {
        // Truncates and adds one, so 4.59 inches gives 5.
        return (int) mScreenInches + 1;
    }

    public static ApplicationBase getApplicationBase() {
        return mContext;
    }

    /**
     * Looks up the launch intent for the stored application id and sets flags that clear the
     * existing task and start a new one.
     */
    public static Intent getRestartIntent() {
        PackageManager pm = mContext.getPackageManager();
        Intent restartIntent = pm.getLaunchIntentForPackage(mApplicationId);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return restartIntent;
    }

}
