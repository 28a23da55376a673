package com.uc.framework.resources;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.StateSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;

/**
 * The theme: images, colours and drawable XML that the code asks for by name. Every part keeps its
 * entries in assets/theme/PART/: each image under the name asked for (with its folders, if the name
 * has any), its colours in colors.properties ("name=#AARRGGBB" a line), and "x.xml" drawables in
 * Android's selector/shape syntax whose references name theme entries plainly
 * (android:drawable="other.png", android:color="name" or "#AARRGGBB"); a layer-list whose items
 * carry a plain android:id is a group of named drawables (DrawableAtlas). All part folders are indexed
 * together, so a name is found whichever part holds it.
 */
public class Theme extends ResourceStrings {
	private static final String TAG = "Theme";
	static final String ROOT = "theme";
	private static final String COLORS = "colors.properties";

	/** Name asked for to its asset path. */
	private static HashMap<String, String> files;
	private static HashMap<String, Integer> colors;
	private static final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private static synchronized void index() {
		if (files != null)
			return;
		HashMap<String, String> found = new HashMap<String, String>();
		HashMap<String, Integer> table = new HashMap<String, Integer>();
		AssetManager assets = context.getAssets();
		try {
			// Robolectric's host lists every file below, as "part/name": only the part names are kept.
			LinkedHashSet<String> folders = new LinkedHashSet<String>();
			for (String listed : assets.list(ROOT))
				folders.add(listed.split("/")[0]);
			String[] parts = folders.toArray(new String[0]);
			for (int i = 0; parts != null && i < parts.length; i++)
				walk(assets, ROOT + "/" + parts[i], "", found);
			for (int i = 0; parts != null && i < parts.length; i++) {
				String path = ROOT + "/" + parts[i] + "/" + COLORS;
				if (!java.util.Arrays.asList(assets.list(ROOT + "/" + parts[i])).contains(COLORS))
					continue;
				Properties p = new Properties();
				InputStream in = assets.open(path);
				try {
					p.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
				for (Map.Entry<Object, Object> e : p.entrySet())
					table.put(((String) e.getKey()).trim(), Color.parseColor(((String) e.getValue()).trim()));
			}
		} catch (IOException e) {
			Log.w(TAG, "theme index failed", e);
		}
		files = found;
		colors = table;
	}

	private static void walk(AssetManager assets, String dir, String prefix, HashMap<String, String> found)
			throws IOException {
		String[] names = assets.list(dir);
		for (int i = 0; names != null && i < names.length; i++) {
			String path = dir + "/" + names[i];
			String[] children = assets.list(path);
			if (children != null && children.length > 0)
				walk(assets, path, prefix + names[i] + "/", found);
			else if (!found.containsKey(prefix + names[i]))
				found.put(prefix + names[i], path);
		}
	}

	/** The theme colour of that name; a literal "#AARRGGBB" stands for itself. */
	static int lookupColor(String name) {
		if (name.startsWith("#"))
			return Color.parseColor(name);
		index();
		Integer color = colors.get(name);
		if (color == null) {
			Log.w(TAG, "no theme colour " + name);
			return 0;
		}
		return color.intValue();
	}

	static Bitmap lookupBitmap(String name) {
		synchronized (bitmaps) {
			Bitmap bitmap = bitmaps.get(name);
			if (bitmap != null)
				return bitmap;
		}
		index();
		String path = files.get(name);
		if (path == null) {
			Log.w(TAG, "no theme image " + name);
			return null;
		}
		Bitmap bitmap = null;
		try {
			InputStream in = context.getAssets().open(path);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + path, e);
		}
		if (bitmap != null && !ResourceManager.isUpdating()) {
			synchronized (bitmaps) {
				bitmaps.put(name, bitmap);
			}
		}
		return bitmap;
	}

