/*
 * Builds and runs a themed dialog made of rows stacked in one vertical container. Callers chain
 * add calls that put views into the current row or straight into the container, and each styled
 * view registers a styler in items. When the dialog starts, every entry in items is refreshed and
 * the highlighted button gets its highlight drawables. A button bar made by getButtonBar is
 * appended at that point if nothing has placed it. Clicks on the standard button ids, back-key
 * releases and cancel requests pass the optional interceptor and event listener before dismiss,
 * and dismiss then tells onDismissListener.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.dialogs.CancelableDialog;
import com.uc.browser.dialogs.DialogTracker;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.SoftInputHelper;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.Button;
import com.uc.widget.CheckBox;
import com.uc.widget.EditText;
import com.uc.widget.TextButton;
import com.uc.widget.ThemedButton;

import java.util.ArrayList;
import java.util.Iterator;

public class DialogBuilder2 extends BaseDialog implements View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener, CancelableDialog, Observer {
    /**
     * Each constructor sets this from the SDK level: true below Honeycomb, false from Honeycomb
     * on. Until the first dialog is built it reads true. It decides the order of the confirm
     * buttons.
     */
    static boolean isLegacySdk = true;

    /**
     * Each constructor reloads these sizes from its context's resources. Because they are static,
     * every dialog reads the values of the last one built.
     */
    private static int dialogTitleHeight;
    private static int panelWidth;
    private static int shadowTop;
    private static int shadowLeft;
    private static int shadowRight;
    private static int shadowBottom;
    private static int contentLeftPadding2;
    private static int contentRightPadding2;
    private static int dialogMargin;
    private static int threeButtonMargin;
    private static int buttonTextSize;
    private static int threeButtonTextSize;
    private static int buttonTopMargin2;
    static int radioButtonImageSize;
    static int radioButtonLeftPadding;
    static int radioButtonTopPadding;
    public static int itemTextSize;
    public static int editTextTopMargin;
    public static int editTextHeight;
    public static int editTextLeftPadding;
    public static int editTextRightPadding;
    public static int buttonHeight;
    /**
     * Default labels for addPositiveButton, addNegativeButton and addDefaultButtons. Each
     * constructor loads them from the string table.
     */
    public static String positiveButtonText;
    public static String negativeButtonText;
    public static int imageEditTopPadding;
    public static int imageEditBottomPadding;

    public final Context context;
    /**
     * The root vertical layout. It is always the first entry of items, and clearRows puts it back
     * there.
     */
    DialogContainer container;
    /**
     * The last view added by addItem, and the target of setCurrentBackground and setCurrentText.
     * It is null before that and after clearRows.
     */
    public DialogItemView currentItem;
    /**
     * Everything restyled when the dialog starts. applyHighlightStyle casts each entry to
     * Refreshable, so only such objects may be added; anything else throws ClassCastException at
     * start.
     */
    public ArrayList items;
    /**
     * The row that addText, addButton, addView and the like append to. They throw
     * NullPointerException while it is null, so a row must be started after creation and after
     * clearRows.
     */
    public LinearLayout currentRow;
    public View lastView;
    public ClickInterceptor clickInterceptor;
    public DialogEventListener eventListener;
    public TouchInterceptor touchInterceptor;
    public KeyInterceptor keyInterceptor;
    private TouchListener touchListener;
    private EditorActionListener editorActionListener;
    public ValueListener valueListener;
    /**
     * Set by a back-key press and cleared on its release. A release therefore only counts when its
     * press was also dispatched to this dialog.
     */
    private boolean backPressed;
    /**
     * Screen-change notices are ignored while this is false.
     */
    private boolean attached;
    /**
     * Only onCancelRequested reads this; when it is false, cancel requests do nothing at all.
     * onClick ignores it.
     */
    public boolean dismissOnButtonClick;
    /**
     * Id of the button that applyHighlightStyle restyles; -1 means none.
     */
    public int highlightedButtonId;
    /** Told once the dialog has been dismissed. */
    public DialogInterface.OnDismissListener onDismissListener;
    public Object tag;
    public int mode;
    /**
     * The ids come from ViewUtils.nextId when the class loads, in this order. findViewById looks
     * them up in the container, so each one should appear at most once per dialog.
     */
    public static final int positiveButtonId = ViewUtils.nextId();
    public static final int negativeButtonId = ViewUtils.nextId();
    public static final int neutralButtonId = ViewUtils.nextId();
    public static final int firstExtraButtonId = ViewUtils.nextId();
    public static final int secondExtraButtonId = ViewUtils.nextId();
    public static final int thirdExtraButtonId = ViewUtils.nextId();
    public static final int fourthExtraButtonId = ViewUtils.nextId();
    public static final int checkBoxId = ViewUtils.nextId();
    /** The same ids under the names other callers use. */
    public static final int NO_BUTTON = -1;
    public static final int BUTTON_POSITIVE = positiveButtonId;
    public static final int BUTTON_OK = positiveButtonId;
    public static final int POSITIVE_BUTTON_ID = positiveButtonId;
    public static final int BUTTON_NEGATIVE = negativeButtonId;
    public static final int ID_CANCEL = negativeButtonId;
    public static final int alternateButtonId = neutralButtonId;
    public static final int BUTTON_FIRST = firstExtraButtonId;
    public static final int BUTTON_SECOND = secondExtraButtonId;
    public static final int BUTTON_THIRD = thirdExtraButtonId;
    /** Sizes of an image-and-edit row, set with the others by each constructor call. */
    public static int rowHeight;
    public static int rowMargin;
    public static int horizontalPadding;
    public static int rightPadding;
    public static int topPadding;
    public static int bottomPadding;
    public static int textSize;
    /**
     * These are read through AppContextHolder.appContext when the class loads, so that context
     * must be set before DialogBuilder2 is first used. Unlike the sizes above, they are never
     * reloaded.
     */
    public static final int titleRowBottomMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_title_row_margin_bottom);
    public static final int contentLeftPadding = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_content_left_padding);
    public static final int contentRightPadding = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_content_right_padding);
    public static final int buttonRowLeftMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_button_row_left_margin);
    public static final int buttonRowRightMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_button_row_right_margin);
    public static final int buttonTopMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_button_top_margin);
    public static final int buttonBottomMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_button_bottom_margin);
    public static final int buttonLeftMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_button_left_margin);
    public static final int buttonRightMargin = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_button_right_margin);
    public static final int bottomTipVerticalPadding = (int) AppContextHolder.appContext.getResources().getDimension(
            R.dimen.dialog_bottom_tip_vertical_padding);
    /**
     * A single params object shared by every view that addItem adds, so setBottomMargin changes
     * the margin of all of them.
     */
    public LinearLayout.LayoutParams titleParams;
    /**
     * Default params for addRow, likewise shared by every row that receives them.
     */
    public LinearLayout.LayoutParams contentParams;
    public LinearLayout.LayoutParams buttonRowParams;
    public LinearLayout.LayoutParams buttonParams;
    /** The same list and params as items and buttonParams, under the names other callers use. */
    public ArrayList styleItems;
    public ArrayList themeItems;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public final DialogBuilder2 dialog = this;
    /** The row now being filled, the same as currentRow. */
    public LinearLayout contentLayout;
    public int buttonMode;
    private DialogButtonBar buttonBar;
    /**
     * Bound to the main looper, so the soft-input task runs on the UI thread whichever thread
     * schedules it.
     */
    private Handler handler;

    /**
     * The constructor is private; callers get instances through create.
     */
    private DialogBuilder2(Context context) {
        super(context, R.style.dialog_theme);

        currentItem = null;
        items = new ArrayList();
        backPressed = false;
        dismissOnButtonClick = true;
        highlightedButtonId = -1;
        titleParams = null;
        contentParams = null;
        buttonRowParams = null;
        buttonParams = null;

        Resources res = context.getResources();
        panelWidth = (int) res.getDimension(R.dimen.dialog_panel_width);
        dialogTitleHeight = (int) res.getDimension(R.dimen.dialog_title_height);

        shadowTop = (int) res.getDimension(R.dimen.dialog_bg_shadow_top);
        shadowBottom = (int) res.getDimension(R.dimen.dialog_bg_shadow_bottom);
        shadowLeft = (int) res.getDimension(R.dimen.dialog_bg_shadow_left);
        shadowRight = (int) res.getDimension(R.dimen.dialog_bg_shadow_right);

        contentLeftPadding2 = (int) res.getDimension(R.dimen.dialog_content_left_padding);
        contentRightPadding2 = (int) res.getDimension(R.dimen.dialog_content_right_padding);

        buttonTextSize = (int) res.getDimension(R.dimen.dialog_button_text_size);
        threeButtonTextSize = (int) res.getDimension(R.dimen.dialog_three_button_text_size);

        itemTextSize = (int) res.getDimension(R.dimen.dialog_item_text_size);

        editTextHeight = (int) res.getDimension(R.dimen.dialog_edittext_height);
        editTextLeftPadding = (int) res.getDimension(R.dimen.dialog_edittext_xpadding);
        editTextRightPadding = (int) res.getDimension(R.dimen.dialog_edittext_xpadding_right);
        editTextTopMargin = (int) res.getDimension(R.dimen.dialog_edittext_top_margin);

        buttonHeight = (int) res.getDimension(R.dimen.dialog_button_height);
        buttonTopMargin2 = (int) res.getDimension(R.dimen.dialog_button_top_margin);

        dialogMargin = (int) res.getDimension(R.dimen.dialog_margin);
        threeButtonMargin = (int) res.getDimension(R.dimen.dialog_three_button_margin);

        ResourceManager resourcemanager = ResourceManager.getInstance();
        resourcemanager.getResourceStrings();
        positiveButtonText = ResourceStrings.getString(0x10d);
        resourcemanager = ResourceManager.getInstance();
        resourcemanager.getResourceStrings();
        negativeButtonText = ResourceStrings.getString(0x105);

        radioButtonImageSize = (int) res.getDimension(R.dimen.dialog_radio_btn_img_size);
        radioButtonLeftPadding = (int) res.getDimension(R.dimen.dialog_radio_btn_left_padding);
        radioButtonTopPadding = (int) res.getDimension(R.dimen.dialog_radio_btn_top_padding);
        imageEditTopPadding = (int) res.getDimension(R.dimen.dialog_image_edit_top_padding);
        imageEditBottomPadding = (int) res.getDimension(R.dimen.dialog_image_edit_bottom_padding);
        // The image-and-edit row sizes copy the edit-text and item sizes loaded just above.
        rowHeight = editTextHeight;
        rowMargin = editTextTopMargin;
        horizontalPadding = editTextLeftPadding;
        rightPadding = editTextRightPadding;
        topPadding = imageEditTopPadding;
        bottomPadding = imageEditBottomPadding;
        textSize = itemTextSize;
        // styleItems and themeItems are the same list object as items, so an entry added under any
        // of the three names is refreshed.
        styleItems = items;
        themeItems = items;
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialogTitleHeight);
        titleParams.setMargins(0, 0, 0, titleRowBottomMargin);
        // International builds let buttons take their own wrapped height; other builds use the
        // fixed buttonHeight. Zero width with weight 1 splits a row evenly among its buttons, for
        // example two buttons each get half the width left after margins.
        if (SettingModel.isInternationalVersion()) {
            buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            buttonParams = new LinearLayout.LayoutParams(0, buttonHeight);
        }
        buttonParams.weight = 1.0F;
        buttonParams.setMargins(buttonLeftMargin, buttonTopMargin, buttonRightMargin, buttonBottomMargin);
        contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(contentLeftPadding, 0, contentRightPadding, 0);
        buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonRowParams.setMargins(buttonRowLeftMargin, 0, buttonRowRightMargin, 0);
        buttonLayoutParams = buttonParams;
        this.context = context;
        // The container goes into items first, so it is refreshed before any other styled view.
        container = new DialogContainer(this, context);
        items.add(container);
        // Padding by the shadow sizes keeps the content inside the part of the background that
        // lies within its drawn shadow.
        container.setPadding(shadowLeft, shadowTop, shadowRight, shadowBottom);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(container, layoutparams);
        getWindow().setWindowAnimations(R.style.contextmenu_anim);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            isLegacySdk = true;
        } else {
            isLegacySdk = false;
        }
        Window window = getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // The activity behind is dimmed by 0.3, and touches outside the dialog do not cancel it.
        attributes.dimAmount = 0.3F;
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        handler = new NamedHandler(getClass().getName() + "255", Looper.getMainLooper());
    }

    public static boolean isLegacySdk() {
        return isLegacySdk;
    }

    public static DialogBuilder2 create(Context context) {
        return new DialogBuilder2(context);
    }

    public final DialogBuilder2 addCenteredRow() {
        addRow(Gravity.CENTER_VERTICAL);
        return this;
    }

    public final DialogBuilder2 addRow(int gravity) {
        addRow(gravity, null);
        return this;
    }

    /**
     * Starts a new row appended to the bottom of the container; later add calls fill it until
     * another row starts. Null params fall back to the shared contentParams.
     */
    public final DialogBuilder2 addRow(int gravity, LinearLayout.LayoutParams params) {
        currentRow = new LinearLayout(context);
        contentLayout = currentRow;
        currentRow.setGravity(gravity);

        if (params == null) {
            params = contentParams;
        }
        container.addView(currentRow, params);
        lastView = currentRow;
        return this;
    }

    /**
     * Zero height with weight 1 gives the scroll view whatever height the container has left, so
     * long content scrolls inside it. Unlike addScrollView, this leaves lastView unchanged and
     * sets no scrollbar or edge drawables.
     */
    public final DialogBuilder2 addScrollableRow() {
        ScrollView scrollview = new ScrollView(getContext());
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutparams.weight = 1.0F;
        layoutparams.setMargins(contentLeftPadding2, 0, contentRightPadding2, 0);
        container.addView(scrollview, layoutparams);
        currentRow = new LinearLayout(context);
        contentLayout = currentRow;
        currentRow.setGravity(Gravity.CENTER_VERTICAL);
        scrollview.addView(currentRow, new android.view.ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * The new current row sits inside a ScrollView with theme scrollbar and edge-glow drawables
     * and no fading edges. Default params give it WRAP_CONTENT height, weight 1 and the content
     * side margins.
     */
    public final DialogBuilder2 addScrollView(LinearLayout.LayoutParams params) {
        ResourceManager resourcemanager = ResourceManager.getInstance();
        ResourceStrings resourcestrings = resourcemanager.getResourceStrings();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(contentLeftPadding2, 0, contentRightPadding2, 0);
            params.weight = 1.0F;
        }
        ScrollView scrollview = new ScrollView(context);
        scrollview.setHorizontalFadingEdgeEnabled(false);
        scrollview.setVerticalFadingEdgeEnabled(false);
        ViewUtils.setScrollbarThumb(scrollview, resourcestrings.getDrawable("scrollbar_thumb.9.png"));
        ViewUtils.setScrollViewEdgeGlow(scrollview, resourcestrings.getDrawable("overscroll_edge.png"),
                resourcestrings.getDrawable("overscroll_glow.png"));
        currentRow = new LinearLayout(context);
        contentLayout = currentRow;
        currentRow.setGravity(Gravity.CENTER_VERTICAL);
        scrollview.addView(currentRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(scrollview, params);
        lastView = currentRow;
        return this;
    }

    /**
     * The view goes straight into the container, not the current row, using the shared
     * titleParams, and becomes currentItem. With canDelete it gets an action button whose id is
     * checkBoxId, and onClick dismisses the dialog on that id.
     */
    public final DialogBuilder2 addItem(int type, CharSequence label, boolean canDelete) {
        DialogItemView dialogitemview = new DialogItemView(context, type, label);
        if (canDelete) {
            dialogitemview.addActionButton(checkBoxId, this, this);
        }
        container.addView(dialogitemview, titleParams);
        items.add(dialogitemview);
        lastView = dialogitemview;
        currentItem = dialogitemview;
        return this;
    }

    public final DialogBuilder2 addMessage(CharSequence label) {
        addItem(DialogItemType.MESSAGE, label, false);
        return this;
    }

    /**
     * The text view is styled and registered through createTextView. It is then vertically centred
     * in the current row with no margins.
     */
    public final DialogBuilder2 addText(CharSequence text) {
        TextView textview = createTextView(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, 0, 0, 0);
        currentRow.addView(textview, params);
        lastView = textview;
        return this;
    }

    public final DialogBuilder2 addSmallText(CharSequence label) {
        TextView textview = createTextView(label);
        textview.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.dialog_small_text_size));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.dialog_small_text_top_margin), 0, 0);

        currentRow.addView(textview, params);
        lastView = textview;
        return this;
    }

    /**
     * The field fills the row's remaining width (weight 1) at editTextHeight. Its clicks, touches
     * and editor actions are sent back to this dialog.
     */
    public final DialogBuilder2 addEditText(int id) {
        EditText edittext = new EditText(context);
        edittext.setId(id);
        edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        edittext.setGravity(Gravity.CENTER_VERTICAL);
        edittext.setOnClickListener(this);
        edittext.setOnTouchListener(this);
        edittext.setOnEditorActionListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, editTextHeight);
        params.weight = 1.0F;
        params.setMargins(0, 0, 0, 0);

        items.add(new EditTextStyler(this, edittext, "dialog_edit_selector.xml", "editview_text_color_selector.xml"));
        currentRow.addView(edittext, params);
        lastView = edittext;
        return this;
    }

    public final DialogBuilder2 addImage(Drawable drawable) {
        ImageView imageview = new ImageView(context);
        imageview.setBackgroundDrawable(drawable);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        currentRow.addView(imageview, params);
        lastView = imageview;
        return this;
    }

    public final DialogBuilder2 addNamedImage(String resourceName) {
        return addImage(ResourceManager.getInstance().getResourceStrings().getDrawable(resourceName));
    }

    /**
     * Java picks this overload for a String label and builds a plain Button styled by
     * PlainButtonStyler. Callers who want a TextButton cast the label to CharSequence, as
     * addConfirmButtons does. applyHighlightStyle only highlights TextButtons, so a button made
     * here never gets the highlight.
     */
    public final DialogBuilder2 addButton(String label, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setOnClickListener(this);
        button.setOnTouchListener(this);
        items.add(new PlainButtonStyler(this, button, label));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        currentRow.addView(button, params);
        lastView = button;
        return this;
    }

    public final DialogBuilder2 addButton(CharSequence label, int id) {
        addButtonWithParams(label, id, (LinearLayout.LayoutParams) null);
        return this;
    }

    /**
     * Null params mean the shared buttonParams. Padding is cleared and the minimum height set to
     * buttonHeight after createButton, so these values override whatever the button had before.
     */
    public final DialogBuilder2 addButtonWithParams(CharSequence label, int id, LinearLayout.LayoutParams params) {
        if (params == null) {
            params = buttonParams;
        }
        TextButton button = createButton(label, id);
        button.setMinimumHeight(buttonHeight);
        button.setPadding(0, 0, 0, 0);
        currentRow.addView(button, params);
        lastView = button;
        return this;
    }

    /**
     * Uses its own params: weight 1, buttonHeight tall, dialogMargin at the sides and
     * buttonTopMargin2 above and below. It also centres the whole current row.
     */
    public final DialogBuilder2 addWeightedButton(CharSequence label, int id) {
        TextButton button = createButton(label, id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, buttonHeight);
        params.weight = 1.0F;
        params.setMargins(dialogMargin, buttonTopMargin2, dialogMargin, buttonTopMargin2);
        currentRow.setGravity(Gravity.CENTER);
        currentRow.addView(button, params);
        lastView = button;
        return this;
    }

    public final DialogBuilder2 addPositiveButton() {
        return addWeightedButton(positiveButtonText, positiveButtonId);
    }

    public final DialogBuilder2 addPositiveButton(String label) {
        return addWeightedButton(label, positiveButtonId);
    }

    public final DialogBuilder2 addNegativeButton() {
        return addWeightedButton(negativeButtonText, negativeButtonId);
    }

    public final DialogBuilder2 addNegativeButton(String label) {
        return addWeightedButton(label, negativeButtonId);
    }

    public final DialogBuilder2 addDefaultButtons() {
        return addConfirmButtons(positiveButtonText, negativeButtonText);
    }

    /**
     * From Honeycomb on, the negative button comes first and the positive second; older SDKs
     * reverse the order. Both go into the current row as TextButtons, and the positive one is
     * highlighted in either case.
     */
    public final DialogBuilder2 addConfirmButtons(String positive, String negative) {
        DialogBuilder2 dialogbuilder = null;
        if (!isLegacySdk) {
            dialogbuilder = addButton((CharSequence) negative, negativeButtonId)
                    .addButton((CharSequence) positive, positiveButtonId);
        } else {
            dialogbuilder = addButton((CharSequence) positive, positiveButtonId)
                    .addButton((CharSequence) negative, negativeButtonId);
        }
        highlightedButtonId = positiveButtonId;
        return dialogbuilder;
    }

    /**
     * The loop runs to the longer array's length. The first out-of-range index throws, and the
     * catch ends the loop, so only as many buttons as the shorter array are added. For example, 3
     * ids and 2 labels give count = 3, so the three-button layout is chosen, two buttons are added,
     * and labels[2] stops the loop. Any other exception also stops adding buttons.
     */
    public final DialogBuilder2 addButtons(int[] ids, String[] labels) {
        int idCount = ids.length;
        int labelCount = labels.length;
        int count;
        int threeButtonLayout;
        if (idCount >= labelCount) {
            count = idCount;
        } else {
            count = labelCount;
        }
        // With three or more, each button gets its own MATCH_PARENT params with weight 1 and
        // threeButtonMargin at the sides. With fewer, null is passed and the buttons share
        // buttonParams.
        if (count >= 3) {
            threeButtonLayout = 1;
        } else {
            threeButtonLayout = 0;
        }
        LinearLayout.LayoutParams layoutparams;
        if (threeButtonLayout != 0) {
            layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            layoutparams.weight = 1.0F;
            layoutparams.setMargins(threeButtonMargin, buttonTopMargin2, threeButtonMargin, buttonTopMargin2);
        } else {
            layoutparams = null;
        }
        for (int i = 0; i < count; i++) {
            try {
                int id = ids[i];
                addButtonWithParams(labels[i], ids[i], layoutparams);
                if (threeButtonLayout != 0) {
                    ((Button) findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_PX, threeButtonTextSize);
                }
            } catch (Exception exception) {
                break;
            }
        }

        return this;
    }

    /**
     * The check box always starts unchecked, whatever the styler does later.
     */
    public final DialogBuilder2 addCheckBox(CharSequence label, int id) {
        CheckBox checkbox = createCheckBox(label, id);
        checkbox.setChecked(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        currentRow.addView(checkbox, params);
        lastView = checkbox;
        return this;
    }

    public final DialogBuilder2 addView(View view) {
        currentRow.addView(view, new android.view.ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lastView = view;
        return this;
    }

    public final DialogBuilder2 addView(View view, LinearLayout.LayoutParams params) {
        currentRow.addView(view, params);
        lastView = view;
        return this;
    }

    /**
     * Only the container's tree is searched, so views that are created but not yet placed are not
     * found.
     */
    @Override
    public View findViewById(int id) {
        return container.findViewById(id);
    }

    /**
     * The divider is only registered for restyling, not placed anywhere. The caller adds it, as
     * addDivider(int, params) does.
     */
    public final ImageView addDivider() {
        ImageView imageview = new ImageView(context);
        items.add(new DividerStyler(this, imageview, "newfunc_liner.9.png"));
        return imageview;
    }

    /**
     * The view is registered in items but not placed; callers add it themselves.
     */
    public final TextView createTextView(CharSequence text) {
        TextView textview = new TextView(context);
        textview.setText(text);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        items.add(new TextStyler(this, textview, "dialog_text_color"));
        return textview;
    }

    /**
     * As with createTextView, the button is registered for restyling but left for the caller to
     * place. Its clicks and touches come back to this dialog.
     */
    public final TextButton createButton(CharSequence text, int id) {
        TextButton button = new TextButton(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setOnClickListener(this);
        button.setOnTouchListener(this);
        items.add(new ButtonStateStyler(this, button));
        return button;
    }

    /**
     * The colors are handed to the styler in place of its defaults.
     */
    public final TextButton createButton(CharSequence text, int id, int[] colors) {
        TextButton button = new TextButton(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setOnClickListener(this);
        button.setOnTouchListener(this);
        items.add(new ButtonStateStyler(this, button, colors));
        return button;
    }

    /**
     * A transparent button drawable hides the platform's circle, and RadioButtonStyler supplies
     * the selector images instead.
     */
    public final RadioButton createRadioButton(CharSequence text, int id) {
        RadioButton radiobutton = new RadioButton(context);
        radiobutton.setId(id);
        radiobutton.setText(text);
        radiobutton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        radiobutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        radiobutton.setButtonDrawable(android.R.color.transparent);
        radiobutton.setOnClickListener(this);
        radiobutton.setOnTouchListener(this);

        items.add(new RadioButtonStyler(this, radiobutton, "dialog_text_color", "dialog_radio_btn_selector.xml",
                "dialog_radio_btn_bg_selector.xml"));
        return radiobutton;
    }

    /**
     * applyDefaultStyle runs first, so the gravity and text size set after it take effect.
     */
    public final CheckBox createCheckBox(CharSequence text, int id) {
        CheckBox checkbox = new CheckBox(context);
        checkbox.setId(id);
        checkbox.setText(text);
        checkbox.applyDefaultStyle();
        checkbox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        checkbox.setOnClickListener(this);
        checkbox.setOnTouchListener(this);
        items.add(new CheckBoxStyler(this, checkbox, "dialog_text_color", "dialog_checkbox_selector.xml"));
        return checkbox;
    }

    /**
     * onStart does its steps in order. It registers for screen-change notices, sends its start
     * event code, and sets the panel width on the window attributes. It then registers with
     * DialogTracker, appends the button bar when nothing has placed it, and finally restyles
     * everything.
     */
    @Override
    public void onStart() {
        super.onStart();
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_SCREEN_CHANGED);
        if (eventListener != null) {
            DialogEventListener dialogeventlistener = eventListener;
            dialogeventlistener.onDialogEvent(this, 9507092);
        }
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = panelWidth;
        layoutparams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        DialogTracker.register(this);
        // container.addView appends, so an unplaced bar lands below every row present at start.
        // After clearRows the bar has no parent and is appended again on the next start.
        if (buttonBar != null && buttonBar.getParent() == null) {
            container.addView(buttonBar, buttonRowParams);
        }
        applyHighlightStyle();
    }

    /**
     * The interceptor sees every touch first but cannot consume it, because its result is not used
     * and the event always continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        if (touchInterceptor != null) {
            TouchInterceptor touchinterceptor = touchInterceptor;
            touchinterceptor.onTouch(motionevent);
        }
        return super.dispatchTouchEvent(motionevent);
    }

    /**
     * As with touches, the key interceptor is only notified, and every key still reaches the base
     * class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        if (keyInterceptor != null) {
            KeyInterceptor keyinterceptor = keyInterceptor;
            keyinterceptor.onKey(this, keyevent);
        }
        int action = keyevent.getAction();
        int keyCode = keyevent.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }
        // A back release that follows a back press here sends the listener its back event code.
        // The key then still goes on to the base class.
        if (backPressed && keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backPressed = false;
            if (eventListener != null) {
                DialogEventListener dialogeventlistener = eventListener;
                dialogeventlistener.onDialogEvent(this, 9508093);
            }
        }
        return super.dispatchKeyEvent(keyevent);
    }

    /**
     * Undoes what onStart registered: the screen-change listener and the DialogTracker entry.
     */
    @Override
    public void onStop() {
        NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_SCREEN_CHANGED);
        if (eventListener != null) {
            DialogEventListener dialogeventlistener = eventListener;
            dialogeventlistener.onDialogEvent(this, 9507094);
        }
        DialogTracker.unregister(this);
    }

    /**
     * The listener is told before the window hides.
     */
    @Override
    public void hide() {
        if (eventListener != null) {
            DialogEventListener dialogeventlistener = eventListener;
            dialogeventlistener.onDialogEvent(this, 9507093);
        }
        super.hide();
    }

    /**
     * When the interceptor returns true, the click is consumed and the dialog stays open.
     * Otherwise only the positive, negative, neutral and checkBoxId ids dismiss it; the extra
     * button ids and other views leave it open.
     */
    @Override
    public void onClick(View view) {
        boolean shouldDismiss = true;
        if (clickInterceptor != null) {
            ClickInterceptor clickinterceptor = clickInterceptor;
            shouldDismiss = !clickinterceptor.onButtonClick(this, view.getId());
        }
        if (shouldDismiss) {
            int i = view.getId();
            if (i == positiveButtonId || i == negativeButtonId || i == neutralButtonId) {
                dismiss();
            } else if (i == checkBoxId) {
                dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (touchListener != null) {
            view.getId();
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (editorActionListener != null) {
            view.getId();
        }
        return false;
    }

    /**
     * A transparent window background lets the container's own drawables show. Items are refreshed
     * in insertion order, container first. The highlight is applied after the loop, so for that
     * button it is the last style set. A missing id or a view that is not a TextButton is skipped.
     */
    public final void applyHighlightStyle() {
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        Refreshable refreshable;
        for (Iterator iterator = items.iterator(); iterator.hasNext();
             refreshable.refresh()) {
            refreshable = (Refreshable) iterator.next();
        }

        if (highlightedButtonId != -1) {
            View view = findViewById(highlightedButtonId);
            if (view != null && view instanceof TextButton) {
                TextButton button = (TextButton) view;
                button.setBackgroundDrawable(ResourceManager.getInstance().getResourceStrings().
                        getDrawable("dialog_highlight_button_bg_selector.xml"));
                button.setTextColor(ResourceStrings.getColorStateList("highlight_button_text_color_selector.xml"));
            }
        }
    }

    public final void hideSoftInput() {
        if (container != null) {
            SoftInputHelper.hideSoftInput(context, container);
        }
    }

    /**
     * Posts the toggle task 80 ms later on the main handler. Because it toggles, a second call
     * while the keyboard is showing can hide it again.
     */
    public final void scheduleSoftInput() {
        handler.postDelayed(dismissRunnable, 80L);
    }

    /**
     * The task scheduleSoftInput posts; each run toggles the soft keyboard.
     */
    private Runnable dismissRunnable = new SoftInputToggleTask(this);

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Only screen-change notices received while attached are handled. The window width is reset to
     * panelWidth and applied. An Integer payload is then passed to valueListener when one is set.
     */
    @Override
    public void notify(Message2 message) {
        if (message.type == NotificationCenter.NOTIFY_SCREEN_CHANGED) {
            if (attached) {
                android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
                layoutparams.width = panelWidth;
                layoutparams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(layoutparams);
                if (message.obj instanceof Integer) {
                    int value = ((Integer) message.obj).intValue();
                    if (valueListener != null) {
                        valueListener.onValueChanged(value);
                    }
                }
            }
        }
    }

    /**
     * The name is stored on the item even when it has no image view, and only an existing image
     * view is redrawn.
     */
    public final void setCurrentBackground(String background) {
        if (currentItem != null) {
            DialogItemView item = currentItem;
            ResourceManager resourcemanager = ResourceManager.getInstance();
            ResourceStrings resourcestrings = resourcemanager.getResourceStrings();
            item.backgroundName = background;
            if (item.imageView != null) {
                item.imageView.setBackgroundDrawable(resourcestrings.getDrawable(item.backgroundName));
            }
        }
    }

    public final void setCurrentText(String text) {
        if (currentItem != null) {
            DialogItemView item = currentItem;
            if (item.textView != null) {
                item.textView.setText(text);
            }
        }
    }

    /**
     * titleParams is shared, so every view added by addItem takes this margin, including views
     * already added, from their next layout.
     */
    public final void setBottomMargin(int margin) {
        if (titleParams != null) {
            titleParams.setMargins(0, 0, 0, margin);
        }
    }

    /**
     * Calls the base dismiss directly, without the catch and without telling onDismissListener.
     */
    public final void dismissDirect() {
        super.dismiss();
    }

    /**
     * Calls the base show directly, without the catch that show applies.
     */
    public final void showDirect() {
        super.show();
    }

    /**
     * The click interceptor is asked as if the negative button were tapped. The listener gets the
     * cancel event code even when the request is intercepted, but the dialog is dismissed only
     * when it is not.
     */
    @Override
    public final void onCancelRequested() {
        if (dismissOnButtonClick) {
            boolean intercepted = false;
            if (clickInterceptor != null) {
                ClickInterceptor clickinterceptor = clickInterceptor;
                intercepted = clickinterceptor.onButtonClick(this, negativeButtonId);
            }
            if (eventListener != null) {
                DialogEventListener dialogeventlistener = eventListener;
                dialogeventlistener.onDialogEvent(this, 9507095);
            }
            if (!intercepted) {
                dismiss();
            }
        }
    }

    /**
     * Any Throwable from the base dismiss is caught, and the listener is told anyway. Nothing
     * stops it from being told again if dismiss is called a second time.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * Any Throwable from the base show is caught, so a failed show returns normally.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable e) {
        }
    }

    /**
     * The tip goes straight into the container below everything added so far. It gets a horizontal
     * margin on its text, vertical padding on the item and its own text size, and the current row
     * is left unchanged.
     */
    public final void addBottomTip(CharSequence bottomtip) {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ResourceManager resourcemanager = ResourceManager.getInstance();
        resourcemanager.getResourceStrings();
        int i = (int) context.getResources().getDimension(
                R.dimen.dialog_bottom_tip_hort_margin);
        DialogItemView dialogitemview = new DialogItemView(context, DialogItemType.BOTTOM_TIP, bottomtip);

        if (dialogitemview.textView != null) {
            dialogitemview.textView.setPadding(i, 0, i, 0);
        }

        float f = ResourceStrings.getDimension(R.dimen.dialog_bottom_tip_text_size);
        if (dialogitemview.textView != null) {
            dialogitemview.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        }
        container.addView(dialogitemview, layoutparams);
        dialogitemview.setPadding(0, bottomTipVerticalPadding, 0, bottomTipVerticalPadding);
        lastView = dialogitemview;
    }

    public final DialogBuilder2 newRow() {
        return addCenteredRow();
    }

    public final DialogBuilder2 addContainer() {
        return addCenteredRow();
    }

    public final DialogBuilder2 newContentPanel(int gravity, LinearLayout.LayoutParams params) {
        return addRow(gravity, params);
    }

    /** A button row; style is BaseAlertDialog.DEFAULT_BUTTON_STYLE, the only one there is. */
    public final DialogBuilder2 addButtonRow(int gravity, int style) {
        return addRow(gravity, buttonRowParams);
    }

    public final DialogBuilder2 addContent(View view) {
        return addView(view);
    }

    public final DialogBuilder2 addContent(View view, LinearLayout.LayoutParams params) {
        return addView(view, params);
    }

    /** An empty row, one button margin high, between the rows above and below. */
    public final DialogBuilder2 addSpace() {
        addCenteredRow();
        currentRow.setMinimumHeight(buttonTopMargin);
        return this;
    }

    /** Starts a content row whose views line up with the given gravity. */
    public final DialogBuilder2 setContentGravity(int gravity) {
        return addRow(gravity);
    }

    /** A centred row with the one negative button under this label. */
    public final DialogBuilder2 addCancelButton(String label) {
        return addButtonRow(Gravity.CENTER, 0).addButton((CharSequence) label, negativeButtonId);
    }

    public final DialogBuilder2 addContentView(View view) {
        return addCenteredRow().addView(view);
    }

    public final DialogBuilder2 addCustomView(View view) {
        return addView(view);
    }

    public final DialogBuilder2 addTitle(int type, CharSequence title, boolean canDelete) {
        return addItem(type, title, canDelete);
    }

    public final DialogBuilder2 setTitleText(CharSequence title) {
        return addItem(DialogItemType.TITLE, title, false);
    }

    public final DialogBuilder2 setMessage(CharSequence message) {
        return addMessage(message);
    }

    public final DialogBuilder2 getContent() {
        return this;
    }

    public final TextView createMessageView(CharSequence text) {
        return createTextView(text);
    }

    /** A centred row with the positive and negative buttons under these labels. */
    public final DialogBuilder2 addButtons(String positive, String negative) {
        return addButtonRow(Gravity.CENTER, 0).addConfirmButtons(positive, negative);
    }

    /**
     * A themed button with the given padding (left, top, right, bottom), restyled with the others;
     * the caller places it (the download dialog in its scrolling folder row).
     */
    public final ThemedButton addDirButton(String label, int id, int[] padding) {
        ThemedButton button = new ThemedButton(context);
        button.setId(id);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        button.setPadding(padding[0], padding[1], padding[2], padding[3]);
        button.setOnClickListener(this);
        button.setOnTouchListener(this);
        items.add(button);
        return button;
    }

    /**
     * Both names post the same toggle task.
     */
    public final void showSoftKeyboard() {
        scheduleSoftInput();
    }

    public final void showSoftInput() {
        scheduleSoftInput();
    }

    public final void setClickInterceptor(ClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    public final void setDialogEventListener(DialogEventListener listener) {
        eventListener = listener;
    }

    public final void setEventListener(DialogEventListener listener) {
        eventListener = listener;
    }

    /**
     * The dialog's button bar, made on first use. Unless the caller places it, it is added as the
     * last row when the dialog starts.
     */
    public final DialogButtonBar getButtonBar() {
        if (buttonBar == null) {
            buttonBar = new DialogButtonBar(this, context);
        }
        return buttonBar;
    }

    /** A row holding a divider, under the given gravity and params. */
    public final DialogBuilder2 addDivider(int gravity, LinearLayout.LayoutParams params) {
        // The row itself gets the shared contentParams; the given params apply to the divider
        // inside the row.
        addRow(gravity);
        currentRow.addView(addDivider(), params);
        return this;
    }

    public final DialogBuilder2 setButtons(String positive, String negative) {
        return addButtons(positive, negative);
    }

    /** A text view in a row of its own, under the given gravity. */
    public final TextView addTextView(int gravity) {
        addRow(gravity);
        // Starts with empty text for the caller to fill, and is styled like the other text views.
        TextView textView = createTextView("");
        currentRow.addView(textView);
        lastView = textView;
        return textView;
    }

    /** The one positive button, under this label, in the current row. */
    public final DialogBuilder2 addSingleButton(String label) {
        highlightedButtonId = positiveButtonId;
        return addButton((CharSequence) label, positiveButtonId);
    }

    /** Removes every row and its stylers; the container stays. */
    public final void clearRows() {
        container.removeAllViews();
        items.clear();
        items.add(container);
        currentRow = null;
        contentLayout = null;
        currentItem = null;
        lastView = null;
    }

    /** A new row under the others, for the caller's own views. */
    public final LinearLayout getContentPanel() {
        addCenteredRow();
        return currentRow;
    }

    public final void setOnClickListener(ClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    public final DialogBuilder2 getContentArea() {
        return this;
    }

    /** The view in a centred row of its own. */
    public final DialogBuilder2 setView(View view) {
        return addContentView(view);
    }
}
