/*
 * Reads and writes an XML description of addons with XmlPullParser and XmlSerializer, turning
 * addon elements into AddonInfo3 records that carry permissions and components. parseAddons reads
 * every named addon in a stored list. parseAddonInfo reads the first addon of a package descriptor
 * and then asks the PackageManager, through AppContextHolder.context, for version and SDK data.
 * Both hand the parser, standing on the addon start tag, to parseAddonElements, which gathers
 * uses-permission, extension and event-receiver children and reaches intent filters through
 * parseIntentFilters and parseIntentFilter. Each reader loops only down to the depth it started
 * at, so nested calls consume exactly their own element, and writeAddons emits the same tag and
 * attribute names.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.util.reflect.ReflectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * All methods are static and each builds its own parser or serializer per call, so calls share no
 * state.
 */
class AddonXmlParser
{
	private static final String TAG = AddonXmlParser.class.getSimpleName();

	public AddonXmlParser() {}
	
	/**
	 * Returns one AddonInfo3 per addon element that has a name attribute, in document order.
	 * Returns null rather than a partial list if the parser cannot be created or the XML is
	 * malformed.
	 */
	public static ArrayList parseAddons (InputStream in)
	{
		XmlPullParser parser;

		ArrayList addons = null;
		int outerDepth;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput (in, "UTF-8");
		} catch (XmlPullParserException e) {
			return addons;
		}
		// Before the first next() the depth is 0, so the loop below ends only at END_DOCUMENT, and
		// addon elements at any nesting level are picked up.
		outerDepth = parser.getDepth();
		addons = new ArrayList();
		try{
			int type;
			// The loop stops at END_DOCUMENT or at an end tag whose depth is not above outerDepth.
			// For a parser standing on an element's start tag, that is the element's own end tag,
			// because an end tag reports the depth of the element it closes. The same pattern
			// bounds every reader below.
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				// Only start tags are examined; the text skipped here includes the newlines
				// writeAddons puts between elements.
				if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT ) 
				{
					continue;
				}
				String tagName = parser.getName();
				if (!tagName.equalsIgnoreCase("addon"))
				{
					continue;
				}
				AddonInfo3 ai = new AddonInfo3();
				ai.id = parser.getAttributeValue(null, "id");
				ai.name = parser.getAttributeValue(null, "name");
				// A nameless addon is skipped without consuming its children, so the outer loop
				// walks through them and ignores them unless one is itself an addon tag.
				if (ai.name != null)
				{
					ai.icon = parser.getAttributeValue(null, "icon");
					ai.description = parser.getAttributeValue(null, "description");
					ai.versionCode = parser.getAttributeValue(null, "versionCode");
					ai.versionName = parser.getAttributeValue(null, "versionName");
					ai.minSdkVersion = parser.getAttributeValue(null, "minSdkVersion");
					String attrVal = parser.getAttributeValue(null, "type");
					// Type codes are matched case-insensitively: "builtin" is 0, "remote" is 2 and
					// "plugin" is 3. A missing or unknown value gives -1, so type="Remote" yields
					// 2 and type="app" yields -1.
					ai.type = (attrVal == null) ? -1 : ((attrVal.equalsIgnoreCase("builtin"))
							? 0 : ((attrVal.equalsIgnoreCase("remote")) ? 2 : ((attrVal
							.equalsIgnoreCase("plugin")) ? 3 : -1)));
					ai.launchMode = parser.getAttributeValue(null, "launchMode");
					attrVal = parser.getAttributeValue(null, "sdkVersion");
					// Only builtin addons get the default "2.3" when sdkVersion is absent or
					// empty; other types keep null or the empty string as read.
					if ((ai.type == 0) && (TextUtils.isEmpty(attrVal))) {
						attrVal = "2.3";
					}
					ai.sdkVersion = attrVal;
					attrVal = parser.getAttributeValue(null, "enabled");
					// A missing enabled attribute means enabled. Any present value other than
					// "true" (in any case) means disabled, because Boolean.parseBoolean returns
					// false for it.
					if (attrVal == null) {
						ai.enabled = true;
					} else {
						ai.enabled = Boolean.parseBoolean(attrVal);
					}
					attrVal = parser.getAttributeValue(null, "timeStamp");
					if (attrVal != null)
					{
						// A non-numeric value throws NumberFormatException, which neither catch
						// below handles, so it propagates out of this method.
						ai.timeStamp = Long.parseLong(attrVal);
					}
					// onInstall is false, so stored permission states are kept. The boolean result
					// is not checked: after a failed child parse the addon is still added, without
					// its components being assigned.
					parseAddonElements(ai, parser, false);
					addons.add(ai);
				}
			}
		} catch (XmlPullParserException e1) {
			// Any parse or read error discards everything collected so far, so callers see null
			// and never a partial list.
			addons = null;
		} catch (IOException e1) {
			addons = null;
		}
		return addons;
	}
	/**
	 * 从某个addon包文件(xml)中读取addon信息
	 */
	public static boolean parseAddonInfo(InputStream in, AddonInfo3 info) {
		// Fills info from the first addon element and then from the installed package. info.id and
		// info.type are not read from this XML, so the package lookups below use whatever the
		// caller put in them. Returns false for a null stream, a nameless first addon or any parse
		// error.
		if (in == null) {
			return false;
		}
		
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return false;
		}
		
		int outerDepth = parser.getDepth();
		try{
			int type = 0;
			boolean foundAddonDesc = false;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT ) 
						continue;
				
				String tagName = parser.getName();
				if (!tagName.equalsIgnoreCase("addon"))
					continue;
				
				// A second addon element ends parsing with true at once. This also skips the
				// version and SDK lookups below, so info keeps the XML versions and whatever
				// sdkVersion it already held.
				if (foundAddonDesc) {// 已经解析过addon
					return true;
				}
				info.name = parser.getAttributeValue(null, "name");
				if (info.name == null) {// 无效的应用名
					return false;
				}
				info.icon = parser.getAttributeValue(null, "icon");
				info.description = parser.getAttributeValue(null, "description");
				info.versionCode = parser.getAttributeValue(null, "versionCode");
				info.versionName = parser.getAttributeValue(null, "versionName");
				info.minSdkVersion = parser.getAttributeValue(null, "minSdkVersion");
				info.launchMode = parser.getAttributeValue(null, "launchMode");
				info.enabled = true;
				// The time of this call becomes the stamp; any timeStamp attribute in the XML is
				// not read.
				info.timeStamp = System.currentTimeMillis();
				// onInstall true forces every declared permission to "prohibit", ignoring any
				// state attribute in the package.
				if (!parseAddonElements(info, parser, true)) {
					return false;
				}
				foundAddonDesc = true;
			}
		} catch (XmlPullParserException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		
		// 根据安装的packageInfo，确定addon的版本
		if (info != null) {
			// For remote and plugin addons the installed package's version replaces the one from
			// the XML; for example, an installed versionCode of 12 becomes the string "12".
			if (info.type == 2 || info.type == 3) {
				try {
					PackageInfo pi = AppContextHolder.context.getPackageManager().getPackageInfo(info.id, PackageManager.GET_SERVICES);
					info.versionCode = String.valueOf(pi.versionCode);
					info.versionName = pi.versionName;
				} catch (PackageManager.NameNotFoundException e) { 
					// 未成功安装的一律忽略，此时info版本号可能不存在
				}
			}
		}
		String sdkVersion = null;
		// Types 0 and 1 always get "2.3". Other types get a version only when the package named by
		// info.id has a signature matching this app; otherwise they end with a null sdkVersion.
		if (info.type == 0 || info.type == 1) {
			sdkVersion = "2.3";
		} else if (AppContextHolder.context.getPackageManager().checkSignatures(AppContextHolder.context.getPackageName(), info.id) == PackageManager.SIGNATURE_MATCH) {
			// only a package signed as this app has its code loaded
			// 生成相应的classloader
			ClassLoader classloader = null;
			Context context = AppContextHolder.context;
			DebugUtil.uc_assert(context!=null, "context can't be null");
			try {
				// CONTEXT_INCLUDE_CODE is what lets the returned context's class loader see the
				// addon package's classes.
				Context ctx = context.createPackageContext(info.id,
						Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
				classloader = ctx.getClassLoader();
				// 读取相应classloader的sdk版本号
				try {
					// The class is looked up without running its static initializer, then
					// instantiated through its no-argument constructor so that CURRENT_SDK_VERSION
					// can be read from the instance. Any failure, including a missing class or a
					// non-String value, leaves sdkVersion null.
					Class sdkClz = Class.forName("com.uc.addon.sdk.remote.SDKVersion", false, classloader);
					Object sdkver = sdkClz.newInstance();
					sdkVersion = (String) ReflectionHelper.getFieldValue(sdkver, "CURRENT_SDK_VERSION");
				} catch(Exception e) {
				} 
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		// save sdk version
		info.sdkVersion = sdkVersion;
		
		return true;
	}
	
	/**
	 * 从某个addon包文件(xml)中读取string resources
	 */
	public static StringResources parseStringResources(InputStream in) {
		// Collects name-to-text pairs from string elements into a new StringResources. Returns
		// null for a null stream, a parser setup failure or malformed XML, never a partial result.
		if (in == null) {
			return null;
		}
		
		StringResources sr = new StringResources();
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return null;
		}
		
		int outerDepth = parser.getDepth();
		try{
			int type;
			boolean foundStringDesc = false;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT ) 
					continue;
				
				final String tagName = parser.getName();
				if (tagName.equalsIgnoreCase("resources")) {
					// A second resources start tag ends parsing and returns what was gathered
					// before it. String elements are collected wherever they appear, even outside
					// any resources element.
					if (foundStringDesc) { 
						// 已经解析过
						return sr;
					}
					foundStringDesc = true;
				} 
				
				if (tagName.equalsIgnoreCase("string")) {
					final String tagNameAtt = parser.getAttributeValue(null, "name");
					// nextText leaves the parser on the string's end tag, so the next loop step
					// continues after it. A string element that contains child elements makes
					// nextText throw, and the whole result becomes null.
					final String tagValue = parser.nextText();
					if (tagNameAtt != null && tagValue != null) {
						if (tagNameAtt != null && tagValue != null) {
							sr.strings.put(tagNameAtt, tagValue);
						}
					}
				}
			}
			return sr;
		} catch (XmlPullParserException e1) {
		} catch (IOException e1) {
		}
		return null;
	}
	
	/**
	 * Called with the parser on an event-receiver start tag. Returns the intent-filter children
	 * that parseIntentFilter accepts; on a parse error it returns the filters read so far instead
	 * of failing.
	 */
	private static ArrayList parseIntentFilters (XmlPullParser parser) 
	{
		ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
		int outerDepth = parser.getDepth();
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) 
					continue;

				// Other child tags are skipped, but their own children are still visited here, so
				// an intent-filter nested inside them is also collected.
				if (!parser.getName().equalsIgnoreCase("intent-filter"))
					continue;

				IntentFilter filter = parseIntentFilter(parser);
				if (filter != null)
				{
					intentFilters.add(filter);
				}
			}
		} catch (XmlPullParserException e) {} catch (IOException e) {}
		
		return intentFilters;
	}
	
	private static IntentFilter parseIntentFilter (XmlPullParser parser)
	{
		// outerDepth is taken on the intent-filter start tag, so the loop consumes exactly this
		// element's children and leaves the parser on its end tag for the caller's loop.
		int outerDepth = parser.getDepth();
		// The first action element is mandatory.

		boolean gotOneAction = false;

		IntentFilter result = new IntentFilter();
		try 
		{
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) 
					continue;

				final String tagName = parser.getName();
				if (tagName.equalsIgnoreCase("action"))
				{
					final String tagNameAtt = parser.getAttributeValue(null, "name");
					// Only the first action element is used and later ones are ignored. It counts
					// even without a name, which yields a filter with no actions instead of null.
					if (!gotOneAction)
					{
						if (tagNameAtt != null)
						{
							result.addAction(tagNameAtt);
						}
						gotOneAction = true;
					}
				}
				if (tagName.equalsIgnoreCase("category"))
				{
					final String tagNameAtt = parser.getAttributeValue(null, "name");
					if (tagNameAtt != null)
					{
						result.addCategory(tagNameAtt);
					}
				}

				// Each attribute of a data element is added to the filter on its own. Attributes
				// spread over several data elements therefore give the same filter as one element
				// holding them all, which matches how writeIntentFilter writes one attribute per
				// element.
				if (tagName.equalsIgnoreCase("data"))
				{
					String str = parser.getAttributeValue(null, "mimeType");
					if (str != null) 
					{
						try 
						{
							result.addDataType(str);
						} catch (IntentFilter.MalformedMimeTypeException e) {}
					}
					str = parser.getAttributeValue(null, "scheme");
					final String host = parser.getAttributeValue(null, "host");
					final String port = parser.getAttributeValue(null, "port");
					final String path = parser.getAttributeValue(null, "path");
					final String pathPattern = parser.getAttributeValue(null, "pathPattern");
					// The prefix path comes from an attribute named "prefix", the same name
					// writeIntentFilter writes for PATTERN_PREFIX.
					final String pathPrefix = parser.getAttributeValue(null, "prefix");
					if (str != null) 
					{
						result.addDataScheme(str);
					}
					// matches() tests the whole string, so only a host that is exactly "*" is
					// skipped; a host such as "*.a" is still added, with a null port when none is
					// given.
					if (host != null && (!Pattern.compile("\\*").matcher(host).matches())) 
					{
						result.addDataAuthority(host, port);
					}
					if (path != null) 
					{
						result.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
					}
					if (pathPattern != null) 
					{
						result.addDataPath(pathPattern, PatternMatcher.PATTERN_SIMPLE_GLOB);
					}
					if (pathPrefix != null) 
					{
						result.addDataPath(pathPrefix, PatternMatcher.PATTERN_PREFIX);
					}
				}
			}
		} catch (XmlPullParserException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		// A filter without any action element is rejected, so parseIntentFilters leaves it out.
		if (!gotOneAction) 
		{
			return null;
		}
		return result;
	}
	/**
	 * 解析addon的元素，permission，extension，event-receiver
	 * @param ai 当前的addon描述
	 */
	private static boolean parseAddonElements(AddonInfo3 ai, XmlPullParser parser, boolean onInstall) {
		// success is never changed, so the method returns true unless the parser throws. In that
		// case ai.components is left unassigned.
		boolean success = true;
		ArrayList<AddonComponent> components = new ArrayList<AddonComponent>();
		
		// Called with the parser on the addon start tag. The loop consumes every descendant up to
		// the addon's end tag, so the caller resumes after this element.
		int outerDepth = parser.getDepth();
		try{
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT ) 
						continue;
				final String tagName = parser.getName();
				if (tagName.equalsIgnoreCase("uses-permission")) 
				{
					AddonPermission addonPermission = new AddonPermission();
					addonPermission.name = parser.getAttributeValue(null, "name");
					if (addonPermission.name == null)
					{
						continue;
					}
					// On install every permission starts prohibited; in stored XML a missing state
					// also means "prohibit".
					if (onInstall) 
					{
						addonPermission.state = "prohibit";
					} else 
					{
						final String state = parser.getAttributeValue(null, "state");
						addonPermission.state = state == null ? "prohibit" : state;
					}
					// The map is created on the first uses-permission only, so an addon without
					// any keeps whatever permissions value it already had.
					if (ai.permissions == null) 
					{
						ai.permissions = new HashMap<String, AddonPermission>();
					}
					final String key = addonPermission.name;
					if (key != null)
					{
						synchronized(ai.permissions)
						{
							// When a name is declared twice, the first declaration and its state
							// win.
							if (!ai.permissions.containsKey(key))
							{
								ai.permissions.put(key, addonPermission);
							}
						}
					}
				}  
				
				if (tagName.equalsIgnoreCase("extension"))
				{
					AddonComponent component = new AddonComponent();
					component.componentType = ComponentType.EXTENSION;
					component.addonId = ai.id;
					component.name = parser.getAttributeValue(null, "name");
					if (component.name == null)
					{
						continue;
					}
					// An extension without a name or without a location is skipped entirely.
					final String location = parser.getAttributeValue(null, "location");
					if (location == null)
					{
						continue;
					}
					{
						ArrayList filters = new ArrayList();
						// The location is a "|"-separated list of bar names, matched
						// case-insensitively after trimming, and each known name becomes a
						// one-action filter. For example, "AddonBar | foo|downloadbar" gives two
						// filters, ADDON_BAR_EVENT then DOWNLOAD_BAR_EVENT, and "foo" is ignored.
						String[] ids = location.split("\\|");
						for (int i = 0; i < ids.length; i++)
						{
							String id = ids[i];
							if (id != null) 
							{
								id = id.trim();
							}
							String action = null;

							if ("AddonBar".equalsIgnoreCase(id)) 
							{
								action = "addon.action.ADDON_BAR_EVENT";
							} else 
							{
								if ("DownloadBar".equalsIgnoreCase(id)) 
								{
									action = "addon.action.DOWNLOAD_BAR_EVENT";
								}
							}
							if (action != null) 
							{
								filters.add(new IntentFilter(action));

							}
						}
						// A location with no known name leaves an empty filter list, and the
						// extension is still added; writeAddons later skips components that have
						// no filters.
						component.filters = filters;
					}
					
					component.description = parser.getAttributeValue(null, "description");
					component.icon = parser.getAttributeValue(null, "icon");
					component.switchIcon = parser.getAttributeValue(null, "switchIcon");
					components.add(component);
				}
				
				if (tagName.equalsIgnoreCase("event-receiver")) 
				{
					AddonComponent ai_component = new AddonComponent();
					ai_component.addonId = ai.id;
					ai_component.name = parser.getAttributeValue(null, "name");
					if (ai_component.name != null)
					{
						ai_component.description = parser.getAttributeValue(null, "description");
						ai_component.icon = parser.getAttributeValue(null, "icon");
						// parseIntentFilters consumes the receiver's children and stops on its end
						// tag, so this loop resumes after the receiver. A nameless receiver's
						// children are walked by this loop instead.
						ai_component.filters = parseIntentFilters(parser);
						ai_component.componentType = ComponentType.EVENT_RECEIVER;
						components.add(ai_component);
					} 
				}
			}
		} catch (XmlPullParserException e) 
		{
			return false;
		} catch (IOException e) 
		{
			return false;
		}
		
		ai.components = components;
		return success;
	}
	
	/**
	 * Returns the named attribute of the first addon element. Returns null when the stream is
	 * null, when no addon element is reached before the end or an error, or when the attribute is
	 * absent; parse errors are swallowed.
	 */
	public static String getAddonAttribute(InputStream in, String attributeName) {
		if (in == null) {
			return null;
		}
		String result = null;
		XmlPullParser parser = null;
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();

			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return result;
		}

		int outerDepth = parser.getDepth();
		try{
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth))
			{
				// Skip end tags
				if (type == XmlPullParser.END_TAG ) 
					continue;
				else if (type == XmlPullParser.TEXT )
					continue;

				final String tagName = parser.getName();
				if ( tagName.equalsIgnoreCase("addon") ) {
					result = parser.getAttributeValue(null, attributeName);
					break;
				}
			}
		} catch (XmlPullParserException e1) {
		} catch (IOException e1) {
		}
		return result;
	}
	
	/**
	 * Writes one intent-filter element with one child per action and per category, and one data
	 * element per authority, path, scheme and MIME type. Returns false for a null filter or any
	 * serializer error, possibly after part of the element was already written.
	 */
	private static boolean writeIntentFilter(XmlSerializer serializer, IntentFilter filter)
	{
		boolean success = true;
		if (filter == null) 
		{
			return false;
		}

		try
		{
			int N;
			serializer.startTag(null, "intent-filter");
			N = filter.countActions();
			for (int i = 0; i < N; i++)
			{
				serializer.startTag(null, "action");
				serializer.attribute(null, "name", filter.getAction(i));
				serializer.endTag(null, "action");
			}

			int n = filter.countCategories();
			for (int j = 0; j < n; j++)
			{
				serializer.startTag(null, "category");
				serializer.attribute(null, "name", filter.getCategory(j));
				serializer.endTag(null, "category");
			}

			n = filter.countDataAuthorities();
			for (int j = 0; j < n; j++)
			{
				IntentFilter.AuthorityEntry itemData = filter.getDataAuthority(j);
				serializer.startTag(null, "data");
				serializer.attribute(null, "host", itemData.getHost());
				// The port is written for every authority, including one that was added without a
				// port.
				serializer.attribute(null, "port", String.valueOf(itemData.getPort()));
				serializer.endTag(null, "data");
			}

			n = filter.countDataPaths();
			for (int j = 0; j < n; j++)
			{
				serializer.startTag(null, "data");
				PatternMatcher itemData = filter.getDataPath(j);
				// Path types other than these three produce a data element with no attribute.
				switch (itemData.getType())
				{
				case PatternMatcher.PATTERN_LITERAL: 
					serializer.attribute(null, "path", itemData.getPath());
					break;
				case PatternMatcher.PATTERN_PREFIX: 
					serializer.attribute(null, "prefix", itemData.getPath());
					break;
				case PatternMatcher.PATTERN_SIMPLE_GLOB: 
					serializer.attribute(null, "pathPattern", itemData.getPath());
					break;
				}
				serializer.endTag(null, "data");
			}

			n = filter.countDataSchemes();
			for (int j = 0; j < n; j++)
			{
				serializer.startTag(null, "data");
				serializer.attribute(null, "scheme", filter.getDataScheme(j));
				serializer.endTag(null, "data");
			}

			n = filter.countDataTypes();
			for (int j = 0; j < n; j++) 
			{
				serializer.startTag(null, "data");
				serializer.attribute(null, "mimeType", filter.getDataType(j));
				serializer.endTag(null, "data");
			}

			serializer.endTag(null, "intent-filter");
		} catch (Exception e)
		{
			success = false;
		}
		return success;
	}
	
	/**
	 * Writes every addon as a top-level addon element with its permissions and components. Returns
	 * false on any error, including a null list, and the output may then be partly written. The
	 * stream is flushed but not closed.
	 */
	public static boolean writeAddons (ArrayList addons, OutputStream out) 
	{
		boolean success = true;
		XmlSerializer serializer = Xml.newSerializer();
		try 
		{
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			// The newlines written between elements are text events, which the readers above skip.
			serializer.text("\n");
			for (int i = 0; i < addons.size(); i++)
			{
				AddonInfo3 ia = (AddonInfo3)addons.get(i);
				ArrayList aics = ia.components;
				String type = null;
				serializer.startTag(null, "addon");
				serializer.attribute(null, "id", ia.id);
				serializer.attribute(null, "name", ia.name);
				// Only codes 0, 2 and 3 have names. Any other code, such as 1, writes no type
				// attribute and reads back through parseAddons as -1.
				switch (ia.type) 
				{
				case 2: 
					type = "remote";
					break;
				case 0: 
					type = "builtin";
					break;
				case 3: 
					type = "plugin";
					break;
				}
				if (type != null)
				{
					serializer.attribute(null, "type", type);
				}

				if (ia.icon != null) 
				{
					serializer.attribute(null, "icon", ia.icon);
				}
				if (ia.description != null) 
				{
					serializer.attribute(null, "description", ia.description);
				}
				if (ia.versionCode != null) 
				{
					serializer.attribute(null, "versionCode", ia.versionCode);
				}
				if (ia.versionName != null) 
				{
					serializer.attribute(null, "versionName", ia.versionName);
				}
				
				if (ia.minSdkVersion != null) 
				{
					serializer.attribute(null, "minSdkVersion", ia.minSdkVersion);
				}
				
				if (ia.sdkVersion != null) 
				{
					serializer.attribute(null, "sdkVersion", ia.sdkVersion);
				}
				
				if (ia.launchMode != null) 
				{
					serializer.attribute(null, "launchMode", ia.launchMode);
				}
				
				// enabled is always written, so a stored addon reads back with its explicit state
				// rather than the default of true.
				serializer.attribute(null, "enabled", String.valueOf(ia.enabled));

				// A zero or negative timeStamp is omitted, so parseAddons leaves that field unset
				// on reading.
				if (ia.timeStamp > 0)
				{
					serializer.attribute(null, "timeStamp", String.valueOf(ia.timeStamp));
				}
				serializer.text("\n");
				
				if (ia.permissions != null) 
				{
					for (Object addonPermission: ia.permissions.values())
					{
						if (addonPermission == null) 
						{
							continue;
						}
						if (((AddonPermission)addonPermission).name == null) 
						{
							continue;
						}
						// A missing state is set to "prohibit" on the addon's own permission
						// object, not only in the output.
						if (((AddonPermission)addonPermission).state == null) 
						{
							((AddonPermission)addonPermission).state = "prohibit";
						}
						serializer.startTag(null, "uses-permission");
						serializer.attribute(null, "name", ((AddonPermission)addonPermission).name);
						serializer.attribute(null, "state", ((AddonPermission)addonPermission).state);
						serializer.endTag(null, "uses-permission");
						serializer.text("\n");
					}
				}
				
				for(int j = 0; aics != null && j < aics.size(); j++)
				{
					AddonComponent aic = (AddonComponent)aics.get(j);
					// Components of either kind without filters are skipped. An extension whose
					// location matched no bar and an event receiver with no accepted intent filter
					// are therefore both left out of the output.
					if (aic.filters == null || aic.filters.size() == 0)
					{
						continue;
					}
					if (aic.componentType == ComponentType.EXTENSION)
					{
						final boolean someThingMissed = aic.filters == null || (aic.filters.size() <= 0) || 
										((((IntentFilter)aic.filters.get(0)) == null) || (((IntentFilter)aic.filters.get(0)).countActions() <= 0));
						if (someThingMissed)
						{
							continue;
						}
						serializer.startTag(null, "extension");
						serializer.attribute(null, "name", aic.name);
						StringBuilder builder = new StringBuilder();

						// Only action 0 of each filter is mapped back to a bar name. For example,
						// filters for ADDON_BAR_EVENT and DOWNLOAD_BAR_EVENT give location
						// "AddonBar|DownloadBar", the reverse of the split in parseAddonElements,
						// and unknown actions are left out.
						for(IntentFilter indent: (ArrayList<IntentFilter>)aic.filters)
						{
							String location = null;
							String action = indent.getAction(0);
							if ("addon.action.ADDON_BAR_EVENT".equalsIgnoreCase(action)) 
							{
								location = "AddonBar";
							} else if ("addon.action.DOWNLOAD_BAR_EVENT".equalsIgnoreCase(action)) 
							{
								location = "DownloadBar";
							}
							if (location != null && location.trim().length() > 0)
							{
								if (builder.length() == 0) 
								{
									builder.append(location);
								} else 
								{
									builder.append("|").append(location);
								}
							}
						}
						serializer.attribute(null, "location", builder.toString());
						if (aic.description != null)
						{
							serializer.attribute(null, "description", aic.description);
						}
						if (aic.icon != null) 
						{
							serializer.attribute(null, "icon", aic.icon);
						}
						if (aic.switchIcon != null) 
						{
							serializer.attribute(null, "switchIcon", aic.switchIcon);
						}
						serializer.endTag(null, "extension");
						serializer.text("\n");
					}
					if (aic.componentType == ComponentType.EVENT_RECEIVER)
					{
						serializer.startTag(null, "event-receiver");
						serializer.attribute(null, "name", aic.name);

						if (aic.description != null) 
						{
							serializer.attribute(null, "description", aic.description);
						}
						
						if (aic.icon != null) 
						{
							serializer.attribute(null, "icon", aic.icon);
						}
						
						ArrayList<IntentFilter> filters = aic.filters;
						if (filters != null)
						{
							for(int k = 0; k < filters.size(); k++)
							{
								// writeIntentFilter's result is ignored, so a failed filter does
								// not by itself make writeAddons return false.
								writeIntentFilter(serializer, filters.get(k));
							}
						}
						serializer.endTag(null, "event-receiver");
						serializer.text("\n");
					}
				}
				serializer.endTag(null, "addon");
				serializer.text("\n");
			}
			serializer.endDocument();
			// Flushing pushes the serializer's output into out; closing the stream is left to the
			// caller.
			out.flush();
		} catch (IllegalArgumentException e) 
		{
			success = false;
		} catch (IllegalStateException e) 
		{
			success = false;
		} catch (IOException e) 
		{
			success = false;
		} catch (Throwable e) 
		{
			success = false;
		}
		return success;
	}
}
