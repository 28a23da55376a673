/*
 * Routes plugin messages and guide notifications for web pages. Message 1202 looks up the plugin
 * id for a MIME type and either shows a confirmation dialog or checks enablement at once, then
 * reports to the WebWindowController. Message 1205 picks a plugin state for a page; it may verify
 * the plugin, open a SafeTipWindow and store the value returned by PluginModel.verifyPlugin in
 * pendingPlugins. onNotify later receives results keyed by a uuid and treats a uuid found in
 * pendingPlugins as waiting: it delays the state change by a second and shows dialogs and tip
 * text. pluginWindow and pendingPlugins are the state the two paths share.
 */
package com.uc.browser.plugin;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.model.PluginModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.guide.GuideCallback;
import com.uc.browser.guide.PluginValidatePrompt;
import com.uc.browser.guide.SafeTipWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

import java.util.HashSet;
import java.util.Set;

public final class PluginMessageHandler extends BaseHandler implements
		GuideCallback {
	/**
	 * At most one tip window is held. It is dismissed before a new one replaces it and dropped
	 * when the window exits.
	 */
	private SafeTipWindow pluginWindow = null;
	/**
	 * Holds the non-empty values returned by verifyPlugin. onNotify checks them against a uuid and
	 * removes the uuid after a type 4 result.
	 */
	private Set pendingPlugins = new HashSet();

	/**
	 * 1202 expects obj as [controller, mimeType, className] and 1205 as [controller, mimeType,
	 * className, payload], with arg1 == 0 meaning noPlugin. A null obj, a shorter array, 1204 or
	 * any other what is ignored.
	 */
	@Override
	public final void handleMessage(Message msg) {
		boolean noPlugin;

		if (msg.what == 1202) {
			if (msg.obj != null) {
				Object[] objectArr = (Object[]) msg.obj;

				if (3 <= objectArr.length) {
					WebWindowController controller = (WebWindowController) objectArr[0];
					final String mimeType = (String) objectArr[1];
					final String pluginId = PluginModel.getPluginIdByMimeType(mimeType);
					final String className = (String) objectArr[2];

					// Without a controller or a non-empty plugin id nothing happens, and the
					// controller gets no callback at all.
					if (controller != null && pluginId != null && !"".equals(pluginId)) {
						// These two plugin ids get a confirmation dialog instead of the direct
						// check. The answer reaches the controller later through
						// PluginDialogCallback.
						if ("wtamsfslite".equalsIgnoreCase(pluginId) || "adbfs10".equalsIgnoreCase(pluginId)) {
							ResourceManager.getInstance().getResources();
							BaseAlertDialog alertDialog = DialogFactory.create(mContext, ResourceStrings.getString(653));
							ResourceManager.getInstance().getResources();
							{
								final String title = ResourceStrings.getString(268);
								ResourceManager.getInstance().getResources();
								final String message = ResourceStrings.getString(647);
								alertDialog.setButtons(title, message);
							}
							// Marks the positive button as the highlighted default.
							alertDialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
							alertDialog.setClickInterceptor(new PluginDialogCallback(controller, mimeType));
							alertDialog.showDialog();
						} else {
							// Here the second argument is the className from the message; the 1205
							// path passes the page host instead. A true result is reported as 1
							// and false as 0.
							noPlugin = PluginModel.checkEnablePlugin(pluginId, className);

							if (controller != null) {
								controller.onPluginChecked(mimeType, noPlugin ? 1 : 0);
							}
						}
					}
				}
			}
		} else if (msg.what != 1204) {
			if (msg.what == 1205) {
				// For example, arg1 = 0 with an empty payload and a non-empty mimeType skips the
				// checks and goes straight to state 6 or 7 below.
				if (msg.arg1 == 0) {
					noPlugin = true;
				} else {
					noPlugin = false;
				}

				if (msg.obj != null) {
					Object[] objectArr = (Object[]) msg.obj;
					if (4 <= objectArr.length) {
						WebWindowController controller = (WebWindowController) objectArr[0];
						String mimeType = (String) objectArr[1];
						String pluginId = PluginModel.getPluginIdByMimeType(mimeType);
						final String className = (String) objectArr[2];
						final String payload = (String) objectArr[3];
						
						if (controller != null) {
							// An empty or null MIME type always yields state 1: applied directly
							// when noPlugin, otherwise delayed by postPluginShow.
							if (mimeType != null && !"".equals(mimeType)) {
								// Proceeds if there is a payload or noPlugin is false. Otherwise a
								// missing plugin id gives state 7 and a known one gives state 6.
								if ((payload != null && !"".equals(payload)) || !noPlugin) {
									// If the plugin is not enabled for the page's host, the result
									// is state 5. It is applied at once when noPlugin and delayed
									// otherwise.
									if (!PluginModel.checkEnablePlugin(pluginId, URLUtil.getHostFromUrl(controller.getPageDescription()))) {
										if (noPlugin) {
											controller.updatePluginState(mimeType, 5, payload);
										} else {
											postPluginShow(mimeType, payload, 5, controller);
										}
									} else {
										// verifyPlugin runs in both cases, but only the noPlugin
										// == false case opens the tip window and records its
										// result.
										String className2 = PluginModel.verifyPlugin(controller, pluginId, className, payload);

										if (!noPlugin) {
											// The previous window is dismissed first, so only one
											// tip window is ever pushed by this handler at a time.
											if (this.pluginWindow != null) {
												this.pluginWindow.dismiss();
												this.pluginWindow = null;
											}

											// Prepared before it is pushed so that tipContent and
											// its views exist for the set-up just below.
											this.pluginWindow = new SafeTipWindow(mContext, this);
											this.pluginWindow.prepare();
											this.mWindowMgr.pushWindow(this.pluginWindow, false);

											SafeTipWindow window = this.pluginWindow;
											// Enables drawing, shows the string 702 tip, hides the
											// info row and clears the cloud view's static-icon
											// flag, then invalidates to redraw.
											if (window.tipContent != null) {
												window.drawEnabled = true;
												PluginValidatePrompt prompt = window.tipContent;
												if (prompt.cloudView != null) {
													TextView tipView = prompt.tipView;
													ResourceManager.getInstance().getResources();
													tipView.setText(ResourceStrings.getString(702));
													prompt.infoRow.setVisibility(View.INVISIBLE);
													prompt.cloudView.staticIcon = false;
												}
												window.invalidate();
											}

											// Null or empty results are not stored, so such a
											// request never counts as waiting in onNotify.
											if (className2 != null && className2.length() != 0) {
												getPendingPlugins().add(className2);
											}
										}
									}
								} else {
									// Example: pluginId null gives i = 1 and state 7, while
									// pluginId "x" gives state 6.
									boolean empty = pluginId == null || "".equals(pluginId);
									int i = empty ? 1 : 0;

									controller.updatePluginState(mimeType, i != 0 ? 7 : 6, payload);
								}
							} else {
								if (noPlugin) {
									controller.updatePluginState(mimeType, 1, payload);
								} else {
									postPluginShow(mimeType, payload, 1, controller);
								}
							}
						}
					}
				}
			} else if (msg.what == 1208) {

				if (msg.obj != null) {
					PluginModel.savePromotePluginLastShowTime((String) msg.obj);
				}
			}
		}
	}

	/**
	 * Recreates the set if it was ever nulled, so callers never get null.
	 */
	private Set getPendingPlugins() {
		if (this.pendingPlugins == null) {
			this.pendingPlugins = new HashSet();
		}

		return this.pendingPlugins;
	}

	/**
	 * Does nothing when the controller or its web view is null; the state is then simply lost.
	 */
	private void postPluginShow(String mimeType, String payload, int state, WebWindowController controller) {
		if (controller != null) {
			View webView = controller.getWebView();
			if (webView != null) {
				// The runnable calls executeJsWithExtra one second later, instead of the immediate
				// updatePluginState path.
				webView.postDelayed(new com.uc.browser.plugin.DelayedPluginShow(this, controller, mimeType, state, payload), 1000);
			}
		}
	}

	/**
	 * Only manager type 27 with sub-event 1 and non-null data is handled. infos holds [uuid,
	 * pluginId, type, tipText, pageAddr, mode], with the later entries optional.
	 */
	@Override
	public final void onNotify(int mgrType, int subEvent, Object data) {
		boolean waiting;
		// Default state used when the mode entry is empty.
		int mode = 3;

		if (mgrType == 27 && data != null) {
			switch (subEvent) {
			case 1:
				if (data != null) {
					Object[] infos = (Object[]) data;
					if (2 <= infos.length) {
						String uuid = (String) infos[0];
						String pluginId = (String) infos[1];
						final String mimeType = PluginModel.getMimeTypeByPluginId(pluginId);

						// The type entry is optional; without it the request is treated as having
						// no type.
						String modeStr = 3 <= infos.length ? (String) infos[2] : null;
						
						// With an empty type string the client is only removed, with no state
						// change. modeStr must be a decimal integer, because Integer.parseInt
						// throws on other text.
						if (pluginId != null && !"".equals(pluginId)) {
							if (modeStr != null && !"".equals(modeStr)) {
								final int type = Integer.parseInt(modeStr);
								// Type 4 carries a verification result, and type 5 shows the
								// plugin id as tip text. Other types change nothing.
								switch (type) {
								case 4:
									// Fewer than six entries skips straight to the cleanup after
									// this block, so the client is still removed.
									if (6 <= infos.length) {
										String tipText = (String) infos[3];
										String pageAddr = (String) infos[4];
										String modeValue = (String) infos[5];

										if (modeValue != null && !"".equals(modeValue)) {
											mode = Integer.parseInt(modeValue);
										}

										// A live, undestroyed controller gets the state: delayed
										// if the uuid is waiting, immediate otherwise.
										WebWindowController controller = (WebWindowController) PluginModel.findClient(uuid);
										waiting = getPendingPlugins().contains(uuid);
										if (controller != null && !controller.isDestroyed()) {
											if (waiting) {
												postPluginShow(mimeType, pageAddr, mode, controller);
											} else {
												controller.updatePluginState(mimeType, mode, pageAddr);
											}
										}

										// Dialogs and tip text appear only for waiting requests.
										// Example: mode 0 shows no dialog but calls showTip with
										// true; mode 2 shows a dialog with only a positive button.
										if (waiting) {
											switch (mode) {
											case 1:
											case 2:
											case 3:
											case 4:
												String positiveText = null, contentTxt = null, message = null;
												switch (mode) {
												case 1:
													ResourceManager.getInstance().getResources();
													positiveText = ResourceStrings.getString(645);
													ResourceManager.getInstance().getResources();
													contentTxt = ResourceStrings.getString(261);
													ResourceManager.getInstance().getResources();
													message = ResourceStrings.getString(655);
													break;
												case 2:
													ResourceManager.getInstance().getResources();
													positiveText = ResourceStrings.getString(646);
													ResourceManager.getInstance().getResources();
													message = ResourceStrings.getString(656);
													break;
												case 3:
													ResourceManager.getInstance().getResources();
													positiveText = ResourceStrings.getString(646);
													ResourceManager.getInstance().getResources();
													message = ResourceStrings.getString(657);
													break;
												case 4:
													ResourceManager.getInstance().getResources();
													positiveText = ResourceStrings.getString(646);
													ResourceManager.getInstance().getResources();
													message = ResourceStrings.getString(658);
													break;
												}
												BaseAlertDialog alertDialog = DialogFactory.create(mContext, message);
												// Only mode 1 sets both texts and gets two buttons.
												// Modes 2 to 4 leave contentTxt null and get a
												// positive button alone.
												if (positiveText != null && contentTxt != null) {
													alertDialog.setButtons(positiveText, contentTxt);
												} else {
													if (positiveText != null) {
														alertDialog.setPositiveButton(positiveText);
													}

													if (contentTxt != null) {
														alertDialog.setNegativeButton(contentTxt);
													}
												}

												// Passes pluginId as the callback's url, and a
												// positive click only dispatches a request when mode
												// is 1.
												alertDialog.setClickInterceptor(new PluginDispatchCallback(this, mode, pluginId));
												alertDialog.showDialog();
												break;
											}

											// Uses whatever tip window is current. None is shown
											// if the window has exited or was never opened.
											if (this.pluginWindow != null) {
												this.pluginWindow.showTip(tipText, mode == 0);
											}
										}
									}
									// Runs for every type 4 result, whatever its length, so a uuid
									// is handled at most once.
									PluginModel.removeClient(uuid);
									getPendingPlugins().remove(uuid);
									break;
								case 5:
									// Shows the plugin id string as tip text on the current tip
									// window, if there is one.
									if (2 <= infos.length &&
											this.pluginWindow != null) {
										this.pluginWindow.showTip(pluginId, type == 0);
									}
									break;
								}
								
								// Once a type is present, only type 4 removes the client; type 5
								// and unknown types leave it registered.
								break;
							}

							PluginModel.removeClient(uuid);
						}
					}
				}
			}
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public final void onEnter(int i) {
	}

	@Override
	public final void onExit(int i) {
	}

	/**
	 * Forgetting the window means the next 1205 request builds a fresh one instead of dismissing
	 * this one.
	 */
	@Override
	public final void onWindowExitEvent(boolean notifyCore) {
		super.onWindowExitEvent(notifyCore);
		this.pluginWindow = null;
	}
}
