/*
 * A thin get, put and remove wrapper over the string-to-string map that CacheHelper obtains for
 * one region.
 */
package kd.fi.ict.cache;

import java.util.Map;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class DistributeCache {

    private final Map<String, String> cache;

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
