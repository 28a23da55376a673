package com.uc.data.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** The local file service the player asks for downloaded videos, on a port of this device. */
@RunWith(RobolectricTestRunner.class)
public class RemoteHttpServiceTest {
	private static int freePort() throws Exception {
		try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
			return probe.getLocalPort();
		}
	}

	private static ServiceController<RemoteHttpService> start(int port) {
		return Robolectric.buildService(RemoteHttpService.class, new Intent().putExtra("port", port)).create().startCommand(0, 1);
	}

	private static File write(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[64]);
		}
		return file;
	}

	private static int status(int port, File file) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + file.getPath()).openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	@Test
	public void aDestroyedServiceLetsItsPortGo() throws Exception {
		int port = freePort();
		start(port).destroy();
		// The listener's thread ends, and the socket's close completes as it leaves accept.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("RemoteHttpSer".equals(thread.getName())) {
				thread.join(5000);
			}
		}
		new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")).close();
	}

	@Test
	public void aDownloadedVideoIsServedButNotTheAppsOwnFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File video = write(new File(Environment.getExternalStorageDirectory(), "UCDownloads/VideoData/1700000000000/0"));
		File settings = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.dat"));
		int port = freePort();
		ServiceController<RemoteHttpService> service = start(port);
		try {
			assertEquals(200, status(port, video));
			assertEquals(404, status(port, settings));
		} finally {
			service.destroy();
		}
	}
}
