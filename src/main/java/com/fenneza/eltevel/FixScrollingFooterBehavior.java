package com.fenneza.eltevel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Scrolling-view behavior that also adjusts the child's bottom padding whenever the app bar it
 * depends on changes.
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull final CoordinatorLayout parent, @NonNull final View child,
                                          @NonNull final View dependency) {
        boolean consumed = super.onDependentViewChanged(parent, child, dependency);

        // The dependency is the AppBarLayout (ScrollingViewBehavior depends only on one).
        final int calculatedPaddingBottom = calculateBottomPadding((AppBarLayout) dependency);
        final boolean paddingChanged = calculatedPaddingBottom != child.getPaddingBottom();

        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    calculatedPaddingBottom);
            child.requestLayout();
        }

        // Reports a change if either the base behavior moved the child or the padding was updated.
        return paddingChanged || consumed;
    }

    /**
     * The part of the app bar's scroll range still shown (its top is negative while scrolled), by
     * which the child reaches below the screen.
     */
    private int calculateBottomPadding(final AppBarLayout dependency) {
        return dependency.getTotalScrollRange() + dependency.getTop();
    }
}
