/*
 * Routes typed notifications to weakly held observers; each type is a byte id handed out in
 * declaration order and used directly as an index into a static array of observer lists. Senders
 * call dispatch: on the main thread delivery runs at once in dispatchNow, and from any other
 * thread a NotificationDispatchTask posted to a static handler calls dispatchNow later. Before
 * delivering, dispatchNow turns matching entries of observerTable's configs into handlers and
 * registers them, so some listeners come into being on first use. Theme-change delivery to hidden
 * views and to launcher views that are not ready is put off: those observers wait in pendingRefs,
 * and a message to this main-looper handler reaches them in handleMessage. Dead weak references
 * met during a pass are dropped from the lists when the pass ends.
 */
package com.uc.framework;

import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.uc.browser.launcher.view.LauncherView;
import com.uc.util.system.SystemHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class NotificationCenter extends NamedHandler {
	/**
	 * Next id to hand out; once class initialization ends it holds 105, one more than the
	 * observers array length of 104.
	 */
	private static byte typeCounter = 0;
	/**
	 * Returns the current counter and then adds one, so the first caller gets 0. Ids must stay at
	 * most 127 to fit in a byte; the largest type id is 103, and the call that sizes the array
	 * takes 104.
	 */
	private static byte nextTypeId() {
		return typeCounter++;
	}

	/**
	 * Ids follow static initialization order, so the first one below is 0 and NOTIFY_TYPE_59 is 59;
	 * the ones after it go on from 60.
	 * Inserting a constant renumbers every one after it.
	 */
	public static final byte NOTIFY_ORIENTATION_CHANGED = nextTypeId();

	public static final byte NOTIFY_BATTERY_CHANGED = nextTypeId();

	/**
	 * Id 2, the only type whose delivery dispatchNow can put off until handleMessage runs.
	 */
	public static final byte NOTIFY_THEME_CHANGED = nextTypeId();

	public static final byte NOTIFY_TYPE_3 = nextTypeId();

	public static final byte NOTIFY_TYPE_4 = nextTypeId();

	public static final byte NOTIFY_TYPE_5 = nextTypeId();

	public static final byte NOTIFY_APP_READY = nextTypeId();

	public static final byte NOTIFY_LOW_MEMORY = nextTypeId();

	public static final byte NOTIFY_SETTING_KEY_CHANGED = nextTypeId();

	public static final byte NOTIFY_BROWSING_DATA_CLEARED = nextTypeId();

	public static final byte NOTIFY_SETTINGS_RESET = nextTypeId();

	public static final byte NOTIFY_NETWORK_STATE_CHANGED = nextTypeId();

	public static final byte NOTIFY_TYPE_12 = nextTypeId();

	public static final byte NOTIFY_DEFERRED_STARTUP = nextTypeId();

	public static final byte NOTIFY_APP_DESTROYED = nextTypeId();

	public static final byte NOTIFY_TYPE_15 = nextTypeId();

	public static final byte NOTIFY_VERIFY_USER = nextTypeId();

	public static final byte NOTIFY_TYPE_17 = nextTypeId();

	public static final byte NOTIFY_TYPE_18 = nextTypeId();

	public static final byte NOTIFY_TYPE_19 = nextTypeId();

	public static final byte NOTIFY_TYPE_20 = nextTypeId();

	public static final byte NOTIFY_TYPE_21 = nextTypeId();

	public static final byte NOTIFY_ADDON_SIGNATURE_CHANGED = nextTypeId();

	public static final byte NOTIFY_TYPE_23 = nextTypeId();

	public static final byte NOTIFY_TYPE_24 = nextTypeId();

	public static final byte NOTIFY_TYPE_25 = nextTypeId();

	public static final byte NOTIFY_TYPE_26 = nextTypeId();

	public static final byte NOTIFY_TYPE_27 = nextTypeId();

	public static final byte NOTIFY_TYPE_28 = nextTypeId();

	public static final byte NOTIFY_SHOW_VIDEO_TIP = nextTypeId();

	public static final byte NOTIFY_CLEAR_VIDEO_TIP = nextTypeId();

	public static final byte NOTIFY_TYPE_31 = nextTypeId();

	public static final byte NOTIFY_TYPE_32 = nextTypeId();

	public static final byte NOTIFY_TYPE_33 = nextTypeId();

	public static final byte NOTIFY_TYPE_34 = nextTypeId();

	public static final byte NOTIFY_TYPE_35 = nextTypeId();

	public static final byte NOTIFY_HOME_NAVI_CHANGED = nextTypeId();

	public static final byte NOTIFY_TYPE_37 = nextTypeId();

	public static final byte NOTIFY_TYPE_38 = nextTypeId();

	public static final byte NOTIFY_APP_PAUSED = nextTypeId();

	public static final byte NOTIFY_TYPE_40 = nextTypeId();

	public static final byte NOTIFY_TYPE_41 = nextTypeId();

	public static final byte NOTIFY_TYPE_42 = nextTypeId();

	public static final byte NOTIFY_TYPE_43 = nextTypeId();

	public static final byte NOTIFY_TYPE_44 = nextTypeId();

	public static final byte NOTIFY_SPLASH_CLOSED = nextTypeId();

	public static final byte NOTIFY_LANGUAGE_FONT_NEEDED = nextTypeId();

	public static final byte NOTIFY_UC_PARAM_UPDATED = nextTypeId();

	public static final byte NOTIFY_TYPE_48 = nextTypeId();

	public static final byte NOTIFY_SHOW_BOOKSHELF_TIP = nextTypeId();

	public static final byte NOTIFY_CLEAR_BOOKSHELF_TIP = nextTypeId();

	public static final byte NOTIFY_TYPE_51 = nextTypeId();

	public static final byte NOTIFY_TYPE_52 = nextTypeId();

	public static final byte NOTIFY_BACKGROUND_PROCESS_DATA = nextTypeId();

	public static final byte NOTIFY_TYPE_54 = nextTypeId();

	public static final byte NOTIFY_TYPE_55 = nextTypeId();

	public static final byte NOTIFY_TYPE_56 = nextTypeId();

	public static final byte NOTIFY_NETWORK_CHANGED = nextTypeId();

	public static final byte NOTIFY_PAGE_FINISHED = nextTypeId();

	public static final byte NOTIFY_TYPE_59 = nextTypeId();

	/*
	 * The notifications that only named senders and listeners use get ids after NOTIFY_TYPE_59, in
	 * this order; they too must stay before the observers array.
	 */
	public static final byte NOTIFY_CLIPBOARD_CHANGED = nextTypeId();

	public static final byte NOTIFY_APP_BACKGROUND = nextTypeId();

	public static final byte NOTIFY_APP_FOREGROUND = nextTypeId();

	public static final byte NOTIFY_FOCUS_CHANGED = nextTypeId();

	public static final byte NOTIFY_PACKAGE_CHANGED = nextTypeId();

	public static final byte NOTIFY_WINDOW_READY = nextTypeId();

	public static final byte NOTIFY_PAGE_EVENT = nextTypeId();

	public static final byte NOTIFY_WINDOW_STATE = nextTypeId();

	public static final byte NOTIFY_TITLE_CHANGED = nextTypeId();

	public static final byte NOTIFY_PAGE_STARTED = nextTypeId();

	public static final byte NOTIFY_URL_CHANGED = nextTypeId();

	public static final byte NOTIFY_BUSINESS_INFO = nextTypeId();

	public static final byte NOTIFY_DEBUG_INFO = nextTypeId();

	public static final byte NOTIFY_SPECIAL_UA_CHANGED = nextTypeId();

	/**
	 * Takes no new id: it shares 9 with NOTIFY_BROWSING_DATA_CLEARED, so NOTIFY_COOKIE_CLEARED on
	 * the next line gets 74 and not 75.
	 */
	public static final byte NOTIFY_DATA_CLEARED = NOTIFY_BROWSING_DATA_CLEARED;

	public static final byte NOTIFY_COOKIE_CLEARED = nextTypeId();

	public static final byte NOTIFY_NEW_INTENT = nextTypeId();

	public static final byte NOTIFY_NOVEL_UPDATED = nextTypeId();

	public static final byte NOTIFY_BOOKSHELF_OPENED = nextTypeId();

	public static final byte NOTIFY_MYVIDEO_TIPS_ON = nextTypeId();

	public static final byte NOTIFY_MYVIDEO_TIPS_OFF = nextTypeId();

	public static final byte NOTIFY_SERVER_FAILURE = nextTypeId();

	public static final byte NOTIFY_SERVER_ERROR = nextTypeId();

	public static final byte NOTIFY_MENU_DISMISS = nextTypeId();

	public static final byte NOTIFY_HOMEPAGE_EVENT = nextTypeId();

	public static final byte NOTIFY_PLAYER_EVENT = nextTypeId();

	public static final byte NOTIFY_DOWNLOAD_DIALOG = nextTypeId();

	public static final byte NOTIFY_CONFIG_CHANGED = nextTypeId();

	public static final byte NOTIFY_BROWSER_MENU_CHANGED = nextTypeId();

	public static final byte NOTIFY_SYNC_STARTED = nextTypeId();

	public static final byte NOTIFY_AFTER_FINISH_LOADING = nextTypeId();

	public static final byte NOTIFY_UPGRADE_SETTING_CHANGED = nextTypeId();

	public static final byte NOTIFY_IGNORED_EVENT = nextTypeId();

	public static final byte NOTIFY_ENABLE_STATE_CHANGED = nextTypeId();

	public static final byte NOTIFY_STATE_CHANGED = nextTypeId();

	public static final byte NOTIFY_SCREEN_STATE_CHANGED = nextTypeId();

	public static final byte NOTIFY_BOOKMARK_EVENT_1 = nextTypeId();

	public static final byte NOTIFY_BOOKMARK_EVENT_2 = nextTypeId();

	public static final byte NOTIFY_BOOKMARK_EVENT_3 = nextTypeId();

	public static final byte NOTIFY_BOOKMARK_EVENT_4 = nextTypeId();

	public static final byte NOTIFY_SKIN_EVENT_2 = nextTypeId();

	public static final byte NOTIFY_SKIN_EVENT_3 = nextTypeId();

	public static final byte NOTIFY_SKIN_EVENT_4 = nextTypeId();

	public static final byte NOTIFY_TAOBAO_EVENT = nextTypeId();

	/**
	 * Last id handed out, 103; the observers array sized below has slots 0 to 103.
	 */
	public static final byte NOTIFY_UPGRADE_STATE_CHANGED = nextTypeId();

	/** Named forms of the numbered types, as senders and listeners use them. */
	public static final byte SCREEN_CHANGED = NOTIFY_ORIENTATION_CHANGED;
	public static final byte NOTIFY_SCREEN_CHANGED = NOTIFY_ORIENTATION_CHANGED;
	public static final byte ORIENTATION_CHANGED = NOTIFY_ORIENTATION_CHANGED;
	public static final byte THEME_CHANGED = NOTIFY_THEME_CHANGED;
	public static final byte NOTIFY_RESOURCES_CHANGED = NOTIFY_THEME_CHANGED;
	/**
	 * Aliases add no list of their own: a listener added under STARTUP_FINISHED and one added
	 * under NOTIFY_APP_READY sit in the same list for id 6, and both get any notification of that
	 * type.
	 */
	public static final byte STARTUP_FINISHED = NOTIFY_APP_READY;
	public static final byte EVENT_STARTUP_FINISHED = NOTIFY_APP_READY;
	public static final byte NOTIFY_AFTER_READY = NOTIFY_APP_READY;
	public static final byte NOTIFY_SETTING_CHANGED = NOTIFY_SETTING_KEY_CHANGED;
	public static final byte NOTIFY_KEY_CHANGED = NOTIFY_SETTING_KEY_CHANGED;
	public static final byte NOTIFY_SETTING_RESET = NOTIFY_SETTINGS_RESET;
	public static final byte SETTINGS_RESET = NOTIFY_SETTINGS_RESET;
	public static final byte RESET_SETTINGS = NOTIFY_SETTINGS_RESET;
	public static final byte NOTIFY_SETTINGS_RESTORED = NOTIFY_SETTINGS_RESET;
	public static final byte NOTIFY_NETWORK_STATE = NOTIFY_NETWORK_STATE_CHANGED;
	public static final byte NETWORK_STATE_CHANGED = NOTIFY_NETWORK_STATE_CHANGED;
	public static final byte NOTIFY_DEFERRED_START = NOTIFY_DEFERRED_STARTUP;
	public static final byte APP_EXIT = NOTIFY_APP_DESTROYED;
	public static final byte APP_EXITING = NOTIFY_APP_DESTROYED;
	public static final byte NOTIFY_STOP_BACKGROUND = NOTIFY_APP_DESTROYED;
	public static final byte ID_PRELOAD_KEYS = NOTIFY_TYPE_33;
	public static final byte NOTIFY_DELAYED_INIT = NOTIFY_TYPE_37;
	public static final byte NOTIFY_UNSUPPORTED_LANGUAGE = NOTIFY_LANGUAGE_FONT_NEEDED;
	public static final byte NOTIFY_REPEATED_REQUESTS = NOTIFY_TYPE_52;
	public static final byte NOTIFY_BKG_PROCESS_CHANGED = NOTIFY_BACKGROUND_PROCESS_DATA;
	public static final byte NETWORK_CHANGED = NOTIFY_NETWORK_CHANGED;
	public static final byte PAGE_FINISHED = NOTIFY_PAGE_FINISHED;

	/** Names that stand for one of the types above. */
	public static final byte NOTIFY_APP_STATE = NOTIFY_FOCUS_CHANGED;
	public static final byte EVENT_PACKAGE_CHANGED = NOTIFY_PACKAGE_CHANGED;
	public static final byte EVENT_PAGE_ACTION = NOTIFY_WINDOW_STATE;
	/**
	 * Has id 59, not the 68 of NOTIFY_TITLE_CHANGED, so listeners added under these two names are
	 * held in different lists.
	 */
	public static final byte EVENT_TITLE_CHANGED = NOTIFY_TYPE_59;
	public static final byte WEBCORE_PAGE_STARTED = NOTIFY_PAGE_STARTED;
	public static final byte COLLECT_DEBUG_INFO = NOTIFY_DEBUG_INFO;
	public static final byte NOTIFY_INTER_SPECIAL_UA_CHANGED = NOTIFY_SPECIAL_UA_CHANGED;
	public static final byte NOTIFY_CLEAR_DATA = NOTIFY_DATA_CLEARED;
	public static final byte NOTIFY_RECORDS_CLEARED = NOTIFY_DATA_CLEARED;
	public static final byte HIDE_MENU = NOTIFY_MENU_DISMISS;
	public static final byte MENU_DISMISS_NOTIFICATION = NOTIFY_MENU_DISMISS;
	public static final byte NOTIFICATION_HOMEPAGE = NOTIFY_HOMEPAGE_EVENT;
	public static final byte NOTIFICATION_ID = NOTIFY_PLAYER_EVENT;
	public static final byte TYPE_DOWNLOAD_DIALOG = NOTIFY_DOWNLOAD_DIALOG;
	public static final byte EVENT_AFTER_FINISH_LOADING = NOTIFY_AFTER_FINISH_LOADING;
	public static final byte EVENT_SETTING_CHANGED = NOTIFY_UPGRADE_SETTING_CHANGED;

	/** Controller groups of InitAllControllersState: the types that each controller's notify takes. */
	public static final byte CONFIG_CHANGED = NOTIFY_CONFIG_CHANGED;
	public static final byte BROWSER_MENU_CHANGED = NOTIFY_BROWSER_MENU_CHANGED;
	public static final byte SYNC_STARTED = NOTIFY_SYNC_STARTED;
	public static final byte IGNORED_EVENT = NOTIFY_IGNORED_EVENT;
	public static final byte ENABLE_STATE_CHANGED = NOTIFY_ENABLE_STATE_CHANGED;
	public static final byte STATE_CHANGED = NOTIFY_STATE_CHANGED;
	public static final byte SCREEN_STATE_CHANGED = NOTIFY_SCREEN_STATE_CHANGED;
	public static final byte URL_CHANGED = NOTIFY_URL_CHANGED;

	public static final byte NOTIFY_GROUP_40_FIRST = NOTIFY_BOOKMARK_EVENT_1;
	public static final byte NOTIFY_GROUP_40_SECOND = NOTIFY_BOOKMARK_EVENT_2;
	public static final byte NOTIFY_GROUP_40_THIRD = NOTIFY_BOOKMARK_EVENT_3;
	public static final byte NOTIFY_GROUP_40_FOURTH = NOTIFY_BOOKMARK_EVENT_4;
	/**
	 * The number in these group names is not an id: NOTIFY_GROUP_48 is 6 and NOTIFY_GROUP_80 is
	 * 14.
	 */
	public static final byte NOTIFY_GROUP_48 = NOTIFY_APP_READY;
	public static final byte NOTIFY_GROUP_50_FIRST = NOTIFY_TYPE_41;
	public static final byte NOTIFY_GROUP_50_SECOND = NOTIFY_SKIN_EVENT_2;
	public static final byte NOTIFY_GROUP_50_THIRD = NOTIFY_SKIN_EVENT_3;
	public static final byte NOTIFY_GROUP_50_FOURTH = NOTIFY_SKIN_EVENT_4;
	public static final byte NOTIFY_GROUP_51 = NOTIFY_NETWORK_STATE_CHANGED;
	public static final byte NOTIFY_GROUP_52 = NOTIFY_VERIFY_USER;
	public static final byte NOTIFY_GROUP_53_FIRST = NOTIFY_TYPE_3;
	public static final byte NOTIFY_GROUP_53_SECOND = NOTIFY_SETTING_KEY_CHANGED;
	public static final byte NOTIFY_GROUP_53_THIRD = NOTIFY_SETTINGS_RESET;
	public static final byte NOTIFY_GROUP_53_FOURTH = NOTIFY_DEFERRED_STARTUP;
	public static final byte NOTIFY_GROUP_59 = NOTIFY_TAOBAO_EVENT;
	public static final byte NOTIFY_GROUP_63 = NOTIFY_URL_CHANGED;
	public static final byte NOTIFY_GROUP_68_FIRST = NOTIFY_APP_PAUSED;
	public static final byte NOTIFY_GROUP_68_SECOND = NOTIFY_TYPE_40;
	public static final byte NOTIFY_GROUP_80 = NOTIFY_APP_DESTROYED;

	/** The sixteen types that WebWindowController2's notify takes. */
	public static final byte NOTIFY_ID_01 = NOTIFY_ORIENTATION_CHANGED;
	public static final byte NOTIFY_ID_02 = NOTIFY_BATTERY_CHANGED;
	public static final byte NOTIFY_ID_03 = NOTIFY_THEME_CHANGED;
	public static final byte NOTIFY_ID_04 = NOTIFY_TYPE_3;
	public static final byte NOTIFY_ID_05 = NOTIFY_TYPE_5;
	public static final byte NOTIFY_ID_06 = NOTIFY_APP_READY;
	public static final byte NOTIFY_ID_07 = NOTIFY_LOW_MEMORY;
	public static final byte NOTIFY_ID_08 = NOTIFY_SETTING_KEY_CHANGED;
	public static final byte NOTIFY_ID_09 = NOTIFY_SETTINGS_RESET;
	public static final byte NOTIFY_ID_10 = NOTIFY_APP_DESTROYED;
	public static final byte NOTIFY_ID_11 = NOTIFY_TYPE_15;
	public static final byte NOTIFY_ID_12 = NOTIFY_TYPE_21;
	public static final byte NOTIFY_ID_13 = NOTIFY_TYPE_25;
	public static final byte NOTIFY_ID_14 = NOTIFY_TYPE_41;
	public static final byte NOTIFY_ID_15 = NOTIFY_TYPE_48;
	public static final byte NOTIFY_ID_16 = NOTIFY_TYPE_52;

	/**
	 * Handler that dispatch posts to when called off the main thread; it takes no id, so its place
	 * among the statics does not shift the numbering.
	 */
	private static final NamedHandler dispatcher = new NamedHandler("NotificationCenter + 178");

	private static NotificationCenter instance = null;

	/**
	 * Creates the one instance on first call, bound to the main looper, so the message sent for
	 * deferred theme delivery is handled on the main thread.
	 */
	public static synchronized NotificationCenter getInstance() {
		if (instance == null)
			instance = new NotificationCenter(Looper.getMainLooper());
		return instance;
	}

	/**
	 * Must stay after the last constant made with nextTypeId. This call returns one more than the
	 * last id, which sizes the array; a constant declared below it would index out of bounds.
	 */
	private static final ArrayList[] observers = new ArrayList[nextTypeId()];

	/**
	 * The type indexes observers directly, so it must lie in 0 to 103. Nothing checks for
	 * duplicates: adding the same observer twice gives two entries and two deliveries per
	 * notification. Only a weak reference is kept, so an observer with no other strong reference
	 * can be collected and then drops out silently.
	 */
	public static void addListener(Observer observer, byte type) {
		WeakReference observerWeakRef = new WeakReference(observer);
		observers[type].add(observerWeakRef);

	}

	/**
	 * Same as addListener; the two names are interchangeable.
	 */
	public static void register(Observer observer, byte type) {
		addListener(observer, type);
	}

	/**
	 * Same as removeListener.
	 */
	public final void unregister(Observer observer, byte type) {
		removeListener(observer, type);
	}

	/**
	 * Removes at most one entry per call, the first whose referent is the observer, so an observer
	 * added twice needs two calls. It then drops the observer's first waiting deferred delivery,
	 * if any.
	 */
	public final void removeListener(Observer observer, byte type) {
		WeakReference observerWeakRef;
		int observersSize = observers[type].size();
		for (int i = 0; i < observersSize; i++) {
			observerWeakRef = (WeakReference) observers[type].get(i);
			if (observerWeakRef != null) {
				Observer obs = (Observer) observerWeakRef.get();
				if (obs != null && obs == observer) {
					observers[type].remove(observerWeakRef);
					break;
				}
			}
		}
		// This second pass ignores the type argument, since pendingRefs holds entries of one type
		// only.
		observersSize = pendingRefs.size();
		for (int i = 0; i < observersSize; i++) {
			observerWeakRef = (WeakReference) pendingRefs.get(i);
			if (observerWeakRef != null) {
				Observer obs = (Observer) observerWeakRef.get();
				if (obs != null && obs == observer) {
					// The same index is removed from both parallel lists so each remaining ref
					// stays paired with its notification.
					pendingRefs.remove(i);
					pendingNotifications.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Scratch list for dead weak references found in a pass. They are removed only after the loop,
	 * because removing while walking by index would shift the next entry into the current slot and
	 * skip it. It is emptied at the end of each pass.
	 */
	private ArrayList staleRefs = new ArrayList();

	/**
	 * Observers of NOTIFY_THEME_CHANGED held back until the posted message is handled.
	 */
	private ArrayList pendingRefs = new ArrayList();

	/**
	 * The notification each entry of pendingRefs waits for, at the same index.
	 */
	private ArrayList pendingNotifications = new ArrayList();

	/**
	 * Set from outside; while it is set, each dispatchNow first drains from its source the configs
	 * that the notification's type matches.
	 */
	public ObserverTable observerTable;

	/**
	 * Synchronized, so dispatchNow, which locks the same object, cannot start on another thread
	 * until this call returns.
	 */
	public final synchronized void dispatch(Message2 notification) {

		boolean onMainThread = SystemHelper.isMainThread();
		if (onMainThread) {
			dispatchNow(notification);
		} else {
			// The task carries this center and the notification; it calls dispatchNow later, so
			// the notification is delivered after dispatch has returned.
			dispatcher.post(new NotificationDispatchTask(this, notification));
		}
	}

	/**
	 * Runs on the main thread, or wherever the dispatcher runs the posted task.
	 */
	final synchronized void dispatchNow(Message2 notification) {

		int i;
		// 先处理Listener里面。
		if (observerTable != null) {
			ObserverTable t = this.observerTable;
			// A null or empty config list skips this step.
			if (t.source.configs != null && t.source.configs.size() > 0) {
				Iterator it = t.source.configs.iterator();
				while (it.hasNext()) {
					ObserverConfig ooc = (ObserverConfig) it.next();
					boolean contains = false;
					byte[] types = ooc.types;
					int count = types.length;
					for (int j = 0; j < count; j++) {
						byte listenType = types[j];
						if (listenType == notification.type) {
							contains = true;
							break;
						}
					}
					if (contains) {
						// Mode 0 builds one handler and registers it for every type in the config,
						// including types not yet sent.
						if (ooc.mode == 0) {
							BaseHandler h = t.source.createHandler(ooc);
							for (byte listenNotificationType : ooc.types) {
								// Registration happens before the delivery loops below, so the new
								// handler also receives the notification that caused it to be
								// built.
								getInstance().addListener(h, listenNotificationType);
							}
						}
						// The config is removed whether or not its mode was 0, so each one is
						// acted on at most once; a config with another mode is dropped without a
						// handler.
						it.remove();
					}
				}
			}
		}
		WeakReference observerWeakRef;
		Observer obs;
		if (notification.type == NOTIFY_THEME_CHANGED) {
			// 不可见的观察者延后到消息循环中再通知
			for (i = 0; i < observers[notification.type].size(); i++) {
				observerWeakRef = (WeakReference) observers[notification.type].get(i);
				obs = (Observer) observerWeakRef.get();
				if (obs != null) {
					if (obs instanceof View) {
						View view = (View) obs;
						// Only the view's own visibility flag is checked, not that of its parents.
						if (view.getVisibility() == View.VISIBLE) {
							// A visible LauncherView whose ready flag is false is also held back.
							if (!(obs instanceof LauncherView) || ((LauncherView) obs).ready) {
								obs.notify(notification);
							} else {
								pendingRefs.add(observerWeakRef);
								pendingNotifications.add(notification);
							}
						} else {
							pendingRefs.add(observerWeakRef);
							pendingNotifications.add(notification);
						}
					} else {
						// Observers that are not Views are always notified at once.
						obs.notify(notification);
					}
				} else {
					staleRefs.add(observerWeakRef);
				}
			}
			for (i = 0; i < staleRefs.size(); i++) {
				observers[notification.type].remove(staleRefs.get(i));
			}
			staleRefs.clear();
			// Posts what 0 with the notification as obj to this handler; it is sent even when
			// nothing was held back, in which case handleMessage finds no match.
			sendMessage(Message.obtain(this, 0, notification));
		} else {
			// Every other type is delivered at once in registration order, whatever the observer's
			// visibility. The size is read again on each iteration, so an entry appended during
			// delivery is reached in the same pass.
			for (i = 0; i < observers[notification.type].size(); i++) {
				observerWeakRef = (WeakReference) observers[notification.type].get(i);
				obs = (Observer) observerWeakRef.get();
				if (obs != null) {
					obs.notify(notification);
				} else {
					staleRefs.add(observerWeakRef);
				}
			}
			for (i = 0; i < staleRefs.size(); i++) {
				observers[notification.type].remove(staleRefs.get(i));
			}
			staleRefs.clear();
		}
	}

	/**
	 * Private; getInstance is the only code that calls it.
	 */
	private NotificationCenter(Looper looper) {
		super(NotificationCenter.class.getName(), looper);
	}

	public static Message2 createNotification(byte type, Object extra) {
		return new Message2(type, extra);
	}

	public static Message2 createNotification(byte type) {
		return new Message2(type);
	}

	/**
	 * Runs on the main thread once the message sent for NOTIFY_THEME_CHANGED comes up.
	 */
	public void handleMessage(Message msg) {
		int i;
		if (msg.what == 0) {
			Message2 notification = (Message2) msg.obj;
			// The index goes up only when an entry is skipped, because removing entry i moves the
			// next one into slot i.
			for (i = 0; i < pendingRefs.size();) {
				// Compares by identity, so two theme dispatches keep separate waiting entries, and
				// each message delivers only to the observers held back by its own dispatch.
				if (pendingNotifications.get(i) != notification) {
					i++;
					continue;
				}
				WeakReference observerWeakRef = (WeakReference) pendingRefs.remove(i);
				pendingNotifications.remove(i);
				// Held-back observers are notified now whatever their visibility at this point.
				Observer obs = (Observer) observerWeakRef.get();
				if (obs != null) {
					obs.notify(notification);
				} else {
					staleRefs.add(observerWeakRef);
				}
			}
			for (i = 0; i < staleRefs.size(); i++) {
				// Refs collected since dispatch are removed from the list for this notification's
				// type.
				observers[notification.type].remove(staleRefs.get(i));
			}
			staleRefs.clear();
		}
	}

	static {
		// 最后一个槽位不初始化
		for (int i = 0; i < typeCounter - 1; i++) {
			// typeCounter is one past the array size here because sizing the array used one more
			// id, so the bound covers every slot.
			observers[i] = new ArrayList();
		}
	}
}
