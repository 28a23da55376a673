package com.uc.browser.ad;

import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.model.SettingModel;
import com.uc.util.text.StringUtils;

/**
 * Mutable holder of share fields. toIntent writes each field as an extra, and the static getters
 * read them back. For a null intent every getter returns null, or −1 for the source type.
 */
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
    private boolean syncToOtherPlatform = true;
    public String sourceFrom;
    public String shareRect;
    public String color;
    public String parent;

    public static String getHomeUrl()
    {
        if (SettingModel.isInternationalVersion())
            return "http://global.example";
        return "http://china.example";
    }

    public final Intent toIntent()
    {
        Intent localIntent = new Intent();
        localIntent.setType(this.mimeType);
        localIntent.setAction("android.intent.action.SEND");
        localIntent.putExtra("title", this.title);
        localIntent.putExtra("page_url", this.pageUrl);
        localIntent.putExtra("url", this.url);
        // The extra key is spelled "mine_type", and getMimeType reads the same key, so the two
        // must change together.
        localIntent.putExtra("mine_type", this.mimeType);
        localIntent.putExtra("content", this.content);
        localIntent.putExtra("file", this.filePath);
        localIntent.putExtra("source_type", this.sourceType);
        localIntent.putExtra("summary", this.summary);
        localIntent.putExtra("target", this.target);
        // Private and never changed here, so this is always written as true.
        localIntent.putExtra("syncToOtherPlatform", this.syncToOtherPlatform);
        localIntent.putExtra("invisible_platforms", this.invisiblePlatforms);
        localIntent.putExtra("share_source_from", this.sourceFrom);
        localIntent.putExtra("share_rect", this.shareRect);
        localIntent.putExtra("color", this.color);
        localIntent.putExtra("parent", this.parent);
        return localIntent;
    }

    public static String getTarget(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("target");
    }

    public static String getFilePath(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("file");
    }

    public static String getTitle(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("title");
    }

    public static String getUrl(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("url");
    }

    public static String getPageUrl(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("page_url");
    }

    public static String getContent(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("content");
    }

    public static String getMimeType(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("mine_type");
    }

    public static int getSourceType(Intent paramIntent)
    {
        // Stays −1 when the intent is null or has no source type.
        int i = -1;
        if (paramIntent != null)
            i = paramIntent.getIntExtra("source_type", i);
        return i;
    }

    public static String getSummary(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("summary");
    }

    public static String getSourceFrom(Intent paramIntent)
    {
        return paramIntent == null ? null : paramIntent.getStringExtra("share_source_from");
    }

    /**
     * Turns a stored share intent into the SEND intent for the target app, keeping its component.
     * paramIntent must not be null, because getComponent is called on it directly.
     */
    public static Intent buildSendIntent(Intent paramIntent)
    {
        String path = getFilePath(paramIntent);
        Uri localUri;
        if (!StringUtils.isEmpty(path))
        {
            if ((path.startsWith("file://")) || (path.startsWith("content://")))
                localUri = Uri.parse(path);
            else
                localUri = Uri.parse("file://" + path);
        }
        else
        {
            localUri = null;
        }
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setComponent(paramIntent.getComponent());
        localIntent.setType(getMimeType(paramIntent));
        if (localUri != null)
            localIntent.putExtra("android.intent.extra.STREAM", localUri);
        String shareText = getContent(paramIntent);
        String shareUrl = getUrl(paramIntent);
        // Same "//" stripping as ShareEditView.buildShareIntent.
        if ((shareText != null) && (shareText.startsWith("//")))
            shareText = shareText.substring(2);
        String shareTitle = getTitle(paramIntent);
        localIntent.putExtra("title", shareTitle);
        localIntent.putExtra("url", shareUrl);
        localIntent.putExtra("isUCM", "true");
        localIntent.putExtra("content", shareText);
        localIntent.putExtra("source_type", getSourceType(paramIntent));
        localIntent.putExtra("share_source_from", getSourceFrom(paramIntent));
        String shareSummary = getSummary(paramIntent);
        // The summary is added only when present. The other fields are written even when null.
        if (shareSummary != null)
            localIntent.putExtra("summary", shareSummary);
        // The title is also sent as the standard subject extra.
        localIntent.putExtra("android.intent.extra.SUBJECT", shareTitle);
        return localIntent;
    }
}
