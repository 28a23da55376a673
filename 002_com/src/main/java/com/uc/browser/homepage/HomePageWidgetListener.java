/*
 * Relays the top widget's callbacks, registered in the HomePageLayout constructor, to the layout's
 * list view. It redraws on open, scrolls to top on cancel, requests layout on close and settles
 * the widget when told. On each offset it rewraps the header params and stores the offset as the
 * list's overlap. Each callback leaves the list alone when contentView is null.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.FirstActionStatistics;

final class HomePageWidgetListener implements HomepageCallback
{
    final HomePageLayout layout;
    
    HomePageWidgetListener(HomePageLayout l)
    {
        this.layout = l;
    }
    
    @Override
    public final void onOpen()
    {
        if (this.layout.contentView != null) {
            this.layout.contentView.invalidate();
        }
    }
    
    @Override
    public final void onCancel()
    {
        if (this.layout.contentView != null)
        {
            this.layout.contentView.scrollToTop();
            FirstActionStatistics.stop();
        }
    }
    
    @Override
    public final void onOffset(int offset)
    {
        this.layout.fixHeaderParams();
        if (this.layout.contentView != null) {
            this.layout.contentView.topWidgetOverlap = offset;
        }
    }
    
    @Override
    public final void onClose()
    {
        if (this.layout.contentView != null) {
            this.layout.contentView.requestLayout();
        }
    }
    
    @Override
    public final void onSettled(boolean opened)
    {
        if (this.layout.contentView != null) {
            this.layout.contentView.settleTopWidget(opened);
        }
    }
}
