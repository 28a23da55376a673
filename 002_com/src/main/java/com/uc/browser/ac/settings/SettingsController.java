/*
 * Runs the browser's settings screens: it answers dispatched messages and notifications, opens
 * each settings page on demand and keeps it in a field, and acts on the page actions sent through
 * performAction. Pages read display values through getValue, which turns some stored values into
 * option indexes, and write through putValue into applySetting. applySetting first handles side
 * effects for certain keys, then stores the value, records stats and updates keys that depend on
 * it, and finally signals the bug-report state. onWindowExitEvent saves the model when anything
 * changed and drops the cached page being left. Static helpers for the upgrade-check dialog, cache
 * clearing and restart are used by the listener classes.
 */
package com.uc.browser.ac.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.Public.Interface.CoreState;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.IQuickModeSettingMgr;
import com.MelvaLor.model.QuickModeSettingMgrInland;
import com.MelvaLor.model.QuickModeSettingMgrInter;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebSettings;
import com.uc.browser.ac.defaultbrowser.DefaultBrowserManager;
import com.uc.browser.ac.settings2.AboutSettingPage;
import com.uc.browser.ac.settings2.BrowseSettingPage;
import com.uc.browser.ac.settings2.BrowserSettingHandler;
import com.uc.browser.ac.settings2.BugsReportSettingHandler;
import com.uc.browser.ac.settings2.ClearOptionsDialog;
import com.uc.browser.ac.settings2.ClearRecordDialog;
import com.uc.browser.ac.settings2.DisplaySettingHandler;
import com.uc.browser.ac.settings2.DownloadSettingPage;
import com.uc.browser.ac.settings2.FontSizeSettingPage;
import com.uc.browser.ac.settings2.QuickModeGuideDialog;
import com.uc.browser.ac.settings2.ReadSettingPanel;
import com.uc.browser.ac.settings2.SettingHost;
import com.uc.browser.ac.settings2.SettingItem;
import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.browser.language.LanguageInfo;
import com.uc.browser.language.LanguageManager;
import com.uc.framework.AbstractWindow;
import com.MelvaLor.device.AppContextHolder;
import com.uc.browser.BrowserRestarter;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.PanelListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.trace.TraceUtil;
import com.uc.widget.Button;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.LoadingDialog;
import com.uc.widget.toast.ToastManager;

import java.util.List;
import java.util.Vector;

public final class SettingsController extends AbstractWindow implements SettingHost, DialogEventListener {
    /**
     * Loading dialog shown by showCheckingUpgradeDialog; kept so dismissCheckingUpgradeDialog can
     * close it later, and set back to null once it is dismissed.
     */
    LoadingDialog checkingDialog;
    /**
     * Set by every applySetting call and cleared when message 1050 opens the main page.
     * onWindowExitEvent reads it to decide whether to save the model and show the saved toast.
     */
    private boolean settingsChanged = false;
    /**
     * Cached BrowseSettingPage, built by action 9 and cleared when that page is exited.
     */
    private BrowseSettingPage dialogWindow;
    /**
     * Cached DownloadSettingPage. Message 1052 writes a chosen path into it only while this field
     * is set.
     */
    private DownloadSettingPage savePathWindow;
    /**
     * Cached AboutSettingPage, built by action 13.
     */
    private AboutSettingPage cacheWindow;
    /**
     * Cached ReadSettingPanel. Notifications, the cloud-acceleration switch and refreshSettings
     * refresh it when it is present.
     */
    private ReadSettingPanel privacyWindow;
    /**
     * Cached DisplaySettingHandler, built by action 1. When it is exited, the main page's
     * font-size item is refreshed.
     */
    private DisplaySettingHandler dataWindow;
    /**
     * Cached BugsReportSettingHandler, built by action 25.
     */
    private BugsReportSettingHandler fontSizeWindow;
    /**
     * Main settings page, built on message 1050 and reused until the user exits it.
     */
    BrowserSettingHandler mainWindow;
    boolean pendingFlag = false;
    
    /**
     * Quick-mode helper, chosen once in the constructor. It is used by message 1678 and by the
     * ad-filter and cloud-acceleration cascades in applySetting.
     */
    IQuickModeSettingMgr quickModeManager;

