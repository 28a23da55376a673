package com.uc.framework.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Strings, dimensions and the static entry points to the theme. Strings asked for by number come
 * from the language pack: a file named string.data in the language's folder (an asset path such as
 * resources/strings/zh-cn/, or an absolute path for a downloaded pack), read as UTF-8 lines of
 * "number=text". A number the pack lacks gives an empty string.
 */
public class ResourceStrings {
	static final String PACK_NAME = "string.data";

	static Context context;

	private static String stringsDirectory = "resources/strings/";
	private static String language = DefaultLanguage.LANGUAGE;
	private static boolean international;
	private static Properties strings;

	/** Theme types: the day theme, the night theme, and a theme drawn over a wallpaper. */
	public static final int THEME_DAY = 0;
	public static final int THEME_NIGHT = 1;
	public static final int THEME_WALLPAPER = 2;

	/** Images drawn in the night theme are dimmed to this share of their brightness. */
	static final float NIGHT_DIM = 0.6f;

	private int themeType = THEME_DAY;
	private final String themeName = "default";

	public int getThemeType() {
		return themeType;
	}

	public int getType() {
		return themeType;
	}

	public int getCurrentId() {
		return themeType;
	}

	private ThemeListener themeListener;

	public void setThemeListener(ThemeListener listener) {
		themeListener = listener;
	}

	public void setThemeType(int type) {
		themeType = type;
		if (themeListener != null)
			themeListener.onThemeChanged(type);
	}

	public String getThemeName() {
		return themeName;
	}

	private ColorMatrixColorFilter nightFilter() {
		if (themeType != THEME_NIGHT)
			return null;
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(NIGHT_DIM, NIGHT_DIM, NIGHT_DIM, 1f);
		return new ColorMatrixColorFilter(matrix);
	}

	/** Dims the drawable in the night theme, and undoes that in the others. */
	public void transformDrawable(Drawable drawable) {
		if (drawable != null)
			drawable.setColorFilter(nightFilter());
	}

	public void applyTheme(Drawable drawable) {
		transformDrawable(drawable);
	}

	/** Dims what the paint draws in the night theme, and undoes that in the others. */
	public void applyPaint(Paint paint) {
		if (paint != null)
			paint.setColorFilter(nightFilter());
	}

	/** Frees the bitmap of a drawable made by loadDrawable; theme images stay, they are shared. */
	public void recycleDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !Theme.isCached(bitmap))
				bitmap.recycle();
		}
	}

	/**
	 * An image file read from path (an absolute file, else an asset), scaled down to fit maxWidth by
	 * maxHeight where those are positive; when transform is set it is dimmed like a theme image.
	 * Null when it cannot be read.
	 */
	public Drawable loadDrawable(String path, boolean transform, boolean keepSize, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		int sample = 1;
		while (!keepSize && maxWidth > 0 && maxHeight > 0
				&& (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight))
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = decode(path, options);
		if (bitmap == null)
			return null;
		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		if (transform)
			transformDrawable(drawable);
		return drawable;
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		if (path == null)
			return null;
		if (path.startsWith("/"))
			return BitmapFactory.decodeFile(path, options);
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** A theme drawable; with transform set it is dimmed in the night theme. */
	public Drawable getDrawable(String name, boolean transform) {
		Drawable drawable = getDrawable(name);
		if (transform)
			transformDrawable(drawable);
		return drawable;
	}

	public Drawable getRawDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getUnscaledDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getHqDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getHighResDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getTabletDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getLocalDrawable(String name) {
		return getDrawable(name);
	}

	public static Context getContext() {
		return context;
	}

	public void setInternational(boolean value) {
		international = value;
	}

	public static boolean isInternational() {
		return international;
	}

	/** Chooses the language; its pack is read from the strings directory on the next lookup. */
	public void setLanguage(String code) {
		if (code != null && !code.equals(language)) {
			language = code;
			strings = null;
		}
	}

	public static String getLanguage() {
		return language;
	}

	public static void setStringsDirectory(String directory) {
		if (directory != null && !directory.equals(stringsDirectory)) {
			stringsDirectory = directory;
			strings = null;
		}
	}

	/**
	 * Reads the pack at path: the string.data file itself, or the folder that holds it (for
	 * instance a language folder below resources/strings/). Returns whether a pack was read.
	 */
	public static synchronized boolean loadLanguage(String path) {
		if (path == null)
			return false;
		if (!path.endsWith(PACK_NAME))
			path = path + (path.endsWith("/") ? "" : "/") + PACK_NAME;
		Properties table = new Properties();
		InputStream in = null;
		try {
			in = path.startsWith("/") ? new FileInputStream(new File(path)) : context.getAssets().open(path);
			table.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			strings = table;
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		strings = table;
		return true;
	}

	public static synchronized String getString(int id) {
		if (strings == null)
			loadLanguage(stringsDirectory + language);
		String text = strings.getProperty(String.valueOf(id));
		return text != null ? text : "";
	}

	public static String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** A dimension of R.dimen in pixels. */
	public static float getDimension(int id) {
		return context.getResources().getDimension(id);
	}

	public static float getFloatDimension(int id) {
		return getDimension(id);
	}

	public static float getTextDimension(int id) {
		return getDimension(id);
	}

	/** A dimension of R.dimen as written, before it is scaled to pixels (12 for "12dp"). */
	public static float getRawDimension(int id) {
		TypedValue value = new TypedValue();
		context.getResources().getValue(id, value, true);
		return value.type == TypedValue.TYPE_DIMENSION ? TypedValue.complexToFloat(value.data) : value.getFloat();
	}

	/** A dimension of R.dimen looked up by its name; 0 when no dimension has that name. */
	public static float getDimensionByName(String name) {
		int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
		return id == 0 ? 0 : getDimension(id);
	}

	public static int getColor(String name) {
		return Theme.lookupColor(name);
	}

	public static ColorStateList getColorStateList(String name) {
		return Theme.lookupColorStateList(name);
	}

	public static Drawable getDrawable(String name) {
		return Theme.lookupDrawable(name);
	}

	public static Bitmap getBitmap(String name) {
		return Theme.lookupBitmap(name);
	}

	public static Bitmap loadBitmap(String path) {
		return Theme.lookupBitmap(path);
	}
}
