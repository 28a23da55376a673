/*
 * Controls the login flow through messages and account events. Message 1461 creates or reuses a
 * LoginWindow and adds the third-party login bar once. It then prefills stored credentials,
 * records which message to send after login, and pushes the window. Message 1464 shows a
 * logged-out toast after the logout dialog set pendingLoginDialog. Panel callbacks either open a
 * page through openUrl, which also closes the window, or start a login through UCAccountManager.
 * Its results come back to onEvent, which clears isLoggingIn, shows success or the error, and
 * notifies the recorded message id.
 */
package com.uc.browser.account;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toast.ToastManager;

import java.util.List;

public final class LoginWindowController extends AbstractWindow implements ThirdPartLoginCallback, ResultListener
{
    /**
     * loginView is null whenever no login window is open; onWindowExitEvent clears it and message
     * 1461 builds a new one.
     */
    private LoginWindow loginView = null;
    /**
     * Set when a login request is sent and cleared by every result event in onEvent, so a second
     * submit while waiting only shows a toast.
     */
    private boolean isLoggingIn = false;
    /**
     * Message id sent after a successful login; 1462 is the default and -1 means nothing is sent.
     */
    private int callbackWindowId = 1462;
    
    /** 是否已通过对话框发起注销 */
    boolean pendingLoginDialog = false;
    
