/*
 * Gives one key per user, org and book type; for example, user 1, org 5, book 7 → 1_5_7.
 */
package kd.fi.ict.cache;

import kd.bos.context.RequestContext;

public class CacheKey {

    public static String getUserKey(Long orgId, Long booktypeId) {
        return RequestContext.get().getUserId() + "_" + orgId + "_" + booktypeId;
    }
}
