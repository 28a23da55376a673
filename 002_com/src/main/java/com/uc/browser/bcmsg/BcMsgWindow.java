/*
 * Full-screen message window that inflates a layout with a title, a web view and a bottom bar of
 * two buttons, themes them, and fills them from the data provider. updateButtons reads five
 * strings from the top message: left label, the url the left button opens, right label, an extra
 * url, and the page title. It then advances or cancels the status-bar notification, and with fewer
 * than five entries it asks its listener to exit. Button taps go to BcMsgClickListener and
 * web-view navigation goes to BcMsgUrlHandler; both read dataSource and url from this window.
 */
package com.uc.browser.bcmsg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.Button;

import java.util.List;

public final class BcMsgWindow extends BaseWindow{
    /**
     * 数据提供者
     */
	BcMsgDataProvider dataSource;
	
    private TextView titleView;//标题显示
    Button leftButton;
    Button rightButton;
    private LinearLayout bottomBar;//底部条
    private WebWindowController webWindow;
    
    //URL相关
    String url;//左按钮url
    private String extraUrl;//额外的url
    /**
     * Saved by updateButtons and passed back to it by the right button, so a refresh request
     * carries over to later taps.
     */
    boolean pendingRefresh;//是否需要刷新

    private View.OnClickListener clickListener;
    
    public BcMsgWindow(Context context, WindowListener listener, int windowType, BcMsgDataProvider datasource)
    {
    	//初始化自己注册的数据
        super(context, listener, windowType);
        titleView = null;
        leftButton = null;
        rightButton = null;
        bottomBar = null;
        webWindow = null;
        url = null;
        extraUrl = null;
        pendingRefresh = false;
        // Created before inflation so both buttons share one listener that points back here.
        clickListener = new BcMsgClickListener(this);
        
        this.dataSource = datasource;        
        
        //解析xml文件
        LayoutInflater.from(mContext).inflate(R.layout.bcmsg_window, contentContainer);
        titleView = (TextView)findViewById(R.id.bcmsg_window_title);
        leftButton = (Button)findViewById(R.id.bcmsg_left_btn);
        rightButton = (Button)findViewById(R.id.bcmsg_right_btn);
        bottomBar = (LinearLayout)findViewById(R.id.bcmsg_window_bottom_bar);
        // Unlike the other views, this container has no null check, so the layout must contain it
        // or addView below throws.
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.bcmsg_window_web_container);
        
        //初始化文件内容
        if (titleView!= null) {
            titleView.setText(ResourceManager.getInstance().getStrings().getString(671));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_item_textsize));
        }
        if (leftButton!= null) {
            leftButton.setBackgroundSelector("toolbaritem_bg_selector.xml");
            leftButton.setTextColorSelector("toolbaritem_text_color_selector.xml");
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_item_textsize));
            leftButton.setOnClickListener(clickListener);
        }
        if (rightButton!= null) {
            rightButton.setBackgroundSelector("toolbaritem_bg_selector.xml");
            rightButton.setTextColorSelector("toolbaritem_text_color_selector.xml");
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_item_textsize));
            rightButton.setOnClickListener(clickListener);
        }
        //初始化webwindow
        webWindow = (new WebWindowFactory(getContext())).createView();
        // The url handler is installed as the web window's touch listener before its web view is
        // added to fill the container.
        webWindow.setTouchListener(new BcMsgUrlHandler(this, (byte) 0));
        webWindow.onTouchStart();
        relativeLayout.addView(webWindow.getWebView(), new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
        // Applies theme colors once, after every view exists.
        onThemeChanged();
    }
    
    public final void onThemeChanged()
    {
        //根据每个主题消息来
        ResourceStrings resourceStrings = ResourceManager.getInstance().getStrings();
        // Without string resources nothing is restyled.
        if (resourceStrings != null) {
            if (titleView != null) {
                titleView.setBackgroundDrawable(resourceStrings.getDrawable("titlebar_bg.fixed.9.png"));
                titleView.setTextColor(ResourceStrings.getColor("bcmsg_title_text_color"));
                titleView.setShadowLayer(3F, 0.0F, 0.0F, ResourceStrings.getColor("bcmsg_title_text_shadow_color"));
                titleView.setPadding((int)ResourceStrings.getDimension(R.dimen.bcmsg_title_margin_left), 0, 0, 0);
                
                Drawable[] d = titleView.getCompoundDrawables();
                if (d != null && d.length > 0 && d[0] != null) {
                    // The left compound icon gets alpha 128 for theme type 1 and 255 for any other
                    // type.
                    int ialph = 1 != resourceStrings.getThemeType() ? 255 : 128;
                    d[0].setAlpha(ialph);
                }
                titleView.setCompoundDrawablePadding((int)ResourceStrings.getDimension(R.dimen.bcmsg_title_icon_text_padding));
            }
            if (bottomBar!= null) {
                bottomBar.setBackgroundDrawable(resourceStrings.getDrawable("toolbar_bg.fixed.9.png"));
            }
            if (leftButton!= null) {
                leftButton.refreshTheme();
            }
            if (rightButton!= null) {
                rightButton.refreshTheme();
            }
        }
    }
    
    //根据数据源进行相应的更新
    public final void updateButtons(boolean refresh)
    {
        // Returns without exiting the window when a button or the data source is missing.
        if (leftButton == null || rightButton == null || dataSource == null) {
            return;
        }
        // Stored before the list is read, so the flag is kept even when the window then exits.
        pendingRefresh = refresh;
        List msgList = dataSource.getTopMessages();
        if (msgList!= null && 5 <= msgList.size()) {
            //更新左键内容
            leftButton.setText(((String) msgList.get(0)).length() <= 0 ? ResourceManager.getInstance().getStrings().getString(673) : (String) msgList.get(0));
            this.url = (String) msgList.get(1);
            
            //更新右键内容
            Button button = rightButton;
            String s;
            // The right label is the message's own third string if non-empty, else string 675 when
            // no messages remain, else 674. For example, an empty label with count 2 gives 674.
            if (((String) msgList.get(2)).length() > 0) {
                s = (String) msgList.get(2);
            } else if (dataSource.getMsgCount() <= 0) {
                s = ResourceManager.getInstance().getStrings().getString(675);
            } else {
                s = ResourceManager.getInstance().getStrings().getString(674);
            }
            button.setText(s);
            
            this.extraUrl = (String) msgList.get(3);
            
            webWindow.setPageTitle((String) msgList.get(4));
            // With refresh set and messages left, the notification moves to the next message. In
            // every other case, including refresh false, it is cancelled.
            if (pendingRefresh && dataSource.getMsgCount() > 0) {
                dataSource.showNextMessage();
                return;
            } else {
                dataSource.cancelNotification();
                return;
            }
        }
        //无可显示的消息时退出窗口
        listener.onWindowExitEvent(false);
        return;
    } 
    
    // 以下方法在交给父类处理前先将绘制状态置为1
    public final void draw(Canvas canvas)
    {
        drawState = 1;
        super.draw(canvas);
    }

    protected final void dispatchDraw(Canvas canvas)
    {
        drawState = 1;
        super.dispatchDraw(canvas);
    }

    public final boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        drawState = 1;
        return super.dispatchKeyEvent(keyevent);
    }

    protected final void onMeasure(int i, int j)
    {
        drawState = 1;
        super.onMeasure(i, j);
    }

    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        drawState = 1;
        super.onLayout(flag, i, j, k, l);
    }
}