    @Override
    public final void handleMessage(Message msg) 
    {
        switch (msg.what)
        {
            case 1461:
            {
                // 显示登录窗口
                com.uc.util.system.SystemHelper.prepare();
                
                // 实例化控件
                if (null == loginView)
                {
                    // The callback is registered with 32 each time a new window is created, which
                    // happens again after every close.
                    loginView = new LoginWindow(mContext, this);
                    UCAccountManager.getInstance().registerCallback(32, this);
                }
                
                // 刷新窗口显示
                LoginWindow window = loginView;
                List thirdPartList = UCAccountManager.getInstance().getThirdPartyPlatforms();
                if (null != window.contentView)
                {
                    LoginPanel panel = window.contentView;
                    // The bar is added once per panel, and only when the platform list is null or
                    // non-empty; an empty list leaves no third-party area.
                    if ((null == thirdPartList || thirdPartList.size() > 0) && null == panel.thirdpartHost)
                    {
                        panel.thirdpartHost = new ThirdpartyLoginBar(panel.context, thirdPartList, panel);
                        panel.thirdpartHost.setId(50);
                        ResourceManager.getInstance().getTheme();
                        
                        // 第三方登录标语区域
                        RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The slogan sits below view 41 in the default build, or below view 49 and
                        // centered in the international build, each with its own top margin.
                        if (!SettingModel.isInternationalVersion())
                        {
                            sloganParams.addRule(RelativeLayout.BELOW, 41);
                            sloganParams.topMargin = (int) ResourceStrings.getDimension(
                                    R.dimen.ucaccount_window_login_tv_thirdparty_slogan_margin_top);
                        }
                        else
                        {
                            sloganParams.addRule(RelativeLayout.BELOW, 49);
                            sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            sloganParams.topMargin = (int) ResourceStrings.getDimension(
                                    R.dimen.ucaccount_window_login_tv_thirdparty_slogan_margin_top_inter);
                        }
                        panel.formContainer.addView(panel.thirdpartRegion, sloganParams);
                        
                        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        panel.advertTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        panel.thirdpartRegion.addView(panel.advertTitle, textParams);
                        
                        // 标语两侧的分隔线
                        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT,
                                (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height));
                        // The two separator lines sit left and right of view 37, vertically
                        // centered, with the outside and inside margins mirrored between them.
                        leftParams.addRule(RelativeLayout.LEFT_OF, 37);
                        leftParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        leftParams.leftMargin = (int) ResourceStrings.getDimension(
                                R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
                        leftParams.rightMargin = (int) ResourceStrings.getDimension(
                                R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
                        panel.thirdpartRegion.addView(panel.thirdpartLineTop, leftParams);
                        
                        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT,
                                (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height));
                        rightParams.addRule(RelativeLayout.RIGHT_OF, 37);
                        rightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        rightParams.leftMargin = (int) ResourceStrings.getDimension(
                                R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
                        rightParams.rightMargin = (int) ResourceStrings.getDimension(
                                R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
                        panel.thirdpartRegion.addView(panel.thirdpartLineBottom, rightParams);
                        
                        // 第三方平台图标栏
                        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT,
                                (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_height));
                        barParams.addRule(RelativeLayout.BELOW, 36);
                        barParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        barParams.topMargin = (int) ResourceStrings.getDimension(
                                R.dimen.ucaccount_window_login_linear_thirdparty_margin_top);
                        // Side margins depend on the platform count: 5 and 6 have their own gaps,
                        // and any other count uses the 4-item gap, so 3 or 7 platforms get the
                        // same margins as 4.
                        switch (panel.thirdpartHost.getPlatformCount())
                        {
                            case 5:
                                barParams.leftMargin = (int) ResourceStrings.getDimension(
                                        R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
                                barParams.rightMargin = (int) ResourceStrings.getDimension(
                                        R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
                                break;
                            case 6:
                                barParams.leftMargin = (int) ResourceStrings.getDimension(
                                        R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
                                barParams.rightMargin = (int) ResourceStrings.getDimension(
                                        R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
                                break;
                            default:
                                barParams.leftMargin = (int) ResourceStrings.getDimension(
                                        R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
                                barParams.rightMargin = (int) ResourceStrings.getDimension(
                                        R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
                                break;
                        }
                        panel.formContainer.addView(panel.thirdpartHost, barParams);
                    }
                }
                
                // 刷新用户填写信息
                loginView.showProgress(true);
                // A remembered password is not available here, so a fixed non-empty string is
                // passed to make fillAccountFields fill both fields and tick remember; otherwise
                // the null password fills only the id and unticks remember. An empty user name
                // leaves the form untouched.
                UserPlatformInfo userInfo = UCAccountManager.getInstance().getUserInfo();
                if (null != userInfo && StringUtils.isEmpty(userInfo.getUserName()) == false)
                {
                    if (userInfo.isRememberPassword())
                    {
                        // 使用占位密码
                        loginView.fillAccountFields(userInfo.getUserName(), "6767676767");
                    }
                    else
                    {
                        loginView.fillAccountFields(userInfo.getUserName(), null);
                    }
                }

                // arg1 -10 selects the default 1462; any other value is kept as given, and -1
                // suppresses the message after login.
                if (-10 == msg.arg1)
                {
                    callbackWindowId = 1462;
                }
                else
                {
                    callbackWindowId = msg.arg1;
                }
                
                // arg2 50065 shows theme string 64 with the same true flag that onEvent uses for
                // error 50065.
                if (50065 == msg.arg2)
                {
                    loginView.showError(ResourceManager.getInstance().getTheme().getString(64), true);
                }
                
                // 显示传入的提示信息
                if (null != msg.obj)
                {
                    // A non-String obj throws ClassCastException, which is swallowed, so only a
                    // non-empty string becomes a toast.
                    try
                    {
                        String errorInfo = (String)msg.obj;
                        if (StringUtils.isEmpty(errorInfo) == false)
                        {
                            ToastManager.getInstance().showToast((byte) 0, errorInfo, 0);
                        }
                    }
                    catch (Exception ex)
                    {
                        
                    }
                }
                
                mWindowMgr.pushWindow(loginView, true);
                StatsModel.addCustomStats("login_open");
            }
            break;
            
            case 1464:
                // The toast appears only after the dialog's positive button set the flag, and
                // clearing it makes the toast appear once per logout.
                if (pendingLoginDialog)
                {
                    // 提示已登出
                    ToastManager.getInstance().showToast((byte) 0,
                            ResourceManager.getInstance().getTheme().getString(84), 0);
                    pendingLoginDialog = false;
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public final void onLoginStart()
    {
        // Opens the registration page in a new window, which also closes the login window, and
        // records the stat.
        openUrl(UCAccountManager.getInstance().getRegisterUrl());
        StatsModel.addCustomStats("register_button");
    }
    
    @Override
    public final void onBindResult(String userName, String passWord, boolean rememberKey, boolean speedLogin)
    {
        // The input method is hidden first, and the stat is recorded whether or not a login was
        // started.
        onAccountChanged();
        
        // While a login is pending, no new request is made and theme string 62 is shown instead.
        if (false == isLoggingIn)
        {
            isLoggingIn = true;
            UCAccountManager.getInstance().login(userName, passWord, rememberKey, speedLogin);
        }
        else
        {
            ToastManager.getInstance().showToast((byte) 0,
                    ResourceManager.getInstance().getTheme().getString(62), 0);
        }
        
        StatsModel.addCustomStats("login_button");
    }
    
    /**
     * The panel's onLogout callback opens the forgotten-password page, which also closes the login
     * window.
     */
    @Override
    public final void onLogout()
    {
        // 打开修改密码页面
        openUrl(UCAccountManager.getInstance().getForgetPasswordUrl());
    }
    
    @Override
    public final void onLoginResult(int platformType, ThirdpartPlatformInfo platform)
    {
        // Every platform type opens the platform's visit URL; types 1001 to 1004 also record their
        // own stat, and any other type records none.
        switch (platformType)
        {
            case 1001:
                openUrl(platform.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_sina");
                break;
            case 1002:
                openUrl(platform.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_qq");
                break;
            case 1003:
                openUrl(platform.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_taobao");
                break;
            case 1004:
                openUrl(platform.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_zhifubao");
                break;
            default:
                openUrl(platform.getPlatformVisitUrl());
                break;
        }
    }
    
    @Override
    public final void onEvent(int eventID, int deliverID, int param)
    {
        switch (eventID)
        {
            // Events 101 and 105 are both handled as a successful login.
            case 101:
            case 105:
            {
                if (null != loginView)
                {
                    // Success feedback and the callback message happen only while the window is
                    // visible; the callback id then returns to 1462 and the window is closed,
                    // which nulls loginView.
                    if (View.VISIBLE == loginView.getVisibility())
                    {
                        // 提示登录成功
                        ToastManager.getInstance().showToast((byte) 0,
                                ResourceManager.getInstance().getTheme().getString(60), 0);
                        loginView.showProgress(true);
                        
                        // 通知回调窗口，同时关闭登录页面
                        if (-1 != callbackWindowId)
                        {
                            mDispatcher.sendMessage(callbackWindowId, 0L);
                        }
                        callbackWindowId = 1462;
                        onWindowExitEvent(false);
                    }
                }
                
                // These run even when no window is open: the pending flag is cleared, the counter
                // is reset to 0 and message 1634 is sent.
                isLoggingIn = false;
                
                // 登录成功，重置登录计数
                SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", 0);
                
                mDispatcher.sendMessage(1634, 0L);
            }
            break;
            
            
            case 102:
            {
                if (null != loginView)
                {
                    if (View.VISIBLE == loginView.getVisibility())
                    {
                        // 50065 shows its message with the flag true; 100000003 shows its message
                        // and then a two-button dialog whose clicks DialogResultListener handles;
                        // any other code shows its message alone.
                        if (50065 == param)
                        {
                            loginView.showError(UserPlatformInfo.getErrorMsg(param), true);
                        }
                        else if (100000003 == param)
                        {
                            loginView.showError(UserPlatformInfo.getErrorMsg(param), false);
                            BaseAlertDialog modifyNotice = DialogFactory.createDialog(mContext,
                                    ResourceManager.getInstance().getTheme().getString(82));
                            modifyNotice.setMessage(ResourceManager.getInstance().getTheme().getString(81));
                            modifyNotice.setButtons(ResourceManager.getInstance().getTheme().getString(83),
                                    ResourceManager.getInstance().getTheme().getString(261));
                            // The positive button, which logs out in DialogResultListener, is the
                            // highlighted one.
                            modifyNotice.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                            modifyNotice.setClickInterceptor(new DialogResultListener(this, modifyNotice));
                            modifyNotice.show();
                        }
                        else
                        {
                            loginView.showError(UserPlatformInfo.getErrorMsg(param), false);
                        }
                    }
                }
                // Cleared even when no window is visible, so the next submit can start a new
                // login.
                isLoggingIn = false;
            }
            break;
            default:
                break;
        }
    }
    
    /**
     * 打开url
     * @param url 地址.
     */
    private void openUrl(String url)
    {
        // Requests the URL in a new foreground window with source 17 through message 1142, then
        // closes the login window at once; a later 1461 message builds a fresh one.
        LoadRequest param = new LoadRequest();
        param.newWindow = true;
        param.foreground = true;
        param.url = url;
        param.source = 17;
        Message msg = new Message();
        msg.what = 1142;
        msg.obj = param;
        mDispatcher.dispatchMessage(msg);
        onWindowExitEvent(true);
    }
    
    /**
     * 窗口需要关闭的时候
     */
    @Override
    public final void onWindowExitEvent(boolean bImmediately)
    {
        // Clearing loginView before the base exit makes later result events skip the window and
        // makes message 1461 create a new one.
        loginView = null;
        super.onWindowExitEvent(bImmediately);
    }
    
    @Override
    public final void onAccountChanged()
    {
        // With no login window open, nothing happens.
        if (null != loginView)
        {
            mDeviceMgr.hideInputMethod(loginView);
        }
    }
}
