// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.List;

import kd.bos.orm.query.QFilter;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FilterContainerSearchClickArgs {
    private final List<QFilter> qFilters;
    private final List<Long> selectMainOrgIds;

    public FilterContainerSearchClickArgs getFilterParameter() { return this; }
}
