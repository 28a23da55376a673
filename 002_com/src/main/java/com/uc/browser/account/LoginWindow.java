/*
 * Shows the login panel and passes each panel callback on to a ThirdPartLoginCallback, which
 * LoginWindowController implements. The controller drives the window from outside: it prefills the
 * form, and switches the panel between its error and progress states, both of which go through the
 * panel's showError. Presses on the title bar or title action view hide the input method through
 * the callback. The first touch-up recorded in settings hides the cloud sync corner marker.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.DefaultWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;

/**
 * 登录窗口
 */
public final class LoginWindow extends DefaultWindow implements ThirdPartLoginListener
{
    LoginPanel contentView;
    
    private ThirdPartLoginCallback listener;
    
    public LoginWindow(Context context, ThirdPartLoginCallback listener)
    {
        super(context, listener);
        initWindowStyle();
        this.listener = listener;
        
        // 设置标题
        ResourceManager.getInstance().getTheme();
        setWindowTitle(ResourceStrings.getString(47));
    }
    
    /**
     * 创建内容视图
     *
     * @return 内容视图
     */
    @Override
    protected final View createContentView()
    {
        // The panel is created once with this window as its login listener, so panel events arrive
        // at the callback methods below.
        if (null == contentView)
        {
            contentView = new LoginPanel(mContext);
            contentView.loginListener = this;
        }
        
        contentContainer.addView(contentView, createContentLayoutParams());
        return contentView;
    }
    
    @Override
    public final void onLoginStart()
    {
        if (null != listener)
        {
            listener.onLoginStart();
        }
    }
    
    @Override
    public final void onBindResult(String userId, String pwd, boolean logRemember, boolean autoLogin)
    {
        if (null != listener)
        {
            listener.onBindResult(userId, pwd, logRemember, autoLogin);
        }
    }
    
    @Override
    public final void onLogout()
    {
        if (null != listener)
        {
            listener.onLogout();
        }
    }
    
    @Override
    public final void onLoginResult(int platformType, ThirdpartPlatformInfo platform)
    {
        if (null != listener)
        {
            listener.onLoginResult(platformType, platform);
        }
    }
    
    @Override
    public final void onFinish()
    {
        // Finishing is reported as onAccountChanged, where the controller hides the input method
        // for this window.
        if (null != listener)
        {
            listener.onAccountChanged();
        }
    }
    
    public final void fillAccountFields(String userId, String password)
    {
        if (null != contentView)
        {
            LoginPanel panel = contentView;
            try
            {
                // Three cases: an empty userId clears both fields, sets userEdited and ticks
                // remember; a userId with an empty or null password fills only the id, sets
                // userEdited and unticks remember; both present fill both fields, clear userEdited
                // and tick remember. Any exception from the widgets is swallowed.
                if (StringUtils.isEmpty(userId))
                {
                    panel.passwordEdit.clearFocus();
                    panel.uidEdit.setText("");
                    panel.passwordEdit.setText("");
                    panel.userEdited = true;
                    panel.rememberCheck.setChecked(true);
                }
                else if (!StringUtils.isEmpty(userId) && StringUtils.isEmpty(password))
                {
                    panel.passwordEdit.clearFocus();
                    panel.uidEdit.setText(userId);
                    panel.passwordEdit.setText("");
                    panel.userEdited = true;
                    panel.rememberCheck.setChecked(false);
                }
                else
                {
                    panel.passwordEdit.clearFocus();
                    panel.uidEdit.setText(userId);
                    panel.passwordEdit.setText(password);
                    panel.userEdited = false;
                    panel.rememberCheck.setChecked(true);
                }
            }
            catch (Exception ex)
            {
                
            }
        }
    }
    
    /**
     * Both this and showProgress call the panel's showError: first argument true with a message
     * here, false with a null message in showProgress.
     */
    public final void showError(String error, boolean showDevLimit)
    {
        if (null != contentView)
        {
            contentView.showError(true, showDevLimit, error);
        }
    }
    
    public final void showProgress(boolean showLogin)
    {
        if (null != contentView)
        {
            contentView.showError(false, showLogin, null);
        }
    }
    
    @Override
    public final void onThemeChange()
    {
        if (null != contentView)
        {
            contentView.applyTheme();
            // The icons are only reprocessed once the third-party bar exists; each one's drawable
            // is run through the theme's transformDrawable and set back to FIT_CENTER.
            if (null != contentView.thirdpartHost)
            {
                ThirdpartyLoginBar bar = contentView.thirdpartHost;
                if (null != bar.itemViews && bar.itemViews.size() > 0)
                {
                    for (int i = 0; i < bar.itemViews.size(); i++)
                    {
                        ResourceManager.getInstance().getTheme().transformDrawable(
                                ((ImageView) bar.itemViews.get(i)).getDrawable());
                        ((ImageView) bar.itemViews.get(i)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
            }
        }

        super.onThemeChange();
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean bRet = false;
        // Interception needs both the title bar and the title action view; without either, events
        // go straight to the base window.
        if (null != titleBar && null != getTitleActionView())
        {
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 点击标题栏区域时收起输入法并隐藏进度
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                // Adding the scroll offset puts the touch point in the same coordinates as the
                // children's hit rectangles.
                x += scrollX;
                y += scrollY;
                
                Rect r = new Rect();
                titleBar.getHitRect(r);
                // A press inside the title bar, or else inside the action view, calls onFinish,
                // which makes the controller hide the input method, and then showProgress(false).
                if (r.contains(x, y))
                {
                    onFinish();
                    showProgress(false);
                }
                else
                {
                    getTitleActionView().getHitRect(r);
                    if (r.contains(x, y))
                    {
                        onFinish();
                        showProgress(false);
                    }
                }
            }
            else if (ev.getAction() == MotionEvent.ACTION_UP
                    && !SettingFlags.getFlag("a46f633f988f28696df0c0fcce62b8ae"))
            {
                // 首次抬起时记录标志并隐藏云同步提示
                SettingFlags.setFlag("a46f633f988f28696df0c0fcce62b8ae", true);
                // This runs only while the persisted flag is unset; setting it first means later
                // touch-ups never reach here, even in a newly created window.
                if (contentView.naviSyncCorner != null)
                {
                    contentView.naviSyncCorner.setVisibility(View.GONE);
                }
            }
        }
        
        // The event is forwarded to the base window in every case, whatever the checks above did.
        bRet = super.dispatchTouchEvent(ev);
        return bRet;
    }
    
    @Override
    public final void draw(Canvas canvas)
    {
        // Like the other draw, layout and input overrides, this sets drawState to 1 before
        // delegating.
        drawState = 1;
        super.draw(canvas);
    }
    
    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        drawState = 1;
        super.dispatchDraw(canvas);
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        drawState = 1;
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        drawState = 1;
        super.onLayout(changed, l, t, r, b);
    }
}
