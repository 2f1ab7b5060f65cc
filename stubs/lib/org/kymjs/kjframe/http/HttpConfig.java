// Stand-in for KJFrame's HttpConfig, written from this app's callers: the static time-out that
// booter/App sets and the static reply cache that more/ClearCacheListener cleans. Callers also
// make plain instances (new HttpConfig()), which carry no settings of their own.
package org.kymjs.kjframe.http;

public class HttpConfig {

    /** Connect and read time-out of every request, in milliseconds (the app sets 15000). */
    public static int TIMEOUT = 5000;

    /** Replies kept for requests that ask for caching; cleaned by the app's clear-cache job. */
    public static Cache mCache = new Cache();

    public HttpConfig() {
    }
}
