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

        // calculateBottomPadding always throws, so this call ends the method with a
        // NullPointerException on every dependent-view change.
        final int calculatedPaddingBottom = calculateBottomPadding(null);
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

    private int calculateBottomPadding(final AppBarLayout dependency) {
        throw new NullPointerException();
    }
}
