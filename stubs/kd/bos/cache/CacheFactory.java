// Host platform (kd.bos) stand-in.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFactory {
    private static final Map<String, Map<String, String>> REGIONS = new ConcurrentHashMap<>();

    public static Map<String, String> getDistributeCache(String region) {
        // Local map here; the platform's distributed cache is shared across servers.
        return REGIONS.computeIfAbsent(region, r -> new ConcurrentHashMap<>());
    }
}
