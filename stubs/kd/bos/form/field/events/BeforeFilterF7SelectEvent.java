// Host platform (kd.bos) stand-in.
package kd.bos.form.field.events;

import java.util.List;

import kd.bos.orm.query.QFilter;

public class BeforeFilterF7SelectEvent {
    private final String fieldName;
    private final List<QFilter> customQFilters;

    public BeforeFilterF7SelectEvent(String fieldName, List<QFilter> customQFilters) { this.fieldName = fieldName; this.customQFilters = customQFilters; }

    public String getFieldName() { return fieldName; }

    public void addCustomQFilter(QFilter filter) { customQFilters.add(filter); }
}
