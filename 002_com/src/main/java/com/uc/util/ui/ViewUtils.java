/*
 * Static helpers shared by the UI: screen-size checks read DeviceInfo, reflection reaches into
 * View, ScrollView and AbsListView internals to reskin scrollbars and edge glows, and text helpers
 * ellipsize, measure and fill placeholders. computeLauncherLayout derives launcher grid counts and
 * paddings, caches the counts in static fields that getCellCount and getCellCounts recompute while
 * they are zero, and records a one-time grid decision in SettingFlags. runWhenIdle pairs with
 * RunOnIdle to run work when the main queue idles. All state lives in unsynchronized static
 * fields, including lazily built paints and the cached tablet answer.
 */
package com.uc.util.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.SharedObjectLoader;
import com.uc.browser.launcher.layout.LauncherLayoutInfo;
import com.uc.framework.resources.DrawableUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * UC特有的工具性方法类
 */
public final class ViewUtils {
	private static int idCounter = 1610612736;

	/**
	 * Shared by ellipsizeText and measureTextWidth, created on first use; each call sets the text
	 * size before measuring.
	 */
	private static Paint measurePaint;
	private static TextPaint ellipsizePaint;
	/**
	 * Editor.apply looked up once by applyPreferences and reused on later calls.
	 */
	private static Method applyMethod;

	/**
	 * Set by refreshMetrics from the app context's display metrics; isTabletScreen reads it, so
	 * refreshMetrics should run before the first tablet check.
	 */
	public static int densityDpi;

	/** Screen height less the main frame's height, -1 until the frame is laid out. */
	public static int statusBarHeight = -1;

	/**
	 * Returns the counter and then increments it, so consecutive calls give 1610612736, 1610612737
	 * and so on.
	 */
	public static int nextId() {
		return idCounter++;
	}

	public static int orientationType() {
		// Returns 2 only when the screen is strictly wider than tall; a square screen counts as
		// portrait (1).
		return DeviceInfo.screenHeight < DeviceInfo.screenWidth ? 2 : 1; // ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT
	}

	public static int getOrientation() {
		return orientationType();
	}

	public static int getScreenOrientation() {
		return orientationType();
	}

	/** The layout style of a panel: 1 portrait, 2 landscape. */
	public static int getDisplayMode() {
		return orientationType();
	}

	/**
	 * Ids come from the same counter as nextId, not from View.generateViewId.
	 */
	public static int generateViewId() {
		return nextId();
	}

	/** Reads the screen values again after a size or orientation change. */
	public static void refreshMetrics() {
		// With no app context, densityDpi keeps its old value, but the large-screen flags are
		// still recomputed.
		final Context context = AppContextHolder.appContext;
		if (context != null) {
			densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		}
		updateLargeScreenFlag();
	}

	/** Lets the content of the decor view reach the screen edges under a translucent status bar. */
	public static void setupDecorView(final View decorView) {
		// SYSTEM_UI_FLAG_LAYOUT_STABLE needs API 16; older versions leave the decor view
		// untouched.
		if (decorView != null && Build.VERSION.SDK_INT >= 16) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}

	/** Drops the decor padding of a dialog window so its content spans the full width. */
	public static void adjustDecorView(final View decorView) {
		if (decorView != null) {
			decorView.setPadding(0, 0, 0, 0);
		}
	}

	public static boolean setScrollbarThumbDrawable(final View view, final Drawable thumb) {
		return setScrollbarThumb(view, thumb);
	}

	/**
	 * edge goes to each EdgeEffect's mEdge field and glow to its mGlow field; see setEdgeGlow.
	 */
	public static boolean setOverscrollDrawables(final ScrollView view, final Drawable edge, final Drawable glow) {
		return setScrollViewEdgeGlow(view, edge, glow);
	}

