package com.uc.browser.webwindow;
import android.view.View;
import android.view.Window;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.path.PathManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DeviceManager;
import com.uc.framework.Panel;
import com.uc.util.common.IdGenerator;
import com.uc.util.common.ShortcutChecker;
import com.uc.util.reflect.ReflectUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.thread.ThreadManager;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.panel.PanelCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class WebWindowController2 extends AbstractWindow implements WebWindowEventListener, WebWindowCallback, PanelCallback {
    public static final int ID_CONST_A = IdGenerator.nextId();
    private final int mContextId;
    HashMap mExtras2 = new HashMap();
    String lastUrl;
    private WebWindowStore store;
    private int mCurrentMode = 0;

    @Override
    public final void setSearchVisible(boolean show) {
        if (!SystemUtil.shouldKeepSystemUi()) {
            if (DeviceManager.isSystemUiSupported) {
                Window window = mDeviceMgr.activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    int u_v = 0;
                    if (show) {
                        // LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
                        u_v = 1792;
                    }
                    try {
                        // Called by reflection; any failure is swallowed and leaves the window
                        // flags as they were. 0 clears the layout flags.
                        ReflectUtil.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class}, new Object[]{u_v});
                    } catch (Exception exc) {
                    }
                }
            }
        }
    }

    /**
     * Returns null for null or blank input. Both separators are regular expressions, as
     * String.split takes them. Pieces that do not split into exactly two parts are dropped, and a
     * repeated key keeps its last value: "a=1;b;c=2;a=3" with ";" and "=" gives {a=3, c=2}.
     */
    private static Map parseKeyValueMap(String input, String pairSeparator, String keyValueSeparator) {
        Map map = null;
        if (input == null || input.trim().length() == 0) {
            return null;
        }
        String[] pairs = input.split(pairSeparator);
        map = new HashMap();
        for (String pair : pairs) {
            if (pair.trim().length() != 0) {
                String[] pairValues = pair.split(keyValueSeparator);
                if (pairValues.length == 2) {
                    map.put(pairValues[0], pairValues[1]);
                }
            }
        }
        return map;
    }

    @Override
    public final void dismissPanels() {
        updateDownloadUi();
    }

    private static void postFileEvent(String file) {
        if (file != null) {
            String fileName = new File(file).getName();
            String tempDir = PathManager.getTempDir();
            // This is a plain prefix match on the path string, so only files under the temp
            // directory post an event.
            if (file.startsWith(tempDir)) {
                ThreadManager.post(new PluginFileRunnable(fileName, tempDir));
            }
        }
    }

    private boolean shouldShowExitPrompt(int type) {
        boolean z = false;
        // Only the international build asks, and only while the user has not chosen
        // send-to-desktop and no shortcut exists.
        if (SettingModel.isInternationalVersion() && !SettingModel.getBooleanValueByKey("intl_exit_has_selected_send_to_desktop")) {
            if (!ShortcutChecker.hasShortcut(mContext)) {
                long currentTime;
                long referenceTime;
                boolean show;
                long menuReferenceTime;
                // The stored time is 0 before the first prompt, the time of the first prompt after
                // it, and -1 once the second prompt has been shown, which stops all further
                // prompts.
                if (type == 1) {
                    z = false;
                    long lastBackExitTime = SettingModel.getLongValueByKey("intl_ingore_back_exit_time", 0);
                    if (lastBackExitTime != -1) {
                        if (lastBackExitTime == 0) {
                            currentTime = System.currentTimeMillis();
                            referenceTime = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                            // 604800000 ms is 7 days. Math.abs keeps a clock set backwards from
                            // blocking the prompt.
                            if (Math.abs(currentTime - referenceTime) >= 604800000) {
                                z = true;
                            } else {
                                z = false;
                            }
                            if (z) {
                                showExitDialog(type);
                                SettingModel.setValueByKey("intl_ingore_back_exit_time", String.valueOf(System.currentTimeMillis()));
                                return true;
                            }
                        } else if (Math.abs(System.currentTimeMillis() - lastBackExitTime) >= 864000000 && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20) {
                            showExitDialog(type);
                            SettingModel.setValueByKey("intl_ingore_back_exit_time", "-1");
                            z = true;
                        }
                    }
                } else {
                    if (type == 0) {
                        z = false;
                        // Same scheme as type 1, kept under its own key so the two counts stay
                        // separate.
                        long lastMenuExitTime = SettingModel.getLongValueByKey("intl_ingore_menu_exit_time", 0);
                        if (lastMenuExitTime != -1 && lastMenuExitTime == 0) {
                            show = false;
                            menuReferenceTime = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                            if (Math.abs(System.currentTimeMillis() - menuReferenceTime) >= 604800000) {
                                show = true;
                            } else {
                                show = false;
                            }
                            if (show) {
                                showExitDialog(type);
                                SettingModel.setValueByKey("intl_ingore_menu_exit_time", String.valueOf(System.currentTimeMillis()));
                                return true;
                            } else if (Math.abs(System.currentTimeMillis() - lastMenuExitTime) >= 864000000 && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20) {
                                showExitDialog(type);
                                SettingModel.setValueByKey("intl_ingore_menu_exit_time", "-1");
                                return true;
                            }
                        }
                    } else {
                        z = false;
                    }
                }
            }
        }
        return z;
    }

    private void showExitDialog(final int finalType) {
        // Type 0 and every other type are counted under different stats keys.
        if (finalType == 0) {
            StatsModel.addCustomStats("lyn_13");
        } else {
            StatsModel.addCustomStats("lyn_12");
        }
        ExitDialogListener listener = new ExitDialogListener(this, finalType);
        DialogFactory dialog = getPreloadController().createNewIconDialog(2192, "uc_add_to_desktop.png");
        dialog.setListener(listener);
        dialog.show();
    }

    @Override
    public final void closeTab() {
        WebWindowState state = getCurrentState();
        // A panel that is missing leaves its saved status in the state unchanged.
        if (mPanelManager != null && state != null) {
            Panel leftPanel = mPanelManager.getPanel(0);
            Panel rightPanel = mPanelManager.getPanel(2);
            if (leftPanel != null) {
                state.setLeftPanelStatus(leftPanel.status);
            }
            if (rightPanel != null) {
                state.setRightPanelStatus(rightPanel.status);
            }
        }
    }
}
