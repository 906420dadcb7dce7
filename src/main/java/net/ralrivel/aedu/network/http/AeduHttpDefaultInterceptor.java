/*
 * Default interceptor: returns the given parameters unchanged, or a new empty map when they are
 * null.
 */
package net.ralrivel.aedu.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Default interceptor.
 */
class AeduHttpDefaultInterceptor implements AeduHttpInterceptor {

    @Override
    public Map<String, String> intercept(Map<String, String> params) {
        return params != null ? params : new HashMap<String, String>();
    }

}
