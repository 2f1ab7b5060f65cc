// Stand-in for KJFrame's HTTP reply cache (the type of HttpConfig.mCache), written from this app's
// callers: Response.success takes a Cache.Entry and the clear-cache job calls clean(). A memory map
// keyed by the request's cache key; an entry is served only while its freshness lasts (see
// HttpHeaderParser), so a server that sends no caching headers is always asked again.
package org.kymjs.kjframe.http;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cache {

    /** One kept reply. */
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        /** Time (ms since the epoch) until which the reply may be answered from the cache. */
        public long ttl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public Entry get(String key) {
        return key == null ? null : entries.get(key);
    }

    public void put(String key, Entry entry) {
        if (key != null && entry != null) {
            entries.put(key, entry);
        }
    }

    public void remove(String key) {
        if (key != null) {
            entries.remove(key);
        }
    }

    /** Drops every kept reply. */
    public void clean() {
        entries.clear();
    }
}
