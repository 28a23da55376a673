/*
 * Builds the shortcut panel as a vertical stack: an account row, a divider, the content area added
 * by initContentArea, a second divider, and a bottom bar with an add button on the left and a
 * manager button on the right. initViews creates and wires these views, fills the account row once
 * from the current login state, and ends with applyTheme, which sets their colors and drawables.
 * Each clickable view gets a fixed id and the shared clickListener, so clicks can be told apart by
 * id. onSizeChanged keeps contentHeight equal to the panel height minus the bottom bar height.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;

public final class ShortcutPanelView
  extends ShortcutPanelBase
{
  /**
   * Package-private, so other classes in this package can reach these account text views directly.
   */
  TextView userInfoView;
  TextView loginView;
  TextView usernameView;
  private RelativeLayout accountRegion;
  private FrameLayout accountIconContainer;
  private View topDivider;
  private View bottomDivider;
  private View addButton;
  private View managerContainer;
  
  @Override
  protected final void initViews(Context context)
  {
    setOrientation(LinearLayout.VERTICAL);
    ResourceManager.getInstance().getResources();
    // The account row spans the full width at a fixed resource height. Id 1006 lets a click on the
    // row be told apart from clicks on its children.
    int regionHeight = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_region_height);
    LinearLayout.LayoutParams regionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, regionHeight);
    this.accountRegion = new RelativeLayout(context);
    this.accountRegion.setId(1006);
    this.accountRegion.setOnClickListener(this.clickListener);
    addView(this.accountRegion, regionParams);
    // Id 1002 is the anchor that the info column uses with RIGHT_OF to sit to the right of the
    // icon.
    this.accountIconContainer = new FrameLayout(context);
    this.accountIconContainer.setId(1002);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rules 15 and 9 are RelativeLayout CENTER_VERTICAL and ALIGN_PARENT_LEFT, so the icon sits
    // vertically centered at the left edge.
    iconParams.addRule(15);
    iconParams.addRule(9, -1);
    iconParams.leftMargin = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_icon_margin_left));
    iconParams.rightMargin = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_icon_margin_right));
    this.accountRegion.addView(this.accountIconContainer, iconParams);
    this.accountIconContainer.setOnClickListener(this.clickListener);
    LinearLayout infoLayout = new LinearLayout(context);
    infoLayout.setOrientation(LinearLayout.VERTICAL);
    infoLayout.setGravity(Gravity.LEFT);
    RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    infoParams.rightMargin = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_biginfo_margin_right));
    // Rule 15 centers the column vertically, rule 1 (RIGHT_OF) anchored on id 1002 places it after
    // the icon, and rule 11 (ALIGN_PARENT_RIGHT) stretches it to the right edge minus its margin.
    infoParams.addRule(15);
    infoParams.addRule(1, 1002);
    infoParams.addRule(11, -1);
    this.accountRegion.addView(infoLayout, infoParams);
    // The username, login and user-info texts each get their own id and the shared listener, so a
    // tap on one of them is reported separately from a tap on the row.
    this.usernameView = new TextView(context);
    this.usernameView.setId(1004);
    this.usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_tv_username_text_size));
    this.usernameView.setOnClickListener(this.clickListener);
    // A long name stays on one line and is cut with an ellipsis at the end.
    this.usernameView.setSingleLine(true);
    this.usernameView.setEllipsize(TextUtils.TruncateAt.END);
    infoLayout.addView(this.usernameView);
    this.loginView = new TextView(context);
    this.loginView.setId(1003);
    this.loginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_tv_username_text_size));
    this.loginView.setOnClickListener(this.clickListener);
    infoLayout.addView(this.loginView);
    this.userInfoView = new TextView(context);
    this.userInfoView.setId(1005);
    this.userInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_tv_userinfo_text_size));
    this.userInfoView.setSingleLine(true);
    this.userInfoView.setOnClickListener(this.clickListener);
    // The user-info text is added to the layout only on inland builds. On international builds it
    // is still created, filled and colored but has no parent.
    if (!SettingModel.isInternationalVersion())
    {
      LinearLayout.LayoutParams userInfoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      userInfoParams.topMargin = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_account_tv_userinfo_margin_top));
      infoLayout.addView(this.userInfoView, userInfoParams);
    }
    UCAccountManager.getInstance();
    UserPlatformInfo userInfo = UCAccountManager.getUserInfo();
    UCAccountManager.getInstance();
    // The logged-in branch runs only when getLoginStatus() returns 2002 and user info is non-null;
    // otherwise the login prompt is shown and the username view is hidden. These texts are set
    // only here, so they reflect the login state at build time.
    if ((2002 == UCAccountManager.getLoginStatus()) && (userInfo != null))
    {
      String userId;
      // The identifier falls back from the user name to the user id whenever StringUtils.isEmpty
      // reports the name as empty.
      if (StringUtils.isEmpty(userInfo.getUserName())) {
        userId = userInfo.getUserId();
      } else {
        userId = userInfo.getUserName();
      }
      // Inland builds show the nickname, or resource string 100 when the nickname is empty;
      // international builds show the identifier chosen above.
      if (!SettingModel.isInternationalVersion())
      {
        String nickName;
        if (!StringUtils.isEmpty(userInfo.getUserNickName()))
        {
          nickName = userInfo.getUserNickName();
        }
        else
        {
          ResourceManager.getInstance().getResources();
          nickName = ResourceStrings.getString(100);
        }
        this.usernameView.setText(nickName);
      }
      else
      {
        this.usernameView.setText(userId);
      }
      ResourceManager.getInstance().getResources();
      // The info text is resource string 644 followed directly by the identifier, with no
      // separator added here.
      this.userInfoView.setText(ResourceStrings.getString(644) + userId);
      this.loginView.setVisibility(View.GONE);
    }
    else
    {
      // Logged-out state: the login text is string 642 and the info text is string 643.
      ResourceManager.getInstance().getResources();
      this.loginView.setText(ResourceStrings.getString(642));
      ResourceManager.getInstance().getResources();
      this.userInfoView.setText(ResourceStrings.getString(643));
      this.usernameView.setVisibility(View.GONE);
    }
    ResourceManager.getInstance().getResources();
    int dividerMargin = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_horizontal_divider_margin_horizontal);
    int dividerHeight = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_horizontal_divider_height);
    // Each divider is a full-width strip of resource height, inset by the same horizontal margin
    // on both sides; its color is set in applyTheme.
    this.topDivider = new View(context);
    LinearLayout.LayoutParams topDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
    topDividerParams.leftMargin = dividerMargin;
    topDividerParams.rightMargin = dividerMargin;
    topDividerParams.gravity = Gravity.CENTER_HORIZONTAL;
    addView(this.topDivider, topDividerParams);
    // Children are appended in call order, so whatever initContentArea adds to this layout lands
    // between the two dividers.
    initContentArea(context);
    ResourceManager.getInstance().getResources();
    // The same dimensions are read again, so both dividers have the same size and inset.
    dividerMargin = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_horizontal_divider_margin_horizontal);
    dividerHeight = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_horizontal_divider_height);
    this.bottomDivider = new View(context);
    LinearLayout.LayoutParams bottomDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
    bottomDividerParams.leftMargin = dividerMargin;
    bottomDividerParams.rightMargin = dividerMargin;
    bottomDividerParams.gravity = Gravity.CENTER_HORIZONTAL;
    addView(this.bottomDivider, bottomDividerParams);
    ResourceManager.getInstance().getResources();
    RelativeLayout bottomBar = new RelativeLayout(context);
    // The add button is a FrameLayout with id 1000 wrapping the view from createAddView at a fixed
    // item size. applyTheme later sets the button background on this wrapper.
    FrameLayout addButtonLayout = new FrameLayout(context);
    this.addButton = addButtonLayout;
    this.addButton.setId(1000);
    this.addButton.setOnClickListener(this.clickListener);
    int itemWidth = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_add_item_width);
    int itemHeight = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_add_item_height);
    FrameLayout.LayoutParams addItemParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
    addButtonLayout.addView(createAddView(context), addItemParams);
    RelativeLayout.LayoutParams addButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    addButtonParams.leftMargin = ((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottombar_margin_horizontal));
    // Rules 9 and 15 pin the add button to the bar's left edge, vertically centered, with the
    // bottom-bar horizontal margin on its left.
    addButtonParams.addRule(9);
    addButtonParams.addRule(15);
    bottomBar.addView(addButtonLayout, addButtonParams);
    // The manager button (id 1001) stacks the manager icon and the view from
    // createManagerUpdateView, both centered; a FrameLayout draws later children on top, so the
    // update view sits over the icon.
    FrameLayout managerLayout = new FrameLayout(context);
    this.managerContainer = managerLayout;
    managerLayout.setId(1001);
    managerLayout.setOnClickListener(this.clickListener);
    this.managerIcon = new ImageView(context);
    this.managerIcon.setScaleType(ImageView.ScaleType.CENTER);
    FrameLayout.LayoutParams managerIconParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
    managerIconParams.gravity = Gravity.CENTER;
    managerLayout.addView(this.managerIcon, managerIconParams);
    View updateView = createManagerUpdateView(context);
    FrameLayout.LayoutParams updateParams = new FrameLayout.LayoutParams((int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_mgr_update_item_width), (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_mgr_update_item_height));
    updateParams.gravity = Gravity.CENTER;
    managerLayout.addView(updateView, updateParams);
    // The manager button has its own resource width and the full bar height, and sits at the right
    // edge (rule 11), vertically centered (rule 15), with no right margin.
    int managerWidth = (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_mgr_width);
    RelativeLayout.LayoutParams managerParams = new RelativeLayout.LayoutParams(managerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
    managerParams.addRule(11);
    managerParams.addRule(15);
    bottomBar.addView(managerLayout, managerParams);
    // This height is the same dimension that onSizeChanged subtracts to get contentHeight.
    LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_item_height));
    bottomBarParams.gravity = Gravity.CENTER_VERTICAL;
    addView(bottomBar, bottomBarParams);
    // applyTheme reads every view created above, so it must come after them.
    applyTheme();
  }
  
  @Override
  protected final void applyTheme()
  {
    // All theming sits in one try block, so any exception stops the remaining steps and is
    // discarded. A line takes effect only if every earlier line succeeded.
    ResourceStrings resources = ResourceManager.getInstance().getResources();
    try
    {
      setBackgroundColor(ResourceStrings.getColor("addon_shortcut_panel_bg_color"));
      this.addButton.setBackgroundDrawable(resources.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
      // addIcon, updateNumIcon, updateTipsView and scrollView come from the base class and must be
      // non-null by now, or every later step is skipped.
      this.addIcon.setImageDrawable(resources.getDrawable("addon_shortcut_panel_add.png"));
      this.managerIcon.setImageDrawable(resources.getDrawable("addon_shortcut_panel_manager.png"));
      this.managerIcon.setBackgroundDrawable(resources.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
      this.updateNumIcon.setImageDrawable(resources.getDrawable("addon_shortcut_panel_bottom_update_num.png"));
      this.updateTipsView.setTextColor(ResourceStrings.getColor("addon_shortcut_panel_update_tips_text_color"));
      // The scroll view gets a themed scrollbar thumb plus overscroll edge and glow drawables.
      ViewUtils.setScrollbarThumb(this.scrollView, resources.getDrawable("scrollbar_thumb.9.png"));
      ViewUtils.setScrollViewEdgeGlow(this.scrollView, resources.getDrawable("overscroll_edge.png"), resources.getDrawable("overscroll_glow.png"));
      this.usernameView.setTextColor(ResourceStrings.getColor("addon_shortcut_panel_account_login_btn_text_color"));
      this.loginView.setTextColor(ResourceStrings.getColor("addon_shortcut_panel_account_login_btn_text_color"));
      this.accountIconContainer.setBackgroundDrawable(resources.getDrawable("addon_shortcut_panel_account_icon.png"));
      this.userInfoView.setTextColor(ResourceStrings.getColor("addon_shortcut_panel_account_info_text_color"));
      // One divider color is read once and used for both dividers.
      int dividerColor = ResourceStrings.getColor("addon_shortcut_panel_horizontal_divider_color");
      this.topDivider.setBackgroundColor(dividerColor);
      this.bottomDivider.setBackgroundColor(dividerColor);
    }
    catch (Exception e) {}
  }
  
  @Override
  public final void onSizeChanged(int width, int height)
  {
    // The base call runs first, then contentHeight is overwritten. For a 900 px tall panel with an
    // 80 px bottom bar, contentHeight becomes 820; a height below the bar height gives a negative
    // value.
    super.onSizeChanged(width, height);
    ResourceManager.getInstance().getResources();
    this.contentHeight = ((int)(height - ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.addon_shortcut_panel_bottom_item_height)));
  }
  
  @Override
  public final void onDestroyed()
  {
    super.onDestroyed();
  }
  
  public ShortcutPanelView(Context context)
  {
    super(context);
  }
}
