// Stand-in for KJFrame's HttpHeaderParser, written from this app's callers (util/http/FormRequest
// calls parseCacheHeaders): makes the cache entry of a reply from its headers. The entry stays fresh
// for Cache-Control max-age, else until Expires; with neither (or no-cache / no-store) it is stale
// at once, so it is never answered from the cache.
package org.kymjs.kjframe.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HttpHeaderParser {

    private HttpHeaderParser() {
    }

    public static Cache.Entry parseCacheHeaders(HttpConfig config, NetworkResponse response) {
        long now = System.currentTimeMillis();
        long serverDate = parseDate(response.headers.get("Date"));
        long expires = parseDate(response.headers.get("Expires"));
        long maxAge = -1;
        boolean noCache = false;
        String cacheControl = response.headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                String t = token.trim().toLowerCase(Locale.ROOT);
                if (t.equals("no-cache") || t.equals("no-store")) {
                    noCache = true;
                } else if (t.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(t.substring(8).trim());
                    } catch (NumberFormatException ignored) {
                        // left unset
                    }
                }
            }
        }
        long ttl = 0;
        if (!noCache) {
            if (maxAge >= 0) {
                ttl = now + maxAge * 1000;
            } else if (expires > 0) {
                ttl = now + (expires - (serverDate > 0 ? serverDate : now));
            }
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = response.headers.get("ETag");
        entry.serverDate = serverDate;
        entry.ttl = ttl;
        entry.responseHeaders = response.headers;
        return entry;
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(value);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
