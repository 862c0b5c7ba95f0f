package kd.fi.ict.cache;

import java.util.Map;

/**
 * 一个模块的分布式缓存
 */
public class DistributeCache {

    private final Map<String, String> cache;

    DistributeCache(Map<String, String> cache) {
        this.cache = cache;
    }

    public String get(String key) {
        return cache.get(key);
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
