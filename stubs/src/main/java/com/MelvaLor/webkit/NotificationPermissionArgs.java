package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's NotificationPermissionArgs (the libWebCore_UC renderer is not rebuilt here):
 * the answer to a page's notification permission request.
 */
public class NotificationPermissionArgs {
    public String origin;
    public boolean allow;
    public boolean remember;
}
