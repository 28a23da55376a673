/*
 * Bridges a browser view's Java side and its native web engine through numbered Android messages
 * in both directions. handleMessage takes requests by their what code and hands their arguments to
 * native methods, sometimes posting results to mWebView.privateHandler. The @Jni methods are
 * called from native code and pack their arguments into Messages for privateHandler or
 * callbackHandler, mostly only when a listener is set. Shared state includes selectionMode, which
 * createTextFieldData copies, the coalescing flags behind messages 915 and 918, and a
 * scroll-offset record consumed by applyAdjustScrollOffset; static helpers drive timers and
 * shutdown through webCoreHandler.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.Network.CacheManager;
import com.MelvaLor.Network.NetworkCacheController;
import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.business.stat.ImageStat;
import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.plugin.amuse.PluginPackageAmuse;
import com.MelvaLor.webkit.ZoomScaleResolver.CoreScaleArgs;
import com.MelvaLor.webkit.helper.BitmapHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public final class WebViewCoreEx extends WebViewCore {
    /**
     * Static, so one PluginPackageAmuse is shared by every instance; createPackageAmuse fills it
     * on first successful creation and returns the same object afterwards.
     */
    private static PluginPackageAmuse pluginAmuse;
    /**
     * 0 outside selection work; handleMessage sets it to 2 or to arg2 around native selection
     * calls and resets it to 0 afterwards, and createTextFieldData copies whatever value is
     * current into each TextFieldArgs it builds.
     */
    private int selectionMode = 0;
    /**
     * The managers are created with the object, but the matching services are only built on the
     * first call to their getters.
     */
    private DeviceMotionManager motionManager = new DeviceMotionManager(this);
    private DeviceMotionService motionService;
    private DeviceOrientationManager orientationManager = new DeviceOrientationManager(this);
    private DeviceOrientationService orientationService;
    /**
     * Built lazily by getDeviceBatteryService with appContext, because the constructor stores the
     * context only after the super constructor has run.
     */
    private DeviceBatteryService batteryService;
    private Context appContext;
    /**
     * True from the moment requestScriptedAnimation posts message 915 until handleMessage takes
     * it, so at most one 915 is queued at a time; read and written only while holding
     * animationLock.
     */
    private boolean animationPending = false;
    private Object animationLock = new Object();
    /**
     * Same pattern as animationPending, for message 918 and requestFrameBegin, guarded by
     * frameBeginLock.
     */
    private boolean frameBeginPending = false;
    private Object frameBeginLock = new Object();
    /**
     * Holds a single pending scroll adjustment; recoredAdjustScrollOffset overwrites it and
     * applyAdjustScrollOffset copies it into the draw data and then clears it.
     */
    private ScrollOffsetRecorder scrollOffsetRecorder = new ScrollOffsetRecorder(this);

    /**
     * The context is kept for the battery service and for the content resolver in
     * openFileChooserEx. The PluginRegistry result is discarded, so only the side effect of that
     * call with this context matters here.
     */
    public WebViewCoreEx(Context context, WebView webview, CallbackProxy callbackProxy) {
        super(context, webview, callbackProxy);
        appContext = context;
        PluginRegistry.getInstance(context);
    }

    /**
     * Handles the messages that concern the whole core thread rather than one page: shutdown
     * (100), timer pause (101) and resume (102), and resource changes (103, type in arg1). Other
     * codes are ignored.
     */
    protected static void handleWebCoreThreadMessage(Message message) {
        switch (message.what) {
            // Order matters: native shutdown and network cache shutdown finish before notify, so a
            // thread blocked in quitWebCoreThread on the same object wakes only after both steps.
            // message.obj must be that lock object.
            case 100:
                nativeQuitWebCoreThread();
                NetworkCacheController.shutdown();
                synchronized (message.obj) {
                    message.obj.notify();
                }
                break;
            case 101:
                JWebCoreJavaBridge.getInstance().pauseTimers();
                break;
            case 102:
                JWebCoreJavaBridge.getInstance().resumeTimers();
                break;
            case 103:
                UCMobileWebKit.getInstance().nativeOnResourcesChanged(message.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches each request by message.what to the matching native call, using mNativeClass for
     * the calls that take the native peer. Codes with no case fall into default and are dropped
     * silently, so a new code needs its own case here.
     */
    @Override
    protected final void handleMessage(Message message) {
        switch (message.what) {
            // 210 and 211 both read the text for the id in arg1 and post it to privateHandler as
            // 141 only when it is non-null; 211 then deletes that text, and the read happens first
            // so the posted text is the one removed.
            case 210: {
                String text = nativeGetText(mNativeClass, message.arg1);
                if (text != null) {
                    mWebView.privateHandler.obtainMessage(141, text).sendToTarget();
                }
                break;
            }
            case 211: {
                String text = nativeGetText(mNativeClass, message.arg1);
                if (text != null) {
                    mWebView.privateHandler.obtainMessage(141, text).sendToTarget();
                }
                nativeDeleteText(mNativeClass, message.arg1);
                break;
            }
            // A null string is skipped rather than passed to native code.
            case 212: {
                String text = (String) message.obj;
                if (text != null) {
                    nativeInsertText(mNativeClass, text);
                }
                break;
            }
            case 213: {
                // message.obj must be a boxed Integer; unboxing a null or another type throws
                // before the native call.
                int pointer = (Integer) message.obj;
                nativeSelectText(mNativeClass, pointer, message.arg1, message.arg2);
                break;
            }
            // selectionMode is 2 only while nativeSelectWordAt runs, so any createTextFieldData
            // call made on this thread during it stamps mode 2. If no word is selected, 151 is
            // posted so the view side can react.
            case 214: {
                selectionMode = 2;
                int x = message.arg1;
                int y = message.arg2;
                if (!nativeSelectWordAt(mNativeClass, x, y)) {
                    mWebView.privateHandler.obtainMessage(151).sendToTarget();
                }
                selectionMode = 0;
                break;
            }
            // Here the mode for the duration of the call comes from arg2, and arg1 is passed on to
            // nativeSelectAll.
            case 215:
                selectionMode = message.arg2;
                nativeSelectAll(mNativeClass, message.arg1);
                selectionMode = 0;
                break;
            // Runs a full search, moves to the first match and collects the match rectangles. A
            // null FindResult clears the search instead, and 126 is still posted with a null obj.
            case 221: {
                FindResult findresult = (FindResult) message.obj;
                if (findresult != null) {
                    int matchCount = nativeFindAll(mNativeClass, findresult.text);
                    int matchIndex = nativeFindNext(mNativeClass, true);
                    Rect[] rects = null;
                    int[] rectIds = null;
                    // Two-pass pattern: the first call with null arrays only returns the count,
                    // then arrays of exactly that size are allocated and filled. With 3 matches
                    // both arrays get length 3; with 0 both stay null.
                    int rectCount = nativeGetRectsFromCurrentFindText(null, null);
                    if (rectCount > 0) {
                        rects = new Rect[rectCount];
                        rectIds = new int[rectCount];
                        nativeGetRectsFromCurrentFindText(rects, rectIds);
                    }
                    // All fields are written under the FindResult's monitor before notify, so a
                    // thread waiting on it sees a complete result when it wakes.
                    synchronized (findresult) {
                        findresult.matchCount = matchCount;
                        findresult.matchIndex = matchIndex;
                        findresult.rects = rects;
                        findresult.rectIds = rectIds;
                        findresult.notify();
                    }
                } else {
                    nativeFindAll(mNativeClass, null);
                }
                Message.obtain(mWebView.privateHandler, 126, findresult).sendToTarget();
                break;
            }
            // message.obj must be a non-null FindResult, since the code synchronizes on it. A
            // non-zero arg1 becomes true for nativeFindNext. Unlike 221, matchCount is left as it
            // was and no waiting thread is notified; the result goes only through message 126.
            case 222: {
                FindResult findresult = (FindResult) message.obj;
                int matchIndex = nativeFindNext(mNativeClass, message.arg1 != 0);
                Rect[] rects = null;
                int[] rectIds = null;
                int rectCount = nativeGetRectsFromCurrentFindText(null, null);
                if (rectCount > 0) {
                    rects = new Rect[rectCount];
                    rectIds = new int[rectCount];
                    nativeGetRectsFromCurrentFindText(rects, rectIds);
                }
                synchronized (findresult) {
                    findresult.matchIndex = matchIndex;
                    findresult.rects = rects;
                    findresult.rectIds = rectIds;
                }
                Message.obtain(mWebView.privateHandler, 126, findresult).sendToTarget();
                break;
            }
            case 240:
                nativeNotifyNeedLayersOpt(message.arg1);
                break;
            // The coordinates travel in the data Bundle under "x" and "y"; arg1 and arg2 fill the
            // first and last native parameters.
            case 303: {
                int x = message.getData().getInt("x");
                int y = message.getData().getInt("y");
                nativeHandlePluginTouchEvent(message.arg1, x, y, message.arg2);
                break;
            }
            case 304:
                nativeSendPluginVisibleScreen();
                break;
            // Asks native code to render a back or forward preview into the caller's bitmap, then
            // replies through callbackHandler only when coreListener is set. The byte size from
            // BitmapHelper is passed so native code knows the buffer size.
            case 310: {
                BackForwardPreviewArgs previewArgs = (BackForwardPreviewArgs) message.obj;
                boolean previewReady = nativeRequestBackOrForwardPreview(previewArgs.backward, previewArgs.srcRect,
                        previewArgs.dstRect, previewArgs.bitmap, previewArgs.width, previewArgs.height,
                        BitmapHelper.getByteSize(previewArgs.bitmap));
                CallbackProxy callbackProxy = this.callbackHandler;
                int flag = previewArgs.flag;
                boolean preSaveBuffer = previewArgs.preSaveBuffer;
                boolean backward = previewArgs.backward;
                Bitmap bitmap = previewArgs.bitmap;
                if (callbackProxy.coreListener != null) {
                    Message reply = callbackProxy.obtainMessage(401);
                    reply.getData().putInt("flag", flag);
                    reply.getData().putBoolean("isPreSaveBuf", preSaveBuffer);
                    // Reply encoding: arg1 is -1 for backward and 1 for forward, and arg2 is 1
                    // when native code reported the preview ready. A ready backward preview yields
                    // arg1 -1, arg2 1.
                    reply.arg1 = backward ? -1 : 1;
                    reply.arg2 = previewReady ? 1 : 0;
                    reply.obj = bitmap;
                    // Sent at the front of the queue so the reply is handled before messages
                    // already waiting there.
                    callbackProxy.sendMessageAtFrontOfQueue(reply);
                }
                break;
            }
            case 311:
                nativeUpdateVisitedLink((String) message.obj);
                break;
            case 312:
                nativeSwitchLayoutTo(message.arg1);
                break;
            // The flag is inverted: an arg1 of 0 passes true.
            case 500:
                nativeVisibilityChanged(message.arg1 == 0);
                break;
            case 502:
                nativeOnHighlightVisibilityChanged(message.arg1, message.arg2);
                break;
            case 504:
                nativeClearFormData();
                break;
            case 511:
                nativeClearXhtmlCache((String) message.obj);
                break;
            case 512:
                nativeClearAllXhtmlCache();
                break;
            case 514:
                nativeClearFavicon();
                break;
            case 515:
                nativeClearCookie();
                break;
            // The cases that reach BrowserFrameEx do nothing when there is no browser frame yet,
            // and they cast, so getBrowserFrame() must return a BrowserFrameEx. Null argument
            // objects are skipped in the same way.
            case 530:
                if (getBrowserFrame() != null) {
                    int result = message.arg1;
                    ((BrowserFrameEx) getBrowserFrame()).nativeSaveFormDataCallBack(result);
                }
                break;
            case 531:
                if (getBrowserFrame() != null) {
                    SavePictureArgs savepictureargs = (SavePictureArgs) message.obj;
                    if (savepictureargs != null) {
                        ((BrowserFrameEx) getBrowserFrame()).nativeSavePagePicture(savepictureargs.url,
                                savepictureargs.directory, savepictureargs.fileName, savepictureargs.overwrite);
                    }
                }
                break;
            case 532:
                if (getBrowserFrame() != null) {
                    SavePageArgs savepageargs = (SavePageArgs) message.obj;
                    if (savepageargs != null) {
                        ((BrowserFrameEx) getBrowserFrame()).nativeSavePage(savepageargs.url, savepageargs.directory,
                                savepageargs.fileName, savepageargs.overwrite);
                    }
                }
                break;
            case 533:
                if (getBrowserFrame() != null) {
                    ((BrowserFrameEx) getBrowserFrame()).nativeRequestAllIcons();
                }
                break;
            // arg1 equal to 1 becomes true; any other value, including 2, becomes false.
            case 540:
                nativeRequestShowPreviousPicture(message.arg1 == 1);
                break;
            case 541:
                nativeRequestShowNextPicture(message.arg1 == 1);
                break;
            case 542:
                nativeRequestPictureByUrl((String) message.obj);
                break;
            case 543:
                if (getBrowserFrame() != null) {
                    String path = (String) message.obj;
                    if (path != null) {
                        ((BrowserFrameEx) getBrowserFrame()).nativeSaveAllPictureOfPictureMode(path);
                    }
                }
                break;
            case 544:
                nativeOnExitPictureMode();
                break;
            // Same encoding as the picture cases: only arg1 == 1 counts as true.
            case 550:
                nativeOnForegroundChanged(message.arg1 == 1);
                break;
            case 551:
                nativeOnFocusChanged(message.arg1 == 1);
                break;
            // Here any non-zero value counts as true, unlike the == 1 tests nearby.
            case 552:
                nativeOnSelectingTextChanged(message.arg1 != 0, message.arg2 != 0);
                break;
            case 553:
                nativePerformClickWhenSelectingText(message.arg1, message.arg2);
                break;
            case 554:
                nativeSuppressCaretPainting(message.arg1 != 0);
                break;
            // Mode 2 is set around the native double-tap selection like case 214. A null point
            // skips the native call and reports failure; the outcome reaches privateHandler as 216
            // with arg1 1 or 0.
            case 555: {
                selectionMode = 2;
                Point point = (Point) message.obj;
                boolean selected = point != null ? nativeSelectTextInTextControlFromDoubleTap(point.x, point.y) : false;
                Message.obtain(mWebView.privateHandler, 216, selected ? 1 : 0, 0).sendToTarget();
                selectionMode = 0;
                break;
            }
            case 556:
                nativeExpandTextSelection();
                break;
            // Completes a plugin verification started by verifyPlugin. When arg1 == 1 it only
            // answers the prompt. Otherwise a result of 0 records the signature as verified and
            // enables at most one pending plugin service carrying that signature before native
            // code gets its callback.
            case 560: {
                boolean prompt = message.arg1 == 1;
                String mimeType = (String) message.obj;
                int result = message.arg2;
                if (prompt) {
                    nativeVerifyPluginCallback(true, mimeType, result);
                    break;
                }
                if (result == 0) {
                    String signature = message.getData().getString("signature");
                    PluginRegistry pluginregistry = PluginRegistry.getInstance(getContext());
                    // A null signature is not stored in verifiedSignatures, and it can match no
                    // package below because equals(null) is false.
                    if (signature != null) {
                        pluginregistry.verifiedSignatures.add(signature);
                    }
                    ArrayList services;
                    services = pluginregistry.pendingServices;
                    // The loop runs while holding the pendingServices monitor, so other code that
                    // locks the same list cannot change it mid-scan.
                    synchronized (services) {
                        // Enables the first pending plugin signed with the verified signature
                        for (ServiceInfo info : (ArrayList<ServiceInfo>) pluginregistry.pendingServices) {
                            PackageInfo packageInfo;
                            try {
                                // A missing package, a null PackageInfo or a runtime failure in
                                // the package manager skips this service and moves on to the next
                                // one.
                                packageInfo = pluginregistry.context.getPackageManager()
                                        .getPackageInfo(info.packageName, 4160);
                                if (packageInfo == null) {
                                    continue;
                                }
                            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                                new StringBuilder("Can't find plugin: ").append(info.packageName);
                                continue;
                            } catch (RuntimeException runtimeexception) {
                                continue;
                            }
                            // Only the first signing certificate is compared, as the string from
                            // toCharsString, against the verified signature.
                            Signature[] signatures = packageInfo.signatures;
                            if (signatures == null) {
                                continue;
                            }
                            String packageSignature = null;
                            if (signatures.length > 0 && signatures[0] != null) {
                                packageSignature = signatures[0].toCharsString();
                            }
                            if (packageSignature == null || !packageSignature.equals(signature)) {
                                continue;
                            }
                            String packageName = info.packageName;
                            // The break after remove is required: the for-each iterator would
                            // throw ConcurrentModificationException on its next step after the
                            // list changed, and it also limits the scan to one enabled service per
                            // verification.
                            pluginregistry.pendingServices.remove(info);
                            // The enable request carries true in obj and the package name under
                            // "packagename"; it is skipped when there is no bridge instance.
                            if (JWebCoreJavaBridge.getInstance() != null) {
                                Message enableMessage = JWebCoreJavaBridge.getInstance().obtainMessage(101,
                                        Boolean.valueOf(true));
                                enableMessage.getData().putString("packagename", packageName);
                                enableMessage.sendToTarget();
                            }
                            break;
                        }
                    }
                }
                // The callback runs for every non-prompt result, including non-zero ones and scans
                // that found no matching package.
                nativeVerifyPluginCallback(false, mimeType, result);
                break;
            }
            case 561:
                nativeDownloadInstallPluginCallback((String) message.obj, message.arg1);
                break;
            case 562:
                nativeEnablePluginCallback((String) message.obj, message.arg1);
                break;
            case 563:
                nativeCheckPluginEnableStatusCallback((String) message.obj, message.arg1);
                break;
            case 565:
                nativePlayPotentialFlashVideoCallback(message.arg1, message.arg2);
                break;
            case 570:
                if (getBrowserFrame() != null) {
                    ((BrowserFrameEx) getBrowserFrame()).nativeLoadNetErrInfoPage((String) message.obj);
                }
                break;
            case 600:
                nativeOnSettingsChange((String) message.obj);
                break;
            // arg1 == 1 enables private browsing. Both the native engine and CacheManager are
            // switched, so the two stay in the same mode.
            case 601: {
                boolean enabled;
                if (message.arg1 == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                nativeSetPrivateBrowsing(enabled);
                CacheManager.setPrivateBrowsing(enabled);
                break;
            }
            case 602: {
                String url = (String) message.obj;
                if (url != null) {
                    nativeLoadAndShowPicture(url);
                }
                break;
            }
            // The native theme update runs before the Java-side onThemeChanged hook.
            case 603:
                nativeOnThemeChange();
                onThemeChanged();
                break;
            // Cases 610 to 613 take a CompositionArgs in obj; start, end and fieldPointer are
            // passed through, and only 610 also sends the text.
            case 610: {
                CompositionArgs compositionargs = (CompositionArgs) message.obj;
                nativeSetCompositionRange(compositionargs.text, compositionargs.start, compositionargs.end,
                        compositionargs.fieldPointer);
                break;
            }
            case 611:
                nativeConfirmComposition((String) message.obj, message.arg1);
                break;
            case 612: {
                CompositionArgs compositionargs = (CompositionArgs) message.obj;
                nativeSetCompositionRegion(compositionargs.start, compositionargs.end, compositionargs.fieldPointer);
                break;
            }
            case 613: {
                CompositionArgs compositionargs = (CompositionArgs) message.obj;
                nativeSetEditableSelectionOffsets(compositionargs.start, compositionargs.end,
                        compositionargs.fieldPointer);
                break;
            }
            case 700: {
                BrowserFrameEx browserframeex = (BrowserFrameEx) getBrowserFrame();
                if (browserframeex != null) {
                    browserframeex.nativeGetWebContent();
                }
                break;
            }
            case 701: {
                BrowserFrameEx browserframeex = (BrowserFrameEx) getBrowserFrame();
                if (browserframeex != null) {
                    PostFormArgs postformargs = (PostFormArgs) message.obj;
                    if (postformargs != null) {
                        browserframeex.nativePostDataWithForm(postformargs.url, postformargs.postData,
                                postformargs.contentType, postformargs.newWindow);
                    }
                }
                break;
            }
            case 702: {
                BrowserFrameEx browserframeex = (BrowserFrameEx) getBrowserFrame();
                if (browserframeex != null) {
                    PostCameraArgs postcameraargs = (PostCameraArgs) message.obj;
                    if (postcameraargs != null) {
                        browserframeex.nativePostDataForUCCamera(postcameraargs.url, postcameraargs.data);
                    }
                }
                break;
            }
            case 851:
                nativeSavePageToDiskCache();
                break;
            case 853:
                nativeResetDiskCacheStatus(message.arg1);
                break;
            case 855:
                nativeSaveSessionCookie();
                break;
            case 860: {
                boolean isFullScreen = message.arg1 == 1;
                if (getBrowserFrame() != null) {
                    ((BrowserFrameEx) getBrowserFrame()).nativeWillSwitchFullScreen(isFullScreen);
                }
                break;
            }
            case 861: {
                boolean isFullScreen = message.arg1 == 1;
                if (getBrowserFrame() != null) {
                    ((BrowserFrameEx) getBrowserFrame()).nativeDidSwitchFullScreen(isFullScreen);
                }
                break;
            }
            case 862:
                if (getBrowserFrame() != null) {
                    ((BrowserFrameEx) getBrowserFrame()).nativeDownloadWebAppIcon();
                }
                break;
            case 863: {
                NotificationPermissionArgs notificationpermissionargs = (NotificationPermissionArgs) message.obj;
                nativeNotificationPermissionsProvide(notificationpermissionargs.origin,
                        notificationpermissionargs.allow, notificationpermissionargs.remember);
                break;
            }
            // The args are stored on the frame before the listener type is set, so they are
            // already in place when nativeSetInjectJSListenerType runs. Nothing happens without a
            // browser frame.
            case 864: {
                InjectJsArgs injectjsargs = (InjectJsArgs) message.obj;
                if (getBrowserFrame() != null) {
                    BrowserFrameEx browserframeex = (BrowserFrameEx) getBrowserFrame();
                    int listenerType = message.arg1;
                    browserframeex.injectJsArgs = injectjsargs;
                    browserframeex.nativeSetInjectJSListenerType(listenerType);
                }
                break;
            }
            case 880:
                if (getBrowserFrame() != null) {
                    Vector vector = (Vector) message.obj;
                    if (vector != null) {
                        ((BrowserFrameEx) getBrowserFrame()).nativeShowPluginAds(vector);
                    }
                }
                break;
            // message.obj must be a boxed Float; it is unboxed for the native call.
            case 900:
                nativeSaveHostZoomRate((Float) message.obj);
                break;
            case 901:
                nativeClearHostZoomRate();
                break;
            // Reads the editor content synchronously and replies to callbackHandler as 511 with
            // the text under "editor-content"; the text is not checked for null.
            case 905: {
                String content = nativeGetEditorContent();
                CallbackProxy callbackProxy = this.callbackHandler;
                Message reply = callbackProxy.obtainMessage(511);
                reply.getData().putString("editor-content", content);
                callbackProxy.sendMessage(reply);
                break;
            }
            case 906: {
                String content = (String) message.obj;
                if (content != null) {
                    nativeSetEditorContent(content);
                }
                break;
            }
            case 907:
                nativeFocusTextInputByPoint(message.arg1, message.arg2);
                break;
            // Sends the key to native code twice with the same key code and repeat count,
            // differing only in the eighth argument, true then false.
            case 908: {
                int keyCode = message.arg1;
                int repeat = message.arg2;
                nativeKey(mNativeClass, keyCode, 0, 0, false, false, false, true, repeat);
                nativeKey(mNativeClass, keyCode, 0, 0, false, false, false, false, repeat);
                break;
            }
            case 909:
                nativeContentInvalidate();
                break;
            // The point filled by native code is forwarded as 235 only when the move succeeded and
            // direction is non-zero.
            case 911: {
                int direction = message.arg1;
                Point point = new Point();
                if (nativeMoveCursorToTextInput(direction, point) && direction != 0 && mWebView != null) {
                    Message.obtain(mWebView.privateHandler, 235, point.x, point.y).sendToTarget();
                }
                break;
            }
            // The three longs are divided by 1000.0 before the native call; a "rqDis" of 1500
            // becomes 1.5. message.obj must be a Bundle holding all three keys, since getLong
            // returns 0 for a missing one.
            case 912: {
                Bundle bundle = (Bundle) message.obj;
                nativeOnFirstNonEmptyDisplay(bundle.getLong("rqDis") / 1000.0, bundle.getLong("rpDis") / 1000.0,
                        bundle.getLong("t1d") / 1000.0);
                break;
            }
            // The flag is cleared before servicing, so a request made while the native call runs
            // posts a fresh 915 instead of being lost.
            case 915:
                synchronized (animationLock) {
                    animationPending = false;
                }
                nativeServiceScriptedAnimations(mNativeClass);
                break;
            case 916: {
                Point point = (Point) message.obj;
                nativeOnScrollEnd(mNativeClass, point.x, point.y);
                break;
            }
            case 917:
                nativeSetTouchSlop(message.arg1);
                break;
            // Cleared before nativeFrameBegin for the same reason as 915: a requestFrameBegin
            // during the native call queues the next frame.
            case 918:
                synchronized (frameBeginLock) {
                    frameBeginPending = false;
                }
                nativeFrameBegin(mNativeClass);
                break;
            case 919:
                nativeSetWebViewType(message.arg1);
                break;
            case 920:
                nativeOnSipScrolled(message.getData().getInt("x"), message.getData().getInt("y"), message.arg1,
                        message.arg2);
                break;
            case 921:
                nativeColorChooserCallback((Integer) message.obj);
                break;
            case 922:
                nativeMarkForceTempScalable();
                break;
            // Highlighting only starts while autoAlignState is 1; onWindowStatusChanged sets it to
            // 3 whenever the scale changes.
            case 923:
                if (autoAlignState == 1) {
                    nativeStartAutoAlignHighlight(message.arg1, message.arg2);
                }
                break;
            case 924:
                nativeClearAutoAlignHighlight();
                break;
            case 925:
                nativeRecordTitleHeightInfo(message.arg1, message.arg2);
            case 930:
                nativeInvalidateGrayImageRects();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the core thread to shut down and blocks the caller for up to 2000 ms. Holding the lock
     * while sending means the handler cannot notify before this thread is waiting. An interrupt or
     * the timeout just returns, and with no webCoreHandler nothing happens.
     */
    public static void quitWebCoreThread(Object lock) {
        if (webCoreHandler != null) {
            synchronized (lock) {
                Message message = webCoreHandler.obtainMessage(100, lock);
                webCoreHandler.sendMessage(message);
                try {
                    // wait releases the lock, letting case 100 in handleWebCoreThreadMessage enter
                    // synchronized(message.obj) and notify.
                    lock.wait(2000L);
                } catch (InterruptedException interruptedexception) {
                }
            }
        }
    }

    /**
     * The only place TextFieldArgs are built here; it stamps the current selectionMode, so the
     * result depends on which handleMessage case, if any, is running.
     */
    private TextFieldArgs createTextFieldData(int type, int selectionPointer, int fieldPointer, int start, int end) {
        TextFieldArgs textfieldargs = new TextFieldArgs(type, selectionPointer, fieldPointer, start, end);
        textfieldargs.selectionMode = selectionMode;
        return textfieldargs;
    }

    /**
     * Posts the field's init data as 142, then the selection as 112 with arg1 0, in that order.
     * Both steps are skipped when mWebView is null.
     */
    @Override
    protected final void initEditField(int start, int end, int selectionPointer, TextFieldInitData updateData) {
        assert mWebView != null;
        if (mWebView != null) {
            Message.obtain(mWebView.privateHandler, 142, updateData).sendToTarget();
            int type;
            // A collapsed range is type 1 and a real range is type 2: start 5, end 5 gives 1,
            // start 5, end 9 gives 2.
            if (start == end) {
                type = 1;
            } else {
                type = 2;
            }
            TextFieldArgs textfieldargs = createTextFieldData(type, selectionPointer, updateData.mFieldPointer, start, end);
            // A caret inside a field (non-zero field pointer, type 1) always gets selectionMode 2,
            // whatever the current mode is.
            if (updateData.mFieldPointer != 0 && type == 1) {
                textfieldargs.selectionMode = 2;
            }
            Message.obtain(mWebView.privateHandler, 112, 0, 0, textfieldargs).sendToTarget();
        }
    }

    @Jni
    protected final void updateTextSelection(int type, int selectionPointer, int fieldPointer, int start, int end, int generation) {
        assert mWebView != null;
        if (mWebView != null) {
            // generation travels in arg1; the other values go into the TextFieldArgs in order.
            Message.obtain(mWebView.privateHandler, 112, generation, 0, createTextFieldData(type, selectionPointer, fieldPointer, start, end)).sendToTarget();
        }
    }

    /**
     * Called from native code with the current find rectangles; they are wrapped in a FindResult
     * with empty text and posted as 241. mWebView must be non-null here.
     */
    @Jni
    private void onSyncRectsForTextFind(Rect[] rects, int[] rectIds) {
        FindResult findresult = new FindResult(new String());
        findresult.rects = rects;
        findresult.rectIds = rectIds;
        Message.obtain(mWebView.privateHandler, 241, findresult).sendToTarget();
    }

    /**
     * The plugin callbacks below share one pattern: pack the arguments into a callbackHandler
     * message and send it only when uiListener is set, otherwise the event is dropped. This one
     * uses code 220 with "mimeType" and "host".
     */
    @Jni
    public final void enablePlugin(String mimeType, String host) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(220);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("host", host);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void checkPluginEnableStatus(String mimeType, String host) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(219);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("host", host);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void downloadInstallPlugin(String mimeType) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(221);
            message.getData().putString("mimeType", mimeType);
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * Skips the UI entirely for a non-prompt check whose signature case 560 already verified.
     * Otherwise both vectors travel together in obj as a two-element Vector, in argument order,
     * with the version and signature in the Bundle.
     */
    @Jni
    public final void verifyPlugin(boolean prompt, String mimeType, Vector vector, Vector vector1, String version, String signature) {
        if (prompt || !PluginRegistry.getInstance(getContext()).verifiedSignatures.contains(signature)) {
            CallbackProxy callbackProxy = this.callbackHandler;
            if (callbackProxy.uiListener != null) {
                Message message = callbackProxy.obtainMessage(222);
                message.getData().putBoolean("bPromptMsg", prompt);
                message.getData().putString("mimeType", mimeType);
                Vector vector2 = new Vector<>();
                vector2.add(vector);
                vector2.add(vector1);
                message.obj = vector2;
                message.getData().putString("pluginver", version);
                message.getData().putString("pluginsign", signature);
                callbackProxy.sendMessage(message);
            }
        }
    }

    /**
     * Both deadlock methods pass straight through to callbackHandler, with no listener check.
     */
    @Jni
    public final void registerDeadlockDetectPoint(String point, String detail) {
        callbackHandler.registerDeadlockDetectPoint(point, detail);
    }

    @Jni
    public final void unregisterDeadlockDetectPoint() {
        callbackHandler.unregisterDeadlockDetectPoint();
    }

    /**
     * Reports a plugin failure as 226 with the error code, MIME type and plugin URL in the Bundle.
     */
    @Jni
    public final void didPluginFailed(int errorCode, String mimeType, String pluginUrl) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(226);
            message.getData().putInt("errorCode", errorCode);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginUrl", pluginUrl);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void onCreatePluginInstance(String mimeType, String pluginHost) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(223);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginhost", pluginHost);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void onInvokePlugin(String mimeType, String pluginHost) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(224);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginhost", pluginHost);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void playPotentialFlashVideo(String pageUrl, String flashUrl, int instanceId) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(556);
            message.getData().putString("pageUrl", pageUrl);
            message.getData().putString("flashUrl", flashUrl);
            message.getData().putInt("instanceId", instanceId);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void checkPluginUpgrade(String mimeType, String version) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(225);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginver", version);
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * The bitmap travels in obj; URL, node and file size go in the Bundle.
     */
    @Jni
    public final void showPicture(Bitmap bitmap, String url, int node, int fileSize) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(240, bitmap);
            message.getData().putString("url", url);
            message.getData().putInt("node", node);
            message.getData().putInt("fileSize", fileSize);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void reportGuidablePictureCount(int count, String url) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(241);
            message.getData().putInt("count", count);
            message.getData().putString("url", url);
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    public final void enterPictureMode() {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            callbackProxy.sendMessage(callbackProxy.obtainMessage(242));
        }
    }

    /**
     * Feeds image statistics. Nothing happens for a null or empty imageInfo. It is parsed as a
     * type followed by two comma-terminated integers, and the result is counted by type and size
     * bucket, or logged raw for large images.
     */
    @Jni
    public final void addImageCollect(int i, String imageInfo, boolean flag, String url) {
        ImageStat imagestat = ImageStat.getInstance();
        if (imageInfo != null && !imageInfo.equals("")) {
            imagestat.cacheHit++;
            // sizeTotal counts consecutive calls with the same i: a call with a new i resets it to
            // 1 and remembers i in failCount.
            if (imagestat.failCount == i) {
                imagestat.sizeTotal++;
            } else {
                imagestat.sizeTotal = 1;
                imagestat.failCount = i;
            }
            // Throttle: once networkLoad reaches 30 and cacheHit divided by networkLoad, in
            // integer division, is at most 3, calls return early until 8 consecutive calls for the
            // same i arrive; then the counters restart at 1. Example: networkLoad 30, cacheHit 90
            // gives 3, so throttled. The >= 30 test also keeps the divisor non-zero.
            if (imagestat.networkLoad >= 30 && imagestat.cacheHit / imagestat.networkLoad <= 3) {
                if (imagestat.sizeTotal < 8) {
                    return;
                }
                imagestat.sizeTotal = 1;
                imagestat.cacheHit = 1;
                imagestat.networkLoad = 1;
            }
            // imageInfo must contain a comma; the type is everything before the first one.
            int comma = imageInfo.indexOf(",");
            String imageType = imageInfo.substring(0, comma);
            String sizes = imageInfo.substring(comma + 1);
            // Each pass reads one integer up to the next comma into counts[0], then counts[1]. A
            // non-numeric field keeps the old count, but both numbers need a following comma
            // because substring with -1 throws.
            for (int k = 0; k < 2; k++) {
                int nextComma = sizes.indexOf(",");
                try {
                    imagestat.counts[k] = Integer.parseInt(sizes.substring(0, nextComma));
                    sizes = sizes.substring(nextComma + 1);
                } catch (NumberFormatException numberformatexception) {
                }
            }
            // Example: "png,100,50," gives 100 * 50 = 5000 pixels, which counts one "P", one in
            // bucket "2", and adds 5000 to "p2".
            int pixelCount = imagestat.counts[0] * imagestat.counts[1];
            if (pixelCount < 192000) {
                String lowerType = imageType.toLowerCase();
                if ("jpg".equals(lowerType)) {
                    imagestat.timeItem.add("J", 1);
                } else if ("png".equals(lowerType)) {
                    imagestat.timeItem.add("P", 1);
                } else if ("gif".equals(lowerType)) {
                    imagestat.timeItem.add("G", 1);
                } else if ("webp".equals(lowerType)) {
                    imagestat.timeItem.add("W", 1);
                } else if ("ico".equals(lowerType)) {
                    imagestat.timeItem.add("I", 1);
                } else if ("bmp".equals(lowerType)) {
                    imagestat.timeItem.add("B", 1);
                } else if ("wbmp".equals(lowerType)) {
                    imagestat.timeItem.add("WB", 1);
                } else if ("unknown".equals(lowerType)) {
                    imagestat.timeItem.add("U", 1);
                }
                // Buckets are half-open ranges: under 2500 is "1", under 10000 "2", under 40000
                // "3", under 90000 "4", under 140000 "5", under 160000 "6", and everything up to
                // 191999 is "7"; each "p" key sums the pixels of its bucket.
                if (pixelCount < 2500) {
                    imagestat.timeItem.add("1", 1);
                    imagestat.timeItem.add("p1", pixelCount);
                } else if (pixelCount < 10000) {
                    imagestat.timeItem.add("2", 1);
                    imagestat.timeItem.add("p2", pixelCount);
                } else if (pixelCount < 40000) {
                    imagestat.timeItem.add("3", 1);
                    imagestat.timeItem.add("p3", pixelCount);
                } else if (pixelCount < 90000) {
                    imagestat.timeItem.add("4", 1);
                    imagestat.timeItem.add("p4", pixelCount);
                } else if (pixelCount < 140000) {
                    imagestat.timeItem.add("5", 1);
                    imagestat.timeItem.add("p5", pixelCount);
                } else if (pixelCount < 160000) {
                    imagestat.timeItem.add("6", 1);
                    imagestat.timeItem.add("p6", pixelCount);
                } else {
                    imagestat.timeItem.add("7", 1);
                    imagestat.timeItem.add("p7", pixelCount);
                }
            } else {
                // Images of 192000 pixels or more are logged raw: every occurrence of the type
                // text is replaced by imageInfo's first character, and the entry is appended with
                // "|" to the string under "L". For example "jpg,600,400," becomes "j,600,400,|".
                String loggedEntry = imageInfo.replace(imageType, imageInfo.substring(0, 1)) + "|";
                Object logged = imagestat.timeItem.get("L");
                imagestat.timeItem.put("L", (logged instanceof String ? (String) logged : "") + loggedEntry);
            }
            // Every counted image also updates the record for key i; "u" is added only the first
            // time a given i is seen with flag set.
            StatParams statparams = imagestat.getKeyRecord(i);
            statparams.put("a", 1);
            statparams.put("p", pixelCount);
            if (flag) {
                statparams.put("d", 1);
                if (!imagestat.urls.contains(i)) {
                    statparams.put("u", url);
                    imagestat.urls.add(i);
                }
            }
            imagestat.item.addParams(statparams);
            imagestat.flushIfNeeded();
        }
    }

    /**
     * Increments networkLoad, the divisor in addImageCollect's throttle ratio, and marks record 0
     * with "c".
     */
    @Jni
    public final void recordPageForImageCollection(int i) {
        ImageStat imagestat = ImageStat.getInstance();
        imagestat.networkLoad++;
        StatParams statparams = imagestat.getKeyRecord(0);
        statparams.put("c", 1);
        imagestat.item.addParams(statparams);
        imagestat.flushIfNeeded();
    }

    /**
     * Builds one report from the URL, a snapshot of NetworkStateMonitor (operator, bearer type,
     * connection state, recent change) and the eight native values, mapped in argument order to
     * "ct", "ac", "rc", "len", "t0", "wt", "dom" and "src".
     */
    @Jni
    public final void addEmptyScreenValue(String url, int i, int j, int k, int l, int i1, int j1, int k1, int l1) {
        NetworkStateMonitor networkstatemonitor = NetworkStateMonitor.getInstance();
        int bearerType = networkstatemonitor.bearerType;
        String apn = networkstatemonitor.simOperatorCache;
        boolean connected = networkstatemonitor.connected;
        boolean networkChanged = networkstatemonitor.isRecentlyChanged();
        StatManager statmanager = StatManager.getInstance();
        StatReport report = statmanager.report;
        StatParams statparams = StatReport.newParams();
        statparams.put("url", url);
        statparams.put("apn", apn);
        statparams.put("nt", bearerType);
        statparams.put("ct", i);
        statparams.put("ac", j);
        statparams.put("nc", connected ? 1 : 0);
        statparams.put("nch", networkChanged ? 1 : 0);
        statparams.put("rc", k);
        statparams.put("len", l);
        statparams.put("t0", i1);
        statparams.put("wt", j1);
        statparams.put("dom", k1);
        statparams.put("src", l1);
        report.addParams(statparams);
        if (++statmanager.pendingCount > 0) {
            report.commit();
            statmanager.pendingCount = 0;
        }
    }

    /**
     * Posts the bounds as 152 with i in arg1; skipped when mWebView is null.
     */
    @Jni
    private void updateEditTextContentBounds(int i, Rect rect) {
        if (mWebView != null) {
            Message.obtain(mWebView.privateHandler, 152, i, 0, rect).sendToTarget();
        }
    }

    /**
     * These two setters only store values in base-class fields for other code to read.
     */
    @Jni
    public final void notifyActiveLayoutStyle(int style) {
        activeLayoutStyle = style;
    }

    @Jni
    public final void updateMobileType(boolean mobile) {
        mobileType = mobile;
    }

    /**
     * Created on first call and reused, so every caller shares one service bound to motionManager;
     * the orientation getter below works the same way.
     */
    @Override
    public final DeviceMotionService getDeviceMotionService() {
        if (motionService == null) {
            motionService = new DeviceMotionService(motionManager);
        }
        return motionService;
    }

    @Override
    public final DeviceOrientationService getDeviceOrientationService() {
        if (orientationService == null) {
            orientationService = new DeviceOrientationService(orientationManager);
        }
        return orientationService;
    }

    @Jni
    public final DeviceBatteryService getDeviceBatteryService() {
        if (batteryService == null) {
            batteryService = new DeviceBatteryService(this, appContext);
        }
        return batteryService;
    }

    /**
     * Both methods post straight to privateHandler without a null check, so mWebView must already
     * be set when native code calls them.
     */
    @Jni
    protected final void postHighlightData(int highlightData) {
        Message message = mWebView.privateHandler.obtainMessage(207);
        message.arg1 = highlightData;
        message.sendToTarget();
    }

    @Jni
    protected final void notifyNodeEditing(boolean editing, int i) {
        Message message = mWebView.privateHandler.obtainMessage(217);
        message.arg1 = editing ? 1 : 0;
        message.arg2 = i;
        message.sendToTarget();
    }

    /**
     * Only charging state and level are known here, so both time arguments are passed as 0.0.
     */
    @Override
    public final void onBatteryChanged(boolean charging, double level) {
        nativeOnBatteryChange(charging, 0.0, 0.0, level);
    }

    /**
     * Returns "" when the chooser gives no URI. Otherwise it looks up the "_display_name" column
     * and returns "<uri>/<name>", or the bare URI when no row or name is found. The cursor is
     * closed in finally even if reading fails.
     */
    @Jni
    private String openFileChooserEx(int mode, boolean multiple) {
        Uri uri = callbackHandler.openFileChooser(mode, multiple);
        String result;
        if (uri == null) {
            result = "";
        } else {
            Cursor cursor = appContext.getContentResolver().query(uri, new String[]{"_display_name"}, null, null,
                    null);
            String displayName = "";
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        displayName = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            result = displayName.equals("") ? uri.toString() : uri.toString() + "/" + displayName;
        }
        return result;
    }

    /**
     * The callback object is created bound to this core and travels in obj as 405, so the UI side
     * can report back later.
     */
    @Jni
    private void openVoiceInput() {
        VoiceInputCallback callback = new VoiceInputCallback(this);
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(405);
            message.obj = callback;
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * The candidate popup gets a callback, the candidate strings and the four edges combined into
     * one Rect, all wrapped in a VoiceCandidateRequest sent as 406.
     */
    @Jni
    private void openVoiceCandidatePopup(String[] candidates, int left, int top, int right, int bottom) {
        VoiceCandidateCallback callback = new VoiceCandidateCallback(this);
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(406);
            Rect rect = new Rect(left, top, right, bottom);
            message.obj = new VoiceCandidateRequest(callback, candidates, rect);
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * Sent as 555 with a new Bundle that replaces the message data; the keys are "color" and
     * "hasListAtrr" exactly as spelled.
     */
    @Jni
    private void openColorChooser(int color, boolean hasList) {
        ColorChooserCallback callback = new ColorChooserCallback(this);
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(555);
            message.obj = callback;
            Bundle bundle = new Bundle();
            bundle.putInt("color", color);
            bundle.putBoolean("hasListAtrr", hasList);
            message.setData(bundle);
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * Multi-select list: code 521 with items, enabled flags and selected indices in the Bundle. It
     * is gated on coreListener, not uiListener.
     */
    @Override
    protected final void requestListBox(String[] items, int[] enabled, int[] selected) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.coreListener != null) {
            Message message = callbackProxy.obtainMessage(521);
            message.getData().putStringArray("array", items);
            message.getData().putIntArray("enabledArray", enabled);
            message.getData().putIntArray("selectedArray", selected);
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * Single-select list: code 520 with the selected index in arg1 and no selected array.
     */
    @Override
    protected final void requestListBox(String[] items, int[] enabled, int selection) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.coreListener != null) {
            Message message = callbackProxy.obtainMessage(520);
            message.arg1 = selection;
            message.getData().putStringArray("array", items);
            message.getData().putIntArray("enabledArray", enabled);
            callbackProxy.sendMessage(message);
        }
    }

    /**
     * Reports code 229, again only when coreListener is set.
     */
    @Jni
    public final void reportNoEngineFound() {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.coreListener != null) {
            callbackProxy.sendMessage(callbackProxy.obtainMessage(229));
        }
    }

    /**
     * Message 909 comes back into handleMessage, which calls nativeContentInvalidate on the
     * handler's thread after the delay.
     */
    @Jni
    protected final void delayCallContentInvalidate(int delayMs) {
        // Posts message 909 after a delay of delayMs milliseconds.
        postMessageDelayed(Message.obtain(null, 909), delayMs);
    }

    /**
     * 145 carries the origin in obj, and 146 closes the prompt; a later answer comes back as
     * message 863.
     */
    @Jni
    protected final void notificationPermissionsShowPrompt(String origin) {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            Message message = callbackProxy.obtainMessage(145);
            message.obj = origin;
            callbackProxy.sendMessage(message);
        }
    }

    @Jni
    protected final void notificationPermissionsHidePrompt() {
        CallbackProxy callbackProxy = this.callbackHandler;
        if (callbackProxy.uiListener != null) {
            callbackProxy.sendMessage(callbackProxy.obtainMessage(146));
        }
    }

    /**
     * Posts 221 directly; mWebView must be non-null.
     */
    @Jni
    protected final void didLoadWithDocumentLoader() {
        mWebView.privateHandler.obtainMessage(221).sendToTarget();
    }

    public static void setPageScrolling(boolean scrolling) {
        nativeSetPageScrolling(scrolling);
    }

    /**
     * Returns true on SDK 7 or lower. Otherwise a primary ABI of "armeabi" or containing "v5" or
     * "v6" counts as old; then a secondary ABI of that same kind, or one lacking "v7", or an error
     * reading it, gives true, while a "v7" secondary gives false. A non-old primary or any other
     * error gives false.
     */
    @Jni
    public static boolean shouldUsePluginAmuse() {
        boolean useAmuse = false;
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT <= 7) {
                return result;
            }
            String abi = Build.CPU_ABI;
            boolean isOldArm;
            if (abi.equalsIgnoreCase("armeabi")) {
                isOldArm = true;
            } else if (abi.indexOf("v5") >= 0) {
                isOldArm = true;
            } else if (abi.indexOf("v6") >= 0) {
                isOldArm = true;
            } else if (abi.indexOf("v7") >= 0) {
                isOldArm = false;
            } else {
                isOldArm = false;
            }
            if (isOldArm) {
                try {
                    String abi2 = Build.CPU_ABI2;
                    if (abi2.equalsIgnoreCase("armeabi")) {
                        useAmuse = true;
                    } else if (abi2.indexOf("v5") >= 0) {
                        useAmuse = true;
                    } else if (abi2.indexOf("v6") >= 0) {
                        useAmuse = true;
                    } else if (abi2.indexOf("v7") < 0) {
                        useAmuse = isOldArm;
                    }
                } catch (Throwable throwable) {
                    useAmuse = isOldArm;
                }
            } else {
                useAmuse = isOldArm;
            }
        } catch (Throwable throwable) {
        }
        result = useAmuse;
        return result;
    }

    /**
     * Installs the package at path only when shouldUsePluginAmuse agrees and a context exists.
     * Success refreshes the plugin registry and returns true; every other path returns false.
     */
    @Jni
    public static boolean installAmusePlugin(String path) {
        boolean installed = false;
        if (shouldUsePluginAmuse()) {
            if (pluginAmuse != null) {
                boolean loaded = pluginAmuse.loaded;
            }
            Context context = UCMobileWebKit.getInstance().context;
            if (context != null) {
                if (PluginPackageAmuse.install(context, path, PluginPackageAmuse.getHostInfo(context))) {
                    PluginRegistry.getInstance(context);
                    PluginRegistry.refreshPlugins();
                    installed = true;
                } else {
                    // On a failed install the file at path is moved to the backup path.
                    new File(path).renameTo(new File(PluginPackageAmuse.getBackupPath(context)));
                }
            }
        }
        return installed;
    }

    /**
     * Returns null unless a context exists, the device passes shouldUsePluginAmuse and the package
     * reports itself available. The first instance is cached in pluginAmuse and returned on later
     * calls.
     */
    @Jni
    public static PluginPackageAmuse createPackageAmuse() {
        PluginPackageAmuse amuse = null;
        Context context = UCMobileWebKit.getInstance().context;
        if (context != null && shouldUsePluginAmuse() && PluginPackageAmuse.isAvailable(context)) {
            if (pluginAmuse != null) {
                amuse = pluginAmuse;
            } else {
                amuse = new PluginPackageAmuse(context);
                pluginAmuse = amuse;
            }
        }
        return amuse;
    }

    /**
     * Queues a timer pause 180000 ms (3 minutes) ahead unless one is already queued, so repeated
     * calls do not push it back or stack.
     */
    public static void schedulePauseTimers() {
        if (webCoreHandler != null && !webCoreHandler.hasMessages(101)) {
            webCoreHandler.sendEmptyMessageDelayed(101, 180000L);
        }
    }

    /**
     * If a delayed pause is still queued it is cancelled, since the timers were never paused;
     * otherwise a resume is sent.
     */
    public static void toggleTimers() {
        if (webCoreHandler != null) {
            if (webCoreHandler.hasMessages(101)) {
                webCoreHandler.removeMessages(101);
            } else {
                webCoreHandler.sendEmptyMessage(102);
            }
        }
    }

    /**
     * Immediate pause and resume; unlike schedulePauseTimers these do not check for queued
     * messages.
     */
    public static void pauseTimers() {
        if (webCoreHandler != null) {
            webCoreHandler.sendEmptyMessage(101);
        }
    }

    public static void resumeTimers() {
        if (webCoreHandler != null) {
            webCoreHandler.sendEmptyMessage(102);
        }
    }

    /**
     * Returns true only when this call queued 915; false means one is already pending and this
     * request is covered by it.
     */
    @Override
    final boolean requestScriptedAnimation() {
        boolean posted = true;
        synchronized (animationLock) {
            if (!animationPending) {
                animationPending = true;
                postMessage(915);
            } else {
                posted = false;
            }
            return posted;
        }
    }

    /**
     * Same coalescing as requestScriptedAnimation, without reporting whether a message was posted.
     */
    @Override
    final void requestFrameBegin() {
        synchronized (frameBeginLock) {
            if (!frameBeginPending) {
                frameBeginPending = true;
                postMessage(918);
            }
        }
    }

    /**
     * The type travels in arg1 to case 103 of handleWebCoreThreadMessage.
     */
    public static void notifyResourcesChanged(int type) {
        if (webCoreHandler != null) {
            Message message = webCoreHandler.obtainMessage(103);
            message.arg1 = type;
            webCoreHandler.sendMessage(message);
        }
    }

    /**
     * Returns null for null or empty data, for data BitmapFactory cannot decode, and for any
     * Throwable during decoding, including out-of-memory errors.
     */
    @Jni
    public static Bitmap createBitmap(byte[] data) {
        Bitmap bitmap = null;
        if (data != null && data.length != 0) {
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Throwable throwable) {
            }
        }
        return bitmap;
    }

    /**
     * Defers the work to case 930 of handleMessage.
     */
    @Jni
    final void invalidateGrayImageRects() {
        postMessage(930);
    }

    /**
     * Sends the three flags as a MoveCursorArgs in message 531, only when both callbackHandler and
     * its uiListener are present.
     */
    @Jni
    final void onNotifyMoveCursorToTextInput(boolean moved, boolean editable, boolean showKeyboard) {
        if (this.callbackHandler != null) {
            MoveCursorArgs movecursorargs = new MoveCursorArgs();
            movecursorargs.moved = moved;
            movecursorargs.editable = editable;
            movecursorargs.showKeyboard = showKeyboard;
            CallbackProxy callbackProxy = this.callbackHandler;
            if (callbackProxy.uiListener != null) {
                Message message = callbackProxy.obtainMessage(531);
                message.obj = movecursorargs;
                callbackProxy.sendMessage(message);
            }
        }
    }

    /**
     * Returns 0.0 when args or mWebView is null. Otherwise view metrics are refreshed first so the
     * resolver works from current view sizes, and the resolved scale is returned.
     */
    @Jni
    private float estimateScale(ZoomScaleResolver.CoreScaleArgs args, float scale) {
        float result;
        if (args == null) {
            result = 0.0F;
        } else if (mWebView == null) {
            result = 0.0F;
        } else {
            mWebView.updateViewMetrics();
            boolean overviewOn = args.mRestoredZoomOverviewStatus == ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_ON;
            int forceScalable = WebSettings.getInstance().getIntValue("PageForceUserScalable");
            // The scalable flag follows the setting: ENABLE forces true, DISABLE forces false, and
            // any other value falls back to args.mForceTempScalable.
            ScaleResult scaleResult = ZoomScaleResolver.resolve(args, 0.0F, overviewOn, scale,
                    forceScalable != WebSettings.FORCE_USER_SCALABLE_ENABLE
                    ? forceScalable == WebSettings.FORCE_USER_SCALABLE_DISABLE ? false : args.mForceTempScalable
                    : true);
            result = scaleResult.scale;
        }
        return result;
    }

    /**
     * With store set, the args are kept in coreScaleArgs for later use; otherwise they are posted
     * as 243. Null args are ignored.
     */
    @Jni
    private void dispatchCoreScaleArgs(boolean store, ZoomScaleResolver.CoreScaleArgs args) {
        if (args != null) {
            if (store) {
                this.coreScaleArgs = args;
            } else {
                assert mWebView != null;
                if (mWebView != null) {
                    Message.obtain(mWebView.privateHandler, 243, args).sendToTarget();
                }
            }
        }
    }

    /**
     * Clears all title-bar scroll state for a new page, setting titleVisibleHeight to -1, before
     * resetForNewPage runs.
     */
    @Jni
    private void onNavToNewPage() {
        titleScrolled = false;
        keepTitleHeight = false;
        pendingScrollX = 0;
        pendingScrollY = 0;
        titleVisibleHeight = -1;
        titleHeight = 0;
        resetForNewPage();
    }

    /**
     * Native values are ignored while keepTitleHeight is set, so a height being kept is not
     * overwritten.
     */
    @Jni
    final void restoreTitleHeightInfo(int titleHeight, int titleVisibleHeight) {
        if (!keepTitleHeight) {
            this.titleHeight = titleHeight;
            this.titleVisibleHeight = titleVisibleHeight;
        }
    }

    /**
     * Acts only while keepTitleHeight is set. Any negative visible height is sent as -1, and
     * animate becomes 1 or 0 in arg2.
     */
    @Jni
    final void scrollToWithVisibleTitleHeight(int x, int y, int visibleTitleHeight, boolean animate) {
        if (keepTitleHeight && mWebView != null) {
            int height = visibleTitleHeight < 0 ? -1 : visibleTitleHeight;
            Point point = new Point(x, y);
            Message.obtain(mWebView.privateHandler, 248, height, animate ? 1 : 0, point).sendToTarget();
        }
    }

    @Override
    final float getCoreActualScale() {
        return nativeGetCoreActualScale();
    }

    /**
     * Order: the layout mode is set, native code lays out, then any layout held back is flushed.
     */
    @Override
    protected final void triggerFirstLayout() {
        setLayoutMode(2);
        nativeTriggerFirstLayout();
        flushPendingLayout();
    }

    /**
     * Pushes a new window status to native code, first preparing a zoom alignment when one is
     * attached and a change of scale is seen.
     */
    @Override
    protected final void onWindowStatusChanged(WindowStatus status) {
        // A scale change sets autoAlignState to 3, which stops case 923 from starting highlights.
        if (currentScale != status.scale) {
            autoAlignState = 3;
            currentScale = status.scale;
        }
        boolean aligned;
        // Alignment types: 1 is a point alignment, 2 a centred block, 3 an orientation change; any
        // other type prepares nothing.
        if (status.zoomAlign != null) {
            int type = status.zoomAlign.getType();
            int anchorMode = status.zoomAlign.anchorMode;
            if (type == 1) {
                PointZoomAlign align = (PointZoomAlign) status.zoomAlign;
                nativePreparePointZoomAlign(align.anchorX, align.ratioX, align.anchorY, align.ratioY, status.scale,
                        anchorMode);
                aligned = true;
            } else if (type == 2) {
                CenterBlockZoomAlign align = (CenterBlockZoomAlign) status.zoomAlign;
                nativePrepareCenterBlockZoomAlign(align.blockLeft, align.blockTop, align.blockRight,
                        align.blockBottom, align.centerX, align.centerY, align.viewWidth, anchorMode);
                aligned = true;
            } else if (type == 3) {
                nativePrepareOrientationChangeAlign(anchorMode);
                aligned = true;
            } else {
                aligned = false;
            }
        } else {
            aligned = false;
        }
        // Tested before viewWidth is overwritten; a viewWidth of 0 marks the first status, which
        // decides the flush at the end.
        boolean firstStatus = viewWidth == 0;
        viewWidth = status.width;
        viewHeight = status.height;
        hasWindowStatus = true;
        // status.width is passed twice, as the view width and as the layout width.
        nativeOnWindowStatusChanged(status.width, status.sizeChanged, status.height, status.ignoreHeight,
                status.width, status.textWrapWidth, status.updateTextWrap, status.scale, status.isRestore,
                status.screenWidth, status.screenHeight, status.titleHeight);
        // The auto-align reset runs only after a prepared alignment, and only after native code
        // has the new status.
        if (aligned) {
            nativeResetAutoAlign();
        }
        // Layout held back until the first status arrived is flushed once viewWidth has a real
        // value.
        if (firstStatus) {
            flushPendingLayout();
        }
    }

    @Override
    @Jni
    protected final void didFirstNonEmptyDraw() {
        super.didFirstNonEmptyDraw();
    }

    @Override
    protected final void addPaintMsgDelayTime(int delay) {
        nativeAddPaintMsgDelayTime(delay);
    }

    /**
     * Moves the pending record into the draw data as a fresh copy and clears the recorder, so each
     * recorded offset is applied to exactly one draw.
     */
    @Override
    protected final void applyAdjustScrollOffset(DrawData drawData) {
        ScrollOffsetRecorder recorder = scrollOffsetRecorder;
        if (recorder.record.valid) {
            ScrollOffsetRecord offset = new ScrollOffsetRecord();
            offset.valid = true;
            offset.set(recorder.record.fromX, recorder.record.fromY, recorder.record.toX, recorder.record.toY);
            drawData.adjustScrollOffset = offset;
            if (recorder.record.forceAdjust) {
                offset.forceAdjust = true;
            }
            // forceAdjust is reset here, not in recoredAdjustScrollOffset; a forced record stays
            // forced until consumed even if a later record passes false.
            recorder.record.forceAdjust = false;
            recorder.record.valid = false;
        }
    }

    /**
     * Overwrites any earlier unconsumed record. forceAdjust can only be set here, never cleared.
     */
    @Jni
    public final void recoredAdjustScrollOffset(int fromX, int fromY, int toX, int toY, boolean forceAdjust) {
        ScrollOffsetRecorder recorder = scrollOffsetRecorder;
        recorder.record.valid = true;
        recorder.record.set(fromX, fromY, toX, toY);
        if (forceAdjust) {
            recorder.record.forceAdjust = true;
        }
    }

    /**
     * True between recoredAdjustScrollOffset and the next applyAdjustScrollOffset.
     */
    @Jni
    public final boolean hasRecoredAdjustScrollOffset() {
        return scrollOffsetRecorder.record.valid;
    }

    /**
     * Immediate data is posted as 246 at once; otherwise it replaces autoAlignHighlightData and
     * waits for later use. mWebView must be non-null on the immediate path.
     */
    @Jni
    public final void dispatchAutoAlignHighlightRects(boolean immediate, boolean animate, Rect[] rects,
            int[] rectFlags) {
        AutoAlignHighlightData highlightData = new AutoAlignHighlightData();
        highlightData.immediate = immediate;
        highlightData.animate = animate;
        highlightData.rects = rects;
        highlightData.rectFlags = rectFlags;
        if (immediate) {
            Message.obtain(mWebView.privateHandler, 246, highlightData).sendToTarget();
        } else {
            autoAlignHighlightData = highlightData;
        }
    }

    @Jni
    public final void registerSurfaceTextureFrameListener(Object surfaceTexture, int textureId, int layerId) {
        // Does nothing below SDK 14; surfaceTexture must be a SurfaceTexture.
        if (Build.VERSION.SDK_INT >= 14) {
            ((SurfaceTexture) surfaceTexture).setOnFrameAvailableListener(new SurfaceFrameListener(this, textureId, layerId));
        }
    }

    /**
     * Clearing the listener stops frame callbacks; like registration it does nothing below SDK 14.
     */
    @Jni
    public final void unregisterSurfaceTextureFrameListener(Object surfaceTexture) {
        if (Build.VERSION.SDK_INT >= 14) {
            ((SurfaceTexture) surfaceTexture).setOnFrameAvailableListener(null);
        }
    }

    /**
     * Native entry points implemented in the engine library; those that take a nativeClass
     * argument are passed mNativeClass by the callers above.
     */
    private native void nativeAddPaintMsgDelayTime(int delay);

    private native void nativeClearAutoAlignHighlight();

    private native void nativeColorChooserCallback(int color);

    private native boolean nativeFocusTextInputByPoint(int x, int y);

    private native float nativeGetCoreActualScale();

    private native String nativeGetEditorContent();

    private native int nativeGetRectsFromCurrentFindText(Rect[] rects, int[] rectIds);

    private native void nativeMarkForceTempScalable();

    private native boolean nativeMoveCursorToTextInput(int direction, Point point);

    private native void nativeNotificationPermissionsProvide(String origin, boolean allow, boolean remember);

    private native void nativeNotifyNeedLayersOpt(int value);

    private native void nativeOnFirstNonEmptyDisplay(double requestTime, double responseTime, double displayTime);

    private native void nativeOnScrollEnd(int nativeClass, int x, int y);

    private native void nativeOnWindowStatusChanged(int width, boolean sizeChanged, int height, boolean ignoreHeight,
            int layoutWidth, int textWrapWidth, boolean updateTextWrap, float scale, boolean isRestore,
            int screenWidth, int screenHeight, int titleHeight);

    private native void nativePrepareCenterBlockZoomAlign(int blockLeft, int blockTop, int blockRight,
            int blockBottom, int centerX, int centerY, int viewWidth, int anchorMode);

    private native void nativePrepareOrientationChangeAlign(int anchorMode);

    private native void nativePreparePointZoomAlign(int anchorX, float ratioX, int anchorY, float ratioY, float scale,
            int anchorMode);

    static native void nativeQuitWebCoreThread();

    private native void nativeRecordTitleHeightInfo(int height, int visibleHeight);

    private native void nativeResetAutoAlign();

    private native void nativeSetEditorContent(String content);

    private static native void nativeSetPageScrolling(boolean scrolling);

    private native void nativeSetTouchSlop(int slop);

    private native void nativeStartAutoAlignHighlight(int x, int y);

    private native void nativeTriggerFirstLayout();

    public static native void nativeUpdatePluginCache(boolean flag);

    final native void nativeCallbackSurfaceTextureFrameListener(int textureId, int layerId);

    public final native boolean nativeCanOptimizateForScroll();

    protected final native void nativeCheckEnablePluginCallBack();

    protected final native void nativeCheckPluginEnableStatusCallback(String mimeType, int status);

    public final native void nativeClearAllXhtmlCache();

    public final native void nativeClearCookie();

    public final native void nativeClearFavicon();

    public final native void nativeClearFormData();

    protected final native void nativeClearHostZoomRate();

    public final native void nativeClearXhtmlCache(String url);

    protected final native void nativeConfirmComposition(String text, int cursor);

    protected final native void nativeContentInvalidate();

    protected final native void nativeDownloadInstallPluginCallback(String mimeType, int status);

    protected final native void nativeDrawFixed(Canvas canvas, int x, int y, float[] matrix, int flags);

    protected final native void nativeEnablePluginCallback(String mimeType, int status);

    protected final native void nativeExpandTextSelection();

    protected final native int nativeHandleLongPressEvent(int x, int y, int[] hitType, int[] nodeInfo, int[] rect,
            int flags, int slop, int mode);

    @Override
    final native void nativeHandlePluginTouchEvent(int action, float x, float y, int pointer);

    protected final native void nativeInvalidateGrayImageRects();

    final native boolean nativeIsInPluginBound(int x, int y);

    protected final native void nativeLoadAndShowPicture(String url);

    protected final native void nativeOnBatteryChange(boolean charging, double chargingTime, double dischargingTime,
            double level);

    protected final native void nativeOnExitPictureMode();

    public final native void nativeOnFocusChanged(boolean focused);

    public final native void nativeOnForegroundChanged(boolean foreground);

    protected final native void nativeOnHighlightVisibilityChanged(int visibility, int flags);

    protected final native void nativeOnSelectingTextChanged(boolean selecting, boolean flag);

    protected final native void nativeOnSettingsChange(String key);

    protected final native void nativeOnSipScrolled(int x, int y, int dx, int dy);

    protected final native void nativeOnThemeChange();

    public final native void nativeOnWillHideFullScreenFromGL(long time);

    protected final native void nativePerformClickWhenSelectingText(int x, int y);

    protected final native void nativePlayPotentialFlashVideoCallback(int instanceId, int result);

    public final native boolean nativeRequestBackOrForwardPreview(boolean backward, Rect srcRect, Rect dstRect,
            Bitmap bitmap, int width, int height, int byteSize);

    protected final native void nativeRequestPictureByUrl(String url);

    protected final native void nativeRequestShowNextPicture(boolean flag);

    protected final native void nativeRequestShowPreviousPicture(boolean flag);

    public final native void nativeResetDiskCacheStatus(int status);

    protected final native void nativeSaveHostZoomRate(float rate);

    public final native void nativeSavePageToDiskCache();

    public final native void nativeSaveSessionCookie();

    protected final native boolean nativeSelectTextInTextControlFromDoubleTap(int x, int y);

    protected final native void nativeSendPluginVisibleScreen();

    protected final native void nativeSetCompositionRange(String text, int start, int end, int fieldPointer);

    protected final native void nativeSetCompositionRegion(int start, int end, int fieldPointer);

    protected final native void nativeSetEditableSelectionOffsets(int start, int end, int fieldPointer);

    protected final native void nativeSetPageDevicePixelRatio(float ratio);

    protected final native void nativeSetPrivateBrowsing(boolean enabled);

    protected final native void nativeSetWebViewType(int type);

    protected final native void nativeSuppressCaretPainting(boolean suppress);

    public final native void nativeSwitchLayoutTo(int layout);

    public final native float[] nativeUpdateTexImageAndGetTransformMatrix(long texture, int textureId);

    public final native void nativeUpdateVisitedLink(String url);

    protected final native void nativeVerifyPluginCallback(boolean prompt, String mimeType, int result);

    protected final native void nativeVisibilityChanged(boolean visible);

    @Override
    public final native void nativeWillShowFullScreenFromUI(int mode);
}
