/*
 * Builds the account center window. When user info is present and the scroll view already exists,
 * the constructor assembles the data items and hands them to AccountScrollView. These are a header
 * entry, a group holding a sync entry and a cloud sync status view, the personal account entry,
 * and up to five platform entries. It then styles an exit button and pins it under the scroll
 * view's container. createContentView creates the scroll view that the constructor's build depends
 * on. onThemeChange restyles the button and the view. Item and button clicks go back through the
 * AccountCallback given at construction.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.CloudSyncModel;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.framework.DefaultWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心窗口类
 *
 */
public final class AccountCenterWindow extends DefaultWindow implements OnItemClickCallback
{
    /**
     * 用户信息
     */
    UserPlatformInfo mUserInfo;
    
    /**
     * 主容器
     */
    AccountScrollView mcenterView;
    
    /**
     * 退出按钮
     */
    private Button mExitButton = null;
    
    /**
     * 回调接口
     */
    AccountCallback mListener;
    
    /**
     * 构造函数
     * @param context    上下文
     * @param userInfo   用户信息
     * @param listener    回调函数指针
     */
    public AccountCenterWindow(Context context, UserPlatformInfo userInfo, AccountCallback listener)
    {
        super(context, listener);
        mUserInfo = userInfo;
        mListener = listener;
        
        // 标题
        setWindowTitle(ResourceManager.getInstance().getTheme().getString(86));
        
        // Nothing is built unless user info was supplied and mcenterView already exists at this
        // point; mcenterView is only created in createContentView, so if that has not run yet the
        // window stays without items or exit button.
        if (mUserInfo != null && mcenterView != null)
        {
            AccountSection accountSection = new AccountSection();
            
            UserPlatformInfo userInfo1 = mUserInfo;
            Context context1 = mContext;
            
            if (null != userInfo1 && null != context1)
            {
                // 账户分区——头像列表
                if (null == accountSection.items)
                {
                    accountSection.items = new ArrayList<DataItem>();
                }
                // Clearing makes the list hold exactly the entries added below, in this order,
                // even if the section's list already had contents.
                accountSection.items.clear();
                
                // 头像项
                String nick = StringUtils.isEmpty(userInfo1.getUserNickName()) ? 
                        ResourceManager.getInstance().getTheme().getString(100) : userInfo1.getUserNickName();
                // The header shows the nickname, or theme string 100 when the nickname is empty,
                // with theme string 87 followed by the user id underneath; it carries id 1001.
                String sourceText = ResourceManager.getInstance().getTheme().getString(87) + userInfo1.getUserId();
                DataItem nickItem = new DataItem(nick, sourceText, "ucaccount_center_icon_head.png");
                nickItem.id = 1001;
                accountSection.items.add(nickItem);
                
                // 同步信息项
                GroupDataItem dataItem = new GroupDataItem();
                String title = ResourceManager.getInstance().getTheme().getString(90);
                String subtitle = ResourceManager.getInstance().getTheme().getString(91);
                // The 33 given here is the value onItemClicked switches on to forward the item's
                // flag to dispatchCommand.
                DataItem item = new DataItem(33, title, subtitle, "", 1459);
                dataItem.addChild(item);
                
                // An empty last sync time from CloudSyncModel is replaced by theme string 1373, so
                // the sync view never shows a blank time.
                String lastInfo = CloudSyncModel.getLastSyncTime(0);
                if (StringUtils.isEmpty(lastInfo))
                {
                    // 从未同步
                    lastInfo = ResourceManager.getInstance().getTheme().getString(1373);
                }
                String syncState = NaviSyncManager.getInstance().getSyncDescription();
                // The view is created first, then wrapped in a DataItem and bound to it, so view
                // and item refer to each other; the item gets id 1002 and joins the group, and the
                // whole group is one list entry.
                accountSection.cloudSyncView = new CloudSyncInfoView(context1, lastInfo, syncState);
                DataItem cloudSyncItem = new DataItem(accountSection.cloudSyncView);
                accountSection.cloudSyncView.bind(cloudSyncItem);
                cloudSyncItem.id = 1002;
                dataItem.addChild(cloudSyncItem);
                accountSection.items.add(dataItem);
                
                // 个人账户项
                String accountTitle = ResourceManager.getInstance().getTheme().getString(88);
                String accountSubtitle = ResourceManager.getInstance().getTheme().getString(89);
                // The 32 here is the value onItemClicked switches on to call openAccountPage with
                // the item's summary; the account URL comes from UCAccountManager.
                String mAccountUrl = UCAccountManager.getInstance().getAccountUrl();
                DataItem accountItem = new DataItem(32, accountTitle, accountSubtitle, mAccountUrl, -1);
                accountSection.items.add(accountItem);
                
                // 第三方平台项
                List<LoginInfoHolder> plfList = userInfo1.getPlatformServiceList();
                if (null != plfList && plfList.size() > 0)
                {
                    // At most five platforms are shown: with eight in the list, only indexes 0 to
                    // 4 become entries. Each uses the holder's userId, userName and password
                    // fields as its three text values and the same 32 as the account entry.
                    for (int i = 0; i < plfList.size() && i < 5; i++)
                    {
                        String platformName = plfList.get(i).userId;
                        String platformVisitAddr = plfList.get(i).userName;
                        String slogan = plfList.get(i).password;
                        DataItem platformUser = new DataItem(32, platformName, platformVisitAddr, slogan, -1);
                        accountSection.items.add(platformUser);
                    }
                }
            }
            
            // The scroll view receives the items in insertion order: header, sync group, account
            // entry, then platforms.
            mcenterView.setData(accountSection.items);
            
            // 设置底部按钮边距
            ResourceManager.getInstance().getTheme();
            // Margins are ordered left, top, right, bottom to match the setMargins call below,
            // with the group gap used for both top and bottom.
            int padding[] = new int[4];
            padding[0]= (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_margin_left);
            padding[1]= (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_center_group_gap);
            padding[2]= (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_margin_right);
            padding[3]= (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_center_group_gap);
            
            AccountScrollView widget = mcenterView;
            // The button is created only once; its styling and its click listener are applied
            // every time this block runs, and the listener calls back through mListener.
            if (mExitButton == null)
            {
                Context buttonContext = mContext;
                mExitButton = new Button(buttonContext);
            }
            updateExitButton();
            mExitButton.setOnClickListener(new ExitClickListener(this));
            View secondButton = mExitButton;
            
            // 默认底部视图
            if (null != widget.bottomView)
            {
                // Any previous bottom view is removed and its margins zeroed first, so the
                // container never holds two bottom views.
                widget.container.removeView(widget.bottomView);
                widget.padding = new int[]{0,0,0,0};
            }
            
            // 创建底部视图
            if (null != secondButton && 4 == widget.padding.length)
            {
                // The button fills the width and is pinned to the parent's bottom; the margin
                // array is stored on the scroll view and then read back from there as the layout
                // margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                widget.padding = padding;
                params.setMargins(widget.padding[0], widget.padding[1],
                        widget.padding[2], widget.padding[3]);
                
                ((View) secondButton).setId(1002);
                widget.bottomView = secondButton;
                
                // 添加子视图
                widget.container.addView(widget.bottomView, params);
            }
        }
    }

