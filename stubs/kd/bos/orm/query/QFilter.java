// Host platform (kd.bos) stand-in.
package kd.bos.orm.query;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import lombok.AllArgsConstructor;
import lombok.Getter;

public class QFilter implements Serializable {
    @Getter
    private final String property;
    private final String cp;
    @Getter
    private final Object value;
    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) { this.property = property; this.cp = cp; this.value = value; }
    public QFilter and(QFilter filter) { nests.add(new QFilterNest(filter)); return this; }
    public String getCP() { return cp; }
    /**
     * The deep flag is ignored in this stub and the same nests list is always returned.
     */
    public List<QFilterNest> getNests(boolean deep) { return nests; }
    public QFilter[] toArray() { return new QFilter[] {this}; }

    public QFilter[] recombine() {
        List<QFilter> all = new ArrayList<>(Arrays.asList(new QFilter(property, cp, value)));
        nests.forEach(nest -> all.addAll(Arrays.asList(nest.getFilter().recombine())));
        return all.toArray(new QFilter[0]);
    }

    public String toSerializedString() { return SerializationUtils.serializeToBase64(this); }
    public static QFilter fromSerializedString(String serialized) { return SerializationUtils.deSerializeFromBase64(serialized); }

    /**
     * Filters are evaluated in memory against each row here, while the platform turns them into a
     * database query.
     */
    public boolean test(DynamicObject row) {
        Object actual = normal(row.get(property));
        boolean pass = actual != null && ("in".equals(cp)
                ? ((Collection<?>) value).stream().anyMatch(v -> compare(actual, v) == 0) : matches(compare(actual, value)));
        return pass && nests.stream().allMatch(nest -> nest.getFilter().test(row));
    }

    private boolean matches(int c) { return c == 0 ? cp.contains("=") : cp.startsWith(c < 0 ? "<" : ">"); }

    private static Object normal(Object v) {
        return v instanceof DynamicObject ? ((DynamicObject) v).get("id") : v instanceof Boolean ? (Boolean) v ? "1" : "0" : v;
    }

    private static int compare(Object a, Object b) {
        b = normal(b);
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return b != null && a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : a.toString().compareTo(String.valueOf(b));
    }

    @Getter
    @AllArgsConstructor
    public static class QFilterNest implements Serializable {
        private final QFilter filter;
    }
}
