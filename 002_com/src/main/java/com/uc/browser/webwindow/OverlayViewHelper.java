/*
 * Places views in the host's overlayLayout and anchors them to the toolbar. They sit above it
 * while it is shown and align with its bottom otherwise. addToOverlay takes a view out of any
 * other parent before adding it with fresh parameters. updateOverlayLayout recomputes the
 * parameters, so calling it after the toolbar is shown or hidden moves the view to the matching
 * anchor.
 */
package com.uc.browser.webwindow;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.uc.widget.overlay.OverlayContainer;

final class OverlayViewHelper implements OverlayContainer {
    final WebWindow host;

    OverlayViewHelper(WebWindow host) {
        this.host = host;
    }

    @Override
    public final boolean removeFromOverlay(View view) {
        RelativeLayout relativelayout = host.overlayLayout;
        if (relativelayout != null && view != null
                && view.getParent() == relativelayout) {
            relativelayout.removeView(view);
        }
        // Returns true even when nothing was removed: a null layout, a null view or a view with
        // another parent all fall through.
        return true;
    }

    @Override
    public final boolean addToOverlay(View view) {
        RelativeLayout relativelayout = host.overlayLayout;
        if (relativelayout != null) {
            // The view must not be null once the layout exists; view.getParent() would throw
            // NullPointerException.
            ViewParent parent = view.getParent();
            if (parent != null) {
                if (parent == relativelayout) {
                    // A view that is already a child keeps its current layout parameters; only
                    // updateOverlayLayout refreshes them.
                    return true;
                }
                ((ViewGroup) parent).removeView(view);
            }
            relativelayout.addView(view,createOverlayLayoutParams());
        }
        return true;
    }

    @Override
    public final void updateOverlayLayout(View view) {
        view.setLayoutParams(createOverlayLayoutParams());
    }

    private RelativeLayout.LayoutParams createOverlayLayoutParams() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // getToolbar() must return non-null in both branches, because its id is read either way.
        if (host.isToolbarShown()) {
            layoutparams.addRule(RelativeLayout.ABOVE, host.getToolbar().getId());
        } else {
            layoutparams.addRule(RelativeLayout.ALIGN_BOTTOM, host.getToolbar().getId());
        }
        return layoutparams;
    }

}
