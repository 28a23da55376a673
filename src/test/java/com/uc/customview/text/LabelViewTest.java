package com.uc.customview.text;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A label that is not single-line shows each line of its text. */
@RunWith(RobolectricTestRunner.class)
public class LabelViewTest {
	@Test
	public void multiLineLabelDrawsEveryLine() {
		final List<String> drawn = new ArrayList<String>();
		Canvas canvas = new Canvas() {
			@Override
			public boolean getClipBounds(Rect bounds) {
				bounds.set(0, 0, 300, 100);
				return true;
			}

			@Override
			public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
				drawn.add(new String(text, index, count).trim());
			}

			@Override
			public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
				drawn.add(text.subSequence(start, end).toString().trim());
			}

			@Override
			public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
					float x, float y, boolean isRtl, Paint paint) {
				drawn.add(text.subSequence(start, end).toString().trim());
			}
		};
		LabelView label = new LabelView();
		label.singleLine = false;
		label.setText("first\nsecond");
		label.setSize(300, 100);

		label.onDraw(canvas);
		assertEquals(2, drawn.size());
		assertEquals("first", drawn.get(0));
		assertEquals("second", drawn.get(1));
	}
}
