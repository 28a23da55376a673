/*
 * Holds the reader's shared layout and drawing setup as a lazily created singleton. The
 * constructor pulls ReaderSettings from NovelSettings and reads margins and spacing from dimension
 * resources. It then applies the saved font size level and color theme to the paints.
 * setTextSizeLevel and setColorScheme write the chosen value back into settings as well as
 * updating the paints. getPageRect turns the margins and screen size into the text area. reset
 * drops the instance, so the next getInstance rebuilds everything from current settings and
 * resources.
 */
package com.MelvaLor.novel.layout;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

public final class ReaderConfig {
    /**
     * A fixed set of 27 characters, mixing ASCII symbols such as '@' and '/' with full-width ones.
     */
    public static final char[] punctuationChars = {
        '\uFF5E', '\uFF01', '@', '#', '\uFFE5',
        '%', '\u2026', '&', '*', '\uFF08',
        '\uFF09', '\u2014', '+', '\u300A', '\u300B',
        '\uFF1F', '\uFF1A', '\u201D', '\uFF1B', '\u2018',
        '\uFF0C', '\u3002', '/', '\u300E', '\u300F',
        '\u3010', '\u3011'
    };

    private static ReaderConfig instance;
    public ReaderSettings settings;
    /** 增加的行间距 */
    public float lineSpace = 0.0f;
    /** 增加的字间距 */
    public float wordSpace = 2.0f;
    /** 增加的段间距 */
    public float paragraphSpace = 0.0f;
    /** 标题画笔 */
    public Paint chapterTitlePaint = new Paint();
    /** 内容画笔 */
    public Paint textPaint = new Paint();
    /** 页眉页脚画笔 */
    public TextPaint decorateTextPaint = new TextPaint();
    /** 页脚画笔 */
    public Paint footerPaint = new Paint();
    /** 页眉画笔 */
    public Paint headerPaint = new Paint();
    /** 缩进宽度 */
    public float indentWidth = 40.0f;
    /**
     * Dimension resource ids rather than sizes, one per font size level 0 to 6. They are resolved
     * on every setTextSizeLevel call.
     */
    public int[] textSizes;
    /**
     * Widths measured at the current body text size. Slots 0 to 127 hold the characters with those
     * codes, slot 128 a left double quotation mark, and slot 129 a CJK ideograph.
     */
    float[] charWidths = new float[130];
    private int marginLeft = 0;
    private int marginRight = 0;
    public int marginTop = 0;
    private int marginBottom = 0;
    /** 章节标题底部留空 */
    public float chapterTitleMarginBottom = 0.0f;
    public float chapterSpace = 0.0f;

    private int reserved = 0;
    
    public static ReaderConfig getInstance() {
    	if (instance == null) {
    		instance = new ReaderConfig();
    	}
    	
    	return instance;
    }
    
