/*
 * Builds permission-aware org filters for the current user and finds the main book type.
 * getAccountingOrgFilter calls getAllPermOrgs with the user id from the request context, passing
 * the entity id as the form key.
 */
package kd.fi.ict.accsys;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.fi.ict.util.PermissonType;

/**
 * 核算体系
 */
public class AccSysUtil {

    public static HasPermOrgResult getAllPermOrgs(String formKey, String permItemId) {
        return PermissionServiceHelper.getAllPermOrgs(RequestContext.get().getUserId(), formKey, permItemId);
    }

    /** 有权的核算组织 */
    public static QFilter getAccountingOrgFilter(String entityId, boolean isAll, PermissonType permissonType) {
        QFilter filter = new QFilter("fisaccounting", "=", "1");
        HasPermOrgResult permOrgResult = getAllPermOrgs(entityId, permissonType.getPermId());
        // Without all-org permission the filter is narrowed to the permitted org ids; with it,
        // every accounting org passes.
        if (!permOrgResult.hasAllOrgPerm()) {
            filter.and(new QFilter("id", "in", permOrgResult.getHasPermOrgs()));
        }
        return filter;
    }

    public static DynamicObject getMainBookType() {
        // Returns the first book type with accounttype "1"; when nothing matches, get(0) fails.
        return QueryServiceHelper.query("bd_accountbookstype", "id", new QFilter("accounttype", "=", "1").toArray()).get(0);
    }
}
