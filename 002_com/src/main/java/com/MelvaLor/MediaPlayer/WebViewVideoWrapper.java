/*
 * Connects a web page video element to a native player drawn in an overlay surface inside the
 * WebView. log(url) creates the player controller on first use and hands it the page info.
 * setStateCallback and removeStateCallback place the surface and keep its layout in sync.
 * attachOverlay and isReady switch the overlay on and off, coordinating with VideoWrapperRegistry.
 * Player events come back through PlaybackCallbackImpl to messenger, and the paused state is sent
 * as messages 2 and 9. onStart must run first, since most methods dereference surfaceView.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.view.View;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.utils.TraceRecord;
import com.MelvaLor.webkit.EpisodeRequest;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.ViewManager;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEx;
import com.MelvaLor.webkit.WebViewListener;
import com.MelvaLor.webkit.WebViewListeners;

final class WebViewVideoWrapper implements VideoViewController {
	ViewManager.ChildView 	childView;
	PlayerViewBase			controller;
	WebViewListener			surfaceListener;
	VideoOverlayLayout 		surfaceView;
	/**
	 * Matched as substrings of the page URL when the layout is invalid.
	 */
	private static String[] excludedHosts = { ".facebook.com/" };

	WebViewCore 			webViewCore;
	AnyMsg2WebkitProxy 		messenger;
	private MediaControllerProxy holder = null;
	private PlayerControlAdapter proxyListener = null;
	ViewInfo viewInfo = new ViewInfo();
	String url;
	/**
	 * Set when reset() finds the video hidden while playing. It keeps isVisibleNow true until
	 * pause() or onResume() clears it.
	 */
	boolean resumePending = false;

	boolean visible = true;
	boolean enabled = true;
	boolean restoreNeeded = false;
	boolean overlayAttached = false;
	
	private PlaybackCallback callback = new PlaybackCallbackImpl(this);
	/**
	 * Holds a frame listener set before any controller exists; log() passes it on and clears it.
	 */
	FrameListener pendingListener;
	WebViewVideoWrapper(WebViewCore webViewCore,
			AnyMsg2WebkitProxy messenger) {
		this.webViewCore = webViewCore;
		this.messenger = messenger;
	}
	
	private boolean hasWebView() {
		return (webViewCore.getWebView() != null);
	}

	@Override
	public final void log(String videoUrl) {
		WebView webView = webViewCore.getWebView();
		if (webView != null) {
			messenger.disable();
			VideoPageInfo info = new VideoPageInfo(webView, videoUrl);
			if (controller == null) {
				if (Util.isCameraUrl(videoUrl)) {
					// A camera URL on SDK below 8 leaves no controller and skips the listener
					// hand-off and the refresh.
					if (PlayerUtils.getSdkVersion() < 8) {
						return;
					}
					controller = new SurfaceVideoView(surfaceView, callback);
					
				} else {
				    // The media controller proxy and adapter are created once and shared by every
				    // controller built here.
				    controller = new VideoPlayerView(this.webViewCore, surfaceView, getMediaController(), this.callback);
				    if (holder != null) {
			            holder.setMediaPlayer(proxyListener);
			            holder.setAnchorView(surfaceView);
			            if (holder.listener != null) {
			                holder.listener.setEnabled(false);
			            }
			        }
				} 
				url = videoUrl;
				controller.setPageInfo(info);
				if (controller instanceof SurfaceVideoView) {
					// Message 1 is sent only for the surface-based camera controller.
					messenger.sendEmptyMessage(1);
				}
				
			} else if (!url.equals(videoUrl)) {
				new StringBuilder("reset url from \"").append(url).append(
						"\" to \"").append(videoUrl).append("\"");
				url = videoUrl;
				controller.setPageInfo(info);
			}

			if (controller != null && pendingListener != null) {
				controller.setFrameListener(pendingListener);
				pendingListener = null;
			}
			surfaceView.refresh();
		}
	}

	private boolean shouldUseSystemPlayer() {
		boolean z = false;
		// True in the background. In the foreground it is true only for an invalid layout that is
		// also forced full screen, on SDK below 11, or on an excluded host. reset() attaches the
		// overlay when this returns true.
		if (UCMobileWebKit.isInBackground()) {
			z = true;
		} else if (!viewInfo.isValid()) {
			if (PlayerUtils.isForcedFullScreen(webViewCore.getWebView())) {
				z = true;
			} else if (PlayerUtils.getSdkVersion() < 11) {
				z = true;
			} else {
				WebView webView = webViewCore.getWebView();
				String pageUrl = null;
				if (webView != null) {
					pageUrl = webView.getPageUrl();
				}
				z = false;
				if (pageUrl != null && pageUrl.length() != 0) {
					for (int i = 0; i != excludedHosts.length; i++)
						if (pageUrl.contains(excludedHosts[i]))
							return true;
				}
			}
		}
		return z;
	}

	@Override
	public final void reset() {
		UcFlagsLog.log("VideoView.Wrapper", "start, video visible "
				+ isVisibleNow());
		// In the background, it acts only if a controller exists and can play.
		if (!UCMobileWebKit.isInBackground()
				|| (controller != null && controller.canPlay())) {
			if (controller != null) {
				if (!visible && controller.isPlaying()) {
					resumePending = true;
					surfaceView.refresh();
				}
				// Plays only when isVisibleNow holds and the WebView listeners are not paused;
				// otherwise pause messages are sent.
				if (isVisibleNow() && !WebViewListeners.isPaused()) {
					if (shouldUseSystemPlayer()) {
						attachOverlay();
					}
					controller.play();
					TraceRecord.setVideo(true);
				} else {
					notifyPaused();
				}
			} else {
				notifyPaused();
			}
		}
	}
    /** Hands a user's control action (1 play, 2 pause, 3 seek, 4/5 enter/exit full screen) to the player's statistics. */
    static void notifyControlAction(WebViewVideoWrapper wrapper, int action) {
        if (wrapper.controller != null) {
            wrapper.controller.onUserOperation(action);
        }
    }

    final void notifyPaused() {
        messenger.sendEmptyMessage(2);
        messenger.sendEmptyMessage(9);
        if (controller != null) {
            PlayerViewBase current = controller;
        }
    }
	@Override
	public final void onResume() {
		PlayerViewBase shellCommand = controller;
		if (shellCommand != null) {
			// This callback pauses the controller and clears resumePending.
			controller.pause();
			TraceRecord.setVideo(false);
			if (resumePending) {
				resumePending = false;
				surfaceView.refresh();
			}
		}
	}

	@Override
	public final void stop() {
		if (controller != null) {
			controller.suspend();
		}
	}

	@Override
	public final void setState(int msec) {
		if (controller != null)
			controller.setState(msec);
	}

	@Override
	public final void pause() {
		if (controller != null) {
			controller.stop();
			TraceRecord.setVideo(false);
			if (resumePending) {
				resumePending = false;
				surfaceView.refresh();
			}
		}
	}

	@Override
	public final void setVideoListener(FrameListener frames) {
		if (controller != null) {
			controller.setFrameListener(frames);
		} else {
			// The listener is deferred until log() creates a controller.
			pendingListener = frames;
		}
	}

	@Override
	public final Frame captureFrame() {
		return ((controller == null) ? null : controller.captureFrame());
	}

	@Override
	public final void onPause() {

		if (controller != null) {
			controller.onPause();
		}
	}

	@Override
	public final void onStart() {
		surfaceView = new VideoOverlayLayout(this, webViewCore.getContext());

	}

	@Override
	public final void onDestroy() {

		// The overlay is detached first, while the controller and the web view still exist.
		isReady();
		if (controller != null) {
			controller.destroy();
		}
		if (childView != null) {
			VideoWrapperRegistry.unregister(this);
			if (hasWebView()) {
				webViewCore.destroySurface(childView);
			}
			childView = null;
		}
		if (surfaceListener != null) {
			WebViewListeners.remove(surfaceListener);
			surfaceListener = null;
		}
		WebView webView = webViewCore.getWebView();
		if (webView != null)
			webView.setHasVideo(false);

	}

	@Override
	public final View getView() {
		return webViewCore.getWebView();
	}

	@Override
	public final void setVisible(boolean visible) {
		this.visible = visible;
		// Hiding the video while the overlay is attached detaches the overlay.
		if ((!visible) && (overlayAttached))
			isReady();
		surfaceView.refresh();
	}

	private void applyViewInfo(ViewInfo viewInfo) {
		this.viewInfo.copyFrom(viewInfo);
		// A size below 5 or a box entirely off the left or top edge is replaced by 2x1 at 0,0.
		// Example: x = -10 with width 8 gives -2, so the box is invalid.
		if (!this.viewInfo.isValid()) {
			this.viewInfo.x = 0;
			this.viewInfo.y = 0;
			this.viewInfo.width = 2;
			this.viewInfo.height = 1;
		}
	}

	@Override
	public final void setStateCallback(ViewInfo viewInfo) {
		if (hasWebView()) {
			surfaceView.setVisibility(View.VISIBLE);
			applyViewInfo(viewInfo);
			// Each call adds a new surface child view and overwrites childView.
			childView = webViewCore.addSurface(surfaceView, this.viewInfo.x, this.viewInfo.y,
															this.viewInfo.width, this.viewInfo.height);
			VideoWrapperRegistry.register(this);
			if (surfaceListener == null) {
				surfaceListener = new VideoViewWrapper(this);
			}
			// The listener object is reused, but it is added again on every call.
			WebViewListeners.add(surfaceListener);
			WebView webView = webViewCore.getWebView();
			if (webView != null) {
				// If the web view disallows video, isVisibleNow stays false and reset() never
				// plays.
				restoreNeeded = webView.isVideoAllowed();
				webView.setHasVideo(true);
			}
		}
	}

	@Override
	public final void removeStateCallback(ViewInfo viewInfo) {
		if (hasWebView()) {
			// Does nothing until setStateCallback has created the child view.
			if (childView != null) {
				applyViewInfo(viewInfo);
				surfaceView.refresh();
				if (controller != null) {
					controller.updateLayout();
				}
			}
		}

	}

	@Override
	public final void setFullScreen(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			notifyPaused();
		}
		surfaceView.refresh();
	}

	final boolean isVisibleNow() {
		// Needs restoreNeeded and enabled, plus either visible or a pending resume.
		return ((visible) || (resumePending)) && (restoreNeeded)
				&& (enabled);
	}

	final void attachOverlay() {
		// Attaches the overlay at most once while visible, and only when SurfaceVisibility
		// supplies a request for this core.
		if ((!overlayAttached) && (isVisibleNow())) {
			EpisodeRequest episodeRequest = SurfaceVisibility
					.getRequest(webViewCore);
			if (episodeRequest != null) {
				overlayAttached = true;
				VideoWrapperRegistry.activate(this);
				episodeRequest.setActive(true);
				VideoOverlayLayout layout = surfaceView;
				if (layout.videoView.overlayAttached) {
					WebViewEx webView = (WebViewEx) layout.videoView.webViewCore.getWebView();
					webView.videoOverlay = layout;
					layout.setPosition(webView.getScrollX(), webView.getScrollY());
				}
				controller.onOverlayAttached();
			}
		}
	}

	@Override
	public final boolean isReady() {
		boolean isReady = false;

		// Undoes attachOverlay and returns true only if it actually detached.
		if (overlayAttached) {
			EpisodeRequest episodeRequest = SurfaceVisibility
					.getRequest(webViewCore);
			if (episodeRequest != null) {
				notifyPaused();
				overlayAttached = false;
				((WebViewEx) surfaceView.videoView.webViewCore.getWebView()).videoOverlay = null;
				episodeRequest.setActive(false);
				VideoWrapperRegistry.deactivate();
				controller.onOverlayDetached();
				isReady = true;
			}
		}
		return isReady;
	}

	private MediaControllerProxy getMediaController() {
	    if (proxyListener == null) {
	        proxyListener = new PlayerControlAdapter(this);
        }
        if (holder == null) {
            EpisodeRequest episodeRequest = SurfaceVisibility.getRequest(webViewCore);
            Context context = webViewCore.getContext();
            ControllerFactory factory = new ControllerFactory(context, episodeRequest);
            holder = new MediaControllerProxy(factory);
        }
        return holder;
	}
}
