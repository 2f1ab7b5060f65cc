// Stand-in for KJFrame's HTTP reply cache (the type of HttpConfig.mCache), written from this app's
// callers: Response.success takes a Cache.Entry and the clear-cache job calls clean(). No caller
// turns caching on, so nothing is ever kept.
package org.kymjs.kjframe.http;

public class Cache {

    /** One kept reply. */
    public static class Entry {
    }

    /** Drops every kept reply. */
    public void clean() {
    }
}
