/*
 * Builds the home-screen search widget and routes its clicks. In the international build onUpdate
 * settles a language from the stored preference or the system language, and updateWidget fills the
 * texts through WidgetLanguageHelper; the other build uses a fixed layout. Each clickable view
 * carries a broadcast that onReceive checks and hands to launchWindow, which starts the browser's
 * input or search window; an update_uc_widget broadcast stores a new language and redraws every
 * widget.
 */
package com.MelvaLor.desktopwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.util.system.SystemUtil;
import com.uc.util.trace.Tracer;
import com.uc.util.ui.PrefsHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * Home-screen widget. Every click comes back here as broadcast "com.MelvaLor.appwidget" with
 * extras "type" and "msg", and onReceive then opens the matching window.
 */
public class UCWidgetProvider extends AppWidgetProvider {

	/**
	 * Created lazily in onUpdate and onReceive as well as onEnabled, since the system may make a
	 * fresh provider instance for each broadcast; updateWidget's international branch uses it
	 * without a null check.
	 */
	private WidgetLanguageHelper helper; 
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		// Stays null outside the international build, where updateWidget ignores it.
		String language = null;
		if (SettingModel.isInternationalVersion()) {
			if (helper == null) {
				helper = new WidgetLanguageHelper(context);
			}
			String systemLanguage = SystemUtil.getSystemLanguage();
			String local = helper.defaultLanguage;
			if (systemLanguage != null && !"".equals(systemLanguage)) {
				// The first value in the map's iteration order that is empty, equal to or
				// containing the system language wins; with system language "en", a value "en-us"
				// matches. If none does, local keeps the default.
				Iterator it = helper.languageMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					String key = (String) entry.getValue();
					if (!SettingModel.isInternationalVersion()) {
						local = "zh-ch";
						break;
					}
					if (key == null || "".equals(key)) {
						local = helper.defaultLanguage;
					} else if (key.equals(systemLanguage) || key.contains(systemLanguage)) {
						local = key;
					} else {
						continue;
					}
					break;
				}
			}
			String sLocal = local;
			if (local == null || "".equals(sLocal)) {
				sLocal = helper.defaultLanguage;
			}
			// The stored preference overrides the computed choice, which serves only as the
			// default when nothing is stored.
			language = PrefsHelper.getString(context == null ? helper.context : context,
					"4879B45986BE14B6F6831C4B832B4356", "language", sLocal);
			// A null result falls back to the helper default, set to en-us when that is empty too.
			if (language == null) {
				if (helper.defaultLanguage == null || "".equals(helper.defaultLanguage)) {
					helper.defaultLanguage = "en-us";
				}
				language = helper.defaultLanguage;
			}
		}
		for (int i = 0; i < N; i++) {
		    int appWidgetId = appWidgetIds[i];
		    updateWidget(context, appWidgetManager, appWidgetId, language);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Tracer.mark(); 
		// The superclass first dispatches the standard widget broadcasts to onUpdate, onEnabled
		// and the rest; the custom action is checked afterwards.
		super.onReceive(context, intent);
		
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		String p = intent.getPackage();
		String myPackage = context.getPackageName();
		// Only broadcasts addressed explicitly to this package are handled, matching the
		// setPackage calls in updateWidget.
		if (p == null || myPackage == null) {
			return;
		}
		if ("com.MelvaLor.appwidget".equals(action) && myPackage.equals(p)) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				String msg = extras.getString("msg");
				String type = extras.getString("type");
				// Both extras are required; the widget's own intents send msg as an empty string,
				// so they pass.
				if (msg == null || type == null) {
					return;
				}
				if (type.equals("open_url_window")) {
					// Launch the SearchAndURLBar window of UC
					launchWindow(context, "input_url");
				} else if (type.equals("open_search_window")) {
					launchWindow(context, "search");
				} else if (type.equals("update_uc_widget")) {
					// Here msg carries the new language; it is saved so later onUpdate calls pick
					// it up, then every widget of this provider is redrawn with it.
					if (SettingModel.isInternationalVersion()) {
						if (helper == null) {
							helper = new WidgetLanguageHelper(context);
						}
						if (context != null) {
							PrefsHelper.putString(context, "4879B45986BE14B6F6831C4B832B4356", "language", msg);
						}
						// update all widgets
						AppWidgetManager gm = AppWidgetManager.getInstance(context);
						ComponentName cn = new ComponentName(context, UCWidgetProvider.class);
						int[] ids = gm.getAppWidgetIds(cn);
						final int N = ids.length;
						for (int i = 0; i < N; i++) {
						    int appWidgetId = ids[i];
						    updateWidget(context, gm, appWidgetId, msg);
						}
					}
				} else if (type.equals("open_search_activity")){
				    // An empty window type is what the other build's layout sends from both of its
				    // views.
				    launchWindow(context,"");
				    }
			}
		}
		Tracer.mark();
	}

	private void updateWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, String language) {
		boolean isIntl = SettingModel.isInternationalVersion();
		if (isIntl) {
			// Get the layout for the App Widget and attach an on-click listener
	        // to the text view.
	        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.uc_widget_search_and_urlbar_layout);
	        
	        // Overwrites language with the translated URL-bar text; the parameter is not read
	        // after this.
	        helper.setLanguage(language);
	        language = helper.getStrings().inputUrlText;
	        String searchString = helper.getStrings().searchText;
	        views.setTextViewText(R.id.inputurl, language);
	        views.setTextViewText(R.id.search, searchString);
	        
	        // inputurl
	        String packageName = context.getPackageName();
	        Intent urlIntent = new Intent();
			urlIntent.setAction("com.MelvaLor.appwidget");
			urlIntent.setPackage(packageName);
			SystemUtil.prepareIntent(urlIntent);
			urlIntent.putExtra("type", "open_url_window");
			urlIntent.putExtra("msg", "");
			// Each PendingIntent gets its own request code from a view id, because intents that
			// differ only in extras would otherwise match and share one PendingIntent.
			int request = R.id.inputurl;
			PendingIntent pendingUrlIntent = PendingIntent.getBroadcast(context, request, urlIntent, 100);
			views.setOnClickPendingIntent(R.id.inputurl, pendingUrlIntent);
			
			// searchbar
			Intent searchIntent = new Intent();
			searchIntent.setAction("com.MelvaLor.appwidget");
			searchIntent.setPackage(packageName);
			SystemUtil.prepareIntent(searchIntent);
			searchIntent.putExtra("type", "open_search_window");
			searchIntent.putExtra("msg", "");
			request = R.id.searchbar;
			PendingIntent pendingSearchIntent = PendingIntent.getBroadcast(context, request, searchIntent, 101);
			views.setOnClickPendingIntent(R.id.searchbar, pendingSearchIntent);
			
			// Tell the AppWidgetManager to perform an update on the current app widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		} else {
			String packageName = context.getPackageName();
			// Both views send the same open_search_activity type; only the request codes keep
			// their PendingIntents apart.
			RemoteViews views = new RemoteViews(packageName, R.layout.inland_appwidget_layout); 
			// inputurl
			Intent urlIntent = new Intent();
			urlIntent.setAction("com.MelvaLor.appwidget");
			urlIntent.setPackage(packageName);
			SystemUtil.prepareIntent(urlIntent);
			urlIntent.putExtra("type", "open_search_activity");
			urlIntent.putExtra("msg", "");
			int request = R.id.inland_appwidget_inputview;
			PendingIntent pendingUrlIntent = PendingIntent.getBroadcast(context, request, urlIntent, 100);
			views.setOnClickPendingIntent(R.id.inland_appwidget_inputview, pendingUrlIntent);
			
			// searchbar
			Intent searchIntent = new Intent();
			searchIntent.setAction("com.MelvaLor.appwidget");
			searchIntent.setPackage(packageName);
			SystemUtil.prepareIntent(searchIntent);
			searchIntent.putExtra("type", "open_search_activity");
			searchIntent.putExtra("msg", "");
			request = R.id.inland_appwidget_button;
			PendingIntent pendingSearchIntent = PendingIntent.getBroadcast(context, request, searchIntent, 100);
			views.setOnClickPendingIntent(R.id.inland_appwidget_button, pendingSearchIntent);

			// Tell the AppWidgetManager to perform an update on the current app widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	@Override
	public void onEnabled(Context context) {
		if (SettingModel.isInternationalVersion()) {
			helper = new WidgetLanguageHelper(context);
		}
	}
    
	private static void launchWindow(Context context, String windowType) {
		// Both builds set FLAG_ACTIVITY_NEW_TASK because the context is a receiver, not an
		// activity.
		if (SettingModel.isInternationalVersion()) {
			Intent intent = new Intent();
			intent.setAction("com.MelvaLor.intent.action.INVOKE");
			intent.putExtra("tp", "UCM_OPEN_SEARCH_AND_URL_BAR");
			intent.setPackage(context.getPackageName());
			intent.putExtra("windowType", windowType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK;UCM_WEBAPP_FULLSCREEN");
			intent.putExtra("pd", "pd_widget");
			context.startActivity(intent);
		} else {
			// Any exception while starting this activity, such as no matching activity, is caught
			// and dropped.
			Intent intent = new Intent("com.uc.search.action.INPUT");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("rqsrc", 2);
			intent.putExtra("windowType", windowType);
			try {
				intent.setPackage(context.getPackageName());
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * No per-widget state is kept, so nothing is cleaned up on delete or disable.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
	}

	@Override
	public void onDisabled(Context context) {
	}
	
}
