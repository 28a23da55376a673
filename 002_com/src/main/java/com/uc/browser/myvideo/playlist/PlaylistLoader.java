/*
 * Fetches an M3U playlist on a background thread and reports one result. load stores the URL and
 * starts a thread that runs run. run makes up to five HTTP attempts, follows 3xx responses itself,
 * checks the status, content type and header, then parses the entries. When an entry carries a
 * bandwidth, the best one is loaded again the same way; otherwise publishResult fills the shared
 * result with resolved entry URLs. result starts null and is written on every path, so it has to
 * be assigned before load is called.
 */
package com.uc.browser.myvideo.playlist;

import android.os.Process;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.CookieManager;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.mediaplayer.playlist.PlaylistEntry;
import com.uc.browser.mediaplayer.playlist.PlaylistParser;
import com.uc.browser.mediaplayer.StreamInfo;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoNotifier;
import com.uc.framework.MessageDispatcher;
import com.uc.net.HttpClient2;
import com.uc.net.HttpRequest;
import com.uc.net.HttpResponse2;
import com.uc.util.device.DeviceType;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlaylistLoader
  implements Runnable
{
  /**
   * The URL of the current attempt. Redirects and nested loads overwrite it, and resolveUrl
   * resolves against whatever it holds at that moment.
   */
  private String url = null;

  public VideoSource result = null;

    /**
     * Returns the whole stream as bytes, header included. It returns null when the header test
     * fails or an IOException occurs, and closes the output buffer either way.
     */
    private static byte[] readPlaylistBytes(InputStream inputStream){
        byte[] bytes;
         ByteArrayOutputStream output;
       
       bytes = null;
       output = null;
       
       try{
            output = new ByteArrayOutputStream();
            
            byte[] header = IoUtils.readHeader(inputStream);
            // only content starting with "#EXTM3U" is accepted
            if(header[0] == '#' && header[1] == 'E' && header[2] == 'X' && header[3] == 'T' && header[4] == 'M' && header[5] == '3' && header[6] == 'U'){
                // The header was already consumed from the stream, so it is written back first to
                // keep the returned bytes complete.
                output.write(header, 0, header.length);
                byte[] content_bytes = IoUtils.readAll(inputStream);
                output.write(content_bytes, 0, content_bytes.length);
                bytes = output.toByteArray();
            }
       }catch (IOException e) {
       }finally {
       IoUtils.closeOutput(output);
     }
       return bytes;
    }
  
    /**
     * Resolves a possibly relative link against this.url; a bare name such as seg1.ts replaces the
     * last path segment of this.url. Null or empty input comes back unchanged, as does any input
     * when either URL fails to parse.
     */
    private String resolveUrl(String playlistUrl)
    {
        if (StringUtils.isNotEmpty(playlistUrl))
        {
                    try
                    {
                        playlistUrl = new URL(new URL(this.url), playlistUrl).toString();
                    }catch (MalformedURLException unused)
                    {
                    }
                }

            return playlistUrl;
    }
    
  /**
   * Each call starts a new thread on this same object, so a nested call from run reuses url and
   * result.
   */
  public final void load(String url2) {
    this.url = url2;
    new Thread(this).start();
  }

  /**
   * Maps every entry to its resolved URL in playlist order. With no entries, status becomes 0.
   * Otherwise the current url, the URL list and the raw playlist bytes are stored and status
   * becomes 2. notifyResult runs in both cases.
   */
  private void publishResult(List list, byte[] bytes) {
    List list2 = new ArrayList();
    Iterator it = list.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      list2.add(resolveUrl(((PlaylistEntry) it.next()).getUrl().toString()));
    }
    if (list2.isEmpty()) {
      this.result.status = 0;
    } else {
      this.result.url = this.url;
      this.result.episodes = list2;
      this.result.extraData = bytes;
      this.result.status = 2;
    }
    notifyResult();
  }

    @Override
    public final void run(){
        // 10 is Android's background thread priority.
        Process.setThreadPriority(10);
        int loadCount = 0;
        HttpRequest req;
        HttpResponse2 resp;
        HttpClient2 client = null;
        int statusCode;
        String contentType;
        InputStream  inputStream = null;
        byte[] playlistData;
        ByteArrayInputStream contentStream;
        List entries;
        // up to five attempts; failures and redirects start a new attempt
        while (loadCount < 5){
            loadCount++;
            try{
                try{
            client = new HttpClient2();
            client.setConnectionTimeout(3000);
            // Redirects are handled by the loop, so each hop gets its own attempt, user agent and
            // cookies.
            client.followRedirects(false);
            req = client.createRequest(this.url);
            req.setMethod("GET");
            String currentUrl = this.url;
            VideoQuality videoQuality = MyVideoCacheManager.getVideoQuality();
            String userAgent;
            // The settings' iPhone user agent is used only when the host contains this literal and
            // the cached quality is high or superHigh; every other request uses the device's
            // default agent.
            if (currentUrl != null && !StringUtils.isEmpty(currentUrl) && URLUtil.getHostFromUrl(currentUrl).contains("qiyi") && (videoQuality == VideoQuality.high || videoQuality == VideoQuality.superHigh))
            {
                userAgent = SettingModel.getInstance().getUserAgent("MobileUAIphone");
            }
            else
            {
                DeviceType.getInstance();
                userAgent = DeviceType.getUserAgent(0);
            }
            req.addHeader("User-Agent", userAgent);
            req.addHeader("cookie", CookieManager.getInstance().getCookie(this.url));
            resp = client.execute(req);
            statusCode = resp.getStatusCode();
            contentType = resp.getContentType();
            if (StringUtils.isNotEmpty(contentType))
                contentType = contentType.toLowerCase();
            // Success needs status 200 plus a lowercased content type containing mpegurl or
            // octet-stream. A missing content type fails as well.
            if (statusCode != 200 || !StringUtils.isNotEmpty(contentType) || (contentType.indexOf("mpegurl") == -1 && contentType.indexOf("octet-stream") == -1))
            {
                // A 300 to 307 answer takes its Location, resolved against the URL just requested,
                // as the next attempt's URL. A redirect on the fifth attempt reports status 0
                // instead.
                if (statusCode >= 300 && statusCode <= 307)
                {
                    this.url = resolveUrl(resp.getLocation());
                    if (loadCount >= 5)
                    {
                        this.result.status = 0;
                        notifyResult();
                    }
                    continue;
                }
                // Any other status or content type ends the load at once, without retrying.
                this.result.status = 0;
                notifyResult();
                return;
            }
            inputStream = resp.getInputStream();
            playlistData = readPlaylistBytes(inputStream);
            // Null here means no #EXTM3U header or a read error; it stops the loop with status 0
            // rather than retrying.
            if (playlistData == null)
            {
                this.result.status = 0;
                notifyResult();
                break;
            }
                }catch (Throwable th)
                {
                    // Any failure while requesting retries. If all five attempts fail this way,
                    // status 0 is reported.
                    if (loadCount >= 5)
                    {
                        this.result.status = 0;
                        notifyResult();
                    }
                    continue;
                }

                try
                {
                    contentStream = null;
                    try
                    {
                        contentStream = new ByteArrayInputStream(playlistData);
                        entries = PlaylistParser.parse(contentStream).entries;
                        // A non-empty URL means some entry had a positive bandwidth. That stream
                        // is fetched by a new thread through load, and this thread stops.
                        String streamUrl = pickBestUrl(entries);
                        if (StringUtils.isNotEmpty(streamUrl))
                        {
                            StatsModel.addCustomStats("video_dy96");
                            load(resolveUrl(streamUrl));
                        }
                        else
                        {
                            publishResult(entries, playlistData);
                        }
                    }
                    catch (Exception unused2)
                    {
                        // Parse failures report status 0 and do not retry.
                        this.result.status = 0;
                        notifyResult();
                    }
                    finally
                    {
                        IoUtils.closeInput(contentStream);
                    }
                }
                catch (Throwable th)
                {
                    // Only throwables that are not Exceptions reach here, and they start another
                    // attempt.
                    continue;
                }
                break;
            }
            finally
            {
                // Runs after every attempt, including redirects and retries, so each HttpClient2
                // is closed before the next one is made.
                client.close();
                IoUtils.closeInput(inputStream);
            }
        }
    }
    
    /**
     * Returns the URL of the entry with the largest bandwidth above zero, keeping the first on
     * ties. For example, with bandwidths 800000 and 1500000 and one entry without stream info, the
     * 1500000 entry wins. If none has a positive bandwidth, the empty string sends run to
     * publishResult.
     */
    private static String pickBestUrl(List streams)
    {
        String str = "";
        int bestBand = 0;
        for (PlaylistEntry entry : (List<PlaylistEntry>) streams)
        {
                StreamInfo streamInfo = entry.getStreamInfo();
                int band;
                if (streamInfo != null && (band = streamInfo.getBandwidth()) > bestBand)
                {
                    str = entry.getUrl().toString();
                    bestBand = band;
                }
            }
        return str;
    }

    /**
     * Signals VideoNotifier first, then dispatches the result object in message 1665. It runs on
     * the loader's thread, not the caller's.
     */
    public final void notifyResult()
    {
        VideoNotifier.notifyChanged();
        MessageDispatcher.sendMessage(1665, 0, 0, this.result);
    }
}
