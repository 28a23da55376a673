package com.uc.browser.download;

/** Why a download task was not created. */
public enum DownloadErrorCode {
    CREATE_TASK_FAIL_PARAMS_ERROR,
    CREATE_TASK_FAIL_USER_CANCEL,
    CREATE_TASK_FAIL_NO_SPACE,
    CREATE_TASK_FAIL_ENGINE
}
