// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.List;

import kd.bos.orm.query.QFilter;

public class FilterContainerSearchClickArgs {
    private final List<QFilter> qFilters;
    private final List<Long> selectMainOrgIds;

    public FilterContainerSearchClickArgs(List<QFilter> qFilters, List<Long> selectMainOrgIds) {
        this.qFilters = qFilters;
        this.selectMainOrgIds = selectMainOrgIds;
    }

    public FilterContainerSearchClickArgs getFilterParameter() { return this; }

    public List<QFilter> getQFilters() { return qFilters; }

    public List<Long> getSelectMainOrgIds() { return selectMainOrgIds; }
}
