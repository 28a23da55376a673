/*
 * Holds a video URL together with the hosting web view's settings, title and page URL, all read at
 * construction. toString gives url^v^originalUrl(title), and drops the ^v^ part when the original
 * URL is null or empty.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;

public final class VideoPageInfo
{
  WebView webView;
  public String title;
  public WebSettings settings;
  public String url;
  /** The page that holds the video, at construction. */
  public String pageUrl;
  
  public VideoPageInfo(WebView webView, String url)
  {
    this.settings = webView.getSettings();
    this.title = webView.getTitle();
    this.url = url;
    this.pageUrl = webView.getUrl();
    this.webView = webView;
  }
  
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    // Read when toString is called, unlike the fields, which are fixed at construction.
    String originalUrl = this.webView.getOriginalUrl();
    return builder.append((originalUrl != null) && (originalUrl.length() > 0) ? this.url + "^v^" + originalUrl : this.url).append("(").append(this.title).append(")").toString();
  }
}
