package com.uc.browser.ad;

/**
 * A share entry tied to a package name, with a checked flag that starts false.
 */
final class ShareAppItem extends ShareInfo
{
    String packageName;
    boolean checked = false;
    /** Theme image shown while the item is not checked. */
    String unselectedIconName;

    ShareAppItem()
    {
    }
}
