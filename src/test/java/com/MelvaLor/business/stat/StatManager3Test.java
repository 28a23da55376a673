package com.MelvaLor.business.stat;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's zoom statistics are kept, as whole percents, only while their switch is on. */
@RunWith(RobolectricTestRunner.class)
public class StatManager3Test {
	@Test
	public void zoomReportsAreKeptOnlyWhileTheirSwitchIsOn() {
		String before = StatsModel.getShellSelfStats("u3pb_qzsf_bl");
		WebSettings.getInstance().setIntValue("u3pb_sqzsf", 0);
		StatManager3.reportZoomScale(1.5f, 1f);
		assertEquals(before, StatsModel.getShellSelfStats("u3pb_qzsf_bl"));

		WebSettings.getInstance().setIntValue("u3pb_sqzsf", 1);
		StatManager3.reportZoomScale(1.25f, 0.999f);
		StatManager3.reportUrl("");
		StatManager3.reportUrl("http://zoom.example/");
		String kept = (before == null ? "" : before + "\n") + "fs=125`is=99\nurl=http://zoom.example/";
		assertEquals(kept, StatsModel.getShellSelfStats("u3pb_qzsf_bl"));
	}
}
