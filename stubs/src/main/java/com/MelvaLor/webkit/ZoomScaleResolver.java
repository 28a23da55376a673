package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's scale rules (the libWebCore_UC renderer is not rebuilt
 * here): from the scale arguments that the core reports for a page (its viewport, default and
 * limit scales, layout style) it works out the default, overview and limit scales of the view and
 * applies them to the zoom manager.
 */
public class ZoomScaleResolver {
    /** The scale arguments of a page as the core reports them. */
    public static class CoreScaleArgs {
        public static final int ZOOM_OVERVIEW_UNDEFINED = -1;
        public static final int ZOOM_OVERVIEW_OFF = 0;
        public static final int ZOOM_OVERVIEW_ON = 1;
        public static final float HOST_ZOOM_SCALE_CLEARED = -1.0f;

        public int mStageId;
        public int mViewportWidth;
        public float mDefaultScale;
        public float mMinScale;
        public float mMaxScale;
        public float mTextWrapScale;
        public boolean mViewportUserScalable = true;
        public boolean mForceTempScalable;
        public boolean mIsUCFitScreen;
        public int mActiveLayoutStyle;
        public int mSettingLayoutStyle;
        public int mRestoredZoomOverviewStatus = ZOOM_OVERVIEW_UNDEFINED;

        public boolean equalsTo(CoreScaleArgs other) {
            return other != null && mViewportWidth == other.mViewportWidth && mDefaultScale == other.mDefaultScale
                    && mMinScale == other.mMinScale && mMaxScale == other.mMaxScale
                    && mTextWrapScale == other.mTextWrapScale && mViewportUserScalable == other.mViewportUserScalable
                    && mForceTempScalable == other.mForceTempScalable && mIsUCFitScreen == other.mIsUCFitScreen
                    && mActiveLayoutStyle == other.mActiveLayoutStyle
                    && mSettingLayoutStyle == other.mSettingLayoutStyle
                    && mRestoredZoomOverviewStatus == other.mRestoredZoomOverviewStatus;
        }
    }

    final ZoomManager zoomManager;
    public final WebView webView;
    public CoreScaleArgs coreArgs = new CoreScaleArgs();
    public final UserScalableState tempScalable = new UserScalableState(this);
    public boolean inZoomOverview = true;
    public boolean scaleApplied;
    public float zoomOverviewScale = 1.0f;
    public float lastOverviewScale = 1.0f;
    public float textWrapScale = 1.0f;
    public float defaultHostScale = 1.0f;
    public int lastViewWidth;
    private float recordedScale;

    public ZoomScaleResolver(ZoomManager zoomManager, WebView webView) {
        this.zoomManager = zoomManager;
        this.webView = webView;
    }

    /** The PageForceUserScalable setting: DEFAULT, ENABLE or DISABLE. */
    public static int getForceUserScalableMode() {
        return WebSettings.getInstance().getIntValue("PageForceUserScalable");
    }

    /** A host zoom is taken only in the page's own layout style. */
    public static boolean allowsHostZoom(CoreScaleArgs args) {
        return args != null && args.mActiveLayoutStyle != 2 && !args.mIsUCFitScreen;
    }

    /** The scale for a page's args: the given scale, or the default, clamped to the limits. */
    public static ScaleResult resolve(CoreScaleArgs args, float viewWidthScale, boolean overview, float scale,
            boolean scalable) {
        float min = args.mMinScale > 0 ? args.mMinScale : 0.25f;
        float max = args.mMaxScale > 0 ? args.mMaxScale : 4.0f;
        float result = scale > 0 ? scale : args.mDefaultScale > 0 ? args.mDefaultScale : 1.0f;
        if (overview && viewWidthScale > 0) {
            result = viewWidthScale;
        }
        if (!scalable && !args.mViewportUserScalable && args.mDefaultScale > 0) {
            result = args.mDefaultScale;
        }
        return new ScaleResult(Math.max(min, Math.min(result, max)), scalable || args.mViewportUserScalable);
    }

    public float getDefaultScale() {
        return coreArgs.mDefaultScale > 0 ? coreArgs.mDefaultScale : zoomManager.defaultScale;
    }

    /** The scale a double tap returns to. */
    public float getDefaultZoomScale() {
        return inZoomOverview ? zoomOverviewScale : getDefaultScale();
    }

    /** The scale the page is laid out at. */
    public float getLayoutScale() {
        return coreArgs.mTextWrapScale > 0 ? coreArgs.mTextWrapScale : getDefaultScale();
    }

    /** The page fixes its scale unless the user or the settings make it scalable. */
    public boolean isScaleLocked() {
        return !coreArgs.mViewportUserScalable && !tempScalable.isUserScalable();
    }

    public void recordScale(float scale) {
        recordedScale = scale;
        textWrapScale = scale;
    }

    public float getRecordedScale() {
        return recordedScale;
    }

    public void setScale(float scale) {
        zoomManager.setZoomScale(zoomManager.clampScale(scale), false, true);
    }

    /** The page may not be scaled: the default scale comes back. */
    public void restoreDefaultScale() {
        inZoomOverview = false;
        setScale(getDefaultScale());
    }

    public void reset() {
        coreArgs = new CoreScaleArgs();
        inZoomOverview = true;
        scaleApplied = false;
        zoomOverviewScale = 1.0f;
        lastOverviewScale = 1.0f;
        textWrapScale = 1.0f;
        recordedScale = 0.0f;
        tempScalable.setUserScalable(false);
    }

    /** Keeps the view width; true when it changed the overview scale. */
    public boolean updateViewWidth(int viewWidth) {
        if (viewWidth == lastViewWidth) {
            return false;
        }
        lastViewWidth = viewWidth;
        return updateLimits();
    }

    /** Works out the overview and limit scales; true when the overview scale changed. */
    public boolean updateLimits() {
        float overview = zoomManager.defaultScale;
        if (coreArgs.mViewportWidth > 0 && lastViewWidth > 0) {
            overview = (float) lastViewWidth / coreArgs.mViewportWidth;
        }
        boolean changed = overview != zoomOverviewScale;
        zoomOverviewScale = overview;
        zoomManager.minZoomScale = coreArgs.mMinScale > 0 ? coreArgs.mMinScale
                : Math.min(zoomManager.defaultMinZoomScale, overview);
        zoomManager.maxZoomScale = isScaleLocked() && coreArgs.mMaxScale <= 0 ? zoomManager.maxZoomScale
                : coreArgs.mMaxScale > 0 ? coreArgs.mMaxScale : 4.0f * zoomManager.defaultScale;
        if (isScaleLocked()) {
            zoomManager.minZoomScale = zoomManager.maxZoomScale = getDefaultScale();
        }
        return changed;
    }

    /** The page's scale arguments changed: its temporary scalable flag and scales apply anew. */
    public void resolve() {
        if (getForceUserScalableMode() == WebSettings.FORCE_USER_SCALABLE_DEFAULT) {
            tempScalable.setUserScalable(coreArgs.mForceTempScalable);
        }
        inZoomOverview = coreArgs.mRestoredZoomOverviewStatus != CoreScaleArgs.ZOOM_OVERVIEW_OFF;
        applyScales();
    }

    /** Applies the page's scales to the zoom manager. */
    public void applyScales() {
        updateLimits();
        float scale = inZoomOverview ? zoomOverviewScale : getDefaultScale();
        zoomManager.setZoomScale(zoomManager.clampScale(scale), false, true);
        scaleApplied = true;
    }
}
