package com.MelvaLor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: `mvn -B test -Dtest=Launcher [-Durl=http://...]` starts the program as Android would,
 * with Robolectric as its host. The manifest's launcher activity gets the launcher intent (or a VIEW
 * intent with the given URL); each activity that the program starts in turn is built with the intent
 * it was started with, the main looper runs (ten seconds of its clock) until the top window is up, then its view tree is printed
 * and drawn to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		installNativeLibraries(app);
		bindManifestServices(app);
		answerWifiScans(app);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String url = System.getProperty("url");
		if (url != null && !url.isEmpty()) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setComponent(intent.getComponent());
		}
		Activity top = null;
		for (int started = 0; intent != null && started < 8; started++) {
			System.out.println("start: " + intent);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls =
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			top = Robolectric.buildActivity(cls, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(app).getNextStartedActivity();
		}
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			System.out.println("service started: " + service);
		}
		// The startup states hand file work to a background looper and post their successors, some
		// after a delay: the main looper's clock moves on in small steps while that work runs.
		for (int step = 0; step < 100; step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View decor = top.getWindow().getDecorView();
		System.out.println("top window: " + top.getClass().getName());
		dump(decor, "");
		File png = new File("target/launcher.png");
		Screens.save(decor, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * What the package installer does: the APK's native libraries go to the app's lib folder. Here
	 * they are the stand-in that the build compiles (stubs/src/main/c), under each name the loader's
	 * table lists, padded to the size the table gives (the loader checks that each file is whole).
	 */
	static void installNativeLibraries(Application app) throws Exception {
		File lib = new File(app.getApplicationInfo().dataDir, "lib");
		lib.mkdirs();
		Field table = Class.forName("com.uc.browser.SharedObjectLoader").getDeclaredField("expectedSizes");
		table.setAccessible(true);
		byte[] standIn = Files.readAllBytes(new File("target/native/libBrowserShell_UC.so").toPath());
		for (Map.Entry<?, ?> e : ((Map<?, ?>) table.get(null)).entrySet()) {
			try (RandomAccessFile out = new RandomAccessFile(new File(lib, (String) e.getKey()), "rw")) {
				out.write(standIn);
				out.setLength((Long) e.getValue());
			}
		}
	}

	/**
	 * As Android does for a bind: each service of the manifest answers with the binder of its onBind.
	 * The program binds with the service's class name as the action, or with no action.
	 */
	@SuppressWarnings("unchecked")
	static void bindManifestServices(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
		for (ServiceInfo s : info.services) {
			ComponentName name = new ComponentName(app.getPackageName(), s.name);
			Intent bind = new Intent(s.name).setComponent(name);
			Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(s.name), bind).create().get();
			IBinder binder = service.onBind(bind);
			if (binder != null) {
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
			}
		}
	}

	/**
	 * As a device does: a Wi-Fi scan answers a list of the hotspots found, here none (the host
	 * answers null).
	 */
	static void answerWifiScans(Application app) {
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<ScanResult>());
	}

	static void dump(View v, String ind) {
		String extra = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
		String id = "";
		if (v.getId() > 0) {
			try {
				id = " id=" + v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				id = " id=" + v.getId();
			}
		}
		System.out.println(ind + v.getClass().getName() + id + " [" + v.getLeft() + "," + v.getTop() + " "
				+ v.getWidth() + "x" + v.getHeight() + "]" + (v.getVisibility() == View.VISIBLE ? "" : " hidden") + extra);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), ind + "  ");
			}
		}
	}
}
