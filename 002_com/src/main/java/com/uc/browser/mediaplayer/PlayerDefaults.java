/*
 * A final class with no members and no behaviour.
 */
package com.uc.browser.mediaplayer;

public final class PlayerDefaults {
}
