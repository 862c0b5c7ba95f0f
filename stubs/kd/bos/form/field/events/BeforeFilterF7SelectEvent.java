// Host platform (kd.bos) stand-in.
package kd.bos.form.field.events;

import java.util.List;

import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;

public class BeforeFilterF7SelectEvent extends SetFilterEvent {
    public BeforeFilterF7SelectEvent(String fieldName, List<QFilter> customQFilters) { super(fieldName, customQFilters); }
}