    /**
     * settings must be assigned first, because updateLineSpacing, setTextSizeLevel and
     * setColorScheme all write into it. textSizes must be filled before setTextSizeLevel runs.
     */
    private ReaderConfig() {
        NovelSettings.getInstance();
        settings = NovelSettings.getReaderConfig();
        settings.brightness = SettingModel.getBrightnessData();

        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(false);
        textPaint.setTextSkewX(0.0f);
        textPaint.setSubpixelText(true);
        chapterTitlePaint.setAntiAlias(true);
        chapterTitlePaint.setFakeBoldText(false);
        chapterTitlePaint.setTextSkewX(0.0f);
        chapterTitlePaint.setSubpixelText(true);
        decorateTextPaint.setAntiAlias(true);
        footerPaint.setAntiAlias(true);
        footerPaint.setTextAlign(Paint.Align.RIGHT);
        headerPaint.setAntiAlias(true);
        headerPaint.setFakeBoldText(false);
        headerPaint.setTextSkewX(0.0f);
        headerPaint.setSubpixelText(true);
        textSizes = new int[] {R.dimen.novel_innerreader_textsize0, R.dimen.novel_innerreader_textsize1, R.dimen.novel_innerreader_textsize2, R.dimen.novel_innerreader_textsize3, R.dimen.novel_innerreader_textsize4, R.dimen.novel_innerreader_textsize5, R.dimen.novel_innerreader_textsize6};

        ResourceManager.getInstance().refresh();
        float f = ResourceStrings.getDimension(R.dimen.novel_innerreader_decorate_textsize);
        this.marginLeft = (int) ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_left);
        this.marginTop = (int) ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_top);
        // The right margin reuses the left-margin dimension, so both sides match.
        this.marginRight = (int)ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_left);
        // The bottom margin is the base bottom dimension plus a separate gap dimension.
        this.marginBottom = (int)ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_bottom) + (int)ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_bottom_gap);

        this.updateLineSpacing();

        this.wordSpace = ResourceStrings.getDimension(R.dimen.novel_reader_page_word_space);
        this.chapterSpace = ResourceStrings.getDimension(R.dimen.novel_reader_chapter_space);
        this.chapterTitleMarginBottom = ResourceStrings.getDimension(R.dimen.novel_reader_chapter_title_margin_bottom);

        this.setTextSizeLevel(this.settings.fontSizeLevel);
        this.setColorScheme(this.settings.themeIndex);
        this.headerPaint.setTextSize(f);
    }

    /**
     * The requested level is saved unclamped, but levels past the end measure with the largest
     * size. For example, level 9 stores 9 and uses the level-6 dimension. The title paint is 20%
     * larger, so a 30px body gives a 36px title.
     */
    public final void setTextSizeLevel(int level) {
        this.settings.fontSizeLevel = level;
        if (level >= this.textSizes.length) {
            level = this.textSizes.length - 1;
        }

        ResourceManager.getInstance().refresh();
        float sz = ResourceStrings.getDimension(this.textSizes[level]);

        this.textPaint.setTextSize(sz);
        this.chapterTitlePaint.setTextSize(sz * 1.2f);

        int totalChars = 128 + 1 + 1;
        char[] chars = new char[totalChars];
        for (int i = 0; i < totalChars - 2; i++) {
            chars[i] = (char)i;
        }

        chars[totalChars - 2] = '“';
        chars[totalChars - 1] = '国';

        for (int i = 0; i < totalChars; i++) {
            charWidths[i] = textPaint.measureText(chars, i, 1);
        }

        // The indent is two widths of the CJK sample character, so it matches two full-width
        // characters at the current size.
        indentWidth = charWidths[totalChars - 1] * 2.0f;

        ResourceManager.getInstance().refresh();
        this.decorateTextPaint.setTextSize(ResourceStrings.getDimension(R.dimen.novel_innerreader_decorate_textsize));
        ResourceManager.getInstance().refresh();
        this.footerPaint.setTextSize(ResourceStrings.getDimension(R.dimen.novel_innerreader_decorate_textsize));
    }

    public final void updateLineSpacing() {
        ResourceManager.getInstance().refresh();
        NovelSettings.getInstance();
        // The orientation value is stored in catalogOrder. A value of 0 selects the
        // novel_reader_page_h_ line and paragraph dimensions; any other value selects the plain
        // pair.
        this.settings.catalogOrder = NovelSettings.getOrientation();
        if (this.settings.catalogOrder == 0) {
            this.lineSpace = ResourceStrings.getDimension(R.dimen.novel_reader_page_h_line_space);
            this.paragraphSpace = ResourceStrings.getDimension(R.dimen.novel_reader_page_h_parag_space);
            return;
        }

        this.lineSpace = ResourceStrings.getDimension(R.dimen.novel_reader_page_line_space);
        this.paragraphSpace = ResourceStrings.getDimension(R.dimen.novel_reader_page_parag_space);
    }

    /**
     * The body and chapter title paints share the content color, while the header, footer and
     * decorate paints use the title color.
     */
    public final void setColorScheme(int theme) {
        this.settings.themeIndex = theme;
        int contentColor = ReaderResources.getContentTextColor(theme);
        int titleColor = ReaderResources.getTitleTextColor(theme);
        this.textPaint.setColor(contentColor);
        this.chapterTitlePaint.setColor(contentColor);
        this.decorateTextPaint.setColor(titleColor);
        this.footerPaint.setColor(titleColor);
        this.headerPaint.setColor(titleColor);
    }

    /**
     * The top edge stays 0 and both vertical margins come off the height. Example: a 720x1280
     * screen with side margins 30, top 50 and bottom 60 gives (30, 0, 690, 1170).
     */
    public final RectF getPageRect() {
        return new RectF(marginLeft, 0, DeviceInfo.width - marginRight, DeviceInfo.height - marginBottom - marginTop);
    }

    /**
     * Falls back to 1 when no settings object is present.
     */
    public final int getPageStyle() {
        if (settings != null)
            return settings.spacingLevel;

        return 1;
    }

    /**
     * Replaces the field with a fresh read, so later setters write into the object returned here.
     */
    public final ReaderSettings getSettings() {
        NovelSettings.getInstance();
        this.settings = NovelSettings.getReaderConfig();

        return this.settings;
    }
    
    public static void reset() {
    	instance = null;
    }
}
