package com.uc.data.service;

import android.content.Intent;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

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

	@Test
	public void aDestroyedServiceLetsItsPortGo() throws Exception {
		int port = freePort();
		start(port).destroy();
		new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")).close();
	}
}
