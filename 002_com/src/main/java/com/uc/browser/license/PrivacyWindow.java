/*
 * Full-screen licence window that LicenseController creates and pushes. The constructor inflates
 * the layout and puts a LicenseView into its container. It also shows the first page and wires a
 * pre-checked checkbox and the agree button to an AgreeClickListener. As the LicenseView's
 * PageListener, it maps fixed "ext:lp:" page keys to resource texts through showPage, hiding the
 * return buttons only on the first page. Touches that reach the window itself are consumed.
 */
package com.uc.browser.license;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.BaseWindow;
import com.uc.widget.CheckBox;

public final class PrivacyWindow extends BaseWindow
        implements PageListener
{

    private RelativeLayout rootLayout;
    private LicenseView licenseView;
    private boolean firstDraw = true;
    /**
     * Read by AgreeClickListener, and by dispatchDraw for its listener.
     */
    LicenseController controller;
    public PrivacyWindow(Context context, LicenseController c) {
        super(context, c);
        controller = c;
        ViewGroup viewgroup = contentContainer;
        // rootLayout has no initializer, so this block runs on each construction.
        if(rootLayout == null)
        {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            rootLayout = (RelativeLayout)((LayoutInflater)mContext.getSystemService("layout_inflater")).inflate(R.layout.user_privacy, null);
            LinearLayout relativelayout = (LinearLayout)rootLayout.findViewById(R.id.licenseview_container);
            licenseView = new LicenseView(mContext);
            licenseView.listener = this;
            // licenseView must exist before this call, since showPage writes into it; the text is
            // set before the view is attached.
            showPage("ext:lp:lp_hello");
            // -1 for width and height is MATCH_PARENT.
            relativelayout.addView(licenseView, -1, -1);
            CheckBox checkbox = (CheckBox)rootLayout.findViewById(R.id.uCCheckBox1);
            ResourceManager.getInstance().getTheme();
            checkbox.setText(ResourceStrings.getString(862));
            // Starts checked, so agreeing without touching it sends true to acceptLicense.
            checkbox.setChecked(true);
            checkbox.updateStyle();
            Button button = (Button)rootLayout.findViewById(R.id.uCButton1);
            ResourceManager.getInstance().getTheme();
            button.setText(ResourceStrings.getString(1089));
            button.setOnClickListener(new AgreeClickListener(this, checkbox));
        }
        viewgroup.addView(rootLayout, createContentLayoutParams());
        onContentAdded();

    }

    /**
     * Prepares the window to be shown: it covers the whole screen; only the agree button (or
     * leaving the app) takes it away.
     */
    final void initialize()
    {
        setFullScreen(true);
    }

    /**
     * Keys other than the four listed leave the current text and buttons as they are.
     */
    private void showPage(String s)
    {
        if("ext:lp:lp_hello".equals(s))
        {
            LicenseView licenseview = licenseView;
            ResourceManager.getInstance().getTheme();
            licenseview.setLicenseText(ResourceStrings.getString(1749));
            // The first page hides both return buttons, since they only lead back here.
            licenseView.setButtonsVisibility(8);
        } else
        if("ext:lp:lp_agreement".equals(s))
        {
            LicenseView licenseview1 = licenseView;
            ResourceManager.getInstance().getTheme();
            licenseview1.setLicenseText(ResourceStrings.getString(1750));
            licenseView.setButtonsVisibility(0);
        } else
        if("ext:lp:lp_private".equals(s))
        {
            LicenseView licenseview2 = licenseView;
            ResourceManager.getInstance().getTheme();
            licenseview2.setLicenseText(ResourceStrings.getString(1751));
            licenseView.setButtonsVisibility(0);
        } else
        if("ext:lp:lp_plan".equals(s))
        {
            LicenseView licenseview3 = licenseView;
            ResourceManager.getInstance().getTheme();
            licenseview3.setLicenseText(ResourceStrings.getString(1752));
            licenseView.setButtonsVisibility(0);
        }
    }

    @Override
    public final void openPage(String s)
    {
        // Link targets arrive here from LicenseView.onLinkClicked, so only links whose URL is one
        // of the page keys change the text.
        showPage(s);
    }

    @Override
    public final void openHomePage()
    {
        // Both return buttons land here.
        showPage("ext:lp:lp_hello");
    }

    protected final void dispatchDraw(Canvas canvas)
    {
        if(firstDraw)
        {
            firstDraw = false;
            LicenseAgreedListener licenseagreedlistener = controller.listener;
            if(licenseagreedlistener != null);
        }
        super.dispatchDraw(canvas);
    }

    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        // Returning true consumes every touch not taken by a child view, so it stops at this
        // window instead of passing up to its parent.
        return true;
    }

    public final void draw(Canvas canvas)
    {
        drawState = 1;
        super.draw(canvas);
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
