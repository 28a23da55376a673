/*
 * Bridges web client events to the window. Node events get either a direct reply or go to the
 * shell command upload. Page events register or unregister the held controller with the window's
 * preload controller.
 */
package com.uc.browser.webwindow;

public final class MenuItemListener extends WebClientListener
{
    private WebWindowController listener;
    final WebWindowController2 window;
    
    MenuItemListener(final WebWindowController2 iWebWindowController2, final WebWindowController listener) {
        super();
        this.window = iWebWindowController2;
        this.listener = listener;
    }
    
    @Override
    public final void onNodeEvent(final MessageInterceptor messageInterceptor, final int n, final boolean b) {
        // Event 0 is answered at once with -1 and null. Every other event goes to
        // uploadShellCommand with the flag.
        if (n == 0) {
            messageInterceptor.handleMessage(-1, null);
        }
        else {
            WebWindowController2.uploadShellCommand(messageInterceptor, n, b);
        }
    }
    
    /**
     * Page event 0 registers the held controller, 1 unregisters it, and any other code is ignored.
     * The preload controller is fetched from the window on each event.
     */
    @Override
    public final void onPageEvent(final int n) {
        switch (n) {
            case 0: {
                this.window.getPreloadController().register(this.listener);
                break;
            }
            case 1: {
                this.window.getPreloadController().unregister(this.listener);
                break;
            }
        }
    }
}
