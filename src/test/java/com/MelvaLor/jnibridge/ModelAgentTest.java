package com.MelvaLor.jnibridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MelvaLor.model.StatsModel;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The models' commands and reports as the browser sends and hears them through ModelAgent. */
@RunWith(RobolectricTestRunner.class)
public class ModelAgentTest {
	private final List<Object[]> heard = new ArrayList<Object[]>();
	private final ModelAgentListener listener = new ModelAgentListener() {
		@Override
		public void onNotify(int modelId, int msgId, Object data) {
			heard.add(new Object[] { modelId, msgId, data, Looper.myLooper() });
		}
	};

	@After
	public void tearDown() {
		ModelAgent.removeListener(listener);
	}

	private static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aReportReachesEachListenerOnceOnTheMainThread() {
		ModelAgent.addListener(listener);
		ModelAgent.addListener(listener);
		ModelAgent.getInstance().onNotify(37, 2, "state");
		assertTrue(heard.isEmpty());
		idleMain();
		assertEquals(1, heard.size());
		assertEquals(37, heard.get(0)[0]);
		assertEquals(2, heard.get(0)[1]);
		assertEquals("state", heard.get(0)[2]);
		assertEquals(Looper.getMainLooper(), heard.get(0)[3]);
	}

	@Test
	public void aSettingCommandSentLaterIsReadBackOnceTheMainLoopRuns() {
		ModelAgent agent = ModelAgent.getInstance();
		agent.executeCommandLater(8, 1, new Object[] { "AgentLaterKey", "on" });
		assertNull(agent.getDataSyn(8, new Object[] { "5", "AgentLaterKey" }));
		idleMain();
		assertEquals("on", agent.getDataSyn(8, new Object[] { "5", "AgentLaterKey" }));
	}

	@Test
	public void deferredArgumentsAreTakenWhenTheCommandRunsAndNullSendsNothing() {
		ModelAgent agent = ModelAgent.getInstance();
		final String[] value = { null };
		ModelAgent.ParamsGetter getter = new ModelAgent.ParamsGetter() {
			@Override
			public Object[] get() {
				return value[0] == null ? null : new Object[] { "AgentGetterKey", value[0] };
			}
		};
		agent.executeCommandLater(8, 1, getter);
		idleMain();
		assertNull(agent.getDataSyn(8, new Object[] { "5", "AgentGetterKey" }));
		agent.executeCommandLater(8, 1, getter);
		value[0] = "late";
		idleMain();
		assertEquals("late", agent.getDataSyn(8, new Object[] { "5", "AgentGetterKey" }));
	}

	@Test
	public void aTypedUrlSentOnItsOwnThreadJoinsTheHistory() throws Exception {
		ModelAgent agent = ModelAgent.getInstance();
		agent.executeCommandAsyn(6, 1, new Object[] { "http://async.example/", "1", "201" });
		List list = null;
		for (int i = 0; i < 500 && (list == null || list.isEmpty()); i++) {
			Thread.sleep(10);
			idleMain();
			list = ((com.uc.widget.titlebar.SmartUriData) agent.getDataSyn(6, new Object[] { "1", "async.example" })).getUrlList();
		}
		assertEquals(1, list.size());
	}

	@Test
	public void usDataResultsAreCountedAndOnlySuccessIsAnnounced() {
		ModelAgent.addListener(listener);
		BusinessCallback callback = JNIProxy.getInstance().getBusinessEventListener();
		int ok = StatsModel.getCount("custom", "us_1");
		int failed = StatsModel.getCount("custom", "us_2");

		callback.onBusinessResult(new BusinessResult(1, (byte) 0));
		idleMain();
		assertEquals(failed + 1, StatsModel.getCount("custom", "us_2"));
		assertTrue(heard.isEmpty());

		callback.onBusinessResult(new BusinessResult(1));
		idleMain();
		assertEquals(ok + 1, StatsModel.getCount("custom", "us_1"));
		assertEquals(1, heard.size());
		assertEquals(JNIProxy.MODEL_US_PARAM_UPDATED, heard.get(0)[0]);
	}
}
