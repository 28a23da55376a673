/*
 * Queues messages for the WebViewCore's thread and answers the core's input and network callbacks.
 * Until startThread runs, messages are buffered in pendingMessages; startThread then creates the
 * handler, replays them in order and drops the buffer, after which each queue call goes to the
 * handler. After quit, enqueueMessage, removeMessages, hasMessages and both send methods do
 * nothing. Touch events become pointer arrays for the core's native handlers, and a tap on a link
 * stores a preconnect count that the next flush discards.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.MelvaLor.Network.NetworkEngine;
import com.MelvaLor.Network.PreconnectPool;
import com.MelvaLor.business.stat.PrefetchStat;
import com.MelvaLor.webkit.helper.MotionEventHelper;

import java.util.Iterator;
import java.util.LinkedList;

public final class WebViewCoreMessageQueue implements WebKitCallbacks{
	protected Handler handler;
	int threadPriority;
	boolean paused;
	int threadId;
	private boolean isDestroyed;
	private final int maxPending;
	/**
	 * Connection count stored by the last link tap, guarded by lock; 0 means nothing awaits
	 * discard.
	 */
	private int pendingStorage;
	/**
	 * Value passed to the last flush that discarded a count; a tap whose down time is earlier
	 * stores no new count.
	 */
	private long lastStorageTime;
	  private Object lock;
	  /**
	   * Buffer used until startThread; null afterwards, and that null check is what switches each
	   * method from buffer to handler.
	   */
	  private LinkedList pendingMessages;
	  final WebViewCore core;

	  WebViewCoreMessageQueue(WebViewCore core1)
	  {
	    this.core = core1;
	    this.pendingMessages = new LinkedList();
	    this.pendingStorage = 0;
	    this.lastStorageTime = 0L;
	    maxPending = 0;
	    lock = new Object();
	  }

	  /**
	   * Must be called on the core thread, since the thread id and priority are read from the
	   * calling thread.
	   */
	  final void startThread()
	  {
	    this.threadId = android.os.Process.myTid();
	    this.threadPriority = android.os.Process.getThreadPriority(this.threadId);
	    this.handler = new WebCoreThreadHandler(this);
	    // Synchronized on this, the same monitor as the queue methods, so no message can slip in
	    // between the replay and the switch to the handler.
	    synchronized (this)
	    {
	      int size = this.pendingMessages.size();
	      for (int i = 0; i < size; i++)
	        this.handler.sendMessage((Message)this.pendingMessages.get(i));
	      // From here on the null buffer routes every call to the handler.
	      this.pendingMessages = null;
	    }
	  }

	  @Override
	  public final void releaseCache()
	  {
	    if (NetworkEngine.getInstance(core.getContext()) != null)
	    {
	      NetworkEngine engine = NetworkEngine.getInstance(core.getContext());
	      if (engine.prefetchListener != null)
	      {
	        engine.prefetchListener.cancelListener();
	        PrefetchStat.getInstance().recordKey("h_113");
	      }
	      // The prefetch is nulled even when already absent. h_113 counts only a real release.
	      engine.prefetchListener = null;
	    }
	  }

	  /**
	   * Takes and clears the pending count: a positive count is handed to discardEntry and the
	   * argument becomes lastStorageTime, while zero leaves lastStorageTime unchanged. E.g.
	   * pending 3 and argument 9000: discardEntry(3) runs, lastStorageTime becomes 9000 and
	   * pending returns to 0.
	   */
	  @Override
	  public final void setStorageLimitAndFlush(long storagelimit)
	  {
	    int i = 0;
	    synchronized(lock)
	    {
	      i = this.pendingStorage;
	    }
	    if (i > 0)
	    {
	      PreconnectPool.getInstance().discardEntry(i);
	      this.lastStorageTime = storagelimit;
	    }
	    synchronized(lock)
	    {
	      this.pendingStorage = 0;
	    }
	  }

	  /**
	   * Requires startThread to have run, since the handler is unset before that.
	   */
	  @Override
	  public final Looper getLooper()
	  {
	    return this.handler.getLooper();
	  }

	  /**
	   * Returns true only when the native layer reports bit 0x2 for types 0 and 3, or as
	   * nativeMouseClick answers for type 4; type 6, unknown types and any call while the core has
	   * no native object return false.
	   */
	  @Override
	  public final boolean handleTouchEvent(InputDispatcher dispatcher, MotionEvent event, int type, int flags)
	  {

		  boolean handled = false;
		  if (core.mNativeClass != 0) {
			  switch (type) {
			  case 0: {
				  // Pointer ids and truncated integer coordinates go into parallel arrays, one
				  // slot per pointer.
				  int count = event.getPointerCount();
				  int[] ids = new int[count];
				  int[] xs = new int[count];
				  int[] ys = new int[count];
				  for (int j = 0; j < count; j++) {
					  ids[j] = event.getPointerId(j);
					  xs[j] = ((int)event.getX(j));
					  ys[j] = ((int)event.getY(j));
				  }
				  // The action is masked to its low byte, and the pointer index is passed as a
				  // separate argument.
				  int result = core.nativeHandleTouchEvent(core.mNativeClass, event
						  .getAction() & 0xFF, ids, xs, ys, count,
						  MotionEventHelper.getActionIndex(event), event.getMetaState());
				  // Bit 0x4 requests prevent-default; the flag is set under the dispatcher's lock.
				  if ((result & 0x4) > 0) {
					  synchronized (dispatcher.lock) {
						  dispatcher.touchQueue.setPreventDefault(true);
					  }
				  }
				  // A zero result, on an event other than cancel and without flag bit 0x1, lets
				  // the dispatcher run its queued WebKit events, with dispatchingWebKitEvents set
				  // for that span.
				  if ((result == 0) && ((0xFF & event.getAction()) !=  MotionEvent.ACTION_CANCEL ) && ((flags & 0x1) == 0))
				  {
					  dispatcher.dispatchingWebKitEvents = true;
					  dispatcher.dispatchWebKitEvents();
					  dispatcher.dispatchingWebKitEvents = false;
				  }
				  if ((result & 0x2) > 0)
					  handled = true;
				  break;
			  }
			  case 3: {
				  int count = event.getPointerCount();
				  int[] ids = new int[count];
				  int[] xs = new int[count];
				  int[] ys = new int[count];
				  for (int j = 0; j < count; j++) {
					  ids[j] = event.getPointerId(j);
					  xs[j] = ((int)event.getX(j));
					  ys[j] = ((int)event.getY(j));
				  }
				  // Only a WebViewCoreEx core handles long presses; any other core leaves the
				  // event unhandled.
				  if ((core instanceof WebViewCoreEx)
						  && (((WebViewCoreEx)core)
								  .nativeHandleLongPressEvent(core.mNativeClass, event
										  .getAction() & 0xFF, ids, xs, ys, count, MotionEventHelper.getActionIndex(event),
										  event.getMetaState()) & 0x2) > 0)
					  handled = true;
				  break;
			  }
			  case 4: {
				  // Coordinates are rounded here rather than truncated as in the pointer arrays,
				  // and flag bit 0x10 is passed to the click as a boolean.
				  int x = Math.round(event.getX());
				  int y = Math.round(event.getY());
				  handled = core.nativeMouseClick(core.mNativeClass, x, y,
						  (flags & 0x10) > 0);
				  // Message 208 is posted to the web view after every click, handled or not.
				  core.mWebView.privateHandler.obtainMessage(208).sendToTarget();
				  break;
			  }
			  case 6: {
				  int xx = Math.round(event.getX());
			      int yy = Math.round(event.getY());
			      // The hit-test result is posted as message 131 before any link handling.
			      WebViewCore.WebKitHitTest hitTest = this.core.performHitTest(xx, yy, this.core.mWebView.getNavSlop(), true);
			      this.core.mWebView.privateHandler.obtainMessage(131, hitTest).sendToTarget();
			      // For a link, a count from an earlier tap is flushed with this event's down
			      // time, and a new count is stored only if the down time is not before
			      // lastStorageTime; e.g. after a flush at 9000, a tap with down time 8000 and no
			      // pending count stores nothing.
			      if (hitTest.mLinkUrl != null)
			      {
			        String linkUrl = hitTest.mLinkUrl;
			        long downTime = event.getDownTime();
			        setStorageLimitAndFlush(downTime);
			        if (downTime >= this.lastStorageTime)
			        {
			          // Stores the pool's count for the link under lock, where the next flush
			          // picks it up.
			          int connectionId = PreconnectPool.getInstance().countConnectionsFor(linkUrl, 2);
			          synchronized(lock)
			          {
			            this.pendingStorage = connectionId;
			          }
			        }
			      }
			      break;
			  }
			  default:
				  break;
			  }
		  }
		  return handled;
	  }

	  /**
	   * False for any core that is not a WebViewCoreEx.
	   */
	  @Override
	  public final boolean isInPluginBound(int x, int y)
	  {

		  boolean inBound = false;
		  if ((this.core instanceof WebViewCoreEx))
		  {
			  inBound = ((WebViewCoreEx)this.core).nativeIsInPluginBound(x, y);
		  }
		  return inBound;
	  }

	  @Override
	  public final void prefetch()
	  {
	    this.core.nativePrefetch();
	  }

	  /**
	   * Dropped after quit; before startThread the message is appended to the buffer in arrival
	   * order.
	   */
	  protected final synchronized void enqueueMessage(Message msg)
	  {
	    if (!this.isDestroyed)
	    {
	      if (this.pendingMessages != null)
	        this.pendingMessages.add(msg);
	      else
	        this.handler.sendMessage(msg);
	    }
	  }

	  /**
	   * For what 130 the draw schedule is cleared first, and when drawing is paused drawScheduled
	   * is copied into pausedDrawScheduled beforehand, so the paused state keeps whether a draw
	   * was pending.
	   */
	  protected final synchronized void removeMessages(int w)
	  {
	    if (!this.isDestroyed)
	    {
	      if (w == 130)
	      {
	    	  if(core.mDrawIsPaused){
	    		  ((WebViewCore)this.core).pausedDrawScheduled = ((WebViewCore)this.core).drawScheduled;
	    		}
	        this.core.clearDrawScheduled();
	      }
	      if (this.pendingMessages != null)
	        for (Iterator iterator = this.pendingMessages.iterator(); iterator.hasNext(); ) {
	          if (((Message)iterator.next()).what == w)
	            iterator.remove();
	        }
	      else
	        this.handler.removeMessages(w);
	    }
	  }

	  /**
	   * False while still buffering and after quit; only the started handler is asked.
	   */
	  synchronized boolean hasMessages(int w)
	  {
	    boolean bool = false;
	    if ((!this.isDestroyed) && (this.pendingMessages == null))
	      bool = this.handler.hasMessages(w);
	    return bool;
	  }

	  /**
	   * Goes straight to the handler with no buffering, so it needs startThread to have run.
	   */
	  synchronized void sendMessageDelayed(Message msg, long delay)
	  {
	    if (!this.isDestroyed)
	      this.handler.sendMessageDelayed(msg, delay);
	  }

	  /**
	   * Before startThread the message goes to the head of the buffer, so it is replayed first.
	   */
	  protected final synchronized void sendMessageAtFront(Message msg)
	  {
	    if (!this.isDestroyed)
	    {
	      if (this.pendingMessages != null)
	        this.pendingMessages.add(0, msg);
	      else
	        this.handler.sendMessageAtFrontOfQueue(msg);
	    }
	  }

	  /**
	   * Unlike the other queue methods it also runs after quit; it saves the draw schedule when
	   * paused, clears it, then empties the buffer or removes every message and posted callback
	   * from the handler.
	   */
	  synchronized void removeAllMessages()
	  {
		  if(this.core.mDrawIsPaused){
	    		((WebViewCore)this.core).pausedDrawScheduled = ((WebViewCore)this.core).drawScheduled;
	    		}
		  this.core.clearDrawScheduled();
	    if (this.pendingMessages != null)
	      this.pendingMessages.clear();
	    else
	      this.handler.removeCallbacksAndMessages(null);
	  }

	  /**
	   * Only sets the flag; messages already in the handler stay queued.
	   */
	  synchronized void quit()
	  {
	    this.isDestroyed = true;
	  }
}
