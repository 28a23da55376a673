package com.uc.request;

import java.util.HashMap;

/**
 * Told the answer of a RequestEngine request of a kind (1 network config, 2 local foxy): the
 * values it carried, or its failure.
 */
public interface RequestCallback {
    void onResponse(int kind, HashMap values);

    void onFailure(int kind);
}
