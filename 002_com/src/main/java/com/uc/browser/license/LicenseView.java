/*
 * Scrollable page that shows one licence text between two return buttons. The constructor builds a
 * vertical LinearLayout of top button, TextView and bottom button, and styles them from resources.
 * setLicenseText converts HTML into the TextView's styled text, swapping links for
 * NoUnderlineURLSpan in linkColor and centring the first enlarged span as a header. Link taps go
 * to onLinkClicked and either button to onClick, and both forward to the PageListener that
 * PrivacyWindow installs.
 */
package com.uc.browser.license;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

public final class LicenseView extends ScrollView
        implements View.OnClickListener, LinkClickListener
{

    /**
     * While null, link taps and button clicks do nothing.
     */
    PageListener listener = null;
    private Button bottomButton;

    private Button topButton;

    private TextView textView;
    private TextAppearanceSpan headerSpan;

    /**
     * Replaces each "<p>" tag before parsing; skipped when null or empty.
     */
    private String paragraphMarkup;

    private int linkColor;

    public LicenseView(Context context)
    {
        super(context);
        Resources resources = getResources();
        ResourceManager.getInstance().getTheme();
        paragraphMarkup = ResourceStrings.getString(1748);
        headerSpan = new TextAppearanceSpan(context, R.style.LicenseView_Header);
        linkColor = resources.getColor(R.color.licenseview_link);
        textView = new TextView(context);
        textView.setTextColor(resources.getColor(R.color.licenseview_font));
        textView.setTextSize(0, resources.getDimensionPixelSize(R.dimen.licenseview_font_size));
        textView.setLineSpacing(resources.getDimensionPixelSize(R.dimen.licenseview_line_space), 1.0F);
        LinkMovementHandler linkmovementhandler = new LinkMovementHandler();
        // The handler is given this view, the LinkClickListener whose onLinkClicked forwards
        // links.
        linkmovementhandler.view = this;
        textView.setMovementMethod(linkmovementhandler);
        // Width wraps (-2) and height is 0 with weight 1, so the text fills whatever height the
        // two buttons leave.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-2, 0);
        layoutparams.weight = 1.0F;
        int i = resources.getDimensionPixelSize(R.dimen.licenseview_return_button_horizontal_padding);
        topButton = new Button(context);
        ResourceManager.getInstance().getTheme();
        topButton.setText(ResourceStrings.getString(7));
        topButton.setTextSize(0, resources.getDimensionPixelSize(R.dimen.licenseview_return_button_font_size));
        topButton.setTextColor(resources.getColor(R.color.licenseview_return_button_font));
        topButton.setBackgroundResource(R.drawable.licenseview_button);
        topButton.setPadding(i, 0, i, 0);
        topButton.setOnClickListener(this);
        // 8 is View.GONE: both buttons stay hidden until setButtonsVisibility(0).
        topButton.setVisibility(8);
        bottomButton = new Button(context);
        ResourceManager.getInstance().getTheme();
        bottomButton.setText(ResourceStrings.getString(7));
        bottomButton.setTextSize(0, resources.getDimensionPixelSize(R.dimen.licenseview_return_button_font_size));
        bottomButton.setTextColor(resources.getColor(R.color.licenseview_return_button_font));
        bottomButton.setBackgroundResource(R.drawable.licenseview_button);
        bottomButton.setPadding(i, 0, i, 0);
        bottomButton.setOnClickListener(this);
        bottomButton.setVisibility(8);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        layout.setBackgroundColor(resources.getColor(R.color.licenseview_bg));
        layout.setPadding(resources.getDimensionPixelSize(R.dimen.licenseview_horizontal_padding), resources.getDimensionPixelSize(R.dimen.licenseview_vertical_padding), resources.getDimensionPixelSize(R.dimen.licenseview_horizontal_padding), resources.getDimensionPixelSize(R.dimen.licenseview_vertical_padding));
        layout.addView(topButton, layoutparams1);
        layout.addView(textView, layoutparams);
        layout.addView(bottomButton, layoutparams1);
        // Stretches the layout to at least the viewport height, which gives the weighted TextView
        // room to grow.
        setFillViewport(true);
        setVerticalFadingEdgeEnabled(false);
        addView(layout);
        ViewUtils.setScrollbarThumb(this, ResourceManager.getInstance().getTheme().getDrawable("scrollbar_thumb.9.png"));
        ViewUtils.initScrollbar(this);

    }

    public final void setLicenseText(String s)
    {
        if(paragraphMarkup != null && paragraphMarkup.length() > 0)
            s = s.replaceAll("<p>", paragraphMarkup);
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder, so text and spans
        // can be edited in place below. The loop after it then drops newlines from the end one at
        // a time, so "Text" followed by two newlines becomes "Text".
        SpannableStringBuilder spannablestringbuilder = (SpannableStringBuilder)Html.fromHtml(s);
        // strip trailing newlines
        for(int i = spannablestringbuilder.length(); i > 0 && spannablestringbuilder.charAt(i - 1) == '\n'; i--)
            spannablestringbuilder.replace(i - 1, i, "");

        // replace links with spans that have no underline
        URLSpan aurlspan[] = spannablestringbuilder.getSpans(0, spannablestringbuilder.length(), URLSpan.class);
        // Start and end are read before removeSpan, so the replacement span covers the same
        // characters with the same href.
        for(int k = 0; k < aurlspan.length; k++)
        {
            String href = aurlspan[k].getURL();
            int start = spannablestringbuilder.getSpanStart(aurlspan[k]);
            int j = spannablestringbuilder.getSpanEnd(aurlspan[k]);
            spannablestringbuilder.removeSpan(aurlspan[k]);
            NoUnderlineURLSpan nounderlineurlspan = new NoUnderlineURLSpan(href, linkColor);
            spannablestringbuilder.setSpan(nounderlineurlspan, start, j, 0);
        }



        // the first enlarged span is the header
        RelativeSizeSpan obj1[] = spannablestringbuilder.getSpans(0, spannablestringbuilder.length(), RelativeSizeSpan.class);
        // Only obj1[0] gets the centring and headerSpan (flag 33, SPAN_EXCLUSIVE_EXCLUSIVE); other
        // size spans stay as parsed.
        if(obj1.length > 0)
        {
            int k = spannablestringbuilder.getSpanStart(obj1[0]);
            int i1 = spannablestringbuilder.getSpanEnd(obj1[0]);
            StyleSpan astylespan[] = spannablestringbuilder.getSpans(0, spannablestringbuilder.length(), StyleSpan.class);
            spannablestringbuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), k, i1, 33);
            spannablestringbuilder.setSpan(headerSpan, k, i1, 33);
            // Only the first StyleSpan returned is removed, wherever it lies; any others remain.
            if(astylespan.length > 0)
                spannablestringbuilder.removeSpan(astylespan[0]);
        }

        // collapse double newlines
        for(int j = spannablestringbuilder.length(); --j > 0;)
            if(spannablestringbuilder.charAt(j) == '\n')
            {
                // Walking backwards, a newline preceded by another drops the earlier one, and j
                // then skips a character. Two newlines between words become one, while three
                // become two.
                if(spannablestringbuilder.charAt(j - 1) == '\n')
                    spannablestringbuilder.replace(j - 1, j, "");
                j--;
            }

        textView.setText(spannablestringbuilder);
        // Returns to the top so each newly shown page starts at its first line.
        scrollTo(0, 0);
    }

    /**
     * Takes a View visibility value; PrivacyWindow passes 8 (GONE) for the first page and 0
     * (VISIBLE) for the others.
     */
    public final void setButtonsVisibility(int i)
    {
        topButton.setVisibility(i);
        bottomButton.setVisibility(i);
    }

    @Override
    public final void onLinkClicked(String s)
    {
        // Forwards the link's URL, which PrivacyWindow treats as a page key.
        if(listener != null)
            listener.openPage(s);
    }

    @Override
    public final void onClick(View view)
    {
        // Both buttons share this handler and lead back to the first page.
        if(listener != null)
            listener.openHomePage();
    }
}
