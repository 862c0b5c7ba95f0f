package kd.fi.ict.accsys;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.fi.ict.util.PermissonType;

/**
 * 核算体系：组织权限、主账簿类型
 */
public class AccSysUtil {

    /** 当前用户有权的组织 */
    public static HasPermOrgResult getAllPermOrgs(String formKey, String permItemId) {
        return PermissionServiceHelper.getAllPermOrgs(RequestContext.get().getUserId(), formKey, permItemId);
    }

    /** 当前用户有权的核算组织（bos_org）；allOrgs 为 true 时不按权限过滤 */
    public static QFilter getAccountingOrgFilter(String entityId, boolean allOrgs, PermissonType permissonType) {
        QFilter filter = new QFilter("fisaccounting", "=", "1");
        HasPermOrgResult permOrgResult = getAllPermOrgs(entityId, permissonType.getPermId());
        if (!allOrgs && !permOrgResult.hasAllOrgPerm()) {
            filter.and(new QFilter("id", "in", permOrgResult.getHasPermOrgs()));
        }
        return filter;
    }

    /** 主账簿类型 */
    public static DynamicObject getMainBookType() {
        return QueryServiceHelper.query("bd_accountbookstype", "id",
                new QFilter[] {new QFilter("accounttype", "=", "1")}).get(0);
    }
}
