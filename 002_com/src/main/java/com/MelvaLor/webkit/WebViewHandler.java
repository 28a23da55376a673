/*
 * Dispatches messages posted to the web view's private handler, and serves as the callback object
 * for the view's touch, selection and zoom queries. handleMessage runs three switches in turn on
 * the same message. The first updates scroll, find, hit-test, caret, zoom and highlight state. The
 * second handles keyboard visibility and focused-field setup. The third runs only while a text
 * input helper exists and turns editing commands into core messages. A message code may match
 * cases in more than one switch. Any message whose cases leave callSuper true is passed on to the
 * parent handler afterwards. The callback methods read or set fields on the one WebViewEx given to
 * the constructor.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.MelvaLor.webkit.utils.StateTracker;

final class WebViewHandler extends WebViewMessageHandler implements WebViewHandlerCallbacks {
    /**
     * True when assertions are disabled for WebViewEx, so the type and queue checks guarded by it
     * run only when they are enabled.
     */
    private static final boolean assertionsOff = (!WebViewEx.class.desiredAssertionStatus());
    final WebViewEx webViewEx;

    WebViewHandler(WebViewEx webView) {
        super(webView);
        this.webViewEx = webView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Cases that fully consume a message set this to false; all other codes, including unknown
        // ones, still reach the parent handler at the end.
        boolean callSuper = true;
        if (!assertionsOff) {
            if (!(this.webViewEx.webViewCore instanceof WebViewCoreEx)) {
                throw new AssertionError();
            }
        }
        switch (msg.what) {
            // Codes 3, 4 and 5 are swallowed here so the parent never sees them.
            case 3:
            case 4:
            case 5:
                callSuper = false;
                break;
            case 7:
                // While the scroller still runs, each message advances one step; the end-of-scroll
                // path runs only once it reports finished.
                if (!this.webViewEx.scroller.isFinished()) {
                    this.webViewEx.stepScroll();
                    break;
                }
                // The visible end-of-scroll variant is chosen only when drawing is enabled and the
                // view is VISIBLE; otherwise the plain onScrollEnd runs.
                if (this.webViewEx.drawEnabled && this.webViewEx.getVisibility() == View.VISIBLE) {
                    this.webViewEx.onScrollEndVisible();
                    break;
                }
                this.webViewEx.onScrollEnd();
                break;
            case 107:
                break;
            case 112:
                WebViewEx.updateTextSelection(this.webViewEx, msg.arg1, (TextFieldArgs) msg.obj);
                break;
            case 116:
                this.webViewEx.coreStatus.setActive(msg.arg1 != 0);
                callSuper = false;
                break;
            case 126: {
                FindResult result = (FindResult) msg.obj;
                Rect[] savedSelection;
                int[] matchIds;
                // A null result reports zero matches and clears the find rectangles by passing
                // nulls.
                if (result == null) {
                    WebViewEx.dispatchFindCount(this.webViewEx, 0);
                    matchIds = null;
                    savedSelection = null;
                } else {
                    int matchCount;
                    // The arrays are taken and then nulled under resultLock, so they are handed
                    // off once and the same result object cannot deliver them twice.
                    synchronized (this.webViewEx.resultLock) {
                        matchCount = result.matchCount;
                        savedSelection = result.rects;
                        result.rects = null;
                        matchIds = result.rectIds;
                        result.rectIds = null;
                    }
                    WebViewEx.dispatchFindCount(this.webViewEx, matchCount);
                }
                WebViewEx.setFindRects(this.webViewEx, savedSelection, matchIds);
                callSuper = false;
                break;
            }
            case 147:
                // fieldMatched records whether the hit test belongs to the currently focused
                // field, by comparing arg1 with fieldPointer.
                this.webViewEx.fieldMatched = msg.arg1 == this.webViewEx.fieldPointer;
                // falls through to store the hit test
            case 131: {
                WebViewCore.WebKitHitTest hit = (WebViewCore.WebKitHitTest) msg.obj;
                // The old hit coordinates are kept in previousHitPoint before the new result
                // replaces them.
                if (this.webViewEx.hitTestResult != null) {
                    this.webViewEx.previousHitPoint.set(this.webViewEx.hitTestResult.mHitTestX, this.webViewEx.hitTestResult.mHitTestY);
                }
                this.webViewEx.hitTestResult = hit;
                WebViewEx.updateHitTestResult(this.webViewEx, hit);
                WebViewEx.showHitHighlight(this.webViewEx, hit);
                // Only code 131 can set hasOverflowScrollHit, and this handler never clears it.
                if (msg.what == 131 && hit != null && hit.mHasOverflowScroll) {
                    this.webViewEx.hasOverflowScrollHit = true;
                }
                break;
            }
            case 136:
                this.webViewEx.setKeepScreenOn(msg.arg1 == 1);
                callSuper = false;
                break;
            case 144:
                if (this.webViewEx.selectionController.isShowing() && this.webViewEx.selectionController.isSelectionMode()) {
                    this.webViewEx.selectionController.setShowing(false);
                }
                callSuper = false;
                break;
            case 150:
                // Bounds for any field other than the focused one (arg1 != fieldPointer) are
                // dropped.
                if (msg.arg1 != this.webViewEx.fieldPointer) {
                    break;
                }
                Rect[] bounds = (Rect[]) msg.obj;
                // bounds[0] becomes the client rectangle; bounds[1] is the caret rectangle and may
                // be null, in which case the caret is left alone.
                Rect focusBounds = bounds[0];
                Rect cursorBounds = bounds[1];
                this.webViewEx.clientRect.set(focusBounds);
                OverScrollHelper coh = this.webViewEx.getOverScrollHelper();
                if (cursorBounds != null) {
                    coh.setCaretRect(cursorBounds);
                    // If the caret cannot be moved to its new point, the overscroll helper is
                    // switched to mode 5; either way the message still goes to the parent.
                    if (!coh.moveCaret(coh.caretPoint.x, coh.caretPoint.y, false)) {
                        coh.setMode(5);
                        break;
                    }
                }
                break;
            case 152:
                this.webViewEx.contentBounds.set((Rect) msg.obj);
                // contentBounds is handed to nativeMapLayerRect together with the layer id stored
                // during field setup (code 142).
                WebView.nativeMapLayerRect(this.webViewEx.mNativeClass, this.webViewEx.nodeLayerId, this.webViewEx.contentBounds);
                break;
            case 207:
                WebViewEx.clearTouchHighlight(this.webViewEx, msg.arg1);
                break;
            case 208:
                this.webViewEx.nativeOnHighlightEvent(4, -1, -1, 0);
                break;
            case 209:
                WebViewEx.startOverScrollAnimation(this.webViewEx);
                break;
            case 216:
                boolean editable = msg.arg1 != 0;
                WebViewEx.handleTapResult(this.webViewEx, editable);
                callSuper = false;
                break;
            case 217:
                this.webViewEx.nativeOnHighlightEvent(9, msg.arg1, msg.arg2, 0);
                break;
            case 218: {
                // Toggles the caret while blinking and schedules the next toggle.
                SelectionController controller = this.webViewEx.selectionController;
                // Blinking stops when the blinking flag is cleared, because the next 218 is posted
                // only while it is set.
                if (controller.blinking) {
                    // With holdCaret set, a visible caret stays visible but a hidden one is still
                    // shown; e.g. holdCaret true and caretVisible false flips to visible, then the
                    // next tick leaves it visible.
                    if (!controller.holdCaret || !controller.caretVisible) {
                        controller.caretVisible = !controller.caretVisible;
                        controller.updateCaret();
                        controller.webView.invalidate();
                    }
                    controller.webView.privateHandler.sendEmptyMessageDelayed(218, 500L);
                }
                callSuper = false;
                break;
            }
            case 221:
                StateTracker.start();
                break;
            case 222:
                StateTracker.stop();
                break;
            case 223:
                // Drops any other queued 223, so a burst of requests shows the selection only
                // once.
                removeMessages(223);
                // The selection is shown only when a native object exists, the view is not busy,
                // an anchor was set away from (0,0) and no drag is pending.
                if (this.webViewEx.mNativeClass != 0 && !this.webViewEx.isBusy()
                        && (this.webViewEx.selectAnchorX != 0 || this.webViewEx.selectAnchorY != 0)
                        && this.webViewEx.pendingDrag == null) {
                    this.webViewEx.selectionController.showAt(this.webViewEx.touchX, this.webViewEx.touchY);
                }
                break;
            case 224:
                this.webViewEx.selectionController.updateAt(this.webViewEx.touchX, this.webViewEx.touchY, (PointF) msg.obj);
                callSuper = false;
                break;
            case 231: {
                // scaleChange is 0 while a scroller exists and is still running; a missing or
                // finished scroller gives 1.
                int scaleChange = this.webViewEx.scroller != null && !this.webViewEx.scroller.isFinished() ? 0 : 1;
                SelectionController sc = this.webViewEx.selectionController;
                if (scaleChange == 0) {
                    // Scrolling still running: retry shortly.
                    sc.webView.privateHandler.removeMessages(231);
                    // Removing queued 231s first keeps at most one retry pending; retries come
                    // every 30 ms until scrolling stops, then the current range is reapplied.
                    sc.webView.privateHandler.sendMessageDelayed(sc.webView.privateHandler.obtainMessage(231), 30L);
                } else {
                    sc.applyRange(sc.getRange());
                }
                callSuper = false;
                break;
            }
            case 232:
                this.webViewEx.refreshState();
                break;
            case 235:
                WebViewEx.scrollTowardTap(this.webViewEx);
                callSuper = false;
                break;
            case 241:
                FindResult findResult = (FindResult) msg.obj;
                WebViewEx.setFindRects(this.webViewEx, findResult.rects, findResult.rectIds);
                callSuper = false;
                break;
            case 243: {
                ZoomScaleResolver.CoreScaleArgs csa = (ZoomScaleResolver.CoreScaleArgs) msg.obj;
                ZoomController zc = this.webViewEx.zoomController;
                if (csa != null) {
                    if (!ZoomController.assertionsDisabled) {
                        // A stage id of 0 is treated as invalid by the assertion.
                        if (csa.mStageId == 0) {
                            throw new AssertionError();
                        }
                    }
                    // A new stage id resets the zoom state before the new scale arguments are
                    // resolved.
                    if (zc.stageId != csa.mStageId) {
                        zc.stageId = csa.mStageId;
                        zc.resetZoomState();
                    }
                }
                ZoomScaleResolver zsr = zc.scaleResolver;
                // Resolution is skipped when the arguments equal the stored ones;
                // onScaleUpdated(false) still runs, even for a null payload.
                if (csa != null && !zsr.coreArgs.equalsTo(csa)) {
                    zsr.coreArgs = csa;
                    zsr.resolve();
                }
                zc.webView.onScaleUpdated(false);
                callSuper = false;
                break;
            }
            case 244: {
                ViewAnchor anchor = (ViewAnchor) msg.obj;
                if (!assertionsOff) {
                    if (anchor == null) {
                        throw new AssertionError();
                    }
                }
                if (!assertionsOff) {
                    // At most one 244 may be queued at a time; the retry below posts the next one
                    // only after this one has been taken off the queue.
                    if (this.webViewEx.privateHandler.hasMessages(244)) {
                        throw new AssertionError();
                    }
                }
                // An anchor posted for a different scale than currentAnchorScale is stale and is
                // discarded.
                if (anchor.anchorScale != this.webViewEx.currentAnchorScale) {
                    callSuper = false;
                    break;
                } else if (this.webViewEx.zoomController.isAnimating()) {
                    // Retry later while the zoom animation runs, up to 5 attempts.
                    int anchorCounter = msg.arg1 + 1;
                    if (anchorCounter < 5) {
                        this.webViewEx.privateHandler.sendMessageDelayed(this.webViewEx.privateHandler.obtainMessage(244, anchorCounter, 0, anchor), (long) (anchorCounter * 10));
                    }
                } else {
                    this.webViewEx.applyAnchor(anchor);
                }
                callSuper = false;
                break;
            }
            case 245:
                WebViewEx.savePageshot(this.webViewEx);
                callSuper = false;
                break;
            case 246:
                TileState state = (TileState) msg.obj;
                this.webViewEx.applyTileState(state);
                callSuper = false;
                break;
            case 247:
                // All four kinds of touch-highlight data are cleared before the core is sent 924
                // and the view is redrawn.
                WebViewEx.clearHighlightsAvailable(this.webViewEx);
                WebViewEx.clearTouchHighlightRects(this.webViewEx);
                WebViewEx.clearTouchHighlightLayerIds(this.webViewEx);
                WebViewEx.clearTouchHighlightPath(this.webViewEx);
                this.webViewEx.webViewCore.sendMessage(924);
                this.webViewEx.invalidate();
                callSuper = false;
                break;
            case 248:
                Point ptPos = (Point) msg.obj;
                // arg1 is passed through unchanged, and a nonzero arg2 becomes the boolean
                // argument.
                this.webViewEx.moveToPoint(ptPos.x, ptPos.y, msg.arg1, msg.arg2 != 0);
                callSuper = false;
                break;
            default:
                break;
        }
        // This switch never changes callSuper, so every code it handles also reaches the parent
        // handler.
        switch (msg.what) {
            case 118:
                // arg1 0 means the keyboard was hidden; any other value runs the shown path.
                if (msg.arg1 == 0) {
                    this.webViewEx.onImeHidden();
                    break;
                }
                this.webViewEx.onImeShown();
                OverScrollHelper coh = this.webViewEx.getOverScrollHelper();
                coh.reset();
                // After resetting the overscroll helper, 257 is posted to the helper's own handler
                // 500 ms later.
                coh.handler.sendEmptyMessageDelayed(257, 500);
                // The start time is recorded only when the trace tag is "ime_pop".
                if (WebView.getTraceTag().equals("ime_pop")) {
                    WebView.traceStartTime = System.currentTimeMillis();
                }
                break;
            case 142:
                // Field setup runs only when a text input state exists; otherwise the message goes
                // straight to the parent.
                if (this.webViewEx.getTextInputState() != null) {
                    WebViewCore.TextFieldInitData initData = (WebViewCore.TextFieldInitData) msg.obj;
                    // Resets the text generation and records the new focused field, which later
                    // 147 and 150 messages are compared against.
                    this.webViewEx.textGeneration = 0;
                    this.webViewEx.fieldPointer = initData.mFieldPointer;
                    EditableText inputState = this.webViewEx.getTextInputState();
                    int type = initData.mType;
                    // Input type and IME options for the focused field.
                    int inputClass = 161;
                    int imeFlags = 301989888;
                    // A field with spell checking off starts from 524449 instead of 161.
                    if (!initData.mIsSpellCheckEnabled) {
                        inputClass = 524449;
                    }
                    // The next/previous flags are added only for types other than 1; e.g. type 3
                    // with both flags set gives imeFlags 436207616 | 0x4000000 and imeOptions that
                    // value | 3.
                    if (1 != type) {
                        if (initData.mIsTextFieldNext) {
                            imeFlags = 436207616;
                        }
                        if (initData.mIsTextFieldPrev) {
                            imeFlags |= 0x4000000;
                        }
                    }
                    int imeOptions;
                    // Types 4, 5, 6 and 8 replace inputClass outright, so the spell-check choice
                    // above has no effect for them; types 1, 2 and 7 OR bits into it, e.g. type 1
                    // gives 161 | 0x2c000.
                    switch (type) {
                        case 0:
                            imeOptions = imeFlags | 2;
                            break;
                        case 1:
                            inputClass |= 0x2c000;
                            imeOptions = imeFlags | 1;
                            break;
                        case 2:
                            inputClass |= 0xe0;
                            imeOptions = imeFlags | 2;
                            break;
                        case 3:
                            imeOptions = imeFlags | 3;
                            break;
                        case 4:
                            inputClass = 209;
                            imeOptions = imeFlags | 2;
                            break;
                        case 5:
                            inputClass = 12290;
                            imeOptions = imeFlags | 5;
                            break;
                        case 6:
                            inputClass = 3;
                            imeOptions = imeFlags | 5;
                            break;
                        case 7:
                            imeOptions = imeFlags | 2;
                            inputClass |= 0x10;
                            break;
                        case 8:
                            inputClass = 4096;
                            imeOptions = imeFlags | 2;
                            break;
                        default:
                            imeOptions = imeFlags | 2;
                            break;
                    }
                    inputState.label = initData.mLabel;
                    inputState.inputType = inputClass;
                    inputState.imeOptions = imeOptions;
                    inputState.maxLength = initData.mMaxLength;
                    inputState.autoComplete = initData.mIsAutoCompleteEnabled;
                    inputState.name = initData.mName;
                    inputState.dateType = initData.mDateType;
                    inputState.valueAsDate = initData.mValueAsDate;
                    // The field's initial text is set after the type and options, through the same
                    // input state object.
                    this.webViewEx.getTextInputState().setInitialText(initData.mText);
                    this.webViewEx.contentBounds.set(initData.mContentBounds);
                    this.webViewEx.nodeLayerId = initData.mNodeLayerId;
                    // The new layer id and content bounds go to nativeMapLayerRect in the same way
                    // as for code 152.
                    WebView.nativeMapLayerRect(this.webViewEx.mNativeClass, this.webViewEx.nodeLayerId, this.webViewEx.contentBounds);
                    this.webViewEx.clientRect.set(initData.mClientRect);
                    this.webViewEx.borderPaddingLeft = initData.mBorderAndPaddingLeft;
                    this.webViewEx.borderPaddingRight = initData.mBorderAndPaddingRight;
                    this.webViewEx.getOverScrollHelper().setCaretRect(initData.mCaretRect);
                    this.webViewEx.getOverScrollHelper().inFixedElement = initData.mIsInFixedElement;
                }
                break;
            case 143:
                // For 143 the text state is synced and the selection hidden here, before the third
                // switch inserts the text.
                this.webViewEx.syncTextState();
                this.webViewEx.selectionController.setShowing(false);
                break;
            case 204:
                this.webViewEx.selectionController.setShowing(false);
                break;
            case 219:
                WebViewEx.resetAddedViewHeight(this.webViewEx);
                this.webViewEx.imeStateChanged = true;
                break;
            case 220:
                this.webViewEx.imeStateChanged = true;
                this.webViewEx.getOverScrollHelper().setSuspended(true);
                break;
            default:
                break;
        }
        // Editing commands are ignored while no input helper is attached, though the parent
        // handler still receives them.
        if (this.webViewEx.textInput != null) {
            WebViewInputHelper wvi = this.webViewEx.textInput;
            WebViewCore webViewCore = this.webViewEx.webViewCore;
            switch (msg.what) {
                case 141:
                    String copiedText = (String) msg.obj;
                    ((ClipboardManager) wvi.webView.getContext().getSystemService("clipboard")).setText(copiedText);
                    wvi.webView.onTextCopied(copiedText);
                    break;
                case 143:
                    String text = (String) msg.obj;
                    // Empty text is not sent; otherwise the core receives 212 with the text and
                    // the local editor inserts the same text, so both stay in step.
                    if (text.length() > 0 && webViewCore != null) {
                        webViewCore.sendMessage(212, text);
                        wvi.editor.insertText(text);
                    }
                    break;
                case 145:
                    // arg1 is forwarded as the core message's arg1; sendCoreMessage adds the
                    // current node id.
                    wvi.sendCoreMessage(223, msg.arg1, null);
                    break;
                case 204:
                    wvi.sendTextCommand((String) msg.obj, msg.arg1, msg.arg2);
                    break;
                case 205:
                    wvi.sendTextSetCommand((String) msg.obj);
                    break;
                case 206:
                    wvi.sendCoreMessage(908, msg.arg1, null);
                    break;
                case 219:
                    ((InputMethodManager) wvi.webView.getContext().getSystemService("input_method")).showSoftInput(wvi.webView, 0);
                    break;
                case 220:
                    wvi.hideSoftInput();
                    break;
                case 225:
                    wvi.sendKeyCommand(msg.arg1, msg.arg2);
                    break;
                case 226:
                    wvi.sendCommitCommand(msg.arg1, msg.arg2, true);
                    break;
                case 227:
                    if (webViewCore != null) {
                        // Selects the whole editable, syncs that to the view, then tells the core
                        // 215 with the node id.
                        wvi.editor.selectRange(0, wvi.editor.getEditable().length());
                        wvi.webView.syncTextState();
                        webViewCore.sendMessage(215, wvi.webView.getCurrentNodeId(), 0);
                        break;
                    }
                    break;
                case 228:
                    if (webViewCore != null) {
                        wvi.webView.syncTextState();
                        webViewCore.sendMessage(210, wvi.webView.getCurrentNodeId());
                        // After the core is sent 210, the cursor collapses to the old selection
                        // end.
                        wvi.editor.setCursorRange(Selection.getSelectionEnd(wvi.editor.getEditable()), Selection.getSelectionEnd(wvi.editor.getEditable()));
                        break;
                    }
                    break;
                case 229:
                    if (webViewCore != null) {
                        // Clears the field locally before syncing and sending 211, so the core is
                        // notified after the text is empty.
                        wvi.editor.replaceText("");
                        wvi.webView.syncTextState();
                        webViewCore.sendMessage(211, wvi.webView.getCurrentNodeId());
                        break;
                    }
                    break;
                case 240:
                    wvi.sendCommitCommand(msg.arg1, msg.arg2, false);
                    break;
                case 242:
                    KeyEvent event = (KeyEvent) msg.obj;
                    // Only key down and key up are dispatched; other key actions are ignored.
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            wvi.webView.onKeyDown(event.getKeyCode(), event);
                            break;
                        case KeyEvent.ACTION_UP:
                            wvi.webView.onKeyUp(event.getKeyCode(), event);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        if (callSuper) {
            super.handleMessage(msg);
        }
    }

    @Override
    public final Looper getHandlerLooper() {
        return getLooper();
    }

    @Override
    public final Context getHostContext() {
        return this.webViewEx.getContext();
    }

    @Override
    public final void forwardTouchEvent(MotionEvent event, int mode) {
        WebViewEx.handleTouchMessage(this.webViewEx, event, mode);
    }

    @Override
    public final boolean hitTestSelection(MotionEvent event) {
        return this.webViewEx.selectionController.hitTest(event.getX(), event.getY());
    }

    @Override
    public final void setTouchLocked(boolean locked) {
        this.webViewEx.setSelectionFlag(locked);
    }

    @Override
    public final void clearHitTest() {
        WebViewEx.updateHitTestResult(this.webViewEx, null);
    }

    @Override
    public final void onHighlightCommand(int command) {
        // Command 3 sends two native events, 3 then 5; 4 maps to 2, 6 maps to 1, and any other
        // command sends 99.
        switch (command) {
            case 3:
                this.webViewEx.nativeOnHighlightEvent(3, 0, 0, 0);
                this.webViewEx.nativeOnHighlightEvent(5, 0, 0, 0);
                return;
            case 4:
                this.webViewEx.nativeOnHighlightEvent(2, 0, 0, 0);
                return;
            case 6:
                this.webViewEx.nativeOnHighlightEvent(1, 0, 0, 0);
                return;
            default:
                this.webViewEx.nativeOnHighlightEvent(99, 0, 0, 0);
                return;
        }
    }

    @Override
    public final boolean hasPendingZoom() {
        // Reports false when no pending actions object exists.
        if (this.webViewEx.pendingActions != null) {
            return this.webViewEx.pendingActions.hasPendingZoom();
        }
        return false;
    }

    @Override
    public final boolean hasPendingScroll() {
        if (this.webViewEx.pendingActions != null) {
            return this.webViewEx.pendingActions.hasPendingScroll();
        }
        return false;
    }

    @Override
    public final void markDirty() {
        this.webViewEx.dirty = true;
    }

    @Override
    public final void setPendingRefresh(boolean pending) {
        this.webViewEx.pendingRefresh = pending;
    }

    @Override
    public final boolean isPageReady() {
        return this.webViewEx.isPageReady();
    }

    @Override
    public final void onFocusChange() {
        WebViewEx.clearDragScrolling(this.webViewEx);
    }

    @Override
    public final boolean isNavigating() {
        return this.webViewEx.navigating;
    }

    @Override
    public final void trackVelocity(MotionEvent event) {
        if (this.webViewEx.velocityTracker == null) {
            // The tracker is obtained lazily on the first movement after tracking was stopped.
            this.webViewEx.velocityTracker = VelocityTracker.obtain();
        }
        this.webViewEx.velocityTracker.addMovement(event);
    }

    @Override
    public final void stopVelocityTracking() {
        if (this.webViewEx.velocityTracker != null) {
            // Recycling and nulling the tracker means the next trackVelocity call obtains a fresh
            // one.
            this.webViewEx.velocityTracker.recycle();
            this.webViewEx.velocityTracker = null;
        }
    }

    @Override
    public final boolean isZooming() {
        // True while the scroller is still running or while scrolling is locked.
        return !this.webViewEx.scroller.isFinished() || this.webViewEx.scrollLocked;
    }

    @Override
    public final boolean isSelectionActive() {
        return this.webViewEx.selectionController.isShowing();
    }

    @Override
    public final boolean isSelectionMode() {
        return this.webViewEx.selectionController.isSelectionMode();
    }

    @Override
    public final void moveSelection(int xx, int yy) {
        this.webViewEx.selectionController.moveTo(xx, yy);
    }

    @Override
    public final void markSelectionDirty() {
        this.webViewEx.selectionController.dirty = true;
    }

    @Override
    public final boolean isEditMode() {
        return this.webViewEx.editMode;
    }
}
