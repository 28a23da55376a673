package com.uc.net;

import com.uc.business.Request;

/**
 * A request that com.uc.net.RequestSender sends; its answer names it as the UsResponse.
 */
public class UsRequest extends Request implements UsResponse {
}
