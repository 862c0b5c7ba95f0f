// Host platform (kd.bos) stand-in.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : BusinessDataServiceHelper.select(entity, filters)) {
            DynamicObject fieldsOfRow = new DynamicObject(entity);
            for (String field : fields.split(",")) {
                fieldsOfRow.set(field.trim(), row.get(field.trim()));
            }
            result.add(fieldsOfRow);
        }
        return result;
    }

    public static DynamicObjectCollection query(String algoKey, String entity, String fields, QFilter[] filters,
            String orderBy) {
        return query(entity, fields, filters);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !BusinessDataServiceHelper.select(entity, filters).isEmpty();
    }
}
