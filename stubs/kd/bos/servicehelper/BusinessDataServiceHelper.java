// Host platform (kd.bos) stand-in.
package kd.bos.servicehelper;

import java.util.*;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    /**
     * Rows are kept in a static in-memory map, not in the platform's database.
     */
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();
    private static long lastId;

    public static DynamicObject loadSingle(Object pk, String entity) { return rows(entity).get(pk); }

    public static DynamicObject[] load(Object[] pks, String entity) {
        return Arrays.stream(pks).map(pk -> loadSingle(pk, entity)).toArray(DynamicObject[]::new);
    }

    public static void save(DynamicObject... objects) {
        for (DynamicObject object : objects) {
            if (object.get("id") == null) {
                object.set("id", ++lastId);
            }
            rows(object.getEntity()).put(object.get("id"), object);
        }
    }

    public static List<DynamicObject> select(String entity, QFilter... filters) {
        return rows(entity).values().stream().filter(row -> Arrays.stream(filters).allMatch(f -> f.test(row)))
                .collect(Collectors.toList());
    }

    public static void clear() { STORE.clear(); }
    private static Map<Object, DynamicObject> rows(String entity) { return STORE.computeIfAbsent(entity, e -> new LinkedHashMap<>()); }
}
