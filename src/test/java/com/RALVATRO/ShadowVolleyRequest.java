package com.RALVATRO;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.android.volley.Request;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helper: keeps the form body of each Volley request the app sends, "url?body", then sends it unchanged (or fails it, see failing). */
@Implements(Request.class)
public class ShadowVolleyRequest {
    public static final List<String> sent = new CopyOnWriteArrayList<>();
    /** A request whose "url?body" holds this text fails as on a dropped connection; null: none. */
    public static String failing;

    @RealObject
    private Request<?> request;

    @Implementation
    protected byte[] getBody() throws Exception {
        byte[] body = reflector(RequestReflector.class, request).getBody();
        String form = request.getUrl() + "?" + (body == null ? "" : new String(body, StandardCharsets.UTF_8));
        sent.add(form);
        if (failing != null && form.contains(failing)) throw new IOException("connection dropped");
        return body;
    }

    @ForType(Request.class)
    interface RequestReflector {
        @Direct
        byte[] getBody() throws Exception;
    }
}
