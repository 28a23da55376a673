/*
 * A list prefilled with ten image MIME type strings for the owner, including alias spellings such
 * as "image/jpg", "image/jpe" and "image/ico".
 */
package com.uc.browser.webwindow;

import java.util.ArrayList;

final class ImageMimeTypes extends ArrayList
{
    final WebWindowCallbacks owner;
    
    ImageMimeTypes(final WebWindowCallbacks owner) {
        this.owner = owner;
        this.add("image/webp");
        this.add("image/bmp");
        this.add("image/ico");
        this.add("image/jpeg");
        this.add("image/png");
        this.add("image/jpg");
        this.add("image/jpe");
        this.add("image/vnd.wap.wbmp");
        this.add("image/x-icon");
        this.add("image/x-ms-bmp");
    }
}
