/*
 * Builds the debug entry points: a floating draggable button, a mode dialog and the debug page
 * text loaded from a raw resource with its placeholders filled. buildDebugPageContent stamps the
 * current second into timestamp and embeds a token and its HMAC made with DebugManager.sign.
 * DebugManager.handleMessage later checks returned tokens against this same timestamp, so each
 * rebuild invalidates pages built earlier.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.Gravity;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.WindowHelper;
import com.uc.framework.NamedHandler;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.IoUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

import java.io.InputStream;

public final class DebugWindowHelper {
    /**
     * Created once by showFloatingTip and reused; shown keeps it from being added to the window
     * twice.
     */
    DraggableFloatButton toastView = null;
    public boolean shown = false;
    private WindowManager.LayoutParams layoutParams;
    public Context context = null;
    Handler handler = null;
    public MessageListener debugHandler = null;
    /**
     * Seconds of the last successful page build, 0 until then.
     */
    int timestamp = 0;
    int mode = WindowMode.MODE_NORMAL;

    public DebugWindowHelper(Context context) {
        this.context = context;
        this.handler = new NamedHandler(getClass().getName() + "54", AppContextHolder.getApplication().getMainLooper());
    }

    /**
     * "1" or "true" in any case counts as true; null and anything else, such as "yes", count as
     * false.
     */
    public static boolean isTrueValue(String value) {
        return value != null && ("1".equals(value) || "true".equalsIgnoreCase(value));
    }

    /**
     * Returns "" when there is no app context or the resource is empty or unreadable, and in those
     * cases timestamp is left unchanged.
     */
    public final String buildDebugPageContent() {
        String content = null;
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return "";
        }
        String pkgName = context.getPackageName();
        InputStream inS = null;
        try {
            inS = context.getResources().openRawResource(R.raw.sysdata_debug);
            if (inS != null) {
                byte[] byteData = IoUtils.readBytes(inS);
                if (byteData != null) {
                    content = new String(byteData, "utf-8");
                }
            }
        } catch (Throwable th) {
            // an unreadable page leaves the content empty
        } finally {
            if (inS != null) {
                IoUtils.close(inS);
            }
        }
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        this.timestamp = SystemUtil.getCurrentSeconds();
        // The trailing "||" makes the verifier's split yield exactly three fields: package hash,
        // signature digest and timestamp.
        String myj1Txt = String.valueOf(pkgName.hashCode()) + "||" + SystemHelper.getUCMSignatureMD5() + "||" + String.valueOf(this.timestamp) + "||";
        String myj2Txt = SystemHelper.m9Base64UrlEncodeStr(myj1Txt);
        // myj1Txt is reused here for the encoded HMAC of the encoded token. So #myj1# receives the
        // token and #myj2# its signature, matching entries 0 and 1 that handleMessage reads.
        myj1Txt = SystemHelper.m9Base64UrlEncodeStr(DebugManager.sign(myj2Txt));
        String buildId = SettingModel.getValueByKey("UBISiBrandId");
        String cbId = SettingModel.getPackInfoSetting("cbid");
        // Missing brand or cbid values are filled with an empty string instead of "null".
        return content.replace("#myj1#", myj2Txt).replace("#myj2#", myj1Txt).replace("#val_bid#", buildId != null ? buildId : "").replace("#val_cbid#", cbId != null ? cbId : "");
    }

    /**
     * mode is stored before the dialog is built and picks the alternative message string in
     * MODE_FULL. The button id from ViewUtils.nextId is passed to ModeDialogListener together with
     * this helper.
     */
    public final void showModeDialog(int mode) {
        this.mode = mode;
        int backCode = ViewUtils.nextId();
        DialogFactory dialogFactory = DialogFactory.create(this.context);
        ResourceManager.getInstance().getStrings();
        String title = ResourceStrings.getString(241);
        String msg = ResourceStrings.getString(242);
        if (this.mode == WindowMode.MODE_FULL) {
            msg = ResourceStrings.getString(2123);
        }
        dialogFactory.setTitle(title);
        dialogFactory.setMessage(msg);
        dialogFactory.addDivider();
        dialogFactory.addButton(ResourceStrings.getString(244), backCode).markDefault();
        dialogFactory.config.highlightedButtonId = DialogBuilder2.NO_BUTTON;
        dialogFactory.setClickInterceptor(new ModeDialogListener(this, backCode));
        dialogFactory.show();
    }

    /**
     * The button and its layout are built only on the first call. Later calls only re-add the
     * button when shown is false, so repeated calls never add it twice.
     */
    public final void showFloatingTip() {
        if (this.toastView == null) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ResourceStrings rs = ResourceManager.getInstance().getStrings();
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
            this.layoutParams.format = 1;
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            this.layoutParams.flags = 552;
            DraggableFloatButton floatButton = new DraggableFloatButton(this.context, this.layoutParams);
            floatButton.setGravity(Gravity.CENTER_VERTICAL);
            floatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.clickable_toast_text_size));
            floatButton.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Two spaces on each side pad the label inside the button background.
            builder.append("  ").append(ResourceStrings.getString(246)).append("  ");
            floatButton.setText(builder.toString());
            floatButton.setBackgroundDrawable(rs.getDrawable("dialog_highlight_button_bg_selector.xml"));
            floatButton.setTextColor(ResourceStrings.getColor("defaultwindow_title_text_color"));
            floatButton.setOnClickListener(new ModeClickListener(this));
            this.toastView = floatButton;
        }
        if (!this.shown && this.layoutParams != null) {
            this.shown = true;
            WindowHelper.addView(this.context, this.toastView, this.layoutParams);
        }
    }
}
