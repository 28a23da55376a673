/*
 * Bridges a push messaging service into the app. Broadcasts from that service are received and
 * parsed, and each push's "code" goes to a framework listener and is checked against per-channel
 * message lists. onStop registers the receiver once, posts the register task to a background
 * handler and re-broadcasts pending pushes after a delay. onStart unregisters the receiver and
 * clears the registered flag, so a later onStop registers it again. A "registered" broadcast leads
 * to onPause, which posts the tag-update task, and onResume saves the registration ID to a file.
 */
package com.uc.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.push.PushBusinessData;
import com.MelvaLor.push.PushCallback;
import com.MelvaLor.push.PushItem;
import com.MelvaLor.push.PushMessage;
import com.uc.browser.UcParamManager;
import com.MelvaLor.device.info.NetworkUtil;
import com.uc.util.system.StoragePaths;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.codec.HashUtils;
import com.uc.util.debug.DebugTrace;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.IoUtils;
import com.ucweb.message.IBindUser;
import com.ucweb.message.UcwebRegister;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UcwebPushManager extends BroadcastReceiver
  implements PushCallback, IBindUser
{
  /**
   * These are the only keys channelListeners ever holds, so onNotify and onReceive ignore any
   * other channel or code.
   */
  private static final String[] PUSH_CHANNELS = { "novel", "appcenter" };
  /**
   * Maps each channel name to the ArrayList built in the constructor; the lists are never
   * replaced, so onNotify reads them without a null check.
   */
  private HashMap channelListeners = null;
  Context context = null;
  private IntentFilter intentFilter = new IntentFilter();
  private FrameworkEvent pushCallback = null;
  private Handler handler = null;
  /**
   * Set by init and cleared by onStart, so registerReceiver is called at most once between two
   * unregisters.
   */
  private boolean receiverRegistered = false;
  /**
   * Set by buildTrialStatsUrl to a fresh random ID that is both sent in the query and folded into
   * the signature.
   */
  int testId = 0;
  private Runnable registerTask = new PushConfigTask(this);
  private Runnable registeredTask = new PushTagUpdateTask(this);
  private Runnable statsTask = new PushRefreshTask(this);

  /**
   * Blocks for up to 5 seconds to connect and 5 to read. Only an HTTP 200 counts a success stat;
   * other statuses are dropped silently, and network errors propagate as IOException.
   */
  static void sendStatsRequest(String url) throws IOException
  {
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, 5000);
    HttpConnectionParams.setSoTimeout(params, 5000);
    HttpResponse response = ((HttpClient)new DefaultHttpClient(params)).execute(new HttpGet(url));
    if (200 == response.getStatusLine().getStatusCode())
    {
      new StringBuilder("info--- ").append(EntityUtils.toString(response.getEntity()));
      StatsModel.addCustomStats("Sent_message_success");
    }
  }

  static String buildTrialStatsUrl(UcwebPushManager manager)
  {
    manager.testId = new Random().nextInt();
    // A negative draw is flipped, e.g. -42 becomes 42, so the query usually carries a positive
    // testId.
    if (manager.testId < 0)
      manager.testId = -manager.testId;
    String keyNum = "";
    manager.context.getPackageName();
    String key = PushBusinessData.getAppKey();
    // keyNum is the key's last three characters, e.g. "ab12345" gives "345"; keys of three or
    // fewer characters leave it empty.
    if (key.length() > 3)
      keyNum = key.substring(key.length() - 3);
    int netState = manager.getNetworkType();
    String registrationId = UcwebRegister.getRegistrationId(manager.context);
    // Request signature over the query values and a shared salt
    String sign = HashUtils.hashHex((registrationId + "SIGN_SALT" + keyNum + netState + manager.testId).getBytes());
    // The query carries the same values that were hashed, while the time parameter lies outside
    // the signed string.
    return UcParamManager.getParamString("push_trial_stats_url") + "?testId=" + manager.testId + "&deviceId=" + registrationId + "&netState=" + netState
        + "&keyNum=" + keyNum + "&sign=" + sign + "&time=" + System.currentTimeMillis();
  }

  static boolean isTrialEnabled()
  {
    return false;
  }

  public UcwebPushManager(Context context)
  {
    this.context = context;
    if (this.channelListeners == null)
    {
      this.channelListeners = new HashMap();
      String[] channels = PUSH_CHANNELS;
      int count = channels.length;
      for (int i = 0; i < count; i++)
      {
        this.channelListeners.put(channels[i], new ArrayList());
      }
    }
    // All posted tasks (register, tag-update and pending broadcasts) run one at a time on the
    // shared background looper, off the caller's thread.
    this.handler = new NamedHandler(getClass().getName(), BackgroundExecutor.backgroundLooper());
  }

  public final void setListener(FrameworkEvent listener)
  {
    // The listener set here receives the code of each push that passes the checks in onReceive.
    onResult(listener);
  }

  @Override
  public final void onResult(FrameworkEvent pushResult)
  {
    this.pushCallback = pushResult;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    DebugTrace.trace();
    String action = intent.getAction();
    if ("com.MelvaLor.taobao.push".equals(action))
    {
      String body = intent.getStringExtra("body");
      // Each extractor parses the body separately; malformed JSON gives null, and a missing key
      // gives an empty string from optString.
      String code = extractCode(body);
      String args = extractArgs(body);
      new StringBuilder("app - ").append(code).append("  appdata ").append(args);
      // A push is handled only when both code and args are non-empty; when its code names a
      // channel that has stored messages, a share_message stat is counted.
      if ((!StringUtils.isEmpty(code)) && (!StringUtils.isEmpty(args)))
      {
        if (this.pushCallback != null)
          this.pushCallback.handle(code);
        if (this.channelListeners.containsKey(code))
        {
          List listeners = (List)this.channelListeners.get(code);
          for (Object listener : listeners)
          {
          }
          if (listeners.size() > 0)
            StatsModel.addCustomStats("share_message");
        }
      }
    }
    else if ("com.MelvaLor.taobao.push.registered".equals(action))
    {
      // A registered broadcast leads to the tag-update task being posted to the background
      // handler.
      onPause();
    }
    DebugTrace.trace();
  }

  private static String extractCode(String body)
  {
    String code = null;
    try
    {
      code = new JSONObject(body).optString("code");
    }
    catch (JSONException e)
    {
    }
    return code;
  }

  private static String extractArgs(String body)
  {
    String args = null;
    try
    {
      args = new JSONObject(body).optString("args");
    }
    catch (JSONException e)
    {
    }
    return args;
  }

  @Override
  public final void onStart()
  {
    try
    {
      // unregisterReceiver throws when the receiver is not registered; the catch swallows that, so
      // onStart can be called repeatedly.
      this.context.unregisterReceiver(this);
    }
    catch (Exception e)
    {
      PrintStream out = System.out;
      e.toString();
    }
    this.receiverRegistered = false;
  }

  @Override
  public final void onNotify(PushMessage message, String channel)
  {
    // Messages for unknown channels are dropped, and a message already in the list (by equals) is
    // not added twice.
    if (this.channelListeners.containsKey(channel))
    {
      List listeners = (List)this.channelListeners.get(channel);
      if (!listeners.contains(message))
        listeners.add(message);
    }
  }

  @Override
  public final void onStop()
  {
    // init runs first, so the receiver is listening before start posts any work to the handler.
    init();
    start();
  }

  /** Listens for the push service's broadcasts, once; only senders holding this app's signature permission reach it. */
  public final void init()
  {
    if (!this.receiverRegistered)
    {
      this.intentFilter.addAction("com.MelvaLor.taobao.push");
      this.intentFilter.addAction("com.MelvaLor.taobao.push.registered");
      // Android 14 refuses a receiver registered without saying whether other apps may reach it.
      if (Build.VERSION.SDK_INT >= 33)
        this.context.registerReceiver(this, this.intentFilter, "com.MelvaLor.cmcc.permission.PUSH", null, Context.RECEIVER_NOT_EXPORTED);
      else
        this.context.registerReceiver(this, this.intentFilter, "com.MelvaLor.cmcc.permission.PUSH", null);
      this.receiverRegistered = true;
    }
  }

  /** Registers with the push service, then hands on the pushes that wait. */
  public final void start()
  {
    // The register task runs later on the background looper, while pending pushes are scanned
    // right away on the calling thread.
    this.handler.post(this.registerTask);
    checkPendingPush();
  }

  /** Each push that the business data still holds is broadcast again, a second later. */
  public final void checkPendingPush()
  {
    // Items are read straight from the shared business-data singleton.
    ArrayList items = PushBusinessData.getInstance().items;
    if ((items != null) && (!items.isEmpty()))
    {
      for (PushItem item : (ArrayList<PushItem>)items)
      {
        String payload;
        if (item.payload == null)
          payload = null;
        else
          payload = item.payload.toString();
        // Items with a null or empty payload string are skipped. Each remaining item gets its own
        // broadcast task, all delayed 1000 ms from now rather than staggered.
        if (!StringUtils.isEmpty(payload))
          this.handler.postDelayed(new PushBroadcastTask(this, payload), 1000L);
      }
    }
  }

  @Override
  public final void onPause()
  {
    this.handler.post(this.registeredTask);
  }

  final int getNetworkType()
  {
    // Wi-Fi reports 6; otherwise the active network's type code is used, and the value feeds
    // netState in the stats URL and its signature.
    return NetworkUtil.isWifi(this.context) ? 6
        : NetworkUtil.getNetworkTypeCode(NetworkUtil.getActiveNetwork(this.context));
  }

  @Override
  public final void onResume()
  {
    if (UcwebRegister.isRegistered(this.context))
    {
      // The file name is appended directly to the root directory string.
      File file = new File(StoragePaths.getRootDir() + "push_id");
      DataOutputStream stream = null;
      try
      {
        if (!file.exists())
          file.createNewFile();
        // FileOutputStream truncates the file, so it holds only the latest ID, written with
        // writeUTF's two-byte length prefix. Any failure abandons the write, and finally still
        // closes the stream.
        stream = new DataOutputStream(new FileOutputStream(file));
        stream.writeUTF(UcwebRegister.getRegistrationId(this.context));
        stream.flush();
      }
      catch (Exception e)
      {
        return;
      }
      finally
      {
        IoUtils.close(stream);
      }
    }
  }

  /**
   * Failures are ignored here; no retry is scheduled.
   */
  @Override
  public void onFailure(String code, String message)
  {
  }

  @Override
  public void onSuccess()
  {
    // Records registration success as a fixed settings flag.
    SettingFlags.setFlag("fccbd7e9f979aaee181abe64a78727ce", true);
  }
}