    public SettingsController() {
    	// The international and domestic builds get different quick-mode managers, and the choice
    	// does not change for the life of the controller.
    	if (SettingModel.isInternationalVersion()) {
    		quickModeManager = new QuickModeSettingMgrInter();
    	} else {
    		quickModeManager = new QuickModeSettingMgrInland();
    	}
    }
    @Override
    public final Object handleMessageSync(Message msg) {
    	// Message 1330 copies every model value into the engine settings and refreshes runtime
    	// settings. This is done only when the core reports it is ready, otherwise the message is
    	// dropped.
    	if (msg.what == 1330) {
                if (CoreState.isReady()) {
                	SettingModel.setAllValuesToU3Setting();
                	SettingModel.updateRuntimeSetting(true);
                }
        } else if (msg.what == 1521) {
        } else if (msg.what == 1678) {
        	// Quick mode defaults to on unless the message carries a Boolean saying otherwise.
        	boolean turnon = true;
        	if (msg.obj instanceof Boolean) {
        		turnon = ((Boolean) msg.obj).booleanValue();
        	}
    		quickModeManager.turnOnOffQuickMode(turnon);
        }
        // Every synchronous reply is null, so callers get no result from any of these messages.
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
    	// Opening the main page starts a new edit session, so the changed flag is reset before the
    	// page is shown.
    	if (msg.what == 1050) {
            TraceUtil.mark();
            settingsChanged = false;
            if (mainWindow == null) {
            	// The main page is built once and pushed again on later opens, so it keeps its
            	// state until it is exited.
            	mainWindow = new BrowserSettingHandler(SettingsController.mContext, this);
    		}
            SettingsController.mWindowMgr.pushWindow(mainWindow, true);
        } else if (msg.what == 1052) {
            // The reply from the file chooser started by action 20, which registered 1052 as its
            // callback message.
            Bundle bdl = (Bundle) msg.obj;
            String newPath = bdl.getString("bundle_filechoose_return_path");
            if (newPath != null) {
                // The path is used only while the download page is open; if that page was closed
                // meanwhile, the choice is dropped.
                if (savePathWindow != null) {
                    // The page shows the display form of the path, while the model stores the raw
                    // path given by the chooser.
                    savePathWindow.setSavePath(StringUtils.toDisplayPath((CharSequence) newPath).toString());
                    applySetting("SavePath", newPath);
                }
            }
        } else if (msg.what == 1326) {
        	DefaultBrowserManager manager = DefaultBrowserManager.getInstance();
    		manager.setEnabled(true);
        } else if (msg.what == 1328) {
        	if (mainWindow != null) {
        		// Refreshes the default-browser switch from the current system state, read through
        		// getValue.
        		mainWindow.updateDefaultBrowser(getValue("KEY_DEFAULTBROWSER"));
        	}
        } else if (msg.what == 1330) {
            if (CoreState.isReady()) {
            	SettingModel.setAllValuesToU3Setting();
            	SettingModel.updateRuntimeSetting(true);
            }
        } else if (msg.what == 1383) {
            if (msg.obj != null) {
                Bundle bundle = (Bundle) msg.obj;
                String key = bundle.getString("bundle_setting_update_key");
                String value = bundle.getString("bundle_setting_update_value");
                // Key and value must both be non-empty, so this message cannot clear a setting to
                // an empty string.
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    applySetting(key, value);
                }
            }
        } else if (msg.what == 1477) {
            // arg1 of 1 turns the option on; any other value turns it off. Message 1492 is sent
            // after the value is stored.
            applySetting("SupportReceiveBcMsg", msg.arg1 == 1 ? "1" : "0");
            MessageDispatcher messagedispatch = SettingsController.mDispatcher;
            MessageDispatcher.sendMessage(1492, 0L);
        } else if (msg.what == 1478) {
            boolean selected = (msg.arg1 == 1);
            // The change is recorded before applySetting runs because recordChange needs the old
            // value, which applySetting then overwrites.
            SettingStats.getInstance().recordChange(
                    "UIShowAppMsgInMyNavi", selected ? "1" : "0", SettingModel.getValueByKey("UIShowAppMsgInMyNavi"));
            applySetting("UIShowAppMsgInMyNavi", selected ? "1" : "0");
            SettingStats.reportFlag("UIShowAppMsgInMyNavi", selected);
        } else if (msg.what == 1520) {
            // arg1 0 selects "id" and 1 selects "vi"; any other arg1 changes nothing.
            if (msg.arg1 == 0) {
                applySetting("SystemSettingLang", "id");
            } else if (msg.arg1 == 1) {
                applySetting("SystemSettingLang", "vi");
            }
        } else if (msg.what == 1679) {
        	// The guide dialog's choices come back through MenuItemListener, which holds this
        	// controller.
        	QuickModeGuideDialog dlg = new QuickModeGuideDialog(mContext);
        	dlg.setListener(new MenuItemListener(this));
        	dlg.show();
        } else if (msg.what == 1685) {
        	showSavePathWindow();
        } else if (msg.what == 1680) {
        	showPrivacyWindow();
        }
    }

    @Override
    public final void onWindowExitEvent(boolean byKey) {
        // Saving happens only when applySetting ran since the main page opened. The toast shows
        // only if the window being left is the main page.
        if (settingsChanged) {
            SettingModel.saveSetting(true);
            if (SettingsController.mWindowMgr.getCurrentWindow() instanceof BrowserSettingHandler) {
                ToastManager.getInstance().showToast((byte) 0, ResourceManager.getInstance().getResources().getString(764), 0);
            }
        }
        
        // Leaving the download page sends message 1487 synchronously, before the window is exited.
        if (SettingsController.mWindowMgr.getCurrentWindow() instanceof DownloadSettingPage) {
        	MessageDispatcher.sendMessageSync(1487);
        }
        // The page type is read from the current window before super.onWindowExitEvent runs. Only
        // after that is the matching cached field cleared, so the next open builds a fresh page.
        // Type 1 is the main page and types 2, 4 to 8 are the sub-pages.
        int type = -1;
        if (SettingsController.mWindowMgr.getCurrentWindow() instanceof BrowserSettingHandler) {
            type = 1;
        } else if (SettingsController.mWindowMgr.getCurrentWindow() instanceof AboutSettingPage) {
            type = 2;
        } else if (SettingsController.mWindowMgr.getCurrentWindow() instanceof BrowseSettingPage) {
            type = 4;
        } else if (SettingsController.mWindowMgr.getCurrentWindow() instanceof DownloadSettingPage) {
            type = 5;
        } else if (SettingsController.mWindowMgr.getCurrentWindow() instanceof DisplaySettingHandler) {
        	type = 6;
        } else if (SettingsController.mWindowMgr.getCurrentWindow() instanceof ReadSettingPanel) {
        	type = 7;
        } else if (SettingsController.mWindowMgr.getCurrentWindow() instanceof BugsReportSettingHandler) {
        	type = 8;
        }
        

        super.onWindowExitEvent(byKey);
        switch (type) {
            case 1:
            	mainWindow = null;
                break;
            case 2:
                cacheWindow = null;
                break;
            case 4:
                dialogWindow = null;
                break;
            case 5:
                savePathWindow = null;
                break;
            // The display page can change the custom font size, so the main page's font-size item
            // is refreshed once it closes.
            case 6: {
            	dataWindow = null;
            	if (mainWindow != null) {
            		mainWindow.refreshCustomFontSize();
            	}
            	break;
            }
            case 7: {
            	privacyWindow = null;
            	break;
            }
            case 8: {
            	fontSizeWindow = null;
            	break;
            }
            default:
                break;
        }
    }

    @Override
    public final String getValue(String key) {
        // Keys without a special branch return the model value unchanged. The special keys below
        // either reformat it or turn it into the index of an option.
        String result = null;

        if ("SavePath".equals(key)) {
            // Converts the stored raw path to its display form, the same conversion message 1052
            // applies.
            result = StringUtils.toDisplayPath((CharSequence) SettingModel.getValueByKey(key)).toString();
        } else if ("CachePageNumber".equals(key)) {
            // The stored value is one of four resource labels. Its position is returned as the
            // index, for example a value equal to string 817 gives "2". A value matching no label
            // is returned as stored.
            String[] pageCachenumber = new String[4];
            pageCachenumber[0] = ResourceManager.getInstance().getResources().getString(815);
            pageCachenumber[1] = ResourceManager.getInstance().getResources().getString(816);
            pageCachenumber[2] = ResourceManager.getInstance().getResources().getString(817);
            pageCachenumber[3] = ResourceManager.getInstance().getResources().getString(818);
            String value = SettingModel.getValueByKey(key);
            for (int i = 0; i < 4; i++) {
                if (pageCachenumber[i].equals(value)) {
                    return String.valueOf(i);
                }
            }
            result = SettingModel.getValueByKey(key);
        } else if ("SystemSettingLang".equals(key)) {
            // Returns the position of the current language in the language list, counting null
            // entries too. With the list [en, id, vi] and current "vi" the result is "2". If no
            // entry matches, the result is "".
            String currentLanguage = LanguageManager.getCurrentLanguage();
            int count = 0;
            List<LanguageInfo> list = LanguageManager.getLanguages();
            for (LanguageInfo info : list) {
                if (info != null && info.languageCode.equals(currentLanguage)) {
                    return String.valueOf(count);
                }
                count++;
            }
            return "";
        } else if ("KEY_DEFAULTBROWSER".equals(key)) {
        	DefaultBrowserManager manager = DefaultBrowserManager.getInstance();
        	// This key is not stored in the model; it reflects the live default-browser state as
        	// "1" or "0".
        	return manager.isDefaultBrowser() ? "1" : "0";
        } else if ("OpenHWAC".equals(key)) {
            // Read from a setting flag rather than the model; applySetting for this key writes the
            // same flag.
            return SettingFlags.getFlag("f4c5058b3111e016078ea7e7d329cf3a") ? "1" : "0";
        } else if ("ImageQuality".equals(key)) {
        	return String.valueOf(SmartNoImageModel.getImageQualityValue(0));
        } else if ("KEY_UC_ACCOUNT".equals(key)) {
        	UserPlatformInfo userPlatformInfo = UCAccountManager.getUserInfo();
        	// A nickname is shown only when the login status is 2002 and user info exists. A
        	// logged-in user with an empty nickname gets string 100; otherwise string 1966 is
        	// shown.
        	if (UCAccountManager.getLoginStatus() == 2002
        			&& userPlatformInfo != null) {
        		if (!StringUtils.isEmpty(userPlatformInfo.getUserNickName())) {
        			result = userPlatformInfo.getUserNickName();
        		} else {
        			result = ResourceManager.getInstance().getResources().getString(100);
        		}
        	} else {
        		result = ResourceManager.getInstance().getResources().getString(1966);
        	}
        } else if ("UCCustomFontSize".equals(key)) {
        	// In the international build with automatic font size on, a fixed label replaces the
        	// percentage.
        	if (SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("AutoFontSize")) {
        		result = ResourceManager.getInstance().getResources().getString(2156);
        	} else {
        		result = SettingModel.getValueByKey(key);
        		result = FontSizeSettingPage.formatPercentLabel(result);
        	}
        } else if ("PageForceUserScalable".equals(key)) {
        	String value = SettingModel.getValueByKey(key);
        	// Default and disabled both show as "0" and enabled shows as "1". Any other stored
        	// value is returned raw.
        	if (value.equals(String.valueOf(WebSettings.FORCE_USER_SCALABLE_DEFAULT)) 
        			|| value.equals(String.valueOf(WebSettings.FORCE_USER_SCALABLE_DISABLE))) {
        		return "0";
        	} else if (value.equals(String.valueOf(WebSettings.FORCE_USER_SCALABLE_ENABLE))) {
        		return "1";
        	}
        	result = SettingModel.getValueByKey(key);
        } else if ("KEY_ROTATESCREEN".equals(key)) {
        	// Maps the stored sensor mode to an option index: "-1" gives "0", "0" gives "1" and
        	// "1" gives "2". Anything else gives "0". applySetting does the reverse mapping.
        	String value = SettingModel.getValueByKey("ScreenSensorMode");
        	if (value.equals("-1")) {
        		return "0";
        	} else if (value.equals("0")) {
        		return "1";
        	} else if (value.equals("1")) {
        		return "2";
        	}
        	return "0";
        } else if ("KEY_CLOUDACCELERATE".equals(key)) {
        	// Two stored proxy switches are folded into one index. Mobile-only gives "1", any case
        	// with wifi on gives "2" and neither gives "0". For example, mobile off and wifi on
        	// gives "2".
        	boolean proxymobile = SettingModel.getBooleanValueByKey("UCProxyMobileNetwork", false);
        	boolean proxywifi = SettingModel.getBooleanValueByKey("UCProxyWifi", false);
        	if (proxymobile || proxywifi) {
        		if (proxymobile && !proxywifi) {
        			return "1";
        		} else {
        			return "2";
        		}
        	}
        	return "0";
        } else {
            result = SettingModel.getValueByKey(key);
        }
        return result;
    }

    @Override
    public final void putValue(String key, String value) {
        // Pages write every value through applySetting, so side effects, stats and dependent keys
        // always apply.
        applySetting(key, value);
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 builder, int eventType) {
    }

    @Override
    public final void onNotify(int msgType, int id, Object value) {
        // For type 8 the payload is a Vector with the key at index 0 and the value at index 1.
        // With fewer than two entries both stay empty strings.
        if (msgType == 8) {
            Vector<?> setting = (Vector<?>) value;
            String key = "";
            String data = "";
            if (setting != null && setting.size() >= 2) {
                key = (String) setting.get(0);
                data = (String) setting.get(1);
            }
            switch (id) {
                case 1:
                    // Id 1 stores the value through setU3ValueByKey and then broadcasts a
                    // key-changed notification. The notification is sent only when the key is
                    // non-empty.
                    SettingModel.setU3ValueByKey(key, data);
                    if (StringUtils.isNotEmpty(key)) {
                        NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_KEY_CHANGED, key));
                    }
                    break;
                default:
                    break;
            }
        }
    }

	@Override
	public final void notify(Message2 notification) {
		if (notification.id == NotificationCenter.NOTIFY_DEFERRED_STARTUP) {
			// Deferred startup refreshes the preload key in the model.
			SettingModel.updatePreloadKey();
		} else if (notification.id == NotificationCenter.NOTIFY_TYPE_3) {
			// The data must be a Boolean. Only a true value refreshes the switch, and only while
			// the main page is visible.
			boolean isDefault = (Boolean) notification.data;
			if (isDefault) {
				if (mainWindow != null && mainWindow.getVisibility() == View.VISIBLE) {
	    			mainWindow.updateDefaultBrowser(getValue("KEY_DEFAULTBROWSER"));
	    		}
			}
		} else  if (notification.id == NotificationCenter.NOTIFY_NETWORK_STATE_CHANGED) {
			// 更新UA
			SettingModel.setUserAgentToU3Setting("XUCBrowserUA", DeviceType.getInstance().getUserAgent());
			//更新智能无图设置
			SmartNoImageModel.notifyNetWorkStateChange();
		} else if (notification.id == NotificationCenter.NOTIFY_TYPE_31) {
			// No action for this notification.
		} else if (notification.id == NotificationCenter.NOTIFY_TYPE_41) {
			// Only the domestic build refreshes the read settings panel on this notification.
			if (!SettingModel.isInternationalVersion()) {
				if (privacyWindow != null) {
					privacyWindow.refresh();
				}
			}
		} else if (notification.id == NotificationCenter.NOTIFY_SETTINGS_RESET) {
			// After a reset, the main page reloads all items and the font-size item from the
			// model.
			if (mainWindow != null) {
				mainWindow.refresh();
				mainWindow.refreshCustomFontSize();
			}
		}
	}

    /**
     * Key-specific branches run first. The virtual cloud-acceleration key returns early after
     * turning into two real keys. All other keys then fall through to the common path, which marks
     * a change and stores the value. Keys that depend on the new value are updated only when it
     * differs from the old one. Some branches call applySetting again for other keys, and each of
     * those calls repeats the whole sequence.
     */
    public final void applySetting(String key, String value) {
        // Set when the branch below already stored the value itself.
        boolean handled = false;

        if ("ImageQuality".equals(key)) {
        	// The value must be a decimal integer; otherwise Integer.parseInt throws before
        	// anything is stored.
        	int imageMode = Integer.parseInt(value);
        	int imageQuality = SmartNoImageModel.getImageQualityValue(0);
        	
        	if (imageMode == 0) {
        		StatsModel.addCustomStats("knnopic_04");
        	}
    		// A toast is shown when quality is lowered while smart no-image is off. For example,
    		// current 2 and new 0 shows string 226 and records knnopic_11. Raising the quality
    		// shows nothing here.
    		if (imageQuality > imageMode && !SmartNoImageModel.isEnableSmartNoImage()) {
    			if (imageMode == 0) {
    				ToastManager.getInstance().showToast((byte)0, ResourceManager.getInstance().getResources().getString(226), 0);
    				if (!SmartNoImageModel.isEnableSmartNoImage()) {
    					StatsModel.addCustomStats("knnopic_11");
    				}
    			} else if (imageMode == 1){
    				ToastManager.getInstance().showToast((byte)0, ResourceManager.getInstance().getResources().getString(228), 0);
    			} else if (imageMode == 2) {
    				ToastManager.getInstance().showToast((byte)0, ResourceManager.getInstance().getResources().getString(229), 0);
    			}
    		}
    		// With smart no-image on, string 227 is always shown, whichever mode was chosen.
    		if (SmartNoImageModel.isEnableSmartNoImage()) {
    			ToastManager.getInstance().showToast((byte)0, ResourceManager.getInstance().getResources().getString(227), 0);
    		}
        	
        	// Saved through the image model, so handled stops the common path from storing it
        	// again.
        	SmartNoImageModel.setImageMode(imageMode, 0);

        	handled = true;
        } else if ("SystemSettingLang".equals(key)) {
            // Sets two flags and tells the app's own widget the new language. Errors while sending
            // the broadcast are swallowed, so the language is still stored below.
            SettingFlags.setFlag("2D780B80EE2E4F0994004704C882D45D", true);
            SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
            try {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.MelvaLor.appwidget");
                broadcastIntent.setPackage(SettingsController.mContext.getPackageName());
                broadcastIntent.putExtra("type", "update_uc_widget");
                SystemUtil.prepareIntent(broadcastIntent);
                broadcastIntent.putExtra("msg", value);
                SettingsController.mContext.sendBroadcast(broadcastIntent);
            } catch (Exception e) {
            }
        } else if ("QualcommSaveBattery".equalsIgnoreCase(key) && "1".equalsIgnoreCase(value)) {
            StatsModel.addCustomStats("a161");
        } else if ("TaskWifiOnly".equals(key)) {
        	// The old value is read before the common path overwrites it, so the stat counts only
        	// a switch from another value to "1".
        	String oldflag = SettingModel.getValueByKey("TaskWifiOnly");

        	if ("1".equals(value)) {
        		if (!StringUtils.isEqual(value, oldflag)) {
        			StatsModel.addCustomStats("sh_01");
        		}
        	}
        } else if ("EnableForceDefaultVLinkColor".equals(key)) {
        	if ("1".equals(value)) {
        		StatsModel.addCustomStats("molj_2");
        	}
        } else if ("OpenHWAC".equals(key)) {
            // The on/off state is kept in a flag that getValue reads back. The confirm button of
            // the dialog is handled by ProxyOpenSecondClickListener, and the model value is still
            // stored by the common path.
            SettingFlags.setFlag("f4058016078ea7c5e7d329cf3a8w41dewqq", true);
            if ("1".equals(value)) {
            	SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", true);
            } else {
            	SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
            }
            Context context = mContext;
            ResourceStrings resources = ResourceManager.getInstance().getResources();
            DialogBuilder2 builder = DialogBuilder2.create(context);
            builder.setTitleText((CharSequence) resources.getString(1687));
            TextView textView = builder.createMessageView((CharSequence) resources.getString(1688));
            builder.addCenteredRow().addContent(textView);

            builder.addCenteredRow().addConfirmButtons(resources.getString(1689), resources.getString(1690));
            builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
            ((Button) builder.findViewById(DialogBuilder2.positiveButtonId)).setOnClickListener(
                    new ProxyOpenSecondClickListener(this));
            builder.show();
        } else if ("EnableSwipeForwardOrBackward".equals(key)) {
        	if ("1".equals(value)) {
        		StatsModel.addCustomStats("Gesture_on");
        	} else {
        		StatsModel.addCustomStats("Gesture_off");
        	}
        } else if ("PrereadOptions".equals(key)) {
        	// In the international build this option decides whether the preload-read item can be
        	// used. Values "1" and "3" enable it. Any other value disables it, resets it to "0"
        	// and turns off smart reading. This happens only when the main page exists and the
        	// item is found.
        	if (SettingModel.isInternationalVersion()) {
            	if (mainWindow != null) {
            		SettingItemView view = mainWindow.findItemByName("EnablePreloadReadMode");
            		if (view != null) {
                    	if ("1".equals(value) || "3".equals(value)) {
                    		view.setEnabled(true);
                    	} else {
                    		view.setEnabled(false);
                    		view.setValue("0");
                    		SettingModel.setValueByKey("EnableSmartReader", "0");
                    	}
            		}
            	}
        	} else {
            	// The domestic build only records stats for values "0" and "3".
            	if ("0".equals(value)) {
            		StatsModel.addCustomStats("spd_06");
            	} else if ("3".equals(value)) {
            		StatsModel.addCustomStats("spd_07");
            	}
        	}
        } else if ("EnablePreloadReadMode".equals(key)) {
        	StatsModel.addCustomStats("ydyd_3");
        	// Smart reading follows this switch directly in the model; turning it on also sends
        	// message 1510.
        	if ("0".equals(value)) {
        		ToastManager.getInstance().showToast((byte)0, ResourceManager.getInstance().getResources().getString(1444), 0);
        		SettingModel.setValueByKey("EnableSmartReader", "0");
        	} else {
            	SettingModel.setValueByKey("EnableSmartReader", "1");
            	MessageDispatcher.sendMessage(1510, 0L);
        	}
        } else if ("KEY_ROTATESCREEN".equals(key)) {
        	// Index 0, 1 or 2 is stored as sensor mode -1, 0 or 1, and message 1061 carries the
        	// new mode in arg1. handled keeps the virtual key itself out of the model.
        	if ("0".equals(value)) {
        		SettingModel.setValueByKey("ScreenSensorMode", "-1");
        		MessageDispatcher.sendMessage(1061, -1, 0, 0L);
        	} else if ("1".equals(value)) {
        		SettingModel.setValueByKey("ScreenSensorMode", "0");
        		MessageDispatcher.sendMessage(1061, 0, 0, 0L);
        	} else if ("2".equals(value)) {
        		SettingModel.setValueByKey("ScreenSensorMode", "1");
        		MessageDispatcher.sendMessage(1061, 1, 0, 0L);
        	}
        	handled = true;
        } else if ("KEY_CLOUDACCELERATE".equals(key)) {
        	String proxymobile = null;
        	String proxywifi = null;
        	
        	// Index 0 turns both proxies off, 1 turns on mobile only, and 2 turns both on. Any
        	// other index leaves both null and changes nothing.
        	if ("0".equals(value)) {
        		proxymobile = "0";
        		proxywifi = "0";
        		StatsModel.addCustomStats("spd_04");
        	} else if ("1".equals(value)) {
        		proxymobile = "1";
        		proxywifi = "0";
        	} else if ("2".equals(value)) {
        		proxymobile = "1";
        		proxywifi = "1";
        		StatsModel.addCustomStats("spd_05");
        	}
        	if (proxymobile != null) {
        		// Changes are recorded with the old values before the recursive calls replace
        		// them.
        		SettingStats stats = SettingStats.getInstance();
        		stats.recordChange("UCProxyMobileNetwork", proxymobile, SettingModel.getValueByKey("UCProxyMobileNetwork"));
        		stats.recordChange("UCProxyWifi", proxywifi, SettingModel.getValueByKey("UCProxyWifi"));
        		// Each recursive call goes through the proxy cascade. Turning a proxy off there
        		// also forces the ad filter off.
        		applySetting("UCProxyMobileNetwork", proxymobile);
        		applySetting("UCProxyWifi", proxywifi);
        		quickModeManager.clearCloundAccStore();
        		if (privacyWindow != null) {
        			privacyWindow.refresh();
        		}
        	}
       		// Returns early for every value of this key, so it never reaches the common path and
       		// is never stored or counted as a change.
       		return;
        }    

        // Any key reaching this point counts as a change for the exit save, even when the value is
        // the same as before.
        settingsChanged = true;
        String oldValue = SettingModel.getValueByKey(key);
        if (!StringUtils.isEqual(oldValue, value)) {
        	// Every real change is reported, except DownloadWifiAutoUpdate being set to "1".
        	if (!"DownloadWifiAutoUpdate".equals(key) || !"1".equals(value)) {
            	SettingStats.reportKey(key);
        	}
        	
        	if ("UCCustomFontSize".equals(key)) {
        		// Non-numeric or non-positive sizes are not counted. For example, 110 records
        		// bl_113 and 100 records bl_111.
        		int fontSize = SettingModel.strToInt(value, -1);
        		if (fontSize > 0) {
        			if (fontSize < 100) {
            			StatsModel.addCustomStats("bl_112");
            		} else if (fontSize == 100) {
            			StatsModel.addCustomStats("bl_111");
            		} else if (fontSize <= 120) {
            			StatsModel.addCustomStats("bl_113");
            		} else if (fontSize > 120) {
            			StatsModel.addCustomStats("bl_114");
            		}
        		}
        	}
            if (!handled) {
                // Skipped when a branch above already saved the value through its own model.
                SettingModel.setValueByKey(key, value);
            }
        	// Turning the ad block on restores the stored force value if it differs from the
        	// current one. Turning it off saves the force value and then forces it to "0".
        	// Example: force "1" and block turned off gives record "1" and force "0"; turning the
        	// block on again restores force to "1".
        	if ("EnableAdBlock".equals(key)) {
        		String forceValue = SettingModel.getValueByKey("AdvFilterForce");
        		if ("1".equals(value)) {
        			String recordValue = SettingModel.getValueByKey("AdvFilterSwitchRecordForce");
        			if (!StringUtils.isEqual(recordValue, forceValue)) {
        				 applySetting("AdvFilterForce", recordValue);
        			}
        		} else {
        			applySetting("AdvFilterSwitchRecordForce", forceValue);
        			applySetting("AdvFilterForce", "0");
        		}
        		
        	} else if ("AdvFilterForce".equals(key)) {
        		// Forcing the filter on also turns the ad block on and switches on both proxies,
        		// saving the cloud-acceleration state first. The ad block is written directly to
        		// the model, so this path does not loop back into the EnableAdBlock branch.
        		// Turning the force off restores the saved state.
        		if ("1".equals(value)) {
        			SettingModel.setValueByKey("EnableAdBlock", "1");
        			quickModeManager.saveCloundAccIfNeeded();
        			applySetting("UCProxyMobileNetwork", "1");
        			applySetting("UCProxyWifi", "1");
        		} else {
        			quickModeManager.restoreClounAccIfNeeded();
        		}
        	} else if ("UCProxyMobileNetwork".equals(key) || "UCProxyWifi".equals(key)) {
        		// A proxy turned off clears the forced filter directly in the model, so the
        		// restore step of the AdvFilterForce branch does not run here.
        		if ("0".equals(value)) {
        			SettingModel.setValueByKey("AdvFilterForce", "0");
        		}
        	}
        }
        // This runs on every applySetting call, including recursive ones. Any non-empty value
        // other than "0" or "false" sends 1687; otherwise 1688 is sent.
        String buble_bug_report = SettingModel.getValueByKey("EnableBugsReport");
        if (!TextUtils.isEmpty(buble_bug_report) && !buble_bug_report.equals("0") && !buble_bug_report.equals("false")) {
        	MessageDispatcher.sendMessage(1687, 0L);
		} else {
			MessageDispatcher.sendMessage(1688, 0L);
		}
    }

    @Override
    public final void performAction(int id, Object obj) {
        switch (id) {
            case 1: {
            	// Sub-pages are built on their first open and reused until they are exited.
            	if (dataWindow == null) {
            		dataWindow = new DisplaySettingHandler(mContext, this);
            	}
            	mWindowMgr.pushWindow(dataWindow, true);
                break;
            }
            case 3: {
                MessageDispatcher.sendMessage(1631, 0L);
                break;
            }
            case 5: {
            	showPrivacyWindow();
            	break;
            }
            case 6: {
            	MessageDispatcher.sendMessage(1386, 0L);
            	break;
            }
            case 7: {
            	showSavePathWindow();
            	break;
           	}
            case 8: {
                StatsModel.addCustomStats("cais_3");
                MessageDispatcher.sendMessage(1473, 0L);
                break;
            }
            case 9: 
                if (dialogWindow == null) {
                    dialogWindow = new BrowseSettingPage(SettingsController.mContext, this);
                }
                SettingsController.mWindowMgr.pushWindow(dialogWindow, true);
                break;
            case 11: {
                // The dialog starts from the stored clear-data flags, and its confirm button is
                // handled by ClearDataConfirmListener.
                ClearRecordDialog dlg = ClearRecordDialog.create(SettingsController.mContext,
                        SettingModel.getValueByKey("ClearDataFlag"));
                dlg.setListener(new ClearDataConfirmListener(this, dlg));
                dlg.show();
                break;
            }
            case 12: {
            	// obj must be a Boolean to enable; anything else is treated as disable.
            	boolean enable = false;
            	if (obj instanceof Boolean) {
            		enable = (Boolean)obj;
            	}
            	if (enable) {
            		StatsModel.addCustomStats("s_29");
            		StatsModel.addCustomStats("default_set");
            	} else {
            		StatsModel.addCustomStats("default_csl");
            	}

            	// Disabling is refused when no other browser is installed. The switch is set back
            	// to on and string 2126 is shown, and the manager is left unchanged.
            	if (!enable && DefaultBrowserManager.getInstance().hasNoOtherBrowser()) {
            		if (mainWindow != null) {
            			mainWindow.updateDefaultBrowser("1");
            		}
            		ToastManager.getInstance().showToast((byte)0, ResourceManager.getInstance().getResources().getString(2126), 0);
        		} else {
        			DefaultBrowserManager manager = DefaultBrowserManager.getInstance();
        			manager.setEnabled(enable);
        		}
            	break;
            }
            case 13: {
            	if (cacheWindow == null) {
            		cacheWindow = new AboutSettingPage(mContext, this);
            	}
            	mWindowMgr.pushWindow(cacheWindow, true);
            	break;
            }
            case 14: {
                // Confirming this dialog is handled by ResetSettingListener; the reset
                // notification then refreshes the open pages.
                BaseAlertDialog resetDlg = DialogFactory.createMessageDialog(SettingsController.mContext,
                        ResourceManager.getInstance().getResources().getString(866));
                resetDlg.setButtons(ResourceManager.getInstance().getResources().getString(747),
                        ResourceManager.getInstance().getResources().getString(748));
                resetDlg.dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
                resetDlg.setListener(new ResetSettingListener(this));
                resetDlg.show();
                break;
            }
            case 15: {
            	MessageDispatcher.sendMessage(1305, 0L);
            	break;
           	}
            case 16: {
            	// The dialog opens with the current mobile and wifi proxy states, in that order.
            	boolean keys[] = {SettingModel.getBooleanValueByKey("UCProxyMobileNetwork"), 
            					  SettingModel.getBooleanValueByKey("UCProxyWifi")};
            	ClearOptionsDialog dlg = ClearOptionsDialog.create(SettingsController.mContext, keys);
            	dlg.setListener(new ProxySettingListener(this, dlg));
            	dlg.show();
            	break;
            }
            case 17: {
            	MessageDispatcher.sendMessage(1270, 0, 0, null);
            	StatsModel.addMenuStats("a45");
                break;
            }
            case 18: {
            	MessageDispatcher.sendMessage(1238, 0L);
            	break;
            }
            case 20: {
            	// Opens the file chooser at the current save path. The chooser replies with
            	// message 1052, which handleMessage applies to the download page.
            	Bundle bundle = new Bundle();
            	String path = StoragePaths.getSavePath();
                bundle.putString("bundle_filechoose_file_path", path);
                bundle.putInt("bundle_filechoose_callback_msg", 1052);
                Message m = new Message();
                m.what = 1400;
                m.arg1 = 1;
                m.obj = bundle;
                MessageDispatcher.sendMessage(m, 0L);
                break;
            }
            case 22: {
            	if (obj instanceof SettingItem) {
            		SettingItem anchor = (SettingItem) obj;
            		// The item's label chooses a bubble panel, ids 16 to 25. Labels with no panel
            		// give -1 and show nothing.
            		String anchorKey = anchor.label;
            		int panelId;
            		if ("PrereadOptions".equals(anchorKey)) {
            			panelId = 16;
            		} else if ("PageEnableIntelligentLayout".equals(anchorKey)) {
            			panelId = 17;
            		} else if ("PageForceUserScalable".equals(anchorKey)) {
            			panelId = 18;
            		} else if ("FormSave".equals(anchorKey)) {
            			panelId = 19;
            		} else if ("ShowStatusBarOnFullScreen".equals(anchorKey)) {
            			panelId = 20;
            		} else if ("UserAgentType".equals(anchorKey)) {
            			panelId = 21;
            		} else if ("EnableInputEnhance".equals(anchorKey)) {
            			panelId = 22;
            		} else if ("KEY_CLOUDACCELERATE".equals(anchorKey)) {
            			panelId = 23;
            		} else if ("OpenHWAC".equals(anchorKey)) {
            			panelId = 24;
            		} else if ("AutoFontSize".equals(anchorKey)) {
            			panelId = 25;
            		} else {
            			panelId = -1;
            		}
            		if (panelId > 0) {
            			// The first layout at the origin, with a centred arrow, only measures the
            			// panel width that the positioning below needs.
            			BubbleGuidePanel panel = (BubbleGuidePanel) mPanelManager.getPanel(panelId, (PanelListener) null);
            			panel.setOffset(0, 0);
            			int panelMargin = (int) ResourceManager.getInstance().getResources()
            					.getDimension(R.dimen.setting_buble_panel_dx);
            			panel.maxWidth = DeviceInfo.screenWidth - panelMargin * 2;
            			panel.position = new Point(0, 0);
            			panel.arrowRatio = 0.5F;
            			panel.updateLayout();
            			// Center the bubble, or pin it to the left margin so the arrow can reach the anchor.
            			float left = (DeviceInfo.screenWidth - panel.getMeasuredWidth()) / 2.0F;
            			// mode holds the anchor's x and flag its y. If the centred left edge would
            			// pass the anchor minus the arrow margin, the panel is pinned to the side
            			// margin. The arrow ratio then puts the arrow over the anchor. Example:
            			// screen 1080 and width 800 give left 140; with anchor 100 and arrow
            			// margin 30, 140 > 70, so left becomes the margin, say 24, and the ratio
            			// is 76/800 = 0.095.
            			float anchorX = anchor.mode;
            			if (left > anchorX - ResourceManager.getInstance().getResources()
            					.getDimension(R.dimen.setting_bubble_panel_arrow_dx)) {
            				left = ResourceManager.getInstance().getResources()
            						.getDimension(R.dimen.setting_buble_panel_dx);
            			}
            			float anchorY = anchor.flag;
            			panel.position = new Point((int) left, (int) anchorY);
            			panel.arrowRatio = (anchor.mode - left) / panel.getMeasuredWidth();
            			panel.updateLayout();
            			mPanelManager.showPanel(panelId, true);
            		}
            	}
            	break;
            }
            case 21: {
                Context context = mContext;
                ResourceStrings resources = ResourceManager.getInstance().getResources();
                DialogBuilder2 builder = DialogBuilder2.create(context);
                builder.setTitleText((CharSequence) resources.getString(1611));
                TextView textView = builder.createMessageView((CharSequence) resources.getString(1612));
                builder.addCenteredRow().addContent(textView);
                
                builder.addCenteredRow().addConfirmButtons(resources.getString(1613), resources.getString(1614));
                builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                ((Button) builder.findViewById(DialogBuilder2.positiveButtonId)).setOnClickListener(
                        new ProxyOpenClickListener(this));
                builder.show();
                break;
            }
            case 23: {
            	MessageDispatcher.sendMessage(1254, 0L);
            	break;
            }
            case 24: {
            	mPanelManager.hideAllPanels(true);
            	break;
            }
            case 25: {
            	if (fontSizeWindow == null) {
            		fontSizeWindow = new BugsReportSettingHandler(mContext, this);
            	}
            	mWindowMgr.pushWindow(fontSizeWindow, true);
            	break;
            }
            case 19: {
            	// While the flag is unset, message 1481 is sent; once it is set, a long toast with
            	// string 1461 is shown instead.
            	if (!SettingFlags.getFlag("2224750DCC2D0A184ACBA3C0DBDCFF28")) {
            		MessageDispatcher.sendMessage(1481, 0L);
            	} else {
	            	Toast.makeText(mContext, ResourceManager.getInstance().getResources().getString(1461),
	            			Toast.LENGTH_LONG).show();
            	}
	            break;
            }
            default:
                break;
        }

    }
    
    /**
     * Reuses the cached panel but updates its dependent items on every open, since the settings
     * they depend on may have changed since it was built.
     */
    final void showPrivacyWindow() {
    	if (privacyWindow == null) {
    		privacyWindow = new ReadSettingPanel(mContext, this);
    	}
    	privacyWindow.updateDependentItems();
        mWindowMgr.pushWindow(privacyWindow, true);
    }
    
    private void showSavePathWindow() {
    	if (savePathWindow == null) {
            savePathWindow = new DownloadSettingPage(mContext, this);
        }
    	mWindowMgr.pushWindow(savePathWindow, true);
    }

    // Shows a progress dialog while the upgrade check runs.
    void showCheckingUpgradeDialog() {
    	// CheckingUpgradeTask runs after two seconds on a named handler. The key listener on the
    	// dialog is CheckingDialogKeyListener.
    	checkingDialog = LoadingDialog.create(mContext);
    	checkingDialog.setIconAndMessage("checking_upgrade_icon.png",
    			ResourceManager.getInstance().getResources().getString(1197)).applyLayout();
    	checkingDialog.dialog.setOnKeyListener(new CheckingDialogKeyListener(this));
    	checkingDialog.show();
    	new NamedHandler(getClass().getName() + "759").postDelayed(new CheckingUpgradeTask(this), 2000L);
    }

    /** Shows the stored values again on the open settings pages. */
    static void refreshSettings(SettingsController controller) {
    	// Only pages that are currently cached are refreshed; pages that were never opened are
    	// skipped.
    	if (controller.mainWindow != null) {
    		controller.mainWindow.refresh();
    		controller.mainWindow.refreshCustomFontSize();
    	}
    	if (controller.privacyWindow != null) {
    		controller.privacyWindow.refresh();
    	}
    }

    /** Starts the browser again, for changes that take effect only on a fresh start. */
    static void restartApp() {
    	BrowserRestarter.restart(AppContextHolder.context, false);
    }

    /**
     * Deletes the files under the app's cache folder on a worker thread, then runs
     * ClearFinishRunnable on the main thread.
     */
    static void clearCacheFiles(final SettingsController controller) {
    	// With no app context, cacheDir is null. Nothing is deleted, but the finish runnable is
    	// still posted.
    	final java.io.File cacheDir = AppContextHolder.context != null ? AppContextHolder.context.getCacheDir() : null;
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			deleteContents(cacheDir);
    			// The deletion runs on a worker thread, and completion is reported back on the
    			// main looper so ClearFinishRunnable can touch the UI.
    			new android.os.Handler(android.os.Looper.getMainLooper()).post(new ClearFinishRunnable(controller));
    		}
    	}, "ClearCache").start();
    }

    private static void deleteContents(java.io.File dir) {
    	// A null folder, or one that cannot be listed, returns at once without deleting anything.
    	java.io.File[] files = dir != null ? dir.listFiles() : null;
    	if (files == null) {
    		return;
    	}
    	for (java.io.File file : files) {
    		// Children are deleted before their folder, because File.delete removes a directory
    		// only when it is empty.
    		if (file.isDirectory()) {
    			deleteContents(file);
    		}
    		file.delete();
    	}
    }

    static void sendCheckUpgradeMessage() {
    	Message message = new Message();
    	message.what = 1237;
    	// The string in obj tells the receiver of message 1237 where the check was started from.
    	message.obj = "FromSettingWindow";
    	MessageDispatcher.sendMessage(message, 0L);
    }

    void dismissCheckingUpgradeDialog() {
    	// Dismisses only a dialog that is still showing, then clears the field. Calling this
    	// again, or with no dialog, does nothing.
    	if (checkingDialog != null && checkingDialog.dialog.isShowing()) {
    		checkingDialog.dismiss();
    		checkingDialog = null;
    	}
    }
}
