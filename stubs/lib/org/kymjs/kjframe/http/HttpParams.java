// Stand-in for KJFrame's HttpParams, written from this app's callers: they only make one and put
// String fields (the app puts a single field, "params" = its DES-encrypted JSON). KJHttp sends the
// fields as name=value joined with '&', exactly as held: values are NOT URL-encoded (the app's
// DesCipher already escapes '+' and ' ' for that reason).
package org.kymjs.kjframe.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        fields.put(key, value);
    }

    /** The request body these fields make: {@code k1=v1&k2=v2}, values as put (not encoded); "" when empty. */
    public String getUrlParams() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(field.getKey()).append('=').append(field.getValue() == null ? "" : field.getValue());
        }
        return body.toString();
    }
}
