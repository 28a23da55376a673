package com.uc.browser.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.lowend.LowEndOptimizer;
import com.uc.util.device.CarrierUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;
import com.uc.util.system.SystemUtil;

import java.io.File;

public final class SplashView extends ViewGroup {
	
	/**
	 * 背景的渐变色.
	 */
	private int topColor;
	/**
	 * Sampled from the bottom-right pixel of a bitmap background and used for the lower fill band;
	 * it stays 0 otherwise.
	 */
	private int bottomColor;
	/**
	 * Top edge of the background inside the view, set once the background is resolved; it is
	 * negative when the scaled image is taller than the screen.
	 */
	private int imageOffset;
	
	/**
	 * 当前分辨率为小屏模式.
	 */
	private boolean smallScreen = false;
	
	/**
	 * logo回调.
	 */
	LogoCallback callback;
	
	/**
	 * 是否是第一次绘制.
	 */
	private boolean firstDraw = true;
	
	/**
	 * 绘图辅助对象
	 */
	private Paint paint = new Paint();
	
	/**
	 * LOGO及背景图片
	 */
	private Drawable background;
	/**
	 * Snapshot image set by SplashFrame's bitmap constructor; when it holds a bitmap, dispatchDraw
	 * paints only it and ignores the config.
	 */
	BitmapDrawable fullBitmap;
	private BitmapDrawable logo;
	/**
	 * Used only in small-screen mode, in place of the full background.
	 */
	private Drawable smallLogo;
	
	/**
	 * 版权文本
	 */
	private String copyright1;
	private String copyright2;
	
	/**
	 * 版本号文本
	 */
	private String versionText;

	/**
	 * 配置信息
	 */
	private SplashConfig config;
	
	public SplashView(Context context) {
		super(context);
	}

	public final void setup(SplashConfig config) {
        //set high quality rendering
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
		
		this.config = config;
		if (config.isStorageEnabled()) {
			//初始化版本号显示
			String version = "9.9.2.467";
			String[] arr = version.split("\\.");
			StringBuffer sb = new StringBuffer();
			if (arr.length >= 3) {
				sb.append(arr[0]).append(".").append(arr[1]).append(".").append(arr[2]);
			}
			final boolean INT_VER = SettingModel.isInternationalVersion();
			String tip = "";
			if (!INT_VER && "6500".equals("10086")) {
				tip = " " + mContext.getString(R.string.splash_version_band_name_alpha);
			}
			versionText = "v " + sb + tip;

			//版权信息
			copyright1 = mContext.getString(R.string.splash_copyright1_text);
			copyright2 = mContext.getString(R.string.splash_copyright2_text);
		}

	}

