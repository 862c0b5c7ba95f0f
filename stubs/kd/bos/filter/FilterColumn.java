// Host platform (kd.bos) stand-in.
package kd.bos.filter;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FilterColumn {
    private final String fieldName;
}
