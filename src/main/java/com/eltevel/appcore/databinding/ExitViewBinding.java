/*
 * Finds the exit screen's close image, its cancel and exit buttons, three SimpleDraweeView image
 * views and a suggestions container under one root, then holds them as final fields. bind is the
 * only way to build an instance. It looks up each child by id in a fixed order and stops at the
 * first one missing. The bound root must itself be a FrameLayout, because bind casts it.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed view references for exit_view, looked up once at bind time.
 */
public final class ExitViewBinding implements ViewBinding {
    public final ImageView btnClose3;
    public final Button btnCancel3;
    public final Button btnExit3;
    public final SimpleDraweeView imgAppAd1;
    public final SimpleDraweeView imgAppAd2;
    public final SimpleDraweeView imgAppAd3;
    /**
     * Private; callers reach it only through getRoot, which returns it typed as FrameLayout.
     */
    private final FrameLayout rootView;
    public final LinearLayout suggestions;

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, after every child view was found non-null.
     */
    private ExitViewBinding(FrameLayout rootView, ImageView btnClose3, Button btnCancel3,
                            Button btnExit3, SimpleDraweeView imgAppAd1, SimpleDraweeView imgAppAd2,
                            SimpleDraweeView imgAppAd3, LinearLayout suggestions) {
        this.rootView = rootView;
        this.btnClose3 = btnClose3;
        this.btnCancel3 = btnCancel3;
        this.btnExit3 = btnExit3;
        this.imgAppAd1 = imgAppAd1;
        this.imgAppAd2 = imgAppAd2;
        this.imgAppAd3 = imgAppAd3;
        this.suggestions = suggestions;
    }

    public static ExitViewBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup fails the exception names the
        // resource that was missing.
        int id = R.id.btnClose3;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.btn_cancel3;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 != null) {
                id = R.id.btn_exit3;
                Button button2 = ViewBindings.findChildViewById(rootView, id);
                if (button2 != null) {
                    id = R.id.imgAppAd1;
                    SimpleDraweeView draweeView1 = ViewBindings.findChildViewById(rootView, id);
                    if (draweeView1 != null) {
                        id = R.id.imgAppAd2;
                        SimpleDraweeView draweeView2 = ViewBindings.findChildViewById(rootView, id);
                        if (draweeView2 != null) {
                            id = R.id.imgAppAd3;
                            SimpleDraweeView draweeView3 = ViewBindings.findChildViewById(rootView, id);
                            if (draweeView3 != null) {
                                id = R.id.suggestions;
                                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                // All seven children were found. The root is cast to FrameLayout,
                                // which throws ClassCastException if the layout root is another
                                // view type.
                                if (linearLayout != null)
                                    return new ExitViewBinding((FrameLayout) rootView, imageView, button1, button2, draweeView1, draweeView2, draweeView3, linearLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if btn_exit3 is absent, id still holds
        // R.id.btn_exit3, so that name goes into the message, and the later views are never looked
        // up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
