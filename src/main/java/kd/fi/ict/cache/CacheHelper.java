/*
 * Wraps the platform's distributed cache region named after the module.
 */
package kd.fi.ict.cache;

import kd.bos.cache.CacheFactory;

public class CacheHelper {

    public static DistributeCache getDistributeCache(CacheModule module) {
        return new DistributeCache(CacheFactory.getDistributeCache(module.name()));
    }
}
