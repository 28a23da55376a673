package com.uc.browser;

import com.MelvaLor.Network.HttpLog;
import com.MelvaLor.utils.PlayerUtils;
import com.uc.util.async.BackgroundExecutor;

import java.io.File;

/**
 * Sends the HTTP request log ("ext:upload_network_log") to the error log server that the
 * parameters name. The upload runs in the background.
 */
public final class NetworkLogUploader {
    private NetworkLogUploader() {
    }

    public static void upload() {
        HttpLog.finishedHttpLog();
        BackgroundExecutor.postBackground(new Runnable() {
            @Override
            public void run() {
                File log = new File(PlayerUtils.getLogDir() + "/" + "httprequest.log");
                if (log.exists()) {
                    FileUploader.upload(log, log.getName(), UcParamManager.getParamString("errorlogserverip"));
                }
            }
        });
    }
}
