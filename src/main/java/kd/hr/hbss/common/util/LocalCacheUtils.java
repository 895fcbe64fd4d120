/*
 * Holds the module's one short-lived local cache and builds its keys.
 */
package kd.hr.hbss.common.util;

import kd.bos.cache.LocalMemoryCache;

/**
 * 本地缓存工具
 */
public enum LocalCacheUtils {

    INSTANCE;

    private final LocalMemoryCache shortTimeLocalCache = new LocalMemoryCache(60);

    public static LocalCacheUtils getInstance() {
        return INSTANCE;
    }

    public LocalMemoryCache getShortTimeLocalCache() {
        return shortTimeLocalCache;
    }

    public String getSyncDutyCacheKey(String orgNumber) {
        return "hbss_syncduty_" + orgNumber;
    }
}
