/*
 * Base for the main screen that runs fullscreen, fetches an exit message from the ad service on
 * creation and again on each back press, and rechecks connectivity on every resume.
 */
package com.eltevel.appcore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.eltevel.appcore.dagger.AppComponentKt;
import com.eltevel.appcore.preview.BasePreviewActivity;
import com.eltevel.core.models.response.AppAdResponse;
import com.eltevel.core.repositories.retrofit.AppAdRepository;

import java.util.List;
import java.util.Random;

import pl.obsavo.network.experimental.builder.OperationBuilderImpl;

public abstract class ActivityMainBase<T extends ViewBinding> extends BasePreviewActivity<T> {
    private boolean mIsFirstBackClick = true;

    /**
     * Stays null until the first successful fetch; a failed fetch leaves the previous value in
     * place.
     */
    protected List<AppAdResponse> exitResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the first layout already hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //dla usunięcia belki z czasem
        super.onCreate(savedInstanceState);
        // Starts the first fetch as soon as the screen is created, so a result may be ready by the
        // first back press.
        tryLoadExitMessage();
    }

    /**
     * Builds the request text from a string resource, fills in its placeholders, and stores the
     * repository's answer in exitResponse; failures are ignored and no progress indicator is
     * shown.
     */
    private void tryLoadExitMessage() {
        new OperationBuilderImpl()
                .forService(AppAdRepository.class)
                .executeMethod((repo, param) -> {
                    String content = getString(R.string.polecane_wyjdz);
                        // nextInt(100) gives a value from 0 to 99, so "[LICZNIK]" becomes a number
                        // such as 42 on each call.
                        content = content.replace("[LICZNIK]", String.valueOf(new Random().nextInt(100)));
                        content = content.replace("[JEZYK]", AppComponentKt.getDaggerAppComponent().getDeviceLanguage());
                        return repo.getAdApp(content);
                })
                .onResult(res -> exitResponse = res)
                .onFailure(f -> {
                })
                .skipProgress()
                .build()
                .execute(null);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not invoked; a press only starts another exit-message
        // fetch.
        tryLoadExitMessage();
    }

    private void goToWallpaperUrl(String wallUrl) {
        finish();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wallUrl)));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the first-back flag, so back presses are counted afresh after every return to
        // this screen.
        mIsFirstBackClick = true;
        // Refreshes the inherited online flag before deciding whether to show the no-internet
        // message.
        isOnline = ApplicationBase.isOnline();
        if (!isOnline)
            showNoInternetMessage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
