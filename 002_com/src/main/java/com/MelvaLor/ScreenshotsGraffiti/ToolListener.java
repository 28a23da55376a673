/*
 * Callbacks from ToolsBar's pen, eraser and undo buttons; GraffitiPanel implements them.
 */
package com.MelvaLor.ScreenshotsGraffiti;

// 工具栏被点击的回调接口
public interface ToolListener {
    
    void onEraserSelected();
    
    void onPenSelected();
    
    void onUndo();
    
}
