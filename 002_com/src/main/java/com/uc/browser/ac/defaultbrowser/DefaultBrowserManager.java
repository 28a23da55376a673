/*
 * Guides the user through making this app the system's default handler for http links, using a
 * state machine that refreshState steps forward. setEnabled(true) starts at state 0. Each step
 * then either ends the flow, or shows a dialog or opens a system screen and waits in one of states
 * 1 to 4. The waiting states move on when message 1327 arrives after a dialog click, when a
 * synchronous 1329 message carries an Intent, or when a BROWSER_MENU_CHANGED notification carries
 * true. The dialog listeners and this class share the public dialogDismissed and confirmed flags,
 * and each default-browser query refreshes currentBrowser.
 */
package com.uc.browser.ac.defaultbrowser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppFlags;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DefaultBrowserManager extends BaseHandler implements DialogEventListener {
    /**
     * Shared instance; getInstance replaces it whenever AppFlags.recreateRequired is set.
     */
    private static DefaultBrowserManager instance;
    private Context context;
    /**
     * Flow state: -1 until setEnabled(true), 0 to start, 1 and 3 while a dialog waits for an
     * answer, 2 and 4 while waiting for the user to come back from a system screen.
     */
    private int state;
    /**
     * Package last returned by queryDefaultBrowserPackage, possibly null; state 1 opens the
     * settings page of this package, so it must be fresh from the check that chose state 1.
     */
    public String currentBrowser;
    private String selfPackage;
    /**
     * Set by the dialog listeners and reset to false before each dialog is shown, so an answer to
     * an earlier dialog cannot move the flow on.
     */
    public boolean dialogDismissed;
    /**
     * True only when the positive button of the current dialog was clicked.
     */
    public boolean confirmed;
    /**
     * True when the last 1329 message carried an Intent whose sender extra names this package; in
     * state 4 it makes a missing default show the set-default dialog again instead of failing.
     */
    private boolean forceQuery;

    static {
        DefaultBrowserManager.instance = null;
    }

    /**
     * Registers for messages 1327 and 1329 and for BROWSER_MENU_CHANGED, so each new instance,
     * including one that getInstance recreates, gets the events that drive the flow.
     */
    private DefaultBrowserManager() {
        super();
        this.context = AppContextHolder.appContext;
        this.selfPackage = this.context.getPackageName();
        this.state = -1;
        this.dialogDismissed = false;
        this.confirmed = false;
        this.forceQuery = false;
        registerMessage(1327);
        registerMessage(1329);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.BROWSER_MENU_CHANGED);
    }

    /**
     * Creates the instance on first use and again whenever AppFlags.recreateRequired is set, then
     * clears that flag so later calls reuse it; a recreated instance starts over with state -1 and
     * cleared flags.
     */
    public static DefaultBrowserManager getInstance() {
        if((AppFlags.recreateRequired) || DefaultBrowserManager.instance == null) {
            DefaultBrowserManager.instance = new DefaultBrowserManager();
            AppFlags.recreateRequired = false;
        }

        return DefaultBrowserManager.instance;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1327: {
                this.refreshState();
                break;
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        Object result = false;
        if((message.what == 1329) && ((message.obj != null) && ((message.obj instanceof Intent)))) {
            String senderPackage = ((Intent)message.obj).getStringExtra("intent_sender_package_name");
            if((senderPackage != null) && (senderPackage.equals(this.selfPackage))) {
                this.forceQuery = true;
            }
            else {
                this.forceQuery = false;
            }

            // forceQuery must be set before the step runs, because state 4 reads it.
            this.refreshState();
            result = this.forceQuery;
        }

        return result;
    }

    @Override
    public final void notify(Message2 event) {
        if(event.type == NotificationCenter.BROWSER_MENU_CHANGED) {
            if(((Boolean)event.data).booleanValue()) {
                DefaultBrowserManager.getInstance().refreshState();
            }
        }
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int eventId) {
        if(eventId == 9507094) {
            if(!this.confirmed) {
                MessageDispatcher.send(1328, 0L);
            }
        }
    }

    /**
     * true restarts the flow from state 0 with all flags cleared and runs the first step at once;
     * false only clears this package's preferred activities and leaves the state as it was.
     */
    public final void setEnabled(boolean enabled) {
        if(enabled) {
            this.state = 0;
            this.dialogDismissed = false;
            this.confirmed = false;
            this.forceQuery = false;
            this.runStateMachine();
        }
        else {
            this.clearPreferredBrowser();
        }
    }

    /**
     * Runs a step only while waiting in states 1 to 4, and returns true in that case; in states
     * -1, 0, 10, 11 and 12 it does nothing and returns false.
     */
    private boolean refreshState() {
        boolean waiting = true;
        if((this.state != 2) && ((this.state != 4) && ((this.state != 1) && (this.state != 3)))) {
            waiting = false;
        }
        else {
            this.runStateMachine();
        }

        return waiting;
    }

    // Steps through the set-as-default flow; 10 means done, 11 and 12 mean it failed.
    private void runStateMachine() {
        switch(this.state) {
            // First decision: if this app is already the default, the flow ends without a toast or
            // message 1325; if another app holds the default, that default must be cleared first
            // (state 1); if there is no default, the flow goes straight to choosing one (state 3).
            case 0: {
                if(this.isDefaultBrowser()) {
                    this.state = 10;
                }
                else if(this.hasOtherDefaultBrowser()) {
                    this.state = 1;
                    this.showClearDefaultDialog();
                }
                else {
                    this.state = 3;
                    this.showSetDefaultDialog();
                }

                break;
            }
            case 1: {
                // An unanswered dialog leaves the state unchanged, so refreshes before the click
                // do nothing.
                if(this.dialogDismissed) {
                    if(this.confirmed) {
                        // The state moves to 2 before the launch, so the next refresh checks the
                        // result even if startActivity throws and the error is swallowed.
                        this.state = 2;
                        String browserPackage = this.currentBrowser;
                        Intent intent = new Intent();
                        // API 9 and later open the app details screen by action and package URI;
                        // older releases name the settings activity directly, with the package
                        // extra called "pkg" on API 8 and a longer name below that.
                        if(Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", browserPackage, null));
                        }
                        else {
                            String extraName = (Build.VERSION.SDK_INT == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
                            intent.setAction("android.intent.action.VIEW");
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra(extraName, browserPackage);
                        }
                        // Needed because the context is the application context, not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.context.startActivity(intent);
                        }
                        catch(Exception ignored) {
                        }

                        break;
                    }

                    // Reached only when the dialog was dismissed without confirming; the flow
                    // fails, and the failure stat and toast appear only in international builds.
                    this.state = 12;
                    if(SettingModel.isInternationalVersion()) {
                        DefaultBrowserManager.reportFailure();
                    }
                }

                break;
            }
            case 2: {
                // Runs after the user comes back from the other browser's settings. Success ends
                // the flow with a toast and message 1325. If another app still holds the default,
                // the flow shows a toast and asks again in state 1; with no default at all, it
                // moves on to choosing one.
                if(this.isDefaultBrowser()) {
                    this.state = 10;
                    DefaultBrowserManager.reportSuccess();
                    DefaultBrowserManager.dispatchCompleteEvent();
                }
                else if(this.hasOtherDefaultBrowser()) {
                    this.state = 1;
                    String text = ResourceManager.getInstance().getResources().getString(874);
                    ToastManager.getInstance().show(((byte)0), text, 0);
                    this.showClearDefaultDialog();
                }
                else {
                    this.state = 3;
                    this.showSetDefaultDialog();
                }

                break;
            }
            case 3: {
                // Waits for the set-default dialog to be answered, the same way state 1 does.
                if(this.dialogDismissed) {
                    if(this.confirmed) {
                        this.state = 4;
                        // Cleared so that only a 1329 message arriving after this launch can set
                        // it before state 4 reads it.
                        this.forceQuery = false;
                        // Opens the platform's chooser activity directly with a browsable view
                        // intent; the sender extra lets handleMessageSync recognise this intent in
                        // a later 1329 message.
                        ComponentName resolver = new ComponentName("android", "com.android.internal.app.ResolverActivity");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        DefaultBrowserManager.setBrowserUri(intent);
                        intent.putExtra("intent_sender_package_name", this.selfPackage);
                        intent.setComponent(resolver);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.context.startActivity(intent);
                        }
                        catch(Exception ignored) {
                        }

                        break;
                    }

                    this.state = 12;
                    if(SettingModel.isInternationalVersion()) {
                        DefaultBrowserManager.reportFailure();
                    }
                }

                break;
            }
            case 4: {
                // Checks the choice made in the chooser: if this app is now the default, the flow
                // succeeds; if another app holds the default, the flow fails with state 11; with
                // no default, the next step depends on forceQuery.
                if(this.isDefaultBrowser()) {
                    this.state = 10;
                    DefaultBrowserManager.reportSuccess();
                    DefaultBrowserManager.dispatchCompleteEvent();
                }
                else if(this.hasOtherDefaultBrowser()) {
                    this.state = 11;
                    // For state 11 the failure stat and toast appear only in international builds,
                    // while the two no-default branches below always report them.
                    if(SettingModel.isInternationalVersion()) {
                        DefaultBrowserManager.reportFailure();
                    }
                }
                else if(this.forceQuery) {
                    // Reports the failure and then offers the set-default dialog again, going back
                    // to state 3 instead of ending.
                    this.state = 3;
                    DefaultBrowserManager.reportFailure();
                    this.showSetDefaultDialog();
                }
                else {
                    this.state = 12;
                    DefaultBrowserManager.reportFailure();
                }

                break;
            }
        }
    }

    /**
     * Removes this package's preferred-activity defaults; returns true only if the call does not
     * throw.
     */
    private boolean clearPreferredBrowser() {
        boolean cleared = false;
        try {
            this.context.getPackageManager().clearPackagePreferredActivities(this.selfPackage);
            cleared = true;
        }
        catch(Exception ignored) {
        }

        return cleared;
    }

    /**
     * Resets the shared answer flags before showing anything. International builds send message
     * 1323 instead; other builds build the dialog here, with a title, a sized picture and one
     * highlighted positive button wired to ClearDefaultListener.
     */
    private void showClearDefaultDialog() {
        if(SettingModel.isInternationalVersion()) {
            this.dialogDismissed = false;
            this.confirmed = false;
            MessageDispatcher.send(1323, 0L);
        }
        else {
            this.dialogDismissed = false;
            this.confirmed = false;
            String title = ResourceManager.getInstance().getResources().getString(870);
            String buttonText = ResourceManager.getInstance().getResources().getString(871);
            ImageView imageView = new ImageView(this.context);
            Drawable drawable = ResourceManager.getInstance().getResources().getDrawable("default_browser_clear_default.png");
            int width = ((int)ResourceStrings.getDimension(R.dimen.default_browser_clear_default_pic_width));
            int height = ((int)ResourceStrings.getDimension(R.dimen.default_browser_clear_default_pic_height));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            imageView.setImageDrawable(drawable);
            DialogBuilder2 dialog = DialogBuilder2.create(this.context).addItem(DialogItemType.TITLE, title, false).addRow(17).addView(imageView, params).addCenteredRow().addPositiveButton(buttonText);
            dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
            dialog.clickInterceptor = new ClearDefaultListener(this);
            // Sends this dialog's events to onDialogEvent.
            dialog.eventListener = this;
            dialog.show();
        }
    }

    /**
     * Same structure as the clear-default dialog, but it sends message 1324 in international
     * builds and is wired to SetDefaultListener.
     */
    private void showSetDefaultDialog() {
        boolean useLegacyImage = true;
        if(SettingModel.isInternationalVersion()) {
            this.dialogDismissed = false;
            this.confirmed = false;
            MessageDispatcher.send(1324, 0L);
        }
        else {
            this.dialogDismissed = false;
            this.confirmed = false;
            String title = ResourceManager.getInstance().getResources().getString(872);
            String buttonText = ResourceManager.getInstance().getResources().getString(873);
            ImageView imageView = new ImageView(this.context);
            ResourceStrings resources = ResourceManager.getInstance().getResources();
            Drawable drawable;
            int width;
            int height;
            // The picture named 4x is used only on API 16 or later when SystemUtil does not report
            // a legacy system; in every other case the picture named 41 and its dimens are used.
            if(!SystemUtil.isLegacySystem() && Build.VERSION.SDK_INT >= 16) {
                useLegacyImage = false;
            }

            if(useLegacyImage) {
                drawable = resources.getDrawable("default_browser_set_default_41.png");
                width = ((int)ResourceStrings.getDimension(R.dimen.default_browser_set_default_41_pic_width));
                height = ((int)ResourceStrings.getDimension(R.dimen.default_browser_set_default_41_pic_height));
            }
            else {
                drawable = resources.getDrawable("default_browser_set_default_4x.png");
                width = ((int)ResourceStrings.getDimension(R.dimen.default_browser_set_default_4x_pic_width));
                height = ((int)ResourceStrings.getDimension(R.dimen.default_browser_set_default_4x_pic_height));
            }

            imageView.setImageDrawable(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            DialogBuilder2 dialog = DialogBuilder2.create(this.context).addItem(DialogItemType.TITLE, title, false).addRow(17).addView(imageView, params).addCenteredRow().addPositiveButton(buttonText);
            dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
            dialog.clickInterceptor = new SetDefaultListener(this);
            dialog.eventListener = this;
            dialog.show();
        }
    }

    /**
     * Message 1325 is sent only when state 2 or 4 reaches success.
     */
    private static void dispatchCompleteEvent() {
        MessageDispatcher.send(1325, 0L);
    }

    private static void reportSuccess() {
        StatsModel.addCustomStats("default_sucs");
        String text = ResourceManager.getInstance().getResources().getString(876);
        ToastManager.getInstance().show(((byte)0), text, 0);
    }

    /**
     * Records the failure stat and shows the failure toast; the callers decide whether this
     * happens only in international builds.
     */
    private static void reportFailure() {
        StatsModel.addCustomStats("default_fail");
        String text = ResourceManager.getInstance().getResources().getString(875);
        ToastManager.getInstance().show(((byte)0), text, 0);
    }

    /**
     * True when the queried default is a package other than this one and other than the platform
     * package "android"; it also stores the result in currentBrowser, which state 1 needs.
     */
    private boolean hasOtherDefaultBrowser() {
        String browserPackage = this.queryDefaultBrowserPackage(this.context);
        this.currentBrowser = browserPackage;
        return browserPackage != null && !browserPackage.equalsIgnoreCase("android") && !browserPackage.equalsIgnoreCase(this.selfPackage);
    }

    /**
     * Counts this app as the default whenever no other app handles browsable http links, without
     * querying defaults; otherwise the queried default must equal this package, ignoring case, and
     * currentBrowser is refreshed on the way.
     */
    public final boolean isDefaultBrowser() {
        boolean isDefault = true;
        if(!(this.hasNoOtherBrowser())) {
            this.currentBrowser = this.queryDefaultBrowserPackage(this.context);
            if((this.currentBrowser == null) || (!this.currentBrowser.equalsIgnoreCase(this.selfPackage))) {
                isDefault = false;
            }
        }

        return isDefault;
    }

    // True when no app other than this one handles browsable http links.
    public final boolean hasNoOtherBrowser() {
        boolean result = true;
        // A null result counts as having no other browser.
        List handlers = DefaultBrowserManager.queryBrowsableIntents(this.context);
        if(handlers != null) {
            Iterator iterator = handlers.iterator();
            // The loop continues while each handler belongs to this package; the first other
            // package ends it and gives false. Example: handlers [self, other] give false, while
            // [self] or an empty list gives true.
            do {
                if(!iterator.hasNext()) {
                    return result;
                }
            }
            while(((ResolveInfo)iterator.next()).activityInfo.packageName.equalsIgnoreCase(this.selfPackage));

            result = false;
        }

        return result;
    }

    /**
     * On API 19 and later, returns the first package other than this one that has a preferred http
     * filter; if only this package has one, it returns this package, and otherwise null. Example:
     * [self, other] gives other, and [self] gives self. Older releases resolve the view intent and
     * return the resolved package only if it has such a filter; exceptions give null.
     */
    private String queryDefaultBrowserPackage(Context context) {
        if(Build.VERSION.SDK_INT >= 19) {
            boolean selfFound = false;
            for(ResolveInfo info : (List<ResolveInfo>) DefaultBrowserManager.queryBrowserApps(context)) {
                if((info == null) || (info.activityInfo == null)) {
                    continue;
                }

                String packageName = info.activityInfo.packageName;
                if(packageName == null) {
                    continue;
                }

                if(packageName.equalsIgnoreCase(this.selfPackage)) {
                    selfFound = true;
                    continue;
                }

                return packageName;
            }

            if(selfFound) {
                return this.selfPackage;
            }
        }
        else {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            DefaultBrowserManager.setBrowserUri(intent);
            try {
                ResolveInfo info = packageManager.resolveActivity(intent, 65536);
                if((info != null) && (info.activityInfo != null)) {
                    List filters = new ArrayList();
                    List components = new ArrayList();
                    boolean preferred = DefaultBrowserManager.isBrowserPackage(packageManager, filters, components, info.activityInfo.packageName);
                    filters.clear();
                    components.clear();
                    if(preferred) {
                        return info.activityInfo.packageName;
                    }
                }
            }
            catch(Exception ignored) {
            }
        }

        return null;
    }

    /**
     * Keeps each browsable http handler whose package has a preferred http filter, in the order
     * queryIntentActivities returns them; a package with several handlers can appear more than
     * once.
     */
    public static List queryBrowserApps(Context context) {
        List browserApps = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        List handlers = DefaultBrowserManager.queryBrowsableIntents(context);
        List filters = new ArrayList();
        List components = new ArrayList();
        for(ResolveInfo info : (List<ResolveInfo>) handlers) {
            if((info == null) || (info.activityInfo == null)) {
                continue;
            }

            if(DefaultBrowserManager.isBrowserPackage(packageManager, filters, components, info.activityInfo.packageName)) {
                browserApps.add(info);
            }

            // getPreferredActivities adds to these lists, so they are emptied after each package;
            // otherwise an earlier package's filters would count for the next one.
            filters.clear();
            components.clear();
        }

        return browserApps;
    }

    /**
     * Lists the activities that can open a browsable view intent for a fixed http URI.
     */
    private static List queryBrowsableIntents(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse("http://wap.browser.example"));
        return packageManager.queryIntentActivities(intent, 65536);
    }

    // True when the package has a preferred activity for browsable or default http links.
    private static boolean isBrowserPackage(PackageManager packageManager, List filters, List components, String packageName) {
        // Fills filters with the package's preferred filters; the list must be empty on entry,
        // because every filter already in it is checked too.
        packageManager.getPreferredActivities(filters, components, packageName);
        boolean found = false;
        for(IntentFilter filter : (List<IntentFilter>) filters) {
            // A filter counts when it has the browsable or the default category together with the
            // http scheme.
            if((filter.hasCategory("android.intent.category.BROWSABLE")) || (filter.hasCategory("android.intent.category.DEFAULT"))) {
                if(filter.hasDataScheme("http")) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Uses one fixed http URI in international builds and another in all other builds.
     */
    private static void setBrowserUri(Intent intent) {
        intent.setData(Uri.parse(SettingModel.isInternationalVersion() ? "http://wap.browser.example" : "http://down.browser.example/browsertips/index.html"));
    }
}