	/** Shows the vertical scrollbar over the content, where the themed thumb draws. */
	public static void initScrollbar(final ScrollView view) {
		view.setVerticalScrollBarEnabled(true);
		view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	/** Runs the task on the main thread. */
	public static void postUITask(final Runnable task) {
		// A new Handler is made on each call, and the task is always queued, even from the main
		// thread, so it never runs synchronously inside this call.
		new Handler(Looper.getMainLooper()).post(task);
	}

	/** Screens of 720 pixels or more across use the 720p images. */
	public static boolean isHighResolution() {
		// Uses the shorter side so the answer doesn't change with orientation; 720x1280 is high
		// resolution either way round.
		return Math.min(DeviceInfo.screenWidth, DeviceInfo.screenHeight) >= 720;
	}

	/** Loads the web engine's native library; the loader ends the process if it can't. */
	public static void loadWebCore() {
		SharedObjectLoader.loadLibrary("WebCore_UC");
	}

	public static void apply(final SharedPreferences.Editor editor) {
		applyPreferences(editor);
	}

	public static boolean isSmallScreen() {
		// Both sides must be under the limits: 320x480 is small, while 480x800 is not, because a
		// width of 480 isn't under 480.
		return DeviceInfo.getDeviceWidth() < 480 && DeviceInfo.getDeviceHeight() < 800;
	}

	public static boolean fitsSmallBounds(final int width, final int height) {
		// Independent of orientation: 320x480 and 480x320 both fit, 360x480 doesn't because its
		// shorter side exceeds 320.
		return Math.max(width, height) <= 480 && Math.min(width, height) <= 320;
	}

	public static boolean isTinyScreen() {
		// 240x320 is tiny, but a width of 320 with a height of 240 is not, because the width must
		// be 240 or less.
		return DeviceInfo.getDeviceHeight() <= 320 && DeviceInfo.getDeviceWidth() <= 240;
	}

	/**
	 * hasCachedLarge tells whether cachedLarge already holds an answer from isTabletScreen.
	 */
	private static boolean hasCachedLarge = false;
	private static boolean cachedLarge = false;

	/**
	 * 判断设备是否为平板设备，或者大屏幕设备。结果在首次调用后缓存。
	 *
	 * @internal
	 */
	public static boolean isTabletScreen() {
		// densityDpi must be set before the first call. The answer is cached for the process lifetime.
		if (hasCachedLarge) {
			return cachedLarge;
		}
		// Below 320 dpi the screen must measure at least 1184 by 720 pixels either way round;
		// 1280x800 qualifies, 1024x600 doesn't. At 320 dpi or more the answer is true whatever the
		// size.
		if (densityDpi < 320) {
			cachedLarge = Math.max(DeviceInfo.screenWidth, DeviceInfo.screenHeight) >= 1184
					&& Math.min(DeviceInfo.screenWidth, DeviceInfo.screenHeight) >= 720;
		} else {
			cachedLarge = true;
		}
		hasCachedLarge = true;
		return cachedLarge;
	}

	/** Scrolling the page hides every panel, the menu ones too, however short the scroll. */
	public static boolean sHidePanelsOnScroll = false;
	/**
	 * The back key acts in the windows: first in the web window (edit mode, pending action,
	 * history), and it closes the search box.
	 */
	public static boolean sHandleBackInWindow = true;

	public static boolean useFlag = false;
	public static boolean isLargeScreen = false;
	/** The same flag, as the panels read it. */
	public static boolean largeScreen = false;
	public static boolean useLargeDisplay = false;

	/**
	 * 更新判断是否是大屏幕的标志，
	 *
	 * @internal
	 */
	public static void updateLargeScreenFlag() {
		final int deviceHeight = DeviceInfo.getDeviceHeight();
		// Large only when the width is at least the device height and that height is 800 or more;
		// a width of 1280 with a height of 800 is large, 800 wide by 1280 high is not.
		if (DeviceInfo.screenWidth < deviceHeight || deviceHeight < 800) {
			isLargeScreen = false;
		} else {
			isLargeScreen = true;
		}
		// Copies keep the three public flags equal; a direct write to one of them makes them
		// differ until the next update.
		largeScreen = isLargeScreen;
		useLargeDisplay = isLargeScreen;
	}

	/**
	 * 为了便于动画特效，有些绘图时使用的画笔需要反复利用。
	 *
	 * @internal
	 */
	public static final Paint clearPaint = new Paint();

	static {
		// CLEAR mode makes drawing with this paint erase the covered pixels to transparent.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * 为了便于动画特效，有些绘图时使用的画笔需要反复利用。
	 *
	 * @internal
	 */
	public static final Paint srcPaint = new Paint();

	static {
		// SRC mode replaces the destination pixels, alpha included, instead of blending with them.
		srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	/**
	 * 为了便于动画特效，有些绘图时使用的画笔需要反复利用。
	 *
	 * @internal
	 */
	public static final Paint blendPaint = new Paint();

	/**
	 * 创建按状态变化的文字颜色
	 * @param normal 正常颜色
	 * @param pressed 按下状态颜色
	 * @param selected 选中状态颜色
	 */
	public static ColorStateList createTextColorList(final int normal, final int pressed, final int selected) {
		try {
			// Order matters: ColorStateList uses the first state set that matches, so selected
			// wins over pressed, and the empty set matches anything as the fallback; a view that
			// is both selected and pressed shows the selected color.
			final int[] colors = { selected, pressed, normal };
			final int[][] states = { new int[] { android.R.attr.state_selected },
									 new int[] { android.R.attr.state_pressed },
									 new int[] {} }; 													// default
			return new ColorStateList(states, colors);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * 计算descendant相对于ancestor的坐标，计算结果放到location中。
	 *
	 * @param ancestor 祖先View
	 * @param descendant 子孙View
	 * @param location 输入输出参数，长度必须为2。location[0]存储横坐标，location[1]存储纵坐标。
	 * @return descendant是否位于ancestor之下
	 *
	 * @internal
	 */
	public static boolean computeRelativeLocation(final View ancestor, final View descendant, final int[] location) {
		boolean valid = false;
		if (descendant != null && ancestor != null && location != null) {
			location[0] = descendant.getLeft();
			location[1] = descendant.getTop();
			ViewParent viewParent = descendant.getParent();
			// Adds the layout positions of the descendant and of each parent below ancestor, so
			// scrolling and translation aren't counted; a child at (10,5) in a parent at (20,30)
			// that sits directly in ancestor gives (30,35).
			while (viewParent instanceof View && viewParent != ancestor) {
				final View pView = (View) viewParent;
				location[0] += pView.getLeft();
				location[1] += pView.getTop();
				viewParent = pView.getParent();
			}
			// The walk stops at ancestor or at the first parent that isn't a View; only reaching
			// ancestor returns true, though location has already been written when the result is
			// false.
			valid = viewParent == ancestor;
		}
		return valid;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 *
	 * @param dp
	 *            A value in dp (density independent pixels) unit which we need
	 *            to convert into pixels
	 * @param context
	 *            Context to get resources and device specific display metrics
	 * @return A float value to represent px equivalent to dp depending on
	 *         device density
	 */
	public static float dpToPx(final Context context, float dp) {
		final Resources resources = context.getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		// Adds 0.5 so that a caller's int cast rounds to nearest: density 1.5 and 3dp gives 5.0,
		// cast to 5, while 4.5 alone would truncate to 4. The float returned still carries the
		// extra 0.5.
		dp = (metrics.density * dp) + 0.5f;
		return dp;
	}

	/**
	 * 对字符串进行省略处理。
	 *
	 * @param txt 为要处理的字符串
	 * @param textSize 文字大小
	 * @param maxLen 最大长度
	 * @param where 省略部分位置
	 * @return 处理后的文字，失败时返回null
	 */
	public static String ellipsizeText(final String txt, final int textSize, final int maxLen,
			final TextUtils.TruncateAt where) {

		if (measurePaint == null) {
			measurePaint = new Paint();
		}
		if (ellipsizePaint == null) {
			ellipsizePaint = new TextPaint();
		}

		String destStr = null;
		// Null or empty input comes back unchanged; a maxLen of 0 or less yields null.
		if (txt == null || txt.length() == 0) {
			destStr = txt;
		} else if (maxLen <= 0) {
			destStr = null;
		} else {
			// 设置文字大小，并一定保持和文字显示时的大小一样，否则如果文字的转义符需要另外占空间则会导致显示不完整
			measurePaint.setTextSize(textSize);
			// TextUtils.ellipsize takes a TextPaint, so ellipsizePaint copies measurePaint's
			// settings, including the size just set.
			ellipsizePaint.set(measurePaint);
			// maxLen is the available width in pixels, as TextUtils.ellipsize takes it, not a
			// character count; appending "" turns the returned CharSequence into a String.
			destStr = TextUtils.ellipsize(txt, ViewUtils.ellipsizePaint, maxLen, where) + "";
		}
		return destStr;
	}

	/**
	 * 获取文字长度
	 *
	 * @param textSize 文字大小
	 * @param txt 要测量的文字
	 * @return 文字长度
	 */
	public static int measureTextWidth(final float textSize, final String txt) {

		int len = 0;
		// A size of zero or less, or null text, gives 0; the float width is truncated, so 52.8
		// becomes 52.
		if (textSize > 0 && txt != null) {
			if (measurePaint == null) {
				measurePaint = new Paint();
			}
			measurePaint.setTextSize(textSize);
			len = (int) measurePaint.measureText(txt);
		}
		return len;
	}
	
	/**
	 * 设置当前View为低调整状态
	 * 
	 * @param view
	 * @return 设置是否成功
	 */
	public static boolean setLowProfileUi(final View view) {
		boolean result = true;
		try {
			// Called through reflection; any failure, including a null view, returns false instead
			// of throwing.
			Method method = View.class.getMethod("setSystemUiVisibility", int.class);
			method.invoke(view, 0x00000002);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 设置滚动条拖动时的Thumb图片
	 * 
	 * @param view
	 * @param thumb
	 * @return 设置是否成功
	 */
	public static boolean setScrollbarThumb(final View view, final Drawable thumb) {
		// setVerticalThumbDrawable is looked up on the runtime class of the scrollbar object that
		// getScrollBar returns.
		return setScrollBarDrawable(view, thumb, "setVerticalThumbDrawable");
	}

	private static boolean setScrollBarDrawable(final View view, final Drawable drawable, final String method) {

		boolean result = true;
		try {
			// getScrollBar returns null when the view has no scroll cache or the fields can't be
			// reached; this method then returns false without calling anything.
			final Object scrollBar = getScrollBar(view);
			if (scrollBar != null) {
				final Class<?> scrollBarDrawable = scrollBar.getClass();
				final Method setDrawableMethod = scrollBarDrawable.getMethod(method, Drawable.class);
				setDrawableMethod.invoke(scrollBar, drawable);
			} else {
				result = false;
			}
		} catch (final Exception e) {
			result = false;
		}
		return result;
	}

	private static Object getScrollBar(final View view) {
		Object scrollBar = null;
		try {
			// Reads View's private mScrollCache and then its scrollBar field; a null cache fails
			// at getClass, and that and every reflection error are swallowed, leaving scrollBar
			// null.
			final Field innerField = View.class.getDeclaredField("mScrollCache");
			innerField.setAccessible(true);
			final Object scrollCache = innerField.get(view);
			final Field scrollCacheField = scrollCache.getClass().getDeclaredField("scrollBar");
			scrollCacheField.setAccessible(true);
			scrollBar = scrollCacheField.get(scrollCache);
		} catch (final Exception e) {
		}
		return scrollBar;
	}

	/**
	 * @param edgeGlowTop
	 * @param edgeGlowBottom
	 */
	public static boolean setScrollViewEdgeGlow(final ScrollView view, final Drawable edgeGlowTop, final Drawable edgeGlowBottom) {
		boolean result = true;
		// Both edges get the same pair: edgeGlowTop becomes each EdgeEffect's mEdge and
		// edgeGlowBottom its mGlow. The second call runs even when the first fails, and the result
		// is true only when both succeed.
		if (!setEdgeGlow(view, ScrollView.class, "mEdgeGlowTop", edgeGlowTop, edgeGlowBottom)) {
			result = false;
		}
		if (!setEdgeGlow(view, ScrollView.class, "mEdgeGlowBottom", edgeGlowTop, edgeGlowBottom)) {
			result = false;
		}
		return result;
	}

	/**
	 * @param view
	 * @param edgeGlowTop
	 * @param edgeGlowBottom
	 */
	public static boolean setAbsListViewEdgeGlow(final AbsListView view, final Drawable edgeGlowTop, final Drawable edgeGlowBottom) {
		boolean result = true;
		// Same as the ScrollView version, but the fields are read from those declared on
		// AbsListView.
		if (!setEdgeGlow(view, AbsListView.class, "mEdgeGlowTop", edgeGlowTop, edgeGlowBottom)) {
			result = false;
		}
		if (!setEdgeGlow(view, AbsListView.class, "mEdgeGlowBottom", edgeGlowTop, edgeGlowBottom)) {
			result = false;
		}
		return result;
	}

	private static boolean setEdgeGlow(final View view, final Class clazz, final String edgeName, final Drawable edgeGlowTop, final Drawable edgeGlowBottom) {
		boolean result = true;
		// DrawableUtil.applyTheme runs on both drawables before the reflection, so it happens even
		// when the field writes fail.
		DrawableUtil.applyTheme(edgeGlowTop, 1);
		DrawableUtil.applyTheme(edgeGlowBottom, 1);
		try {
			final Field edge = clazz.getDeclaredField(edgeName);
			edge.setAccessible(true);
			// A null field value fails at getClass and returns false; if mEdge is written but
			// mGlow can't be, the first write stays and false is returned.
			final Object edgeEffect = edge.get(view);
			final Class edgeEffecClass = edgeEffect.getClass();
			final Field mEdge = edgeEffecClass.getDeclaredField("mEdge");
			mEdge.setAccessible(true);
			mEdge.set(edgeEffect, edgeGlowTop);
			final Field mGlow = edgeEffecClass.getDeclaredField("mGlow");
			mGlow.setAccessible(true);
			mGlow.set(edgeEffect, edgeGlowBottom);
		} catch (final Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 禁用overscroll效果.
	 */
	public static boolean disableOverScroll(final View view) {
		return setOverScrollNever(view);
	}

	private static boolean setOverScrollNever(final View view) {
		boolean result = true;
		try {
			final Method method = View.class.getMethod("setOverScrollMode", int.class);
			// Passes 2, which is View.OVER_SCROLL_NEVER, through reflection; any failure returns
			// false.
			method.invoke(view, 0x00000002);
		} catch (final Exception e) {
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 将EditText文本编辑框的点击事件绑定到文本编辑框的全选事件中
	 * 功能与bindEditTextClick(Context, EditText, boolean)相同，默认全选
	 * 
	 * @param context
	 * @param editText
	 * @return 添加onClick事件之后的editText
	 */
	public static EditText bindEditTextClick(Context context, EditText editText) {
		return bindEditTextClick(context, editText, true);
	}

	/**
	 * 添加一个onClick事件到editText上，在获得焦点后自动选择文字，并显示键盘
	 * 
	 * @param context
	 * @param editText
	 * @param selectAll 在选择时，是否全选（如果为false，则选择最后一个“.”之前的文字）
	 * @return 添加onClick事件之后的editText
	 */
	public static EditText bindEditTextClick(Context context, EditText editText, boolean selectAll) {

		// setFocusable(false) also clears focusable-in-touch-mode, the state SelectOnClickListener
		// checks, so the first tap reaches the listener, which selects the text, opens the
		// keyboard and turns focus back on.
		editText.setFocusable(false);
		editText.setOnClickListener(new SelectOnClickListener(selectAll, context));

		return editText;
	}

	private static final int IDLE_CHECK_PERIOD_MAX_MS = 10*1000;

	/**
	 * 在主队列空闲时执行任务，同时在 10 秒后投递超时任务。<br/>
	 * <b>注意：该方法的执行线程一般为UI线程，不能长时间同步等待。</b>
	 *
	 * @param r the task to run, may NOT be {@code null}.
	 *
	 * @internal
	 */
	public static void runWhenIdle(final Runnable r) {
		final RunOnIdle idle = new RunOnIdle(r);
		// The timeout is posted before the idle handler is added; if the queue stays busy for 10
		// s, timeoutTask runs first, and if the queue idles earlier, queueIdle removes it before
		// running the task.
		RunOnIdle.mainHandler.postDelayed(idle.timeoutTask, IDLE_CHECK_PERIOD_MAX_MS);
		RunOnIdle.mainQueue.addIdleHandler(idle);
	}

	/**
	 * 替换内嵌方法参数,所有的参数替换，务必要使用这个方法
	 * 
	 * @param str 内嵌参数字符串
	 * @param values 传入替换的字符串数组
	 * @return str 替换完成后的内嵌参数字符串
	 */
	public static String replaceStringPlaceholders(String str, final String... values) {
		if (str != null) {
			// Replaces every [spstrN] with values[N-1]: "[spstr1] of [spstr2]" with ("3", "5")
			// gives "3 of 5". A null value becomes the text "null" through + "", and placeholders
			// numbered past values.length stay as they are.
			for (int i = 0; i < values.length; i++) {
				final String temp = "[spstr" + (i + 1) + "]";
				str = str.replace(temp, values[i] + "");
			}
		}
		return str;
	}

	/**
	 * 替换内嵌方法参数，只替换第一个参数[spstr1]
	 * 
	 * @param str 内嵌参数字符串
	 * @param values 传入替换的整数数组
	 * @return str 替换完成后的内嵌参数字符串
	 */
	public static String replaceIntPlaceholders(String str, final int... values) {
		if (str != null) {
			// Only [spstr1] is filled, from values[0]; further values are ignored, and an empty
			// array throws ArrayIndexOutOfBoundsException when str isn't null.
			for (int i = 0; i < 1; i++) {
				final String temp = "[spstr" + (i + 1) + "]";
				str = str.replace(temp, values[i] + "");
			}
		}
		return str;
	}

	private static final int[] debugColors = new int[] {
		Color.argb(64, 255, 0, 0),
		Color.argb(64, 0, 255, 0),
		Color.argb(64, 0, 0, 255) };
	private static int debugIndex = 0;

	/**
	 * 根据当前屏幕计算桌面格子布局，layoutInfo不为null时写入其中
	 */
	public static void computeLauncherLayout(final Context context, final LauncherLayoutInfo layoutInfo) {
		final Resources resources = context.getResources();
		// All sizes are in pixels; the portrait widget size is used for both orientations.
		final int displayWidth = DeviceInfo.getDeviceWidth();
		final int displayHeight = DeviceInfo.getDeviceHeight();
		final int topBarHeight = resources.getDimensionPixelSize(R.dimen.titlebar_height);
		final int toolBarHeight = resources.getDimensionPixelSize(R.dimen.toolbar_height);
		// 高度不小于800时横屏不计工具栏高度
		final boolean tallScreen = displayHeight >= 800;
		final int widgetWidth = resources.getDimensionPixelSize(R.dimen.launcher_widget_width_portrait);
		final int widgetHeight = resources.getDimensionPixelSize(R.dimen.launcher_widget_height_portrait);

		// Height over width: 1280/720 gives 1.78 and 800/480 gives 1.67.
		final float rateHW = (float) displayHeight / displayWidth;
		//大于5.5寸，且宽度大于720的才算大屏设备
		final boolean largeDevices = DeviceInfo.getScreenInches() >= 5.5 && displayWidth >= 720;
		int verticalCount;
		int maxVerticalCount;
		int horizontalCount;
		// Sets portrait rows (verticalCount), landscape columns (maxVerticalCount) and landscape
		// rows (horizontalCount): large devices 5/7/3, screens with a ratio under 1.6 and under
		// 720 wide 3/5/3, others 4/6/3. 480x800 has ratio 1.67, so it gets 4/6/3.
		if (largeDevices) {
			verticalCount = 5;
			maxVerticalCount = 7;
			horizontalCount = 3;
		} else if (rateHW < 1.6f && displayWidth < 720) {
			verticalCount = 3;
			maxVerticalCount = 5;
			horizontalCount = 3;
		} else {
			verticalCount = 4;
			maxVerticalCount = 6;
			horizontalCount = 3;
		}
		// Short narrow screens such as 320x480 (ratio 1.5) keep their 3 portrait rows but get 6
		// landscape columns and 2 landscape rows.
		if (rateHW < 1.6f && displayWidth <= 480) {
			maxVerticalCount = 6;
			horizontalCount = 2;
		}

		// Portrait always has 4 columns, so this is the portrait cell count; only 12, which means
		// 3 rows, leads to the grid check below.
		final int portraitCellCount = verticalCount * 4;
		// 是否改用默认的 4x4 / 6x3 格子，计算结果保存在设置标记中
		boolean forceDefaultCounts;
		// The first flag marks the grid check as done; once it is set, the stored answer is reused
		// and the check never runs again.
		if (SettingFlags.getFlag("095847B82AB1D4FC916852EFD9FC257A")) {
			forceDefaultCounts = SettingFlags.getFlag("3919A8C6EA30EA652B44D251E2D8BFDB");
		} else {
			if (portraitCellCount == 12) {
				final Resources gridResources = context.getResources();
				final int gridWidth = DeviceInfo.getDeviceWidth();
				final int gridHeight = DeviceInfo.getDeviceHeight();
				final int gridToolBarHeight = (int) gridResources.getDimension(R.dimen.toolbar_height);
				int gridX;
				int gridY;
				// Compares the usable portrait height (height minus cell padding and toolbar) to
				// the width to pick a resource grid, with 1.0 as the limit on large devices and
				// 1.125 elsewhere; 600x900 with 60 px of padding and a 50 px toolbar gives 790/600
				// = 1.32, so the normal grid is used.
				if (DeviceType.isLargeDevice()) {
					if ((float) (gridHeight
							- (int) gridResources.getDimension(R.dimen.launcher_celllayout_paddingtop_portrait_for_largedevice)
							- (int) gridResources.getDimension(R.dimen.launcher_celllayout_paddingbottom_portrait_for_largedevice)
							- gridToolBarHeight) / gridWidth > 1.0F) {
						gridX = (int) gridResources.getDimension(R.dimen.launcher_grid_x_portrait_for_largedevice);
						gridY = (int) gridResources.getDimension(R.dimen.launcher_grid_y_portrait_for_largedevice);
					} else {
						gridX = (int) gridResources.getDimension(R.dimen.launcher_grid_x_portrait_for_largedevice);
						gridY = (int) gridResources.getDimension(R.dimen.launcher_grid_y_portrait_for_largedevice_with_short_height);
					}
				} else if ((float) (gridHeight - (int) gridResources.getDimension(R.dimen.launcher_celllayout_paddingtop_portrait)
						- (int) gridResources.getDimension(R.dimen.launcher_celllayout_paddingbottom_portrait) - gridToolBarHeight) / gridWidth
						> 1.125F) {
					gridX = (int) gridResources.getDimension(R.dimen.launcher_grid_x_portrait);
					gridY = (int) gridResources.getDimension(R.dimen.launcher_grid_y_portrait);
				} else {
					gridX = (int) gridResources.getDimension(R.dimen.launcher_grid_x_portrait_for_smalldevice);
					gridY = (int) gridResources.getDimension(R.dimen.launcher_grid_y_portrait_for_smalldevice);
				}
				// If the resource grid holds more than 12 cells, such as 4x4 = 16, the layout
				// falls back to the default 4/6/3 counts.
				if (portraitCellCount < gridX * gridY) {
					forceDefaultCounts = true;
				} else {
					forceDefaultCounts = false;
				}
			} else {
				forceDefaultCounts = false;
			}
			// The answer is stored before the done flag, so later calls reuse it even if the
			// screen size changes.
			SettingFlags.setFlag("3919A8C6EA30EA652B44D251E2D8BFDB", forceDefaultCounts);
			SettingFlags.setFlag("095847B82AB1D4FC916852EFD9FC257A", true);
		}
		if (forceDefaultCounts) {
			verticalCount = 4;
			maxVerticalCount = 6;
			horizontalCount = 3;
		}

		final float portraitWidth = displayWidth;
		// Landscape swaps the sides: the width of the device becomes the content height there,
		// less the title bar and possibly the toolbar.
		final float portraitContentHeight = displayHeight - topBarHeight - toolBarHeight;
		final float landscapeWidth = displayHeight;
		final float landscapeContentHeight = displayWidth - topBarHeight - (tallScreen ? 0 : toolBarHeight);
		int portraitPaddingTop;
		int portraitPaddingBottom;
		// Splits the leftover height into gaps. Domestic builds with a ratio under 1.77, or large
		// devices, use verticalCount+1 gaps, with 0.84 of a gap above (plus the title bar) and
		// 1.16 below; otherwise verticalCount+2 gaps, leaving 2.16 below. With 1000 px of content
		// and 4 rows of 200 px: 200/5 = 40, so the top is 33 plus the title bar and the bottom 46.
		if (!SettingModel.isInternationalVersion() && (rateHW < 1.77F || largeDevices)) {
			final float verticalSpanH = (portraitContentHeight - verticalCount * widgetHeight) / (verticalCount + 1);
			portraitPaddingTop = (int) (0.84F * verticalSpanH) + topBarHeight;
			portraitPaddingBottom = (int) (verticalSpanH * 1.16F);
		} else {
			final float verticalSpanH = (portraitContentHeight - verticalCount * widgetHeight) / (verticalCount + 2);
			portraitPaddingTop = (int) (0.84F * verticalSpanH) + topBarHeight;
			portraitPaddingBottom = (int) (verticalSpanH * 2.16F);
		}
		// Landscape uses horizontalCount+1 equal gaps, one of them above, after the title bar.
		final float landscapeSpanH = (landscapeContentHeight - horizontalCount * widgetHeight) / (horizontalCount + 1);
		final int landscapePaddingTop = (int) landscapeSpanH + topBarHeight;
		final int landscapePaddingBottom = (int) landscapeSpanH;
		// Portrait side padding is two sevenths of the width left over by 4 widgets, truncated
		// before doubling: 720 wide with 160 px widgets leaves 80, 80/7 = 11.43 becomes 11, so 22.
		final int portraitPaddingH = (int) ((portraitWidth - widgetWidth * 4) / 7.0F) * 2;
		// Landscape side padding is one equal gap out of maxVerticalCount+1.
		final int landscapePaddingH = (int) ((landscapeWidth - maxVerticalCount * widgetWidth) / (maxVerticalCount + 1));

		if (layoutInfo != null) {
			layoutInfo.portraitPaddingLeft = portraitPaddingH;
			layoutInfo.portraitPaddingTop = portraitPaddingTop;
			layoutInfo.portraitPaddingRight = portraitPaddingH;
			layoutInfo.portraitPaddingBottom = portraitPaddingBottom;
			layoutInfo.landscapePaddingLeft = landscapePaddingH;
			layoutInfo.landscapePaddingTop = landscapePaddingTop;
			layoutInfo.landscapePaddingRight = landscapePaddingH;
			layoutInfo.landscapePaddingBottom = landscapePaddingBottom;
			layoutInfo.portraitCountX = 4;
			layoutInfo.portraitCountY = verticalCount;
			layoutInfo.landscapeCountX = maxVerticalCount;
			layoutInfo.landscapeCountY = horizontalCount;

			if (orientationType() == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
				layoutInfo.cellWidth = widgetWidth;
				layoutInfo.cellHeight = widgetHeight;
			} else {
				layoutInfo.cellWidth = widgetWidth;
				layoutInfo.cellHeight = widgetHeight;
			}
		}

		// Static copies read by getCellCount and getCellCounts; they are set even when layoutInfo
		// is null, and cellCountX is always 4.
		cellCountX = 4;
		cellCountY = verticalCount;
		cellCountMax = maxVerticalCount;
		cellGapCount = horizontalCount;
	}

	public static boolean isLauncherEnabled() {
		return true;
	}
	
	/**
	 * 是否为国内版本
	 */
	public static boolean isDomesticVersion() {
		return !SettingModel.isInternationalVersion();
	}

	private static int cellCountX;
	private static int cellCountY;
	private static int cellCountMax;
	private static int cellGapCount;
	
	public static int getCellCount() {
		// A zero product means the layout hasn't been computed, so the first call computes it with
		// the app context, which must already be set.
		if (cellCountX * cellCountY == 0) {
			computeLauncherLayout(AppContextHolder.appContext, (LauncherLayoutInfo) null);
		}
		return cellCountX * cellCountY;
	}
	
	/**
	 * 获取格子数量
	 * 
	 * @return int array [cellCountX, cellCountY, cellCountMax, cellGapCount]
	 */
	public static int[] getCellCounts() {
		// Any zero count triggers a recompute; the counts are portrait columns, portrait rows,
		// landscape columns and landscape rows.
		if (cellCountX == 0 || cellCountY == 0 || cellCountMax == 0 || cellGapCount == 0) {
			computeLauncherLayout(AppContextHolder.appContext, (LauncherLayoutInfo) null);
		}
		return new int[]{cellCountX, cellCountY, cellCountMax, cellGapCount};
	}	

	static long timeoutMs = 300;

	static long startTime = 0;
	static long lastTick = 0;
	static long lastId = -1;

	static double avgSampleX = 0;
	static double avgSampleY = 0;
	static int sampleCountX = 0;
	static int sampleCountY = 0;

	private static boolean checkEnabled = true;

	public static void setCheckEnabled(boolean enabled) {
		checkEnabled = enabled;
	}

	public static boolean isCheckEnabled() {
		return checkEnabled;
	}
	
	static Paint cachedPaint1 = null;
	static Paint cachedPaint2 = null;
	static Paint cachedPaint3 = null;
	static Paint cachedPaint4 = null;

	/**
	 * 使用SharedPreferences.Editor写入数据 <br>
	 * SDK_INT >= 9 时通过反射调用apply，否则或失败时使用commit
	 */
	public static void applyPreferences(SharedPreferences.Editor editor) {
		if (editor != null) {
			// Editor.apply exists from API 9; it is called through the cached applyMethod, and any
			// throw falls back to commit, which writes before returning while apply finishes the
			// disk write in the background.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				try {
					if (applyMethod == null) {
						applyMethod = SharedPreferences.Editor.class.getDeclaredMethod("apply");
					}
					applyMethod.invoke(editor);
				} catch (Throwable e) {
					editor.commit();
				}
			} else {
				editor.commit();
			}
		}
	}
	
}
