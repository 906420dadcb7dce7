/*
 * Checks that AeduCallbackWrapper turns a raw string response into a typed one using the builder's
 * converter, keeping its code and headers and passing errors through. It also checks that the
 * default interceptor returns the given params, or an empty map when given null.
 */
package net.ralrivel.aedu.network.http;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A raw string response reaches a typed callback, converted by the builder's converter. */
@RunWith(RobolectricTestRunner.class)
public class AeduCallbackWrapperTest {

    public static class Foo {
        /**
         * Filled from the "name" key of the JSON body.
         */
        String name;
    }

    @Test
    public void typedCallbackGetsConvertedBodyCodeHeadersAndErrors() {
        final Object[] got = new Object[2];
        AeduCallbackWrapper wrapper = new AeduCallbackWrapper(new AeduHttpServiceBuilder(), new AeduHttpService.Callback<Foo>() {
            public void onSuccess(AeduHttpResponse<Foo> response) { got[0] = response; }
            public void onError(Throwable t) { got[1] = t; }
        });
        final Map<String, String> headers = Collections.singletonMap("X-Id", "7");
        AeduHttpResponse<String> raw = new AeduHttpResponse<String>() {
            public int code() { return 201; }
            public String body() { return "{\"name\":\"a\"}"; }
            public Map<String, String> headers() { return headers; }
        };
        // The converted response keeps code 201 and the very same headers map, and the JSON body
        // becomes a Foo whose name is "a".
        wrapper.onSuccess(raw);
        AeduHttpResponse<?> response = (AeduHttpResponse<?>) got[0];
        assertEquals("a", ((Foo) response.body()).name);
        assertEquals(201, response.code());
        assertSame(headers, response.headers());
        Throwable error = new IOException("down");
        wrapper.onError(error);
        assertSame(error, got[1]);
    }

    @Test
    public void defaultInterceptorAnswersTheParamsOrAnEmptyMap() {
        // Null params give a new empty map; non-null params come back as the same instance.
        assertEquals(new HashMap<String, String>(), new AeduHttpDefaultInterceptor().intercept(null));
        Map<String, String> params = Collections.singletonMap("a", "1");
        assertSame(params, new AeduHttpDefaultInterceptor().intercept(params));
    }
}
