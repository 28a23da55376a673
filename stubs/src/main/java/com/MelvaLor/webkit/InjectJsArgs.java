package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's InjectJsArgs (the libWebCore_UC renderer is not rebuilt here):
 * supplies the scripts injected into a page.
 */
public interface InjectJsArgs {
    /** The script for a target; implementers write this or buildScript. */
    default String getScript(int type) {
        return buildScript(type);
    }

    default String buildScript(int target) {
        return getScript(target);
    }
}
