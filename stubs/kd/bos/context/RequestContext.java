// Host platform (kd.bos) stand-in.
package kd.bos.context;

public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();
    private long orgId;
    private long userId;

    public static RequestContext get() { return CURRENT; }

    public long getOrgId() { return orgId; }

    public long getUserId() { return userId; }

    public void set(long orgId, long userId) { this.orgId = orgId; this.userId = userId; }
}
