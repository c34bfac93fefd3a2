/*
 * Binds the views of R.layout.activity_main. inflate creates the layout and hands its root to
 * bind. bind looks up every required child by id in a fixed order, wraps the two included exit
 * layouts in their own bindings and builds the instance. The first view that is not found stops
 * the lookup and raises a NullPointerException naming that resource. The root and mainContent are
 * the same ConstraintLayout.
 */
package com.fenneza.eltevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltevel.appcore.controls.FancyButton;
import com.eltevel.appcore.databinding.ExitViewBinding;
import com.eltevel.appcore.databinding.ExitWithRateBinding;
import com.fenneza.eltevel.R;

public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout adsBefore;
    public final FancyButton btnBest;
    public final FancyButton btnFavourite;
    public final FancyButton btnNew;
    public final FancyButton btnShowMenu;

    public final FrameLayout container;

    /**
     * This refers to the same object as rootView, because bind passes the root for both
     * parameters.
     */
    public final ConstraintLayout mainContent;

    public final LinearLayout rightLabels;
    private final ConstraintLayout rootView;
    /**
     * These are nested bindings for included layouts, giving access to their children through
     * their own fields.
     */
    public final ExitWithRateBinding exitViewContainerWithRate;
    public final ExitViewBinding exitViewContainerWithSuggestion;
    public final RelativeLayout progressView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The constructor is private, so instances come only from bind. Its parameter order differs
     * from the field order, so bind must pass the arguments in exactly this sequence.
     */
    private ActivityMainBinding(ConstraintLayout rootView,
                                LinearLayout adsBefore,
                                FancyButton btnBest,
                                FancyButton btnFavourite,
                                FancyButton btnNew,
                                FancyButton btnShowMenu,
                                FrameLayout container,
                                ExitWithRateBinding exitViewContainerWithRate,
                                ExitViewBinding exitViewContainerWithSuggestion,
                                ConstraintLayout mainContent,
                                RelativeLayout progressView,
                                LinearLayout rightLabels) {
        this.rootView = rootView;
        this.adsBefore = adsBefore;
        this.btnBest = btnBest;
        this.btnFavourite = btnFavourite;
        this.btnNew = btnNew;
        this.btnShowMenu = btnShowMenu;
        this.container = container;
        this.exitViewContainerWithRate = exitViewContainerWithRate;
        this.exitViewContainerWithSuggestion = exitViewContainerWithSuggestion;
        this.mainContent = mainContent;
        this.progressView = progressView;
        this.rightLabels = rightLabels;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters from XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attach set to false always returns the layout root rather than the
        // parent, which bind needs. Attaching is then done by hand, and that requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id always holds the id being looked up, so the final throw names the first view that was
        // missing. For example, a missing btn_new stops the chain there, and the message names
        // btn_new.
        int id = R.id.ads_before;
        LinearLayout l = ViewBindings.findChildViewById(rootView, id);
        if (l != null) {
            id = R.id.btn_best;
            FancyButton fancyButton1 = ViewBindings.findChildViewById(rootView, id);
            if (fancyButton1 != null) {
                id = R.id.btn_favourite;
                FancyButton fancyButton2 = ViewBindings.findChildViewById(rootView, id);
                if (fancyButton2 != null) {
                    id = R.id.btn_new;
                    FancyButton fancyButton3 = ViewBindings.findChildViewById(rootView, id);
                    if (fancyButton3 != null) {
                        id = R.id.btn_show_menu;
                        FancyButton fancyButton4 = ViewBindings.findChildViewById(rootView, id);
                        if (fancyButton4 != null) {
                            id = R.id.container;
                            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                            if (frameLayout != null) {
                                id = R.id.exit_view_container_with_rate;
                                View view = ViewBindings.findChildViewById(rootView, id);
                                if (view != null) {
                                    // The included view's own bind checks that layout's children
                                    // and can throw before the remaining lookups run.
                                    ExitWithRateBinding exitWithRateBinding = ExitWithRateBinding.bind(view);
                                    id = R.id.exit_view_container_with_suggestion;
                                    view = ViewBindings.findChildViewById(rootView, id);
                                    if (view != null) {
                                        ExitViewBinding exitViewBinding = ExitViewBinding.bind(view);
                                        // view is reset to the root so one cast supplies both
                                        // rootView and mainContent. A root that is not a
                                        // ConstraintLayout fails here with ClassCastException.
                                        view = rootView;
                                        id = R.id.progress_view;
                                        RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (relativeLayout != null) {
                                            id = R.id.right_labels;
                                            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                            // This is the only successful exit, reached when every
                                            // lookup returned non-null.
                                            if (linearLayout != null)
                                                return new ActivityMainBinding((ConstraintLayout) view, l, fancyButton1, fancyButton2, fancyButton3, fancyButton4, frameLayout, exitWithRateBinding, exitViewBinding, (ConstraintLayout) view, relativeLayout,
                                                        linearLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full "package:type/name" form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
