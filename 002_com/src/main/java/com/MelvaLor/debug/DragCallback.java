/*
 * Declares no methods; DraggableFloatButton keeps a field of this type.
 */
package com.MelvaLor.debug;

public interface DragCallback {
}
