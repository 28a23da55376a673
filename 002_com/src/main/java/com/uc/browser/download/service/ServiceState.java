package com.uc.browser.download.service;

/** Where RemoteDownloadService stands on its way to stopping. */
enum ServiceState {
    SERVICE_IDLE,
    SERVICE_BACKGROUND,
    SERVICE_READY_TO_CLOSE
}