	/** An image, or the drawable that an "x.xml" entry describes; null when the theme lacks it. */
	static Drawable lookupDrawable(String name) {
		if (name == null)
			return null;
		if (name.startsWith("#"))
			return new ColorDrawable(Color.parseColor(name));
		if (name.endsWith(".xml"))
			return (Drawable) parseXml(name, false);
		Bitmap bitmap = lookupBitmap(name);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	static ColorStateList lookupColorStateList(String name) {
		if (!name.endsWith(".xml"))
			return ColorStateList.valueOf(lookupColor(name));
		return (ColorStateList) parseXml(name, true);
	}

	private static Object parseXml(String name, boolean colorList) {
		index();
		String path = files.get(name);
		if (path == null) {
			Log.w(TAG, "no theme drawable " + name);
			return null;
		}
		try {
			InputStream in = context.getAssets().open(path);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				parser.setInput(in, "UTF-8");
				int event = parser.next();
				while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT)
					event = parser.next();
				if (event != XmlPullParser.START_TAG)
					return null;
				if ("shape".equals(parser.getName()))
					return parseShape(parser);
				if ("layer-list".equals(parser.getName()))
					return parseGroup(parser);
				if (colorList)
					return parseColorSelector(parser);
				return parseSelector(parser);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "cannot read " + path, e);
			return null;
		}
	}

	private static String attr(XmlPullParser parser, String name) {
		return parser.getAttributeValue(null, "android:" + name);
	}

	/** The android:state_* attributes of an item, negative ids for the ones set to false. */
	private static int[] states(XmlPullParser parser) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String key = parser.getAttributeName(i);
			if (!key.startsWith("android:state_"))
				continue;
			int id = stateId(key.substring("android:".length()));
			if (id != 0)
				list.add("true".equals(parser.getAttributeValue(i)) ? id : -id);
		}
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = list.get(i);
		return result;
	}

	private static int stateId(String state) {
		if ("state_pressed".equals(state))
			return android.R.attr.state_pressed;
		if ("state_selected".equals(state))
			return android.R.attr.state_selected;
		if ("state_focused".equals(state))
			return android.R.attr.state_focused;
		if ("state_checked".equals(state))
			return android.R.attr.state_checked;
		if ("state_enabled".equals(state))
			return android.R.attr.state_enabled;
		if ("state_activated".equals(state))
			return android.R.attr.state_activated;
		if ("state_window_focused".equals(state))
			return android.R.attr.state_window_focused;
		if ("state_checkable".equals(state))
			return android.R.attr.state_checkable;
		return 0;
	}

	private static Drawable parseSelector(XmlPullParser parser) throws Exception {
		StateListDrawable list = new StateListDrawable();
		int depth = parser.getDepth();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
				&& !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName()))
				continue;
			int[] states = states(parser);
			String ref = attr(parser, "drawable");
			if (ref == null)
				ref = attr(parser, "color");
			Drawable drawable;
			if (ref != null) {
				drawable = ref.startsWith("#") || !ref.contains(".") ? new ColorDrawable(lookupColor(ref))
						: lookupDrawable(ref);
			} else {
				drawable = null;
				int itemDepth = parser.getDepth();
				while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
						&& !(event == XmlPullParser.END_TAG && parser.getDepth() == itemDepth)) {
					if (event == XmlPullParser.START_TAG && "shape".equals(parser.getName()))
						drawable = parseShape(parser);
				}
			}
			if (drawable != null)
				list.addState(states.length == 0 ? StateSet.WILD_CARD : states, drawable);
		}
		return list;
	}

	/** A layer-list whose items are named by android:id: a group of named drawables. */
	private static Drawable parseGroup(XmlPullParser parser) throws Exception {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		int depth = parser.getDepth();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
				&& !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName()))
				continue;
			String ref = attr(parser, "drawable");
			Drawable drawable = ref == null ? null : lookupDrawable(ref);
			if (drawable != null) {
				names.add(attr(parser, "id"));
				drawables.add(drawable);
			}
		}
		return new DrawableAtlas(names.toArray(new String[0]), drawables.toArray(new Drawable[0]));
	}

	private static ColorStateList parseColorSelector(XmlPullParser parser) throws Exception {
		ArrayList<int[]> stateSets = new ArrayList<int[]>();
		ArrayList<Integer> values = new ArrayList<Integer>();
		int depth = parser.getDepth();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
				&& !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName()))
				continue;
			String ref = attr(parser, "color");
			if (ref == null)
				continue;
			stateSets.add(states(parser));
			values.add(lookupColor(ref));
		}
		int[] colorValues = new int[values.size()];
		for (int i = 0; i < colorValues.length; i++)
			colorValues[i] = values.get(i);
		return new ColorStateList(stateSets.toArray(new int[0][]), colorValues);
	}

	private static Drawable parseShape(XmlPullParser parser) throws Exception {
		GradientDrawable shape = new GradientDrawable();
		String kind = attr(parser, "shape");
		if ("oval".equals(kind))
			shape.setShape(GradientDrawable.OVAL);
		else if ("line".equals(kind))
			shape.setShape(GradientDrawable.LINE);
		else if ("ring".equals(kind))
			shape.setShape(GradientDrawable.RING);
		int depth = parser.getDepth();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
				&& !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event != XmlPullParser.START_TAG)
				continue;
			String tag = parser.getName();
			if ("solid".equals(tag)) {
				shape.setColor(lookupColor(attr(parser, "color")));
			} else if ("stroke".equals(tag)) {
				shape.setStroke((int) size(attr(parser, "width")), lookupColor(attr(parser, "color")));
			} else if ("corners".equals(tag)) {
				shape.setCornerRadius(size(attr(parser, "radius")));
			} else if ("size".equals(tag)) {
				shape.setSize((int) size(attr(parser, "width")), (int) size(attr(parser, "height")));
			} else if ("gradient".equals(tag)) {
				shape.setColors(new int[] { lookupColor(attr(parser, "startColor")),
						lookupColor(attr(parser, "endColor")) });
				String angle = attr(parser, "angle");
				int degrees = angle == null ? 0 : ((Integer.parseInt(angle) % 360) + 360) % 360;
				shape.setOrientation(degrees == 90 ? GradientDrawable.Orientation.BOTTOM_TOP
						: degrees == 180 ? GradientDrawable.Orientation.RIGHT_LEFT
								: degrees == 270 ? GradientDrawable.Orientation.TOP_BOTTOM
										: GradientDrawable.Orientation.LEFT_RIGHT);
			}
		}
		return shape;
	}

	/** "4dp", "2px", "12sp" or a plain number, in pixels; null is 0. */
	private static float size(String value) {
		if (value == null)
			return 0;
		float density = context.getResources().getDisplayMetrics().density;
		float scaled = context.getResources().getDisplayMetrics().scaledDensity;
		if (value.endsWith("dp") || value.endsWith("dip"))
			return Float.parseFloat(value.replaceAll("di?p$", "")) * density;
		if (value.endsWith("sp"))
			return Float.parseFloat(value.substring(0, value.length() - 2)) * scaled;
		if (value.endsWith("px"))
			return Float.parseFloat(value.substring(0, value.length() - 2));
		return Float.parseFloat(value);
	}

	/** Whether the theme holds an image, colour or drawable of that name. */
	public static boolean contains(String name) {
		index();
		return files.containsKey(name) || colors.containsKey(name);
	}

	static boolean isCached(Bitmap bitmap) {
		synchronized (bitmaps) {
			return bitmaps.containsValue(bitmap);
		}
	}

	void clearCache() {
		synchronized (bitmaps) {
			bitmaps.clear();
		}
	}

	int cacheMemory(boolean countAll) {
		int total = 0;
		synchronized (bitmaps) {
			Iterator<Bitmap> it = bitmaps.values().iterator();
			while (it.hasNext()) {
				Bitmap b = it.next();
				if (countAll || !b.isRecycled())
					total += b.getByteCount();
			}
		}
		return total;
	}
}
