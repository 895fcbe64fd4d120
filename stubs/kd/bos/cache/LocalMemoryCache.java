// Stand-in for the host platform's LocalMemoryCache, over a Guava cache.
package kd.bos.cache;

import java.util.concurrent.TimeUnit;

import com.google.common.cache.*;

/**
 * 本地内存缓存
 */
public class LocalMemoryCache extends ForwardingCache.SimpleForwardingCache<String, Object> {

    public LocalMemoryCache(long timeoutSeconds) {
        super(CacheBuilder.newBuilder().expireAfterWrite(timeoutSeconds, TimeUnit.SECONDS).build());
    }

    public Object get(String key) {
        return getIfPresent(key);
    }
}
