/*
 * Declares an empty final class with no fields or methods.
 */
package com.uc.browser.mediaplayer;

public final class PlayerPlaceholder {
}
