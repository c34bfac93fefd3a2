/*
 * Binds the views of R.layout.wallpapers_preview_fragment. inflate creates the layout without
 * attaching it, adds it to the parent on request and hands the root to bind. bind finds seven
 * required children by id in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that resource's name. The root must be a ConstraintLayout because bind
 * casts it directly.
 */
package com.fenneza.eltevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.eltevel.appcore.controls.FancyButton;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.fenneza.eltevel.R;

public final class WallpapersPreviewFragmentBinding implements ViewBinding {
    public final ImageButton btnNext;
    public final ImageButton btnPrevious;
    public final CircleProgress circleProgressBar;
    public final TextView messageText;

    public final LinearLayout noFavoriteMessage;

    public final ViewPager2 pager;
    /**
     * The root is private and is exposed only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final FancyButton textFavourite;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The constructor is private, so instances come only from bind, which passes the arguments in
     * this order.
     */
    private WallpapersPreviewFragmentBinding(ConstraintLayout rootView, ImageButton btnNext,
                                             ImageButton btnPrevious, CircleProgress circleProgressBar,
                                             TextView messageText, LinearLayout noFavoriteMessage, ViewPager2 pager, FancyButton textFavourite) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.circleProgressBar = circleProgressBar;
        this.messageText = messageText;
        this.noFavoriteMessage = noFavoriteMessage;
        this.pager = pager;
        this.textFavourite = textFavourite;
    }

    public static WallpapersPreviewFragmentBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root's XML layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    public static WallpapersPreviewFragmentBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent,
                                                           boolean attachToParent) {
        // Attach is always false here so that the inflater returns the layout root. When
        // attachToParent is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.wallpapers_preview_fragment, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static WallpapersPreviewFragmentBinding bind(View rootView) {
        // id tracks the view being looked up, so the throw at the end reports the first one not
        // found. For example, if pager is missing, text_favourite is never checked and the message
        // names pager.
        int id;
        id = R.id.btn_next;
        ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
        if (imageButton1 != null) {
            id = R.id.btn_previous;
            ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
            if (imageButton2 != null) {
                id = R.id.circleProgressBar;
                CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
                if (circleProgress != null) {
                    id = R.id.messageText;
                    TextView textView = ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        id = R.id.no_favorite_message;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            id = R.id.pager;
                            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
                            if (viewPager2 != null) {
                                id = R.id.text_favourite;
                                FancyButton fancyButton = ViewBindings.findChildViewById(rootView, id);
                                // The instance is built only when all seven lookups succeed, and
                                // the root is cast to ConstraintLayout here.
                                if (fancyButton != null)
                                    return new WallpapersPreviewFragmentBinding((ConstraintLayout) rootView, imageButton1, imageButton2, circleProgress, textView, linearLayout, viewPager2, fancyButton);
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to this single throw, so the message depends only on
        // the last id assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
