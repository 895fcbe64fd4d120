// Stand-in for the host platform's LocalMemoryCache, over a Guava cache.
package kd.bos.cache;

import java.util.concurrent.TimeUnit;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * 本地内存缓存
 */
public class LocalMemoryCache {

    private final Cache<String, Object> cache;

    public LocalMemoryCache(long timeoutSeconds) {
        this.cache = CacheBuilder.newBuilder().expireAfterWrite(timeoutSeconds, TimeUnit.SECONDS).build();
    }

    public Object get(String key) {
        return cache.getIfPresent(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }
}
