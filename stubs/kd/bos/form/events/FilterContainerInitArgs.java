// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.List;

import kd.bos.filter.FilterColumn;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FilterContainerInitArgs {
    private final List<FilterColumn> commonFilterColumns;

    public FilterContainerInitArgs getFilterContainerInitEvent() { return this; }
}
