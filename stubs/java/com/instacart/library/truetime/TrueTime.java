// Stand-in for the TrueTime library (com.instacart.library.truetime), not served here.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.util.Date;

/**
 * A clock fixed once by initialize() and then run from the monotonic uptime clock, so later changes
 * of the device clock don't move it. With no network here the time it fixes is the device clock's
 * (no NTP host is asked). The fix is cached in shared preferences and
 * holds until the device restarts.
 */
public class TrueTime {
    private static final String PREFS = "com.instacart.library.truetime.TrueTime";
    private static final String KEY_TIME = "time";
    private static final String KEY_UPTIME = "uptime";
    private static final String KEY_BOOT = "boot";

    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile long fixedTime;
    private static volatile long fixedUptime = -1;

    private SharedPreferences cache;
    private boolean loggingEnabled;

    public static TrueTime build() {
        return INSTANCE;
    }

    public synchronized TrueTime withLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    public synchronized TrueTime withConnectionTimeout(int timeoutMillis) {
        return this; // no network here: nothing to time out
    }

    public synchronized TrueTime withNtpHost(String host) {
        return this; // no network here: the host is not asked
    }

    public synchronized TrueTime withSharedPreferencesCache(Context context) {
        cache = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return this;
    }

    /** Fixes the time, from the cache when it is still valid. */
    public synchronized void initialize() {
        if (isInitialized()) return;
        // The device clock is taken as it is. The library asks an NTP host and throws an
        // IOException when that fails.
        long uptime = SystemClock.elapsedRealtime();
        long time = System.currentTimeMillis();
        if (cache != null) {
            cache.edit().putLong(KEY_TIME, time).putLong(KEY_UPTIME, uptime).putLong(KEY_BOOT, time - uptime).apply();
        }
        fixedTime = time;
        fixedUptime = uptime;
        if (loggingEnabled) Log.d("TrueTime", "time fixed at " + new Date(time));
    }

    public static boolean isInitialized() {
        return fixedUptime >= 0 || INSTANCE.loadCache();
    }

    /** The fixed time moved on by the uptime since; throws when not initialized. */
    public static Date now() {
        if (!isInitialized()) throw new IllegalStateException("TrueTime was not initialized");
        return new Date(fixedTime + SystemClock.elapsedRealtime() - fixedUptime);
    }

    /** A cached fix counts only while its uptime still runs, i.e. since the same boot. */
    private synchronized boolean loadCache() {
        if (cache == null || !cache.contains(KEY_UPTIME)) return false;
        long uptime = cache.getLong(KEY_UPTIME, 0);
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        if (uptime > SystemClock.elapsedRealtime() || Math.abs(bootTime - cache.getLong(KEY_BOOT, 0)) > 60_000) {
            return false;
        }
        fixedTime = cache.getLong(KEY_TIME, 0);
        fixedUptime = uptime;
        return true;
    }
}
