/*
 * Singleton entry point that hands HTTP requests to a shared RequestQueue and tracks at most one
 * pending prefetch. request starts a prefetch only when more than three connections are connected,
 * and it replaces any earlier prefetch listener. doRequest either lets a later matching request
 * attach to that prefetch or cancels the prefetch, then queues the request. Synchronous requests
 * get their own one-thread queue and block until they complete. Construction sets up network
 * config, the state dispatcher context and the connection limiter listener. getInstance needs a
 * Context the first time, while peekInstance only returns an existing engine.
 */
package com.MelvaLor.Network;

import android.content.Context;

import com.MelvaLor.Network.config.NetConfig;
import com.MelvaLor.business.store.BusinessDataStore;
import com.MelvaLor.business.stat.PrefetchStat;
import com.MelvaLor.state.StateDispatcher;
import com.MelvaLor.utils.PlayerUtils;

import java.util.Map;

public final class NetworkEngine {
   private static NetworkEngine instance = null;
   public PrefetchLoadListener prefetchListener = null;
   /**
    * Shared queue for asynchronous requests; synchronous requests bypass it.
    */
   public RequestQueue loader;

   /**
    * Returns null until getInstance has created the engine; this method never creates one.
    */
   public static synchronized NetworkEngine peekInstance() {
      NetworkEngine engine;
      if (instance == null) {
         engine = null;
      } else {
         engine = instance;
      }

      return engine;
   }

   public static synchronized NetworkEngine getInstance(Context context) {
      if (instance == null) {
         // Only the application context is kept, so the engine never holds an activity.
         instance = new NetworkEngine(context.getApplicationContext());
      }

      return instance;
   }

   private NetworkEngine(Context context) {
      this.loader = new RequestQueue(context, RequestQueue.threadNumType1);
      NetworkListenerRegistry.getInstance();
      PlayerUtils.setDataDir(context.getApplicationInfo().dataDir);
      NetConfig.init(2, null);
      StateDispatcher stateDispatcher = StateDispatcher.getInstance();
      // A dispatcher context that is already set is left as it is.
      if (stateDispatcher.context == null) {
         stateDispatcher.context = context.getApplicationContext();
      }

      StateDispatcher stateDisattachar = StateDispatcher.getInstance();
      ConnectionLimiter connectionLimiter = ConnectionLimiter.getInstance();
      StringBuilder logBuilder = new StringBuilder("Thread :");
      logBuilder.append(Thread.currentThread().getName()).append(" add new Listener :").append(connectionLimiter);
      // ConnectionLimiter is added to the dispatcher listeners at most once, under the listeners
      // lock. Message 1000 carrying it is sent only when it was newly added, and any exception
      // here is swallowed.
      if (connectionLimiter != null) {
         synchronized(stateDisattachar.listeners) {

            try {
               if (!stateDisattachar.listeners.contains(connectionLimiter)) {
                  stateDisattachar.listeners.add(connectionLimiter);
                  stateDisattachar.sendMessage(stateDisattachar.obtainMessage(1000, 0, 0, connectionLimiter));
               }
            } catch (Exception ignored) {
            }
         }
      }

      // Loads the app-call forbid list from the business data store into AppCallPolicy.
      AppCallPolicy.getInstance().setForbidList(BusinessDataStore.getInstance().getValue("bwlist_apps_call_forbid"));
   }

   /**
    * Returns false without queuing when three or fewer connections are connected (recording
    * h_125), or when doRequest fails or throws. Otherwise it first cancels any earlier prefetch
    * listener, so doRequest does not try to match against it. Once doRequest returns, whatever its
    * result, the new listener becomes the current prefetch. The int startTime widens to the long
    * parameter, and priority is fixed at 3.
    */
   public final boolean request(String url, String method, boolean reuse, Map headers, Map params, PrefetchLoadListener listener, int requestType, Map pendingHeaders, Map pendingParams, int startTime) {
      PrefetchStat.getInstance().lastStatus = this.loader.threadManager.getConnectedCount();
      boolean result;
      boolean enoughConnections;
      if (this.loader.threadManager.getConnectedCount() > 3) {
         enoughConnections = true;
      } else {
         enoughConnections = false;
      }

      if (!enoughConnections) {
         PrefetchStat.getInstance().recordKey("h_125");
         result = false;
      } else {
         try {
            if (this.prefetchListener != null) {
               PrefetchStat.getInstance().recordKey("h_117");
               this.prefetchListener.cancelListener();
               this.prefetchListener = null;
            }

            PrefetchStat.getInstance().recordKey("h_111");
            if (reuse) {
               PrefetchStat.getInstance().recordKey("h_119");
            }

            result = this.doRequest(url, method, reuse, headers, params, pendingHeaders, pendingParams, startTime, listener, requestType, 3);
            this.prefetchListener = listener;
         } catch (Exception e) {
            result = false;
         }
      }

      return result;
   }