    /**
     * Applies the theme's background selector, text, color, text size and height to the exit
     * button; it dereferences mExitButton, so it may only run after the button exists, as the
     * constructor ensures and onThemeChange checks.
     */
    private void updateExitButton()
    {
        ResourceStrings theme = ResourceManager.getInstance().getTheme();
        mExitButton.setBackgroundDrawable(theme.getDrawable("ucaccount_center_btn_exit_bg_selector.xml"));
        
        // 设置退出按钮标题
        mExitButton.setText(ResourceManager.getInstance().getTheme().getString(94));
        mExitButton.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_exit_text"));
         // COMPLEX_UNIT_PX makes the dimension value be used as pixels with no further scaling.
         mExitButton.setTextSize(
                 TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_exit));
         mExitButton.setHeight((int) ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_exitregion_height));
    }
    
    @Override
    protected final View createContentView()
    {
        // The scroll view is created once with this window as its item click callback; the view is
        // then added to contentContainer and returned.
        if (null == mcenterView)
        {
            mcenterView = new AccountScrollView(mContext, this);
            ResourceManager.getInstance().getTheme();
            mcenterView.setBackgroundColor(ResourceStrings.getColor("ucaccount_window_login_background_color"));
        }
        
        // 主容器
        contentContainer.addView(mcenterView, createContentLayoutParams());
        
        return mcenterView;
    }
    
    @Override
    public final void onThemeChange()
    {
        // Each part is restyled only if it exists, and the base window applies its own theme last.
        if (null != mExitButton)
        {
            updateExitButton();
        }
        if (null != mcenterView)
        {
            mcenterView.applyTheme();
            ResourceManager.getInstance().getTheme();
            mcenterView.setBackgroundColor(ResourceStrings.getColor("ucaccount_window_login_background_color"));
        }
        super.onThemeChange();
    }
    
    @Override
    public final void onItemClicked(DataItem item)
    {
        // Position 32 opens the item's summary as an account page, 33 dispatches the item's flag
        // as a command, and any other position does nothing; both actions need a listener.
        switch (item.position)
        {
            case 32:
                if (null != mListener)
                {
                    mListener.openAccountPage(item.summary);
                }
                break;
            case 33:
                if (null != mListener)
                {
                    mListener.dispatchCommand(item.flag);
                }
            default:
                break;
        }
    }
    
    @Override
    public final void draw(Canvas canvas)
    {
        // Each drawing, measuring, layout and input entry point sets drawState to 1 before
        // delegating to the base window.
        drawState= 1;
        super.draw(canvas);
    }
    
    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        drawState= 1;
        super.dispatchDraw(canvas);
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        drawState= 1;
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        drawState= 1;
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        drawState= 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        drawState= 1;
        super.onLayout(changed, l, t, r, b);
    }
}
