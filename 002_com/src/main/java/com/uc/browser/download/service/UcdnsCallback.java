/*
 * Receives a DNS result for one download. It writes the download id, url and first resolved
 * address into the task manager's channel under the service_download module and bumps a callback
 * counter.
 */
package com.uc.browser.download.service;

import com.uc.dns.DnsCallback;

public final class UcdnsCallback implements DnsCallback {

    final RemoteDownloadService service;
    final int downloadId;

    public UcdnsCallback(RemoteDownloadService service, int downloadId) {
        this.service = service;
        this.downloadId = downloadId;
    }

    @Override
    public final void onResolved(String url, String[] ips) {
        DownloadController taskManager = RemoteDownloadService.getTaskManager(service);
        int i = downloadId;
        // Only the first address is used. An empty array throws here.
        String ip = ips[0];
        new StringBuilder("ucdnsCallback ").append(i).append(" ").append(url).append(" ").append(ip);
        // Nothing is recorded unless the channel already has the service_download module. Null url
        // or ip values are skipped, but the counter still rises.
        if (taskManager.channel.hasModule("service_download")) {
            taskManager.channel.putInt("service_download", "download_taskid", i);
            if (url != null) {
                taskManager.channel.putString("service_download", "download_ucdns_url", url);
            }
            if (ip != null) {
                taskManager.channel.putString("service_download", "download_ucdns_ip", ip);
            }

            taskManager.channel.increment("service_download", "download_ucdns_callback");
        }
    }
}
