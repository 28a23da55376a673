/*
 * Pinch-zoom listener for ZoomManager. onScaleBegin hides the managed child views and resets focus
 * tracking, each onScale tells panning from pinching and applies a rate-limited new scale, and
 * onScaleEnd fixes the anchor point, refreshes the scale and shows the child views again. All
 * three callbacks work through the owner's shared fields (focusX/Y, zoomCenter,
 * focusMovementQueue, isPinchZooming, zoomDirection), so they must arrive in begin, scale, end
 * order.
 */
package com.MelvaLor.webkit;

import android.util.FloatMath;

import java.util.Iterator;

final class GestureScaleHandler implements GestureListener {
    /**
     * Span change carried over from events judged to be pans, so slow pinching during a pan still
     * adds up until it outweighs focus movement.
     */
    private float accumulatedDelta;
    final ZoomManager owner;
    
    private GestureScaleHandler(ZoomManager owner) {
    	this.owner = owner;
	}

	GestureScaleHandler(ZoomManager owner, byte b) {
    	this(owner);
    }

    @Override
    public final boolean onScaleBegin(GestureEvent gestureEvent) {
    	owner.initialZoomOverview = false;
        owner.hostView.dismissZoomControls();
        // Starting with an empty queue keeps movement from an earlier gesture out of the pan test.
        FocusMovementQueue.clear(owner.focusMovementQueue);
        owner.focusX = gestureEvent.focusX;
        owner.focusY = gestureEvent.focusY;
        owner.zoomedByGesture = false;
        owner.zoomDirection = ZoomManager.ZOOM_NONE;
        // Children stay hidden and are laid out again for the length of the pinch; onScaleEnd
        // reverses this.
        owner.hostView.viewManager.hidden = true;
        ViewManager viewManager = owner.hostView.viewManager;
        Iterator it = viewManager.children.iterator();
        while (it.hasNext()) {
            viewManager.requestLayout((ViewManager.ChildView) it.next());
        }
        owner.hostView.beginScale(gestureEvent);
        accumulatedDelta = 0.0f;
        
        return true;
    }

