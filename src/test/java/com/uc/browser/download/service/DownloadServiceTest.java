package com.uc.browser.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.framework.resources.ResourceManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Downloads as the browser runs them: a DownloadTaskManager asks RemoteDownloadService (bound as
 * Android binds it) for a task, the service fetches the file and the manager's observer hears of it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest implements DownloadObserver {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private String base;
	private final byte[] body = new byte[100 * 1024];
	/** While set, the first full answer stops after 40 KB until it is counted down. */
	private volatile CountDownLatch hold;
	private final List<String> ranges = new ArrayList<String>();
	private final List<DownloadTask> finished = new ArrayList<DownloadTask>();
	private final List<DownloadTask> stopped = new ArrayList<DownloadTask>();
	private final List<DownloadTask> started = new ArrayList<DownloadTask>();
	private DownloadTaskManager manager;

	@Before
	public void setUp() throws Exception {
		new Random(7).nextBytes(body);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			synchronized (ranges) {
				ranges.add(String.valueOf(range));
			}
			if (!exchange.getRequestURI().getPath().equals("/files/movie.bin")) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			if (range != null) {
				exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			}
			exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
			try (OutputStream out = exchange.getResponseBody()) {
				CountDownLatch wait = range == null ? hold : null;
				if (wait != null) {
					out.write(body, 0, 40 * 1024);
					out.flush();
					wait.await(10, TimeUnit.SECONDS);
					from = 40 * 1024;
				}
				out.write(body, from, body.length - from);
			} catch (Exception e) {
				// the client went away
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		Application app = RuntimeEnvironment.getApplication();
		// what the browser's start sets up
		AppContextHolder.init(app);
		SettingFlags.init(app);
		ResourceManager.initialize(app);
		setWifi(true);
		ShadowStatFs.registerStats(folder.getRoot(), 100000, 100000, 100000);
		bindServiceOnFirstUse(app);
		manager = new DownloadTaskManager(app, this);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		if (manager != null)
			manager.taskStore.listeners.remove(this);
		if (hold != null)
			hold.countDown();
		server.stop(0);
	}

	@Override
	public void onTaskEvent(int event, int extra, DownloadTask task) {
	}

	@Override
	public void onEvent(int event, Object data) {
		if (data instanceof DownloadTask && ((DownloadTask) data).getInt("download_state") == 1002) {
			started.add((DownloadTask) data);
		}
		if (event == 9) {
			finished.add((DownloadTask) data);
		} else if (data instanceof DownloadTask && ((DownloadTask) data).getInt("download_state") == 1006) {
			stopped.add((DownloadTask) data);
		}
	}

	@Test
	public void createdTaskDownloadsItsFileAndJoinsTheFinishedList() throws Exception {
		File dir = folder.newFolder("dl");
		manager.createTask(DownloadTask.create(base + "/files/movie.bin", dir.getPath() + "/", "movie.bin", 1, 0), false, false);

		waitFor(() -> !finished.isEmpty());
		int id = finished.get(0).getInt("download_taskid");
		assertEquals(1005, finished.get(0).getInt("download_state"));
		assertArrayEquals(body, Files.readAllBytes(new File(dir, "movie.bin").toPath()));
		assertTrue(DownloadTaskManager.getCompletedTasks(manager.taskStore).contains(DownloadTaskManager.getTask(id)));
	}

	@Test
	public void deletedTaskLeavesTheListWithItsFile() throws Exception {
		File dir = folder.newFolder("dl");
		manager.createTask(DownloadTask.create(base + "/files/movie.bin", dir.getPath() + "/", "movie.bin", 1, 0), false, false);
		waitFor(() -> !finished.isEmpty());
		int id = finished.get(0).getInt("download_taskid");

		manager.deleteTask(id, true);
		waitFor(() -> DownloadTaskManager.getTask(id) == null);
		assertFalse(new File(dir, "movie.bin").exists());
	}

	@Test
	public void pausedDownloadResumesFromTheBytesOnDisk() throws Exception {
		File dir = folder.newFolder("dl");
		File file = new File(dir, "movie.bin");
		int id = startHeldDownload(file);

		DownloadTaskManager.pauseTask(id);
		shadowOf(Looper.getMainLooper()).idle();
		hold.countDown();
		waitFor(() -> DownloadTaskManager.getTask(id).getInt("download_state") == 1004);
		assertEquals(40 * 1024, file.length());

		DownloadTaskManager.resumeTask(id, false);
		waitFor(() -> !finished.isEmpty());
		assertEquals("bytes=40960-", ranges.get(1));
		assertArrayEquals(body, Files.readAllBytes(new File(dir, "movie.bin").toPath()));
	}

	@Test
	public void missingFileFailsWithTheServerCode() throws Exception {
		manager.createTask(DownloadTask.create(base + "/files/none.bin", folder.getRoot().getPath() + "/", "none.bin", 1, 0), false, false);

		waitFor(() -> !stopped.isEmpty());
		assertEquals("de404", stopped.get(0).getString("download_errortype"));
	}

	@Test
	public void taskCreatedOnMobileNetworkWaitsForWifi() throws Exception {
		setWifi(false);
		final List<DownloadTask> ready = new ArrayList<DownloadTask>();
		manager.taskStore.listeners.add(new DownloadObserver() {
			public void onTaskEvent(int event, int extra, DownloadTask task) {
				if (event == 8) {
					ready.add(task);
				}
			}

			public void onEvent(int event, Object data) {
			}
		});
		manager.createTask(DownloadTask.create(base + "/files/movie.bin", folder.getRoot().getPath() + "/", "m.bin", 1, 0), false, false);

		waitFor(() -> !ready.isEmpty());
		assertTrue(ready.get(0).networkPaused);
		assertEquals("[]", ranges.toString());
	}

	/** The service that the first DownloadTaskManager binds, as Android would hand it over. */
	private static IBinder binder;

	/** The service is made once for the run; each test's application answers binds with it. */
	public static void bindServiceOnFirstUse(Application app) {
		if (binder == null) {
			Intent intent = new Intent(app, RemoteDownloadService.class).setAction(RemoteDownloadService.class.getName());
			binder = Robolectric.buildService(RemoteDownloadService.class, intent).create().get().onBind(intent);
		}
		ComponentName name = new ComponentName(app, RemoteDownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
		// The process's one task list, made by the first test that wanted downloads, may still wait
		// for a bind whose answer went with that test's looper: it hears that the link is gone, as
		// Android tells it, and binds again.
		ServiceClient client = new DownloadTaskManager(app, null).taskStore.serviceClient;
		shadowOf(Looper.getMainLooper()).idle();
		if (!client.isConnected()) {
			client.serviceConnection.onServiceDisconnected(name);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void setWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(wifi ? null : "cmnet");
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Starts the download of movie.bin into the file's folder; gives its id once 40 KB are on disk and the rest is held. */
	private int startHeldDownload(File file) throws InterruptedException {
		hold = new CountDownLatch(1);
		manager.createTask(DownloadTask.create(base + "/files/movie.bin", file.getParent() + "/", "movie.bin", 1, 0), false, false);
		waitFor(() -> file.length() == 40 * 1024 && !started.isEmpty());
		return started.get(0).getInt("download_taskid");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	@Test
	public void taskStartedAgainBeforeItsPauseEndsFinishesAndStaysFinished() throws Exception {
		File dir = folder.newFolder("dl");
		File file = new File(dir, "movie.bin");
		int id = startHeldDownload(file);

		DownloadTaskManager.pauseTask(id);
		shadowOf(Looper.getMainLooper()).idle();
		DownloadTaskManager.resumeTask(id, false);
		waitFor(() -> !finished.isEmpty());
		// the paused fetch ends only now
		hold.countDown();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1005, DownloadTaskManager.getTask(id).getInt("download_state"));
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aacFileIsAudio() {
		assertEquals(Byte.valueOf((byte) 3), FileTypeDetector.getFileType("song.aac"));
	}
}
