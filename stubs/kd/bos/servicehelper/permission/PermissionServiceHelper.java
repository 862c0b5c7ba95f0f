// Host platform (kd.bos) stand-in.
package kd.bos.servicehelper.permission;

import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;

public class PermissionServiceHelper {
    /**
     * entityId is ignored in this stub, unlike the platform.
     */
    public static HasPermOrgResult getAllPermOrgs(long userId, String entityId, String permItemId) {
        QFilter[] user = {new QFilter("user", "=", userId)};
        QFilter[] filters = {user[0], new QFilter("permitem", "=", permItemId)};
        return new HasPermOrgResult(!QueryServiceHelper.exists("perm_userorg", user), QueryServiceHelper
                .query("perm_userorg", "org", filters).stream().map(r -> r.getLong("org")).collect(Collectors.toList()));
    }
}
