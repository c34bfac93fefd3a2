/*
 * Finds the rating exit screen's close image, its cancel and exit buttons and a stars container
 * under a FrameLayout root. bind looks up each child by id in order and throws on the first one
 * missing.
 */
package com.eltevel.appcore.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltevel.appcore.R;

/**
 * Typed view references for exit_with_rate, looked up once at bind time.
 */
public final class ExitWithRateBinding implements ViewBinding {
    public final ImageView btnClose2;
    public final Button btnCancel2;
    public final Button btnExit2;
    private final FrameLayout rootView;
    public final LinearLayout starsContainer;

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private; only bind creates instances, after all four children were found.
     */
    private ExitWithRateBinding(FrameLayout rootView, ImageView btnClose2, Button btnCancel2,
                                Button btnExit2, LinearLayout starsContainer) {
        this.rootView = rootView;
        this.btnClose2 = btnClose2;
        this.btnCancel2 = btnCancel2;
        this.btnExit2 = btnExit2;
        this.starsContainer = starsContainer;
    }

    public static ExitWithRateBinding bind(View rootView) {
        // id follows the current lookup, so a failure reports the resource that was actually
        // missing.
        int id = R.id.btnClose2;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.btn_cancel2;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 != null) {
                id = R.id.btn_exit2;
                Button button2 = ViewBindings.findChildViewById(rootView, id);
                if (button2 != null) {
                    id = R.id.starsContainer;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                    // The unchecked cast requires the bound root to be a FrameLayout.
                    if (linearLayout != null)
                        return new ExitWithRateBinding((FrameLayout) rootView, imageView, button1, button2, linearLayout);
                }
            }
        }
        // For example, a missing starsContainer leaves id at R.id.starsContainer, so its resource
        // name goes into the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
