// Host platform (kd.bos) stand-in.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(BusinessDataServiceHelper.select(entity, filters));
        return rows;
    }

    /**
     * Ignores algoKey, fields and orderBy; the platform returns only named fields, sorted.
     */
    public static DynamicObjectCollection query(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        return query(entity, fields, filters);
    }

    public static boolean exists(String entity, QFilter[] filters) { return !BusinessDataServiceHelper.select(entity, filters).isEmpty(); }
}
