package com.uc.browser;

import android.app.Activity;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.ControllerRegistry;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ResourceUtil;
import com.uc.framework.resources.ResourceManager;
import com.ucweb.data.DataManager;
import com.ucweb.data.DataStoreBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Not a test: what the program's start (UCMobileApp, InnerUCMobile, InitEnvState) gives every
 * controller before its jobs run: the data folder, the native core and its data store, the activity (BrowserApp holds it) with its window manager and
 * resources, and an empty controller registry that the tests fill as InitAllControllersState does.
 */
public final class BrowserTestHost {
	private BrowserTestHost() {
	}

	public static Activity start(File dataDir) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalConst.gDataDir = dataDir.getPath();
		AppContextHolder.setContext(activity);
		SettingFlags.init(activity);
		JNIProxy.getInstance().startInit(0);
		DataManager.register(new DataStoreBridge());
		ResourceManager.initialize(activity.getApplicationContext());
		ResourceManager.setEnabled(true);
		BaseHandler.mWindowMgr = null;
		BaseHandler.initFacility(activity);
		// Made first, as the launcher activity makes it (it puts in a registry of its own), and holding the activity.
		BrowserApp.getInstance().activity = activity;
		MessageDispatcher.getInstance().controllerRegistry = new ControllerRegistry();
		return activity;
	}

	/** The controller of that component id takes these message ids, as InitAllControllersState registers them. */
	public static void route(int controllerId, int... messageIds) {
		MessageDispatcher.getInstance().controllerRegistry.configs.add(ResourceUtil.create(controllerId, messageIds));
	}

	/** A plain page at the bottom of the window stack, as the main web window is in the program. */
	public static BaseWindow addRootPage(Activity activity) {
		BaseWindow root = new BaseWindow(activity, new Recorder());
		BaseHandler.mWindowMgr.addPage(root);
		return root;
	}

	/** Takes the given message ids in place of their controllers and keeps what arrives. */
	public static final class Recorder extends BaseHandler {
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder(int... ids) {
			for (int id : ids) {
				registerMessage(id);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}

		@Override
		public Object handleMessageSync(Message msg) {
			messages.add(Message.obtain(msg));
			return null;
		}

		public Message last() {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}
}
