/*
 * Callback from the image preview: true when delete is tapped, false on back.
 */
package com.uc.browser.ad;

public interface PreviewActionListener {
    void onPreviewAction(boolean deleteRequested);
}
