// Host platform (kd.bos) stand-in.
package kd.bos.dataentity.entity;

import java.util.*;

import lombok.Getter;

public class DynamicObject {
    @Getter
    private final String entity;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entity, Object... namesAndValues) {
        this.entity = entity;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (values.containsKey(path) || dot < 0) {
            return values.get(path);
        }
        Object ref = values.get(path.substring(0, dot));
        return ref instanceof DynamicObject ? ((DynamicObject) ref).get(path.substring(dot + 1)) : ref;
    }

    public void set(String name, Object value) { values.put(name, value); }
    public long getLong(String path) { Object v = get(path); return v == null ? 0L : ((Number) v).longValue(); }
    public String getString(String path) { Object v = get(path); return v == null ? null : v.toString(); }
    public DynamicObjectCollection getDynamicObjectCollection(String path) { return (DynamicObjectCollection) get(path); }
    public String toString() { return values.toString(); }
}
