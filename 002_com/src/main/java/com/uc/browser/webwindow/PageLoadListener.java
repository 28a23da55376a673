package com.uc.browser.webwindow;

/** Hears a page's load; the controller keeps a slot for one. */
interface PageLoadListener {
}
