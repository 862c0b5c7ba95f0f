package kd.fi.ict.cache;

import kd.bos.context.RequestContext;

public class CacheKey {

    /** 当前用户、组织、账簿类型的键 */
    public static String getUserKey(Long orgId, Long booktypeId) {
        return RequestContext.get().getUserId() + "_" + orgId + "_" + booktypeId;
    }
}