    @Override
    public final boolean onScale(GestureEvent gestureEvent) {
    	boolean result;
    	result = false;
        float f = 0.0f;
        float lastFocusX = owner.focusX;
        float lastFocusY = owner.focusY;
        owner.focusX = gestureEvent.focusX;
        owner.focusY = gestureEvent.focusY;
        // A stored focus of exactly (0,0) counts as no previous point, so that event adds zero
        // movement.
        if (!(lastFocusX == 0.0f && lastFocusY == 0.0f)) {
            f = FloatMath.sqrt(((owner.focusX - lastFocusX) * (owner.focusX - lastFocusX)) + ((owner.focusY - lastFocusY) * (owner.focusY - lastFocusY)));
        }
        // rolling sum over the last five focus movements
        FocusMovementQueue queue = owner.focusMovementQueue;
        queue.sum += f;
        if (queue.count < 5) {
            queue.count++;
        } else {
            queue.sum -= queue.samples[queue.index];
        }
        queue.samples[queue.index] = f;
        queue.index = (queue.index + 1) % 5;
        // Span growth since the last event plus any change carried from earlier pan events; e.g. a
        // carry of 4 and a span going from 210 to 215 give 9.
        float c = gestureEvent.getCurrentSpan() - gestureEvent.getPreviousSpan();
        c = accumulatedDelta + c;
        // more focus movement than span change means the gesture is a pan
        boolean isPan = owner.focusMovementQueue.sum > Math.abs(c);
        if (isPan) {
            accumulatedDelta = c;
        } else {
            accumulatedDelta = 0.0f;
        }
        if (!isPan) {
        	boolean consumed;
        	
        	// -1 marks an unset factor, which is then taken from the span ratio, e.g. 220/200
        	// gives 1.1.
        	if (gestureEvent.scaleFactor == -1.0f) {
                gestureEvent.scaleFactor = gestureEvent.getCurrentSpan() / gestureEvent.getPreviousSpan();
            }
            c = owner.actualScale * gestureEvent.scaleFactor;
            owner.zoomedByGesture = true;
            if (owner.willScaleTriggerZoom(c)) {
                if (c == owner.actualScale) {
                    owner.zoomDirection = ZoomManager.ZOOM_NONE;
                } else if (c > owner.actualScale) {
                    owner.zoomDirection = ZoomManager.ZOOM_IN;
                } else {
                    owner.zoomDirection = ZoomManager.ZOOM_OUT;
                }
                if (owner.isScaleFixed()) {
                    owner.maybeEnableTempScalable(c);
                }
            }
            // Requests outside the limits, or below the overview scale in fit-screen mode, count
            // as consumed even if no scale is applied.
            if (owner.exceedsScaleLimits(c) || (c < owner.getZoomOverviewScale() && owner.isFitScreen())) {
                consumed = true;
            } else {
                consumed = false;
            }
            
            // The floor is minZoomScale in fit-screen mode and the overview scale otherwise.
            f = Math.max(owner.clampScale(c), owner.isFitScreen() ? owner.minZoomScale : owner.getZoomOverviewScale());
            if (owner.isPinchZooming || owner.willScaleTriggerZoom(f)) {
            	if (!owner.isPinchZooming) {
                    owner.hostView.onPinchZoomStart();
                }
            	owner.isPinchZooming = true;
            	// Each event moves the scale at most 25% up or 20% down; from 1.0, a request of
            	// 2.0 becomes 1.25 and one of 0.5 becomes 0.8.
            	float limitedScale = f > owner.actualScale ? Math.min(f, 1.25f * owner.actualScale) : Math.max(f, 0.8f * owner.actualScale);
                f = owner.clampScale(limitedScale);
                // Changes below minScaleIncrement are dropped, which leaves the event unconsumed
                // unless consumed was already set.
                if (!(Math.abs(f - owner.actualScale) < ZoomManager.minScaleIncrement)) {
                    owner.setZoomCenter(gestureEvent.focusX, gestureEvent.focusY);
                    owner.setZoomScale(f, false, false);
                    owner.hostView.invalidate();
                    consumed = true;
                }
            }
            
            // Returns false so the event stays unhandled, and the queue keeps its samples.
            if (!consumed) {
            	return result;
            }
        }
        // Every handled event, pan or zoom, empties the queue, so the movement sum only spans
        // events that returned false.
        FocusMovementQueue.clear(owner.focusMovementQueue);
        return true;
    }

    @Override
    public final void onScaleEnd(GestureEvent gestureEvent) {
        boolean z = owner.isPinchZooming;
        if (owner.isPinchZooming) {
            owner.hostView.onPinchZoomEnd();
            owner.isPinchZooming = false;
            // The anchor is the content point under the last zoom center, found by adding the
            // scroll offset to the view coordinate.
            owner.anchorX = owner.hostView.viewToContentX((int) owner.zoomCenterX + owner.hostView.getScrollX());
            owner.anchorY = owner.hostView.viewToContentY((int) owner.zoomCenterY + owner.hostView.getScrollY());
            owner.updateAnchorPoint((int) owner.zoomCenterX, (int) owner.zoomCenterY);
            // Text reflow is requested only when the wide-viewport setting is off.
            boolean reflowText = !owner.hostView.getSettings().getBoolValue("UseWideViewport");
            owner.refreshZoomScale(reflowText);
            owner.hostView.invalidate();
        }
        // Runs at every gesture end, whether or not any scale was applied.
        owner.onZoomFinished();
        owner.hostView.viewManager.hidden = false;
        Iterator it = owner.hostView.viewManager.children.iterator();
        while (it.hasNext()) {
        	owner.hostView.viewManager.requestLayout((ViewManager.ChildView) it.next());
        }
        owner.hostView.endScale(gestureEvent);
    }
}
