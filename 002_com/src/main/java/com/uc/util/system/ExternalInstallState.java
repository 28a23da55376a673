package com.uc.util.system;

/** Whether the app runs from the SD card, as the application found at start. */
public final class ExternalInstallState {

    public static boolean installedOnSdCard;

    private ExternalInstallState() {
    }
}
