/*
 * Adds the default intent-service class name to the agoo base constants.
 */
package com.ucweb.message;

import org.android.agoo.client.BaseConstants;

public interface UcwebConstants extends BaseConstants {
    String DEFAULT_INTENT_SERVICE_CLASS_NAME = ".UcwebIntentService";
}
