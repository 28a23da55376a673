/*
 * Packs share data into an Intent under fixed extra keys and reads it back. Callers fill the
 * public fields and call toIntent. Each static getter returns null, or -1 for source_type, when
 * the intent or the extra is absent. buildSendIntent turns such an intent into a SEND intent for
 * one target component and turns the stored file path into a stream Uri.
 */
package com.uc.browser.ad;

import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.model.SettingModel;
import com.uc.util.text.StringUtils;

public final class ShareIntentBuilder
{
    public String summary;
    public String title;
    public String content;
    public String filePath;
    public String url;
    public String pageUrl;
    public String mimeType;
    public int sourceType;
    public String invisiblePlatforms;
    public String target;
    /**
     * Nothing in this class assigns it after initialisation, so toIntent puts true for
     * syncToOtherPlatform.
     */
    private boolean syncToOtherPlatform = true;
    public String sourceFrom;
    public String shareRect;
    public String color;
    public String parent;

    /**
     * Returns one of two fixed home urls, chosen by SettingModel's international-version flag.
     */
    public static String getHomeUrl()
    {
        if (SettingModel.isInternationalVersion())
            return "http://global.example";
        return "http://china.example";
    }

    /**
     * Every field is written even when it is null, so a reader finds the key with a null value.
     * The mime type goes both into the intent type and into the mine_type extra that getMimeType
     * reads back.
     */
    public final Intent toIntent()
    {
        Intent intent = new Intent();
        intent.setType(this.mimeType);
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("title", this.title);
        intent.putExtra("page_url", this.pageUrl);
        intent.putExtra("url", this.url);
        intent.putExtra("mine_type", this.mimeType);
        intent.putExtra("content", this.content);
        intent.putExtra("file", this.filePath);
        intent.putExtra("source_type", this.sourceType);
        intent.putExtra("summary", this.summary);
        intent.putExtra("target", this.target);
        intent.putExtra("syncToOtherPlatform", this.syncToOtherPlatform);
        intent.putExtra("invisible_platforms", this.invisiblePlatforms);
        intent.putExtra("share_source_from", this.sourceFrom);
        intent.putExtra("share_rect", this.shareRect);
        intent.putExtra("color", this.color);
        intent.putExtra("parent", this.parent);
        return intent;
    }

    public static String getTarget(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("target");
    }

    public static String getFilePath(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("file");
    }

    public static String getTitle(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("title");
    }

    public static String getUrl(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("url");
    }

    public static String getPageUrl(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("page_url");
    }

    public static String getContent(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("content");
    }

    public static String getMimeType(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("mine_type");
    }

    /**
     * Returns -1 when the intent is null or has no source_type extra; with an extra of 3, it
     * returns 3.
     */
    public static int getSourceType(Intent intent)
    {
        int i = -1;
        if (intent != null)
            i = intent.getIntExtra("source_type", i);
        return i;
    }

    public static String getSummary(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("summary");
    }

    public static String getSourceFrom(Intent intent)
    {
        return intent == null ? null : intent.getStringExtra("share_source_from");
    }

    /**
     * Turns a stored share intent into the SEND intent for the target app, keeping its component.
     * source must not be null, because getComponent is called on it directly.
     */
    public static Intent buildSendIntent(Intent source)
    {
        String path = getFilePath(source);
        Uri streamUri;
        if (!StringUtils.isEmpty(path))
        {
            if ((path.startsWith("file://")) || (path.startsWith("content://")))
                streamUri = Uri.parse(path);
            else
                streamUri = Uri.parse("file://" + path);
        }
        else
        {
            streamUri = null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        // When the source has a component, the new intent is explicit and goes straight to it; a
        // null component leaves it implicit.
        intent.setComponent(source.getComponent());
        intent.setType(getMimeType(source));
        if (streamUri != null)
            intent.putExtra("android.intent.extra.STREAM", streamUri);
        String shareText = getContent(source);
        String shareUrl = getUrl(source);
        // The same leading-// strip as in ShareEditView.buildShareIntent, so //hi is sent as hi;
        // any other text is sent unchanged.
        if ((shareText != null) && (shareText.startsWith("//")))
            shareText = shareText.substring(2);
        String shareTitle = getTitle(source);
        intent.putExtra("title", shareTitle);
        intent.putExtra("url", shareUrl);
        // Always the string true, not a boolean extra.
        intent.putExtra("isUCM", "true");
        intent.putExtra("content", shareText);
        intent.putExtra("source_type", getSourceType(source));
        intent.putExtra("share_source_from", getSourceFrom(source));
        String shareSummary = getSummary(source);
        // summary is added only when present, whereas title, url and content are put even when
        // they are null.
        if (shareSummary != null)
            intent.putExtra("summary", shareSummary);
        // The title also goes under the standard subject extra that generic SEND receivers read.
        intent.putExtra("android.intent.extra.SUBJECT", shareTitle);
        return intent;
    }
}
