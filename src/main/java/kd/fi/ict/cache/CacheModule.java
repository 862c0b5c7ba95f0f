package kd.fi.ict.cache;

/**
 * 缓存模块
 */
public enum CacheModule {
    /** 抽取数据 */
    PUCHDATA
}
