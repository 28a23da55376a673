/*
 * Builds and runs a scrollable account sign-in form: an id field, a password field, a remember
 * check box, a forget-password link, cancel and OK buttons, an error strip, and a row of
 * icon-and-label items held near the bottom. The constructor creates every view and gives it a
 * numeric id, styles the views through applyTheme, then places them in one RelativeLayout with
 * rules that use those ids as anchors. Small listener classes each hold the panel, read its
 * package-private fields, report through loginListener, and call back into showError and
 * notifyBack. Touch dispatch and measuring adjust the error strip and where the item region sits.
 * Several branches change the layout when SettingModel reports the international version.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.Button;
import com.uc.widget.CheckBox;
import com.uc.widget.EditText;

public final class LoginPanel extends ScrollView implements PlatformSelectListener {
    /**
     * Package-private so the listener classes can read the entered id. Its id, 32, is the anchor
     * most other views align to.
     */
    EditText uidEdit;
    /**
     * Read by the submit and editor-action listeners. Its id, 33, anchors the rows placed below
     * the password.
     */
    EditText passwordEdit;
    /**
     * Its checked state is sent to onBindResult. It starts checked.
     */
    CheckBox rememberCheck;
    private TextView forgetPasswordText;
    private LinearLayout errorRegion;
    private ImageView errorIcon;
    private TextView errorText;
    private LinearLayout buttonRow;
    private Button cancelButton;
    /**
     * The submit paths switch its label to string 54, and showError switches it back to string 53.
     */
    Button okButton;
    /**
     * The ScrollView's single child. Every other view of the form is placed inside it.
     */
    RelativeLayout formContainer;
    /**
     * Null until code outside this class sets it. Each call site checks for null, so with no
     * listener the panel only updates its own views.
     */
    ThirdPartLoginListener loginListener = null;
    RelativeLayout thirdpartRegion;
    ImageView thirdpartLineTop;
    ImageView thirdpartLineBottom;
    private ImageView thirdpartLineMiddle;
    TextView advertTitle;
    private LinearLayout advertRegion;
    private LinearLayout advertItemRow;
    private LinearLayout cloudSyncItem;
    private LinearLayout moreItem;
    private LinearLayout netdiskItem;
    private LinearLayout naviSyncItem;
    private TextView advertSlogan;
    private ImageView cloudSyncIcon;
    private ImageView moreIcon;
    private ImageView netdiskIcon;
    private TextView cloudSyncText;
    private TextView moreText;
    private TextView naviSyncText;
    private TextView netdiskText;
    private FrameLayout naviSyncView;
    private ImageView naviSyncIcon;
    ImageView naviSyncCorner;
    /**
     * Starts false and is only ever set to true, by the text watchers on either field. Its
     * negation is passed as the last argument of onBindResult.
     */
    boolean userEdited = false;
    /**
     * Only tested for null here. When it is set, onMeasure anchors the item region below the view
     * with id 50, and fitsScreen adds the third-party heights to its estimate.
     */
    ThirdpartyLoginBar thirdpartHost;
    Context context;
    /**
     * Records whether showError last showed the strip, so a hide request restores the form rows
     * only after an error was actually shown.
     */
    private boolean errorShown = false;

    /**
     * Builds the view tree in a fixed order. It creates the views and sets their ids, applies the
     * theme, adds each view with rules keyed on those ids, and attaches listeners last, once every
     * field they read exists.
     */
    public LoginPanel(Context context) {
        super(context);
        LinearLayout.LayoutParams buttonParams;
        LinearLayout.LayoutParams advertItemParams;
        LinearLayout.LayoutParams advertItemContentParams;

        this.context = context;
        ResourceManager.getInstance().getResources();
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // Stretches formContainer to at least the viewport height. Views aligned to its bottom
        // therefore sit at the bottom of the screen when the form is shorter than the screen.
        setFillViewport(true);
        formContainer = new RelativeLayout(this.context);
        addView(formContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        uidEdit = new EditText(this.context);
        // These ids serve as RelativeLayout anchors for the rules below; for example, BELOW 32
        // places a view under this field. Changing an id means changing every rule that names it.
        uidEdit.setId(32);
        EditText editText = uidEdit;
        ResourceManager.getInstance().getResources();
        editText.setHint(ResourceStrings.getString(48));
        uidEdit.setSingleLine(true);
        passwordEdit = new EditText(this.context);
        passwordEdit.setId(33);
        EditText editText2 = passwordEdit;
        ResourceManager.getInstance().getResources();
        editText2.setHint(ResourceStrings.getString(49));
        passwordEdit.setSingleLine(true);
        rememberCheck = new CheckBox(this.context);
        rememberCheck.setId(34);
        CheckBox checkBox = rememberCheck;
        ResourceManager.getInstance().getResources();
        checkBox.setText(ResourceStrings.getString(50));
        rememberCheck.initStyle();
        // Starts checked, so true is sent to onBindResult unless the user clears the box.
        rememberCheck.setChecked(true);
        forgetPasswordText = new TextView(this.context);
        TextView textView = forgetPasswordText;
        ResourceManager.getInstance().getResources();
        textView.setText(ResourceStrings.getString(51));
        forgetPasswordText.setId(35);
        errorRegion = new LinearLayout(this.context);
        errorRegion.setId(49);
        errorIcon = new ImageView(this.context);
        errorText = new TextView(this.context);
        buttonRow = new LinearLayout(this.context);
        buttonRow.setId(41);
        cancelButton = new Button(this.context);
        Button button = cancelButton;
        ResourceManager.getInstance().getResources();
        button.setText(ResourceStrings.getString(52));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.dialog_button_text_size));
        cancelButton.setId(39);
        okButton = new Button(this.context);
        Button button2 = okButton;
        ResourceManager.getInstance().getResources();
        button2.setText(ResourceStrings.getString(53));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.dialog_button_text_size));
        okButton.setId(40);
        thirdpartRegion = new RelativeLayout(this.context);
        thirdpartRegion.setId(36);
        thirdpartLineTop = new ImageView(this.context);
        thirdpartLineBottom = new ImageView(this.context);
        thirdpartLineMiddle = new ImageView(this.context);
        advertTitle = new TextView(this.context);
        TextView textView2 = advertTitle;
        ResourceManager.getInstance().getResources();
        textView2.setText(ResourceStrings.getString(55));
        advertTitle.setId(37);
        advertRegion = new LinearLayout(this.context);
        advertRegion.setId(51);
        advertItemRow = new LinearLayout(this.context);
        advertItemRow.setId(48);
        cloudSyncItem = new LinearLayout(this.context);
        moreItem = new LinearLayout(this.context);
        netdiskItem = new LinearLayout(this.context);
        naviSyncItem = new LinearLayout(this.context);
        advertSlogan = new TextView(this.context);
        TextView textView3 = advertSlogan;
        ResourceManager.getInstance().getResources();
        textView3.setText(ResourceStrings.getString(56));
        advertSlogan.setId(38);
        cloudSyncIcon = new ImageView(this.context);
        moreIcon = new ImageView(this.context);
        netdiskIcon = new ImageView(this.context);
        cloudSyncText = new TextView(this.context);
        TextView textView4 = cloudSyncText;
        ResourceManager.getInstance().getResources();
        textView4.setText(ResourceStrings.getString(57));
        moreText = new TextView(this.context);
        TextView textView5 = moreText;
        ResourceManager.getInstance().getResources();
        textView5.setText(ResourceStrings.getString(58));
        naviSyncText = new TextView(this.context);
        TextView textView6 = naviSyncText;
        ResourceManager.getInstance().getResources();
        textView6.setText(ResourceStrings.getString(1412));
        netdiskText = new TextView(this.context);
        TextView textView7 = netdiskText;
        ResourceManager.getInstance().getResources();
        textView7.setText(ResourceStrings.getString(59));
        // Inflated with no parent, so it gets layout params only when added to naviSyncItem below.
        // The icon and the corner badge are looked up inside the inflated frame.
        naviSyncView = (FrameLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.navi_sync_icon, null);
        naviSyncIcon = (ImageView) naviSyncView.findViewById(R.id.new_feature_content);
        naviSyncCorner = (ImageView) naviSyncView.findViewById(R.id.new_feature_corner);
        // Must run after every view above exists, because applyTheme styles each of them. It runs
        // before any view is added to the layout.
        applyTheme();
        ResourceManager.getInstance().getResources();
        RelativeLayout.LayoutParams uidParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned to both parent edges, so the WRAP_CONTENT width stretches to the container width
        // minus the margins. The height is then fixed to a dimension.
        uidParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        uidParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        uidParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        uidParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uid_margin_top);
        uidParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uid_margin_left);
        uidParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uid_margin_right);
        uidParams.height = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height);
        formContainer.addView(uidEdit, uidParams);
        RelativeLayout.LayoutParams pwParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sits under the id field and copies its left and right edges, so both fields have the
        // same width.
        pwParams.addRule(RelativeLayout.BELOW, 32);
        pwParams.addRule(RelativeLayout.ALIGN_LEFT, 32);
        pwParams.addRule(RelativeLayout.ALIGN_RIGHT, 32);
        pwParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_pw_margin_top);
        pwParams.height = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height);
        formContainer.addView(passwordEdit, pwParams);
        RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams.addRule(RelativeLayout.BELOW, 33);
        checkboxParams.addRule(RelativeLayout.ALIGN_LEFT, 32);
        checkboxParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_checkbox_margin_top);
        rememberCheck.setGravity(Gravity.CENTER_VERTICAL);
        formContainer.addView(rememberCheck, checkboxParams);
        // INVISIBLE keeps the box's bounds, and the forget-password text aligns its top and bottom
        // to id 34.
        if (SettingModel.isInternationalVersion()) {
            rememberCheck.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams forgetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        forgetParams.addRule(RelativeLayout.BELOW, 33);
        forgetParams.addRule(RelativeLayout.ALIGN_RIGHT, 32);
        forgetParams.addRule(RelativeLayout.ALIGN_TOP, 34);
        forgetParams.addRule(RelativeLayout.ALIGN_BOTTOM, 34);
        forgetPasswordText.setGravity(Gravity.CENTER_VERTICAL);
        formContainer.addView(forgetPasswordText, forgetParams);
        RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same BELOW 33 anchor as the check box row, so only this top margin keeps the
        // buttons clear of that row.
        buttonRowParams.addRule(RelativeLayout.BELOW, 33);
        buttonRowParams.addRule(RelativeLayout.ALIGN_LEFT, 32);
        buttonRowParams.addRule(RelativeLayout.ALIGN_RIGHT, 32);
        buttonRowParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_btns_margin_top);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons have zero width and weight 1, so each gets half of the width left after the
        // OK button's left margin.
        buttonRow.setWeightSum(2.0f);
        formContainer.addView(buttonRow, buttonRowParams);
        buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1.0f;
        buttonRow.addView(cancelButton, buttonParams);
        buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1.0f;
        buttonParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_btns_margin_middle);
        buttonRow.addView(okButton, buttonParams);
        RelativeLayout.LayoutParams errorRegionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In the default build the strip sits directly under the password field, in the same band
        // as the check box and forget-password row; that is why showError hides those views while
        // the strip is visible. The international build puts the strip under the button row
        // instead.
        if (!SettingModel.isInternationalVersion()) {
            errorRegionParams.addRule(RelativeLayout.BELOW, 33);
        } else {
            errorRegionParams.addRule(RelativeLayout.BELOW, 41);
        }
        errorRegionParams.addRule(RelativeLayout.ALIGN_LEFT, 32);
        errorRegionParams.addRule(RelativeLayout.ALIGN_RIGHT, 32);
        // Only the default build fixes the strip height. The international build lets the strip
        // wrap its content with equal inner padding on all sides.
        if (!SettingModel.isInternationalVersion()) {
            errorRegionParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_errormsg_region_margin_top);
            errorRegionParams.height = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_errormsg_height);
        } else {
            int errorRegionPadding = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_errormsg_inter_padding);
            errorRegion.setPadding(errorRegionPadding, errorRegionPadding, errorRegionPadding, errorRegionPadding);
            errorRegionParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_errormsg_region_margin_top_inter);
        }
        errorRegion.setGravity(Gravity.CENTER);
        formContainer.addView(errorRegion, errorRegionParams);
        // Starts hidden. After this, only showError changes its visibility.
        errorRegion.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams errorIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        errorIconParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_errormsg_item_gap);
        // The icon and the text share one params object, so both get the gap as a right margin,
        // and any change to it affects both.
        errorRegion.addView(errorIcon, errorIconParams);
        errorRegion.addView(errorText, errorIconParams);
        // These params go to advertRegion. They pin it to the container bottom between the id
        // field's edges, and onMeasure later rewrites its BELOW rule and top margin.
        RelativeLayout.LayoutParams thirdpartRegionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        thirdpartRegionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        thirdpartRegionParams.addRule(RelativeLayout.ALIGN_LEFT, 32);
        thirdpartRegionParams.addRule(RelativeLayout.ALIGN_RIGHT, 32);
        // Stacks the slogan above the item row.
        advertRegion.setOrientation(LinearLayout.VERTICAL);
        formContainer.addView(advertRegion, thirdpartRegionParams);
        if (SettingModel.isInternationalVersion()) {
            advertRegion.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams advertSloganParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        advertSlogan.setGravity(Gravity.CENTER_HORIZONTAL);
        advertRegion.addView(advertSlogan, advertSloganParams);
        advertItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        advertItemParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_advert_margin_top);
        advertItemParams.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_advert_margin_bottom);
        advertItemRow.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum equals the number of items added below, each with weight 1. That is four
        // with the navigation-sync item and three without, so each item gets an equal share: a
        // quarter or a third of the row.
        if (SettingModel.isNaviSyncEnabled()) {
                advertItemRow.setWeightSum(4.0f);
        } else {
                advertItemRow.setWeightSum(3.0f);
        }
        advertRegion.addView(advertItemRow, advertItemParams);
        // One params object is shared by every item, so changing it later changes all of them.
        buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1.0f;
        advertItemRow.addView(cloudSyncItem, buttonParams);
        advertItemRow.addView(moreItem, buttonParams);
        // Inserted third, between the more item and the netdisk item. When the feature is disabled
        // the item is still built and filled below, but it is not added to the row.
        if (SettingModel.isNaviSyncEnabled()) {
            advertItemRow.addView(naviSyncItem, buttonParams);
        }
        advertItemRow.addView(netdiskItem, buttonParams);
        // Each item stacks its icon over its label, centered horizontally.
        cloudSyncItem.setOrientation(LinearLayout.VERTICAL);
        cloudSyncItem.setGravity(Gravity.CENTER_HORIZONTAL);
        moreItem.setOrientation(LinearLayout.VERTICAL);
        moreItem.setGravity(Gravity.CENTER_HORIZONTAL);
        netdiskItem.setOrientation(LinearLayout.VERTICAL);
        netdiskItem.setGravity(Gravity.CENTER_HORIZONTAL);
        naviSyncItem.setOrientation(LinearLayout.VERTICAL);
        naviSyncItem.setGravity(Gravity.CENTER_HORIZONTAL);
        advertItemContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cloudSyncItem.addView(cloudSyncIcon, advertItemContentParams);
        cloudSyncItem.addView(cloudSyncText, advertItemContentParams);
        moreItem.addView(moreIcon, advertItemContentParams);
        moreItem.addView(moreText, advertItemContentParams);
        netdiskItem.addView(netdiskIcon, advertItemContentParams);
        netdiskItem.addView(netdiskText, advertItemContentParams);
        // This item shows the inflated frame, holding an icon plus a corner badge, instead of a
        // plain ImageView.
        naviSyncItem.addView(naviSyncView, advertItemContentParams);
        naviSyncItem.addView(naviSyncText, advertItemContentParams);
        // The corner badge is made visible only while the flag under this key is unset. Otherwise
        // it keeps the visibility given by the inflated layout.
        if(!SettingFlags.getFlag("a46f633f988f28696df0c0fcce62b8ae")) {
            naviSyncCorner.setVisibility(VISIBLE);
        }

        // The next action moves focus on to the password field.
        uidEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        uidEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        uidEdit.setTypeface(Typeface.DEFAULT);
        uidEdit.addTextChangedListener(new UidTextWatcher(this));
        // Input is masked. The done action is handled by PasswordEditorActionListener.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        // Listeners go on last. Each one holds this panel and reads its fields when it fires.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    /**
     * Reads every skin-dependent drawable, color and text size from the resource manager and
     * applies it to the views. It dereferences each view field, so it can only run once the
     * constructor has created them all.
     */
    final void applyTheme() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        // The scrollbar thumb and the overscroll edge and glow are set on the ScrollView itself.
        ViewUtils.setScrollbarThumb(this, resourceStrings.getDrawable("scrollbar_thumb.9.png"));
        ViewUtils.setOverscrollDrawables(this, resourceStrings.getDrawable("overscroll_edge.png"), resourceStrings.getDrawable("overscroll_glow.png"));
        setBackgroundColor(ResourceStrings.getColor("ucaccount_window_login_background_color"));
        uidEdit.setCompoundDrawablesWithIntrinsicBounds(resourceStrings.getDrawable("ucacount_et_uid_icon_left.png"), null, null, null);
        uidEdit.setBackgroundDrawable(resourceStrings.getDrawable("ucaccount_edittext_bg_selector.xml"));
        uidEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_text_size));
        uidEdit.setHintTextColor(ResourceStrings.getColor("ucaccount_window_login_textbox_watermark"));
        uidEdit.setTextColor(ResourceStrings.getColor("ucaccount_window_login_textbox_normal"));
        passwordEdit.setCompoundDrawablesWithIntrinsicBounds(resourceStrings.getDrawable("ucacount_et_pw_icon_left.png"), null, null, null);
        passwordEdit.setBackgroundDrawable(resourceStrings.getDrawable("ucaccount_edittext_bg_selector.xml"));
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_text_size));
        passwordEdit.setHintTextColor(ResourceStrings.getColor("ucaccount_window_login_textbox_watermark"));
        passwordEdit.setTextColor(ResourceStrings.getColor("ucaccount_window_login_textbox_normal"));
        // A transparent drawable replaces the platform check mark. The themed selector is drawn as
        // the left compound drawable instead, so the checked state shows through that selector.
        rememberCheck.setButtonDrawable(android.R.color.transparent);
        rememberCheck.setCompoundDrawablesWithIntrinsicBounds(resourceStrings.getDrawable("dialog_checkbox_selector.xml"), null, null, null);
        rememberCheck.setTextColor(ResourceStrings.getColor("ucaccount_window_login_text_remember_password"));
        rememberCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_pw_rememberforget_text_size));
        forgetPasswordText.setTextColor(ResourceStrings.getColor("ucaccount_window_login_text_forget_password"));
        forgetPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_pw_rememberforget_text_size));
        cancelButton.applyDefaultStyle();
        cancelButton.setTextColor(ResourceStrings.getColor("dialog_button_text_default_color"));
        // Only the OK button gets the highlight selector; the cancel button keeps its default
        // button style.
        okButton.setBackgroundDrawable(resourceStrings.getDrawable("dialog_highlight_button_bg_selector.xml"));
        okButton.setTextColor(ResourceStrings.getColor("dialog_highlight_button_text_default_color"));
        errorRegion.setBackgroundDrawable(resourceStrings.getDrawable("ucaccount_errmsg_region_background.xml"));
        errorIcon.setImageDrawable(resourceStrings.getDrawable("ucaccount_icon_notify.png"));
        errorText.setTextColor(ResourceStrings.getColor("ucaccount_window_login_errormsg_text"));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_errormsg_text_size));
        advertTitle.setTextColor(ResourceStrings.getColor("ucaccount_window_login_advert_slogan"));
        advertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_text_size));
        thirdpartLineTop.setBackgroundColor(ResourceStrings.getColor("ucaccount_window_login_thirdpart_line_separator"));
        thirdpartLineBottom.setBackgroundColor(ResourceStrings.getColor("ucaccount_window_login_thirdpart_line_separator"));
        thirdpartLineMiddle.setBackgroundColor(ResourceStrings.getColor("ucaccount_window_login_thirdpart_line_separator"));
        advertSlogan.setTextColor(ResourceStrings.getColor("ucaccount_window_login_advert_slogan"));
        advertSlogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_advert_slogan_text_size));
        cloudSyncText.setTextColor(ResourceStrings.getColor("ucaccount_window_login_advert_slogan"));
        cloudSyncText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        moreText.setTextColor(ResourceStrings.getColor("ucaccount_window_login_advert_slogan"));
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        netdiskText.setTextColor(ResourceStrings.getColor("ucaccount_window_login_advert_slogan"));
        netdiskText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        naviSyncText.setTextColor(ResourceStrings.getColor("ucaccount_window_login_advert_slogan"));
        naviSyncText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        cloudSyncItem.setBackgroundDrawable(resourceStrings.getDrawable("ucaccount_adver_item_bg.9.png"));
        moreItem.setBackgroundDrawable(resourceStrings.getDrawable("ucaccount_adver_item_bg.9.png"));
        naviSyncItem.setBackgroundDrawable(resourceStrings.getDrawable("ucaccount_adver_item_bg.9.png"));
        cloudSyncIcon.setImageDrawable(resourceStrings.getDrawable("ucaccount_adver_cloudsync.png"));
        moreIcon.setImageDrawable(resourceStrings.getDrawable("ucaccount_adver_more.png"));
        netdiskIcon.setImageDrawable(resourceStrings.getDrawable("ucaccount_adver_netdisk.png"));
        naviSyncIcon.setImageDrawable(resourceStrings.getDrawable("ucaccount_adver_navisync.png"));
        naviSyncCorner.setImageDrawable(resourceStrings.getDrawable("new_feature_corner.png"));
    }

    /**
     * Shows or hides the error strip and swaps it with the rows it overlaps. With isError true, it
     * puts tip in the strip and hides the check box and, in the default build, the forget-password
     * text. With isError false, it undoes this only if the strip was shown. showTips true also
     * empties a non-empty password field, which fires PasswordTextWatcher and so sets userEdited.
     */
    public final void showError(boolean isError, boolean showTips, String tip) {
        if (showTips && !StringUtils.isEmpty(passwordEdit.getText().toString())) {
            passwordEdit.setText("");
        }
        if (isError) {
            errorRegion.setVisibility(View.VISIBLE);
            rememberCheck.setVisibility(View.INVISIBLE);
            if (!SettingModel.isInternationalVersion()) {
                forgetPasswordText.setVisibility(View.INVISIBLE);
            }
            errorText.setText(tip);
            errorShown = true;
        } else if (errorShown) {
            errorRegion.setVisibility(View.INVISIBLE);
            // The international build keeps the check box hidden, matching the constructor.
            if (!SettingModel.isInternationalVersion()) {
                rememberCheck.setVisibility(View.VISIBLE);
            }
            forgetPasswordText.setVisibility(View.VISIBLE);
            errorShown = false;
        }
        // Runs on every call, so the OK label returns to string 53 after a submit path changed it
        // to string 54.
        Button button = okButton;
        ResourceManager.getInstance().getResources();
        button.setText(ResourceStrings.getString(53));
    }

    /**
     * Calls onFinish on the listener if one is set. Touches outside the input fields use it, and
     * so do both submit paths when a field is empty.
     */
    final void notifyBack() {
        if (loginListener != null) {
            loginListener.onFinish();
        }
    }

    /**
     * On ACTION_DOWN, checks where the touch landed before the event is passed on. The event
     * always goes to super, so children still get every touch.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean inInputField = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Event coordinates are relative to this ScrollView, and adding the scroll offset
            // gives positions in the scrolled content, where the children's hit rectangles lie.
            // For example, a touch at y 100 with 300 scrolled tests y 400.
            int x = ((int) event.getX()) + getScrollX();
            int y = ((int) event.getY()) + getScrollY();
            // One Rect is reused for each hit test.
            Rect rect = new Rect();
            // A touch outside both input fields notifies the listener
            this.uidEdit.getHitRect(rect);
            if (rect.contains(x, y)) {
                inInputField = true;
            }
            this.passwordEdit.getHitRect(rect);
            if (rect.contains(x, y)) {
                inInputField = true;
            }
            // A tap on the buttons, the check box or the items therefore also triggers notifyBack
            // before the child handles it.
            if (!inInputField) {
                notifyBack();
            }
            // A touch outside the visible error region hides it
            if (!(this.errorRegion == null || this.errorRegion.getVisibility() != View.VISIBLE)) {
                this.errorRegion.getHitRect(rect);
                if (!rect.contains(x, y)) {
                    // Hides the strip and restores the rows. tip is ignored when isError is false.
                    showError(false, false, null);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Before measuring, decides where advertRegion sits. On screens wider than 320 px whose
     * content needs less than 99% of the height, the region is pinned to the bottom with no top
     * anchor or margin. Otherwise it stays bottom-aligned but is also placed below the view with
     * id 50 or the button row (id 41), with a top margin. The rules change before super.onMeasure,
     * so this pass already uses them.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A height of 0 gives no ratio to test, so the rules from the previous pass are kept.
        if (screenHeight > 0) {
            RelativeLayout.LayoutParams advertRegionParams;
            ResourceManager.getInstance().getResources();
            // For example, width 480, height 800 and a content estimate of 600 give 600/800 =
            // 0.75; fitsScreen returns false and the region is pinned. At width 320 or less, the
            // else branch always runs.
            boolean needsLayoutFix = screenWidth > 320 && !fitsScreen(screenHeight);
            if (needsLayoutFix) {
                advertRegionParams = (RelativeLayout.LayoutParams) this.advertRegion.getLayoutParams();
                advertRegionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // Sets the BELOW anchor to -1 instead of a child's id, so bottom alignment alone
                // positions the region.
                advertRegionParams.addRule(RelativeLayout.BELOW, -1);
                advertRegionParams.topMargin = 0;
            } else {
                advertRegionParams = (RelativeLayout.LayoutParams) this.advertRegion.getLayoutParams();
                // With both rules set, the region's top follows the anchor view and its bottom
                // follows the container bottom.
                advertRegionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                if (this.thirdpartHost != null) {
                    advertRegionParams.addRule(RelativeLayout.BELOW, 50);
                } else {
                    advertRegionParams.addRule(RelativeLayout.BELOW, 41);
                }
                advertRegionParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_advert_slogan_margin_top);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // True when the content needs at least 99% of the given height
    private boolean fitsScreen(int screenHeight) {
        // A zero height returns false before any division.
        if (screenHeight != 0) {
            ResourceManager.getInstance().getResources();
            // The estimate adds two field heights, the error strip height, a fixed gap allowance,
            // and the measured heights of the button row and item region. Measured heights come
            // from the latest measure pass and are 0 before the first one.
            int neededHeight = ((int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height)) + ((int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height)) + ((int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_errormsg_height)) + ((int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_items_allgaps_height)) + this.buttonRow.getMeasuredHeight() + this.advertRegion.getMeasuredHeight();
            if (this.thirdpartHost != null) {
                // The third-party row and region count only when thirdpartHost is set, matching
                // the id 50 anchor chosen in onMeasure.
                neededHeight += ((int) ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_height)) + this.thirdpartRegion.getMeasuredHeight();
            }
            try {
                // For example, 800 needed of 800 gives 1.0 and returns true, while 780 of 800
                // gives 0.975 and returns false.
                if (((double) (((float) neededHeight) / ((float) screenHeight))) * 1.0d >= 0.99d) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Implements PlatformSelectListener by passing the platform code and its info straight to
     * onLoginResult when a listener is set. The panel's own views do not change.
     */
    @Override
    public final void onPlatformSelected(int platform, ThirdpartPlatformInfo platformInfo) {
        if (this.loginListener != null) {
            this.loginListener.onLoginResult(platform, platformInfo);
        }
    }
}