	/**
	 * Positions no children; everything is painted in dispatchDraw, so any child added to this
	 * group would be left unplaced.
	 */
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {

		//使用快照方式加载欢迎页时忽略以下步骤
        if (fullBitmap != null && fullBitmap.getBitmap() != null) {
            // Drawn at its own pixel size from the top-left corner, not scaled to the view; the
            // whole config branch below is skipped.
            Bitmap bitmap = fullBitmap.getBitmap();
            fullBitmap.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fullBitmap.draw(canvas);
        } else if (this.config != null) {
            // Without a snapshot this branch needs setup to have run; with neither, only the
            // first-draw callback at the end can fire.
            SplashConfig config = this.config;
            // Resolution happens only while background is null. The small-screen path leaves it
            // null, so in that mode this block, including the theme lookups, runs again on every
            // draw.
            if (background == null) {
                // A drawable already held by the splash manager takes precedence over every other
                // source.
                background = SplashManager.getSplashDrawable();
                if (background == null) {
                    // With storage enabled, bundled theme images are chosen; otherwise the theme
                    // loads the image at the config's bgPath.
                    boolean isInnerRelease = config.isStorageEnabled();
                    Drawable drawable;
                    if (isInnerRelease) {
                        Theme rs = ThemeManager.getInstance()
                                .getResourceStrings();
                        LowEndOptimizer device = LowEndOptimizer.getInstance();
                        boolean lowEnd = device.isLowEnd();
                        boolean noFull = ViewUtils.fitsSmallBounds(
                                DeviceInfo.rawWidth, DeviceInfo.rawHeight);
                        // Low-end devices and screens that fit the small bounds get a flat colour
                        // with a small logo instead of a full background.
                        if (noFull || lowEnd) {
                            smallScreen = true;
                            background = null;
                            smallLogo = rs
                                    .getLocalDrawable(
                                            "UCMobile/images/init_logo_small.png"
                                    );
                        } else {
                            // On small screens a logo file saved earlier by LogoSaveTask is
                            // preferred; if it is missing or the theme cannot load it, the bundled
                            // image is used instead.
                            if (ViewUtils.isSmallScreen()) {
                                String logo = SplashConfig.initLogoPath();
                                if (new File(logo).exists()) {
                                    drawable = rs
                                            .getLocalDrawable(logo);
                                    if (drawable == null) {
                                        drawable = rs
                                                .getDrawable(
                                                        "UCMobile/images/init_logo.jpg", false
                                                );
                                    }
                                } else {
                                    drawable = rs
                                            .getDrawable(
                                                    "UCMobile/images/init_logo.jpg", false
                                            );
                                }
                            } else {
                                drawable = rs
                                        .getDrawable(
                                                "UCMobile/images/init_logo.jpg", false
                                        );
                            }
                            background = drawable;
                        }
                    } else {
                        String path = config.bgPath;
                        Theme rs = ThemeManager.getInstance()
                                .getResourceStrings();
                        drawable = rs.getDrawable(path, false);
                        background = drawable;
                    }
                    if (background != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("splash image width: ");
                        sb.append(background.getMinimumWidth());
                        sb.append(", height: ");
                        sb.append(background.getMinimumHeight());
                    }
                }
                if (background != null) {
                    // Scales a 480 by 854 design to the screen width and centres it vertically.
                    // Example: width 720 gives bgHeight 1281; with height 1440 the offset is (1440
                    // - 1281) / 2 = 79. A shorter screen makes the offset negative, and the top
                    // and bottom are cropped.
                    int bgHeight = (int) (854 * (DeviceInfo.width / 480f));
                    imageOffset = (DeviceInfo.height - bgHeight) / 2;
                    background.setBounds(0, imageOffset, DeviceInfo.width, bgHeight + imageOffset);
                }
                if (config.showSplash && CarrierUtil.isTelecom(mContext)) {
                    ThemeManager.getInstance()
                            .getResourceStrings().getDrawable("UCMobile/images/telecom_logo.png");
                }
                //设置渐变色.
                if (background != null
                        && (background instanceof BitmapDrawable)) {
                    Bitmap bitmap = ((BitmapDrawable) background)
                            .getBitmap();
                    if (null != bitmap && bitmap.getWidth() > 0
                            && bitmap.getHeight() > 0) {
                        // The corner pixels become the fill colours for the gaps above and below
                        // the image; a background that is not a bitmap leaves both at 0, which is
                        // transparent.
                        topColor = bitmap.getPixel(0, 0);
                        bottomColor = bitmap.getPixel(
                                bitmap.getWidth() - 1,
                                bitmap.getHeight() - 1);
                    }
                }
            }

            // Small-screen mode fills the view with a flat colour, then centres the small logo
            // horizontally using fixed size and top-margin dimensions.
            if (smallScreen) {
                canvas.drawColor(
                        getResources()
                                .getColor(R.color.splashwindow_bg_color_for_small_screen_device)
                );
                if (null != smallLogo) {
                    Resources resources = getResources();
                    int logoWidth = resources
                            .getDimensionPixelSize(R.dimen.splash_logo_for_small_device_width);
                    int logoHeight = resources
                            .getDimensionPixelSize(R.dimen.splash_logo_for_small_device_height);
                    int left = (DeviceInfo.width - logoWidth) / 2;
                    int top = resources
                            .getDimensionPixelSize(R.dimen.splash_logo_for_small_device_margin_top);
                    smallLogo.setBounds(left, top, left + logoWidth, top + logoHeight);
                    smallLogo.draw(canvas);
                }
            } else {
                //比较图片与屏幕的缩放比例
                float widthScale = DeviceInfo.rawWidth / 480.0F;
                float heightScale = DeviceInfo.rawHeight / 854.0F;
                // True when the screen is relatively taller than 480 by 854, which is when the
                // width-fitted image leaves gaps. Example: raw 720 by 1440 gives 1.5 < 1.69, so
                // both bands are drawn.
                boolean need = (widthScale < heightScale);
                if (need) {
                    paint.setColor(topColor);
                    // Each band is imageOffset + 1 pixels tall, covering the gap plus one pixel of
                    // overlap with the image edge.
                    canvas.drawRect(0, 0, DeviceInfo.width, imageOffset + 1, paint);
                    paint.setColor(bottomColor);
                    canvas.drawRect(0, DeviceInfo.height - imageOffset - 1, DeviceInfo.width, DeviceInfo.height, paint);
                }
                if (null != background) {
                    background.draw(canvas);
                }
            }
            //绘制logo
            if (null != logo) {
                int logoWidth = logo.getBitmap().getWidth();
                int logoHeight = logo.getBitmap().getHeight();
                int left = (DeviceInfo.width - logoWidth) / 2;
                int top = (int) (DeviceInfo.rawHeight * 0.052F);
                logo.setBounds(left, top, left + logoWidth, top + logoHeight);
                logo.draw(canvas);
            }
            //绘制版权信息
            final boolean SHOW_COPY_RIGHT = !SystemUtil.isCopyrightHidden()
                    && !SettingModel.isInternationalVersion();
            Resources rs = getResources();
            Rect bounds = new Rect();
            if (SHOW_COPY_RIGHT) {
                //开启阴影
                float shadowRadius = rs
                        .getDimension(R.dimen.splash_text_shadow_radius);
                float shadowDy = rs
                        .getDimension(R.dimen.splash_text_shadow_dy);
                int color = rs
                        .getColor(R.color.splash_text_shadow_color);
                paint.setShadowLayer(shadowRadius, 0, shadowDy, color);
            }
            // Text is stacked upward from the view's bottom edge. bottom is reduced by each line's
            // margin and, from the second line on, by the height measured for the line beneath.
            int bottom = getHeight();
            //绘制版权信息2
            {
                int offset = getResources()
                        .getDimensionPixelSize(R.dimen.splash_copyright_2_text_margin_bottom);
                bottom -= offset;
                Paint paint = this.paint;
                String text = copyright2;
                if (null != text) {
                    int textSize = getResources()
                            .getDimensionPixelSize(R.dimen.splash_copyright_text_size);
                    int color = getResources().getColor(R.color.splash_copyright_text_color);
                    drawText(canvas, paint, text, bottom, textSize, color, bounds);
                }
            }
            //绘制版权信息1
            {
                int offset = bounds.height() + getResources()
                        .getDimensionPixelSize(R.dimen.splash_copyright_1_text_margin_bottom);
                bottom -= offset;
                Paint paint = this.paint;
                String text = copyright1;
                if (null != text) {
                    int textSize = getResources()
                            .getDimensionPixelSize(R.dimen.splash_copyright_text_size);
                    int color = getResources().getColor(R.color.splash_copyright_text_color);
                    drawText(canvas, paint, text, bottom, textSize, color, bounds);
                }
            }
            {
                int offset = bounds.height() + getResources()
                        .getDimensionPixelSize(R.dimen.splash_version_text_margin_bottom);
                bottom -= offset;
            }
            // The shadow must be cleared because the same paint fills the colour bands on the next
            // draw.
            paint.clearShadowLayer();
        }
		// Fires only once, on the first draw of either branch, passing background. That value is
		// null for a snapshot draw and in small-screen mode. If callback is not set by that
		// moment, this one chance is lost.
		if (firstDraw) {
			firstDraw = false;
			if (callback != null) {
				callback.onLogoLoaded(background);
			}
		}

	}

	/* =============== private methods for drawing text ================ */
	
	private void drawText(Canvas canvas, Paint p, String text, int bottomY, int textSize, int color, Rect bounds) {
		// Returning early leaves bounds untouched, so the caller's next offset uses the previous
		// measurement.
		if (null == canvas || null == p)
			return;

		// The horizontal centre comes from the raw device width, not this view's width; with
		// CENTER alignment the text is centred on it.
		int centerX = (int) (DeviceInfo.rawWidth * 0.5f);

		p.setTextAlign(Paint.Align.CENTER);
		// With pixel units, applyDimension returns the size unchanged.
		p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
		p.setColor(color);

		p.getTextBounds(text, 0, text.length(), bounds);
		// The measured text height is used as the gap between bottomY and the baseline. Example:
		// bottomY 1200 and a string 20 pixels high put the baseline at 1180.
		canvas.drawText(text, centerX, bottomY - bounds.height(), p);
	}

}
