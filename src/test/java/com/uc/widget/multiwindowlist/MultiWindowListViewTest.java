package com.uc.widget.multiwindowlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.Panel;
import com.uc.framework.PanelManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.listview.manipulable.adapter.ManipulableListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list of open windows, built as the window controller builds it: pick, close or open a window. */
@RunWith(RobolectricTestRunner.class)
public class MultiWindowListViewTest {
	static class Recorder implements WindowListListener {
		final List<String> got = new ArrayList<String>();

		public void onWindowSelected(MultiWindowListItem item) {
			got.add("select " + item.windowId);
		}

		public void onWindowClosed(MultiWindowListItem item) {
			got.add("close " + item.windowId);
		}

		public void onNewWindowClick() {
			got.add("new");
		}

		public void onIncognitoClick() {
		}

		public void onCloudSyncClick() {
		}

		public void onPanelShown(Panel panel) {
		}

		public void onPanelHidden(Panel panel) {
		}
	}

	@Test
	public void windowsArePickedClosedAndOpenedThroughThePanelsListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.setContext(activity);
		ResourceManager.initialize(activity);
		Recorder recorder = new Recorder();
		MultiWindowListView list = (MultiWindowListView) new PanelManager(activity).createPanel(PanelManager.WINDOW_LIST, recorder);
		list.itemAdapter = new MultiWindowListAdapter(activity, new WindowSource() {
			public int getWindowCount() {
				return 3;
			}

			public int getWindowId(int index) {
				return 10 + index;
			}

			public String getWindowTitle(int index) {
				return index == 1 ? null : "Page " + index;
			}

			public String getWindowUrl(int index) {
				return "http://" + index + ".example/";
			}
		});
		ManipulableListAdapter rows = new ManipulableListAdapter(list.itemAdapter, new ItemRemovalListener(list));
		rows.attachTo(list.listView);
		list.listView.setAdapter(rows);
		list.itemAdapter.itemListener = list.listener;
		list.itemAdapter.owner = list;

		assertEquals("http://1.example/", list.itemAdapter.items.get(1).getTitle().toString());
		list.listView.performItemClick(list.itemAdapter.items.get(1), 1, 11);
		list.itemAdapter.items.get(2).getChildAt(1).performClick();
		list.newButtonContainer.performClick();
		assertEquals("[select 11, close 12, new]", recorder.got.toString());

		// A row swiped away leaves the list; an id no row has changes nothing.
		rows.removeItem(0);
		new ItemRemovalListener(list).removeItemsByIds(new int[] { 99 });
		assertEquals(2, list.itemAdapter.getCount());
		assertEquals(11, list.itemAdapter.items.get(0).windowId);
	}
}
