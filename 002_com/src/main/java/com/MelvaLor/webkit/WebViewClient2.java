/*
 * Base client whose callbacks for page loads, resources, tips, snapshots, permissions and
 * JavaScript commands do nothing or return false unless a subclass overrides them. Only
 * onFormResubmit and onSyncRequest reply: the first sends the dontResend message at once, and the
 * second answers the sync request with -1 and wakes the waiting side. handleJsCommand answers with
 * an empty string.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Message;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;

import java.util.HashMap;
import java.util.Vector;

public class WebViewClient2 {

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onLoadStarted(WebView view) {
	}

	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
	}

	/**
	 * Replies at once by sending the dontResend message to its target; an override takes over the
	 * duty of answering the message.
	 */
	public void onFormResubmit(WebView view, Message dontResend) {
		dontResend.sendToTarget();
	}

	public void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
	}

	public void onReceivedTitle(WebView view, String url, String title) {
	}

	public boolean onReceivedTouchIconUrl(WebView view) {
		return false;
	}

	public void onScaleChanged(WebView view) {
	}

	public void onUnhandledKeyEvent(WebView view) {
	}

	/**
	 * The result is set before wakeUp, so the woken side reads -1 rather than an unset value.
	 */
	public void onSyncRequest(WebView view, IGenenalSyncResult result) {
		result.setIntResult(-1);
		result.wakeUp();
	}

	public void onProgressChanged(WebView view, String url,	int progress) {
	}

	public void onLoadResourceDone(WebView view, String url, boolean fromCache) {
	}

	public void onResourceLoaded(WebView view, String url) {
	}

	public void onCanDecidePreread(WebView webview, String url, boolean isPrereadPage) {
		StringBuilder logger = new StringBuilder();
		logger.append("onCanDeciseIfAlreadyPrereadOrNot, ");
		logger.append("URL:");
		logger.append(url);
		logger.append("isPrereadPage: ");
		logger.append(isPrereadPage);
	}

	public void onDetectedUrl(WebView webview, String detectedUrl) {
	}

	public void onDownloadProgress(int downloadSpeed) {
	}

	public void onPageCommitVisible(WebView view) {
	}

	public void onProgressStep(WebView view, int step) {
	}

	public boolean onJsCommandResult(String command, String value){
		return false;
	}
	
	public void onAlert(String message){
	}

	public void onSnapshotReady(int frameId, boolean succeed, boolean hasImage, Bitmap bitmap, boolean isUrl) {
	}

	public void onPermissionsResult(HashMap map) {
	}

	public void onHistoryItems(Vector bfForwardList) {
	}

	public void onTipsChanged(boolean show, String message) {
	}

	public void showTips(int tipsId, int millisecond) {
		StringBuilder log = new StringBuilder();
		log.append("showWebCoreTips, ");
		log.append("tipsId:");
		log.append(tipsId);
		log.append(", millisecond:");
		log.append(millisecond);
	}

	public void onTipsHidden() {
	}

	/**
	 * Returns an empty string by default; reading arrayOfString.length means a null argument array
	 * throws NullPointerException.
	 */
	public String handleJsCommand(String functionName, String url,
			String[] arrayOfString) {
		StringBuilder log = new StringBuilder();
		log.append("shellJsCommand ");
		log.append("function=");
		log.append(functionName);
		log.append(" url=");
		log.append(url);
		log.append(" arg=");
		log.append(arrayOfString.length);
		return "";
	}

	public void onRequestDone(int cacheId, int result, int handleId) {
	}

	public void onSchemeHandled(java.lang.String link) {
	}
	public void onBeforeLoad() {
    }

    public void onAfterLoad() {
    }

    public void onWindowSizeChanged(int height){
    }

    public void onIdle(){
    }

}
