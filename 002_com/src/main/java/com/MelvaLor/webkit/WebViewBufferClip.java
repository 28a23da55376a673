/*
 * Splits a clip rectangle across four buffer tiles. getTileRects shifts the clip into the first
 * tile cell, intersects it with each tile's rectangle in lastClip, and stores per tile a pair
 * holding the overlap in tile-local coordinates and the same overlap relative to the handled dirty
 * rectangle; it then sends the buffer's tile bounds, in unzoomed units, to the native core. The
 * result is cached: bufferClipDirty stays set after one computation, so later calls return the
 * same list until resetClip clears the clip, the dirty rectangle and the flag.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;
import android.graphics.Region;
import android.util.Pair;

import java.util.ArrayList;

final class WebViewBufferClip{


	/**
	 * Creates the four rectangle pairs once; updateTileClip rewrites them in place, so callers
	 * always receive the same list object.
	 */
	public WebViewBufferClip(WebViewBuffer buffer) {
        tmpRect = new Rect();
        clip = new Rect();
        dirtyRectHandled = new Rect();
        tileSizeW = 0;
        tileSizeH = 0;
        bufferClipDirty = false;
        lastClip = new Rect[] { new Rect(), new Rect(), new Rect(), new Rect() };
        clipList = new ArrayList(4);
        tileRealHandled = new Rect();
        tileClipTmp = new Rect();
        tileIntersectTmp = new Rect();
        renderRegion = new Region();
        this.buffer = buffer;
        
        clipList.add(new Pair(new Rect(), new Rect()));
        clipList.add(new Pair(new Rect(), new Rect()));
        clipList.add(new Pair(new Rect(), new Rect()));
        clipList.add(new Pair(new Rect(), new Rect()));
    }

    public final ArrayList getTileRects() {
        // Returns the list as last computed while the result is cached, and also when a tile
        // dimension is zero, since the modulo below would throw ArithmeticException on a zero
        // divisor.
        if (bufferClipDirty || tileSizeW == 0 || tileSizeH == 0) {
            return clipList;
        }
        // align the clip origin to the tile grid, also for negative coordinates
        int left4Tile = 0;
        int top4Tile = 0;
        if (clip.left >= 0) {
            left4Tile = clip.left % tileSizeW;
        } else {
            // Adds enough whole tile widths to make the value non-negative before the modulo; e.g.
            // left -250 with width 100: abs(-350)/100 = 3, -250 + 300 = 50, so the clip's left
            // becomes 50.
            left4Tile = clip.left + tileSizeW * (int) Math.ceil(Math.abs(clip.left - tileSizeW) / tileSizeW);
            left4Tile = left4Tile % tileSizeW;
        }
        if (clip.top >= 0) {
            top4Tile = clip.top % tileSizeH;
        } else {
            top4Tile = clip.top + tileSizeH * (int) Math.ceil(Math.abs(clip.top - tileSizeH) / tileSizeH);
            top4Tile = top4Tile % tileSizeH;
        }
        // Offsets that move the clip so its origin lies inside the first tile cell, e.g. left 250
        // with width 100 gives left4Tile 50 and offset -200.
        int offsetX4Tile = left4Tile - clip.left;
        int offsetY4Tile = top4Tile - clip.top;
        clip.offset(offsetX4Tile, offsetY4Tile);
        // Distance from the shifted clip origin to the handled dirty rectangle, used to map each
        // tile overlap back into dirty-rectangle coordinates.
        int dirtyOffsetX = dirtyRectHandled.left - clip.left;
        int dirtyOffsetY = dirtyRectHandled.top - clip.top;
        updateTileClip(dirtyOffsetX, dirtyOffsetY, 0);
        updateTileClip(dirtyOffsetX, dirtyOffsetY, 1);
        updateTileClip(dirtyOffsetX, dirtyOffsetY, 2);
        updateTileClip(dirtyOffsetX, dirtyOffsetY, 3);
        
        // Marks the result cached; until resetClip runs, later calls skip this work and return the
        // same pairs.
        bufferClipDirty = true;
        UCMobileWebKit webkit = UCMobileWebKit.getInstance();
        Rect tilesRect = buffer.getTilesRect();
        WebView web = webkit.getCurrentWebView();
        if (web != null) {
            // With no tile bounds, the web view's visible rectangle is sent instead; otherwise the
            // bounds are divided by the zoom scale and one is added to the right and bottom edges,
            // e.g. right 300 at zoom 1.5 becomes 201.
            if (tilesRect.isEmpty()) {
                tilesRect = web.visibleRect;
            } else {
                float zoomScale = web.getZoomScale();
                tilesRect.set((int) (tilesRect.left / zoomScale), (int) (tilesRect.top / zoomScale), (int) (tilesRect.right / zoomScale) + 1, (int) (tilesRect.bottom / zoomScale) + 1);
            }
        }
        // Also runs when there is no current web view, and then the bounds are sent unscaled.
        webkit.nativeSycWebViewBufferBoundToCore(tilesRect);
        return clipList;
    }

    /**
     * Clears the clip, the handled dirty rectangle and the cache flag, so the next getTileRects
     * call recomputes the tile pairs.
     */
    public final void resetClip() {
    	
    	clip.setEmpty();
    	dirtyRectHandled.setEmpty();
        bufferClipDirty = false;
    	
        return;
    }

    /**
     * On overlap between the clip and lastClip[tileId], second gets the overlap shifted by the
     * given offsets, taken before first is rebased to the tile's top-left corner; with no overlap
     * only second is emptied and first keeps its previous value.
     */
    private void updateTileClip(int offsetX, int offsetY, int tileId) {
        Rect tileClipHandled = (Rect) ((Pair) clipList.get(tileId)).first;
        if (tileClipHandled.setIntersect(clip, lastClip[tileId])) {
            tmpRect.set(tileClipHandled);
            tmpRect.offset(offsetX, offsetY);
            ((Rect) ((Pair) clipList.get(tileId)).second).set(tmpRect);
            tileClipHandled.offset(-lastClip[tileId].left, -lastClip[tileId].top);
        } else {
            ((Rect) ((Pair) clipList.get(tileId)).second).setEmpty();
        }
    }
    /**
     * Four pairs indexed by tile id 0 to 3: first is the overlap in tile coordinates, second the
     * overlap in dirty-rectangle coordinates.
     */
    private ArrayList clipList = null;
    Rect clip = null;
    int tileSizeW = 0;
    int tileSizeH = 0;
    boolean bufferClipDirty = false;
    /**
     * Each tile's rectangle in clip coordinates, one per tile id, intersected with the shifted
     * clip.
     */
    Rect[] lastClip = null;
    final WebViewBuffer buffer;
    private Rect tmpRect = null;
    Rect dirtyRectHandled = null;
    Rect tileRealHandled = null;
    Rect tileClipTmp = null;
    Rect tileIntersectTmp = null;
    Region renderRegion = null;
}
