package com.uc.browser.ad;

/**
 * Callbacks that ShareEditView raises for its cancel button, its send button and the image click.
 */
public abstract interface ShareActionListener
{
    public abstract void onCancel();

    public abstract void onSend();

    public abstract void onShareRequested(String imagePath, boolean showDeleteButton);
}
