/*
 * Runs one DownloadTask2 off the main thread. It requests currentUrl, saves a 200 response,
 * follows 301 and 302 redirects up to a limit, and reports through the task's handler. Each loop
 * pass makes one request, and done is set back to false only when there is a redirect to follow. A
 * missing response, an unexpected status, a failed save and any thrown exception all send code 3.
 */
package com.uc.browser.download;

import com.uc.net.HttpResponse2;
import com.uc.util.text.StringUtils;

final class DownloadThread extends Thread {

    final DownloadTask2 task;

    DownloadThread(DownloadTask2 owner, String name) {
        super(name);
        task = owner;
    }

    @Override
    public final void run() {
        super.run();
        // Resets redirect state so every run starts again from the original url.
        task.currentUrl = task.url;
        task.redirectCount = 0;
        task.sendMessage(1);
        DownloadTask2 task1 = task;
        try {
        	
        	boolean done = false;
            while (!done) {
                HttpResponse2 response = task1.openConnection();
                if (response == null) {
                    task1.sendMessage(3);
                    return;
                }
                done = true;
                switch (response.getStatusCode()) {
                case 200:
                    // Only a name derived from the URL may be replaced by the server's
                    // Content-Disposition filename; a name the caller passed in is kept.
                    if (task1.nameDerived && response != null)
                        task1.parseContentDisposition(response.getContentDisposition());
                    if (task1.saveResponse(response))
                        task1.sendMessage(2);
                    else
                        task1.sendMessage(3);
                    break;
                case 301:
                case 302:
                    // The count is raised before it is checked, so nine redirects are followed and
                    // the tenth fails the task.
                    task1.redirectCount++;
                    boolean goon = false;
                    if (task1.redirectCount < 10) {
                        goon = true;
                    }
                    if (!goon) {
                    	task1.sendMessage(3);
                        break;
                    }
                    String url = response.getLocation();
                    if (StringUtils.isEmpty(url)) {
                        task1.currentUrl = "";
                        done = false;
                        break;
                    }
                    String lowerUrl = url.toLowerCase();
                    if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                        String newurl = "/";
                        if (url.charAt(0) != '/') {
                            newurl = task1.currentUrl;
                            int index = newurl.indexOf(63);
                            if (index > 8)//合法网址
                                newurl = newurl.substring(0, index);
                            index = newurl.lastIndexOf(47);
                            if (index < 8)
                                newurl = "/";
                            else
                                newurl = newurl.substring(0, index + 1);
                            newurl = newurl + url;
                            
                        } else {
                            newurl = new java.net.URL(new java.net.URL(task1.currentUrl), url).toString();
                        }
                        task1.currentUrl = newurl;
                    } else {
                        task1.currentUrl = url;
                    }
                    done = false;
                    break;
                default:
                    // Any other status fails the task without retrying.
                    task1.sendMessage(3);
                    break;
                }
            }
            
            return;
        } catch (Throwable e) {
            task1.sendMessage(3);
        }
    }
}
