/*
 * Forwards redraw requests from the quick button's animator and add-on to the owning
 * QuickButtonView, which invalidates itself.
 */
package com.uc.widget.titlebar;

final class InvalidateAdapter implements InvalidateListener {
    final QuickButtonView owner;

    InvalidateAdapter(QuickButtonView quickButtonView) {
        this.owner = quickButtonView;
    }

    @Override // com.uc.widget.titlebar.InvalidateListener
    public final void onInvalidate() {
        this.owner.invalidate();
    }
}
