/*
 * Sends a share described by an Intent to WeChat through its SDK. share reads the url, title,
 * content, source_type and stream extras. It builds a WXMediaMessage whose media object depends on
 * source_type, registers the app id from getAppId, and sends the request through the API handle
 * from WxApiLoader. Thumbnails for a local file are produced by decodeBitmap, which decodes in two
 * passes with a sample size from calculateSampleSize, and loadThumbnail, which turns the bitmap
 * into JPEG bytes. A null intent or a null API handle sends nothing.
 */
package com.uc.browser.sharesend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class WeChatShare
{
  private Context context;

  public WeChatShare(Context context)
  {
    this.context = context;
  }

  /**
   * Maps the running package name to the app id registered with the API. Any package not listed
   * gets the same value as com.MelvaLor.
   */
  public static String getAppId(Context context) {
    String appId = "WECHAT_APP_ID";
    String packageName = context.getPackageName();
    if ("com.MelvaLor".equals(packageName))
      appId = "WECHAT_APP_ID";
    else if ("com.MelvaLor.ac".equals(packageName))
      appId = "WECHAT_APP_ID_AC";
    else if ("com.MelvaLor.cmcc".equals(packageName))
      appId = "WECHAT_APP_ID_CMCC";
    else if ("com.MelvaLor.dev".equals(packageName))
      appId = "WECHAT_APP_ID_DEV";
    else if ("com.MelvaLor.x86".equals(packageName))
      appId = "WECHAT_APP_ID_X86";
    else if ("com.MelvaLor.love".equals(packageName))
      appId = "WECHAT_APP_ID_LOVE";
    else if ("com.MelvaLor.ac.love".equals(packageName))
      appId = "WECHAT_APP_ID_AC_LOVE";
    return appId;
  }

  /**
   * Returns false for a null path, so callers can pass mediaPath without a null check.
   */
  private static boolean fileExists(String path) {
    if (path != null) {
      return new File(path).exists();
    } else {
      return false;
    }
  }

  public final void share(Intent intent, boolean sendToFriendsCircle)
  {
    if (intent != null)
    {
      String shareUrl = intent.getStringExtra("url");
      String title = intent.getStringExtra("title");
      String content = intent.getStringExtra("content");
      intent.getStringExtra("summary");
      // A missing source_type gives -1, which matches no branch below and ends up sent as text.
      int sourceType = intent.getIntExtra("source_type", -1);
      String mediaPath = null;
      if (intent.getExtra("android.intent.extra.STREAM") != null)
      {
        mediaPath = intent.getExtra("android.intent.extra.STREAM").toString();
      }
      
      if ((mediaPath != null) && (mediaPath.startsWith("file://"))) {
        mediaPath = mediaPath.substring("file://".length());
      }

      com.tencent.mm.sdk.openapi.e wxApi = WxApiLoader.createWxApi(this.context);
      
      if (wxApi != null)
      {
        wxApi.registerApp(getAppId(this.context));
        WXMediaMessage message = new WXMediaMessage();
        message.description = content;
        message.title = title;
       
        com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
        // The tag is "timeline" or "friends" followed by the current time in milliseconds.
        req.a = ((sendToFriendsCircle ? "timeline" : "friends") + System.currentTimeMillis());
        req.b = message;
        req.c_3 = (sendToFriendsCircle ? 1 : 0);

        com.tencent.mm.sdk.openapi.o reqObj = null;

        // Set to 1 by whichever branch below builds a media object.
        int i = 0;
        
        // A web page needs a url and source_type 0 or 1. For example, type 1 with a null url
        // matches none of the branches and is sent as text.
        if ((shareUrl != null) && ((sourceType == 0) || (sourceType == 1)))
        {
          reqObj = new WXWebpageObject();
          i=1;
          ((WXWebpageObject)reqObj).webpageUrl = shareUrl;
          if (fileExists(mediaPath))
            message.thumbData = loadThumbnail(mediaPath);
        }
        else if (fileExists(mediaPath) && (sourceType == 2))
        {
          reqObj = new WXImageObject();
          i=1;
          if (fileExists(mediaPath))
            message.thumbData = loadThumbnail(mediaPath);
          ((WXImageObject)reqObj).imagePath = mediaPath;
        }
        else if ((shareUrl != null) && (sourceType == 4))
        {
          reqObj = new WXVideoObject();
          i=1;
          ((WXVideoObject)reqObj).videoUrl = shareUrl;
          if (fileExists(mediaPath))
            message.thumbData = loadThumbnail(mediaPath);
        }
        else if (sourceType == 3)
        {
          reqObj = new WXTextObject();
          i=1;
          ((WXTextObject)reqObj).text = content;
        }
        // anything that matched no type is sent as plain text
        if (i==0)
        {
          reqObj = new WXTextObject();
          ((WXTextObject)reqObj).text = content;
        }
        message.mediaObject = reqObj;
        wxApi.sendReq(req);
      }
    }
  }

  /**
   * Returns null when decoding fails. Otherwise the bitmap is compressed to JPEG at quality 100
   * and recycled once its bytes are copied.
   */
  private static byte[] loadThumbnail(String path)
  {
    Bitmap bitmap = decodeBitmap(path);
    byte[] thumbData = null;
    if (bitmap != null)
    {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
      thumbData = output.toByteArray();
      bitmap.recycle();
      try
      {
        output.close();
      }
      catch (Exception e)
      {
      }
    }
    return thumbData;
  }

  private static Bitmap decodeBitmap(String path)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, this pass fills only outWidth and outHeight without allocating
    // pixels; the second decode uses the sample size.
    BitmapFactory.decodeFile(path, options);
    options.inSampleSize = calculateSampleSize(options);
    options.inJustDecodeBounds = false;
    try
    {
      return BitmapFactory.decodeFile(path, options);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  // Sample size that scales the image down to roughly 150x150 pixels of area.
  private static int calculateSampleSize(BitmapFactory.Options options)
  {
    int rawHeight = options.outHeight;
    int rawWidth = options.outWidth;
    int newHeight = 150;
    int newWidth = 150;
    int sampleSize = 1;
    // The raw area is divided by 22500 (150*150), square-rooted and rounded up: 450x300 gives
    // sqrt(6), about 2.45, so 3. The width is cast to double first, so the product cannot overflow
    // an int.
    int tempSize = (int)Math.ceil(Math.sqrt((double) rawWidth * rawHeight / (newHeight * newWidth)));
    // Up to 8, the value is rounded up to a power of two (3 becomes 4, 5 becomes 8). Above 8, it
    // is rounded up to a multiple of 8 (20 becomes 24, since (20+7)/8*8 = 24).
    if (tempSize <= 8)
      for (sampleSize = 1; sampleSize < tempSize; )
        sampleSize <<= 1;
    else
      sampleSize = (tempSize + 7) / 8 * 8;
    
    return sampleSize;
  }
}