   /**
    * Returns true once the request is queued or attached to the pending prefetch. Returns false if
    * anything throws, including a null listener. The pending headers, params, start time and reuse
    * flag are written onto the queue object just before addRequest. For asynchronous requests,
    * that object is the loader shared by every caller.
    */
   public final boolean doRequest(String url, String method, boolean reuse, Map headers, Map params, Map pendingHeaders, Map pendingParams, long startTime, RequestListener listener, int requestType, int priority) {
      NetworkStateMonitor monitor = NetworkStateMonitor.getInstance();
      // Register the signal strength listener once telephony is available
      if (monitor.signalListener == null && monitor.telephony != null) {
         monitor.signalListener = new SignalStrengthListener(monitor);
         monitor.telephony.listen(monitor.signalListener, 256);
      }

      boolean result = false;

      try {
         StringBuilder logBuilder = new StringBuilder("Network.java:requestURL: ");
         HttpLog.logLine(logBuilder.append(url).toString());
         RequestQueue queue = this.loader;
         // A synchronous request gets a new single-thread queue, whose threads are stopped after
         // the request completes.
         if (listener.isSyncRequest()) {
            queue = new RequestQueue(listener.getContext(), 1);
         }

         queue.pendingHeaders = pendingHeaders;
         queue.pendingParams = pendingParams;
         queue.pendingStartTime = startTime;
         queue.pendingReuse = reuse;
         // Only type-0 requests can claim the pending prefetch; other types leave it in place.
         if (this.prefetchListener != null && requestType == 0) {
            String listenerUrl = listener.getUrl();
            String listenerMethod = listener.getMethod();
            // Synchronous requests, and listeners without a URL or method, never attach; they fall
            // through to cancel the prefetch.
            if (!listener.isSyncRequest() && listenerUrl != null && listenerMethod != null) {
               PrefetchLoadListener prefetchLoadListener = this.prefetchListener;
               boolean isMainFrame = listener.isMainFrame();
               boolean sameUrl;
               if (listenerUrl != null && listenerUrl.equalsIgnoreCase(prefetchLoadListener.getUrl())) {
                  sameUrl = true;
               } else {
                  sameUrl = false;
               }

               boolean sameMethod;
               if (listenerMethod != null && listenerMethod.equalsIgnoreCase(prefetchLoadListener.getMethod())) {
                  sameMethod = true;
               } else {
                  sameMethod = false;
               }

               // fromCache of the prefetch is compared with this call's reuse flag, and URL and
               // method are compared case-insensitively.
               boolean sameMainFrame = PrefetchLoadListener.isSameFlag(prefetchLoadListener.isMainFrame(), isMainFrame);
               boolean sameReuse = PrefetchLoadListener.isSameFlag(prefetchLoadListener.fromCache, reuse);
               boolean notPost = true;
               if (listenerMethod.equalsIgnoreCase("POST")) {
                  notPost = false;
               }

               // Mismatch keys are recorded only when both sides agree on the main-frame flag. For
               // reuse requests, the h_122 to h_124 set is recorded as well.
               if (sameMainFrame) {
                  if (reuse) {
                     if (!sameUrl) {
                        PrefetchStat.getInstance().recordKey("h_122");
                     }

                     if (!sameMethod) {
                        PrefetchStat.getInstance().recordKey("h_123");
                     }

                     if (!sameReuse) {
                        PrefetchStat.getInstance().recordKey("h_124");
                     }
                  }

                  if (!sameUrl) {
                     PrefetchStat.getInstance().recordKey("h_114");
                  }

                  if (!sameMethod) {
                     PrefetchStat.getInstance().recordKey("h_115");
                  }

                  if (!sameReuse) {
                     PrefetchStat.getInstance().recordKey("h_116");
                  }
               }

               // All four values must match, the method must not be POST, and attachDelegate must
               // accept the listener. In that case the prefetch serves this request and is no
               // longer tracked, and true is returned without queuing anything.
               if (sameMainFrame && sameReuse && sameUrl && sameMethod && notPost && this.prefetchListener.attachDelegate(listener)) {
                  PrefetchStat prefetchStat = PrefetchStat.getInstance();
                  double now = System.currentTimeMillis();
                  // hitDelay is set only when the prefetch start time is non-negative. For
                  // example, a start of 1000 and now at 1250 gives 250 ms.
                  if (!(prefetchStat.startTime < 0.0)) {
                     prefetchStat.hitDelay = now - prefetchStat.startTime;
                  }

                  PrefetchStat.getInstance().recordKey("h_112");
                  if (reuse) {
                     PrefetchStat.getInstance().recordKey("h_120");
                  }

                  this.prefetchListener = null;
                  return true;
               }
            }

            // Any type-0 request that did not attach cancels and drops the pending prefetch before
            // it is queued itself.
            this.prefetchListener.cancelListener();
            this.prefetchListener = null;
         }

         listener.setRequestHandle(queue.addRequest(url, method, headers, params, listener, requestType, priority));
         // Blocks the calling thread until the listener reports completion, then stops the private
         // queue's threads.
         if (listener.isSyncRequest()) {
            listener.waitForCompletion();
            queue.stopThreads();
         }

         result = true;
      } catch (Exception ignored) {
      }

      return result;
   }
}
