package com.uc.widget.overlay;

public interface OverlayContainer {
}
