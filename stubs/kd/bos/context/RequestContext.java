// Host platform (kd.bos) stand-in.
package kd.bos.context;

import lombok.Getter;

@Getter
public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();
    private long orgId;
    private long userId;

    /**
     * One instance shared by every thread here; the platform's context is per request.
     */
    public static RequestContext get() { return CURRENT; }
    public void set(long orgId, long userId) { this.orgId = orgId; this.userId = userId; }
}
