package com.RALVATRO;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: keeps the form body of each Volley request the app sends, "url?body", then sends it unchanged;
 * a request whose URL contains {@link #unreachable} fails as with no network.
 */
@Implements(Request.class)
public class ShadowVolleyRequest {
    public static final List<String> sent = new CopyOnWriteArrayList<>();
    public static String unreachable;

    @RealObject
    private Request<?> request;

    @Implementation
    protected byte[] getBody() throws Exception {
        if (unreachable != null && request.getUrl().contains(unreachable)) throw new NoConnectionError();
        byte[] body = reflector(RequestReflector.class, request).getBody();
        sent.add(request.getUrl() + "?" + (body == null ? "" : new String(body, StandardCharsets.UTF_8)));
        return body;
    }

    @ForType(Request.class)
    interface RequestReflector {
        @Direct
        byte[] getBody() throws Exception;
    }
}
