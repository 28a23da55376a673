package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.myvideo.LocalVideoController;
import com.uc.framework.BaseHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The player window's own controls on a local video: a tap on the picture shows or hides the controls
 * with the lock button, shown they hide by themselves; the lock holds the screen (a touch only brings the lock button back, back does
 * not leave) until it is tapped again; a sideways swipe seeks, an upward swipe on the right raises
 * the volume, on the left the brightness; the exit button leaves and gives the brightness back.
 * Left by the exit button and then by back, the player gives the browser its orientation and system
 * bars back, and the next video opens and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsJobTest {
	@Test
	public void theWindowsControlsWork() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		PlayerSteps.putVideosInMediaStore("a.mp4");
		// the main menu's My Video, its local videos
		AppStart.closeGuide();
		AppStart.tapMenuItem(activity, 10042);
		View list = PlayerSteps.tapMyVideoEntry("scanItem");
		ListView videos = AppStart.find(list, ListView.class);
		float brightness = activity.getWindow().getAttributes().screenBrightness;
		AppStart.tap(videos.getChildAt(0));
		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		PlayerSteps.reportVideoPrepared(AppStart.find(window, VideoView.class));
		assertTrue(player.isPlaying());

		// past the first full screen's gesture guide, a tap on the picture hides the controls, the
		// next brings them back with the lock button, and they hide by themselves again
		VideoControllerView controls = player.getControlView();
		AppStart.run(7000);
		AppStart.tap(controls);
		assertFalse(controls.isControllerShowing());
		AppStart.tap(controls);
		assertTrue(controls.isControllerShowing());
		assertTrue(controls.isUnLockVisible());
		AppStart.run(6000);
		assertFalse(controls.isControllerShowing() || controls.isUnLockVisible());
		AppStart.tap(controls);

		// the lock: the controls go, a touch only brings the lock button back, back stays; unlock
		AppStart.tap(controls.getUnLockButton());
		assertFalse(controls.isControllerShowing());
		assertEquals(View.VISIBLE, controls.getOverLayView().getVisibility());
		AppStart.run(5000); // past the lock tip's 3 s and the controls' own 5 s hide, both started before the lock
		assertFalse(controls.isUnLockVisible());
		AppStart.tap(controls.getOverLayView());
		assertTrue(controls.isUnLockVisible());
		PlayerSteps.pressBack(activity, 500);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == window);
		AppStart.tap(controls.getUnLockButton());
		assertEquals(View.GONE, controls.getOverLayView().getVisibility());
		assertTrue(controls.isControllerShowing());

		// gestures: a swipe to the right seeks on (a full width is a quarter of the video)
		swipe(controls, 0.2f, 0.5f, 0.8f, 0.5f);
		assertEquals(9000, player.getCurrentPosition(), 1000);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		swipe(controls, 0.8f, 0.8f, 0.8f, 0.2f);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
		swipe(controls, 0.2f, 0.8f, 0.2f, 0.2f);
		assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.5f);

		// the exit button leaves the player and gives the window its brightness back
		AppStart.tap(controls.findViewById(R.id.fullscreen));
		AppStart.run(500);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == list);
		assertEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		assertBrowserScreen(activity);

		// a second video opens and plays (the first one's player state was cleared); back leaves it
		// and gives the orientation, the status bar and the brightness back too
		player = open(videos);
		assertTrue(player.isPlaying());
		assertEquals(6, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & SYSTEM_BARS_HIDDEN) != 0);
		swipe(player.getControlView(), 0.2f, 0.8f, 0.2f, 0.2f);
		PlayerSteps.pressBack(activity, 500);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == list);
		assertEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		assertBrowserScreen(activity);
		assertTrue(open(videos).isPlaying());
	}

	private static final int SYSTEM_BARS_HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

	/** The browser's screen is back: its saved orientation, the system bars laid out and shown. */
	private static void assertBrowserScreen(InnerUCMobile activity) {
		assertEquals(SettingModel.getIntValueByKey("ScreenSensorMode", -1), activity.getRequestedOrientation());
		assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & SYSTEM_BARS_HIDDEN);
	}

	/** A tap on the list's first video opens it in the player window, which plays it. */
	private static MediaPlayerPresenter2 open(ListView videos) throws Exception {
		AppStart.tap(videos.getChildAt(0));
		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		PlayerSteps.reportVideoPrepared(AppStart.find(window, VideoView.class));
		return (MediaPlayerPresenter2) window.getItemStore();
	}

	/** A finger moved over the view in five steps, from and to fractions of its size. */
	private static void swipe(View view, float x0, float y0, float x1, float y1) throws InterruptedException {
		float[] points = new float[14];
		for (int i = 0; i < 14; i += 2) {
			points[i] = (x0 + (x1 - x0) * Math.min(i / 2, 5) / 5) * view.getWidth();
			points[i + 1] = (y0 + (y1 - y0) * Math.min(i / 2, 5) / 5) * view.getHeight();
		}
		PlayerSteps.drag(view, points);
	}

	/** My Video's local videos in edit mode: select all checks every video, and a second tap unchecks them. */
	@Test
	// a sandbox of its own: the other test's start leaves the program's static state in the default one
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void selectAllChecksEveryLocalVideo() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		PlayerSteps.putVideosInMediaStore("a.mp4", "b.mp4");
		AppStart.closeGuide();
		AppStart.tapMenuItem(activity, 10042);
		LocalVideoController list = (LocalVideoController) PlayerSteps.tapMyVideoEntry("scanItem");
		// edit, then select all
		AppStart.tap(PlayerSteps.toolbarItem(list, 30064));
		AppStart.tap(PlayerSteps.toolbarItem(list, 30067));
		assertEquals(2, list.getSelectedCount());
		AppStart.tap(PlayerSteps.toolbarItem(list, 30067));
		assertEquals(0, list.getSelectedCount());
	}
}
