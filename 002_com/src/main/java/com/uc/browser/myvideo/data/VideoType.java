/*
 * Video categories; VideoIconCache stores their ordinals, with unknown as 0.
 */
package com.uc.browser.myvideo.data;

public enum VideoType {
    unknown,
    movie,
    teleplay,
    cartoon,
    variety,
    shortVideo
}
