// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.List;

import kd.bos.orm.query.QFilter;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class SetFilterEvent {
    private final String fieldName;
    private final List<QFilter> qFilters;

    public void addCustomQFilter(QFilter filter) { qFilters.add(filter); }
}
