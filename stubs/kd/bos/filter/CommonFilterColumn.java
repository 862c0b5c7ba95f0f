// Host platform (kd.bos) stand-in.
package kd.bos.filter;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class CommonFilterColumn extends FilterColumn {
    private final List<Object> defaultValues = new ArrayList<>();

    public CommonFilterColumn(String fieldName, Object defaultValue) { super(fieldName); defaultValues.add(defaultValue); }
    public void setDefaultValue(String value) { defaultValues.clear(); defaultValues.add(value); }
}
