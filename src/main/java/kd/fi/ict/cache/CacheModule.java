/*
 * Cache regions, each looked up by its enum name.
 */
package kd.fi.ict.cache;

public enum CacheModule {
    PUCHDATA
}
