package com.uc.data.format;

import com.uc.data.request.StringDataRequest;

/**
 * A text document (a page, say) that a data writer saves.
 */
public class TextContent extends StringDataRequest {
}
