// Host platform (kd.bos) stand-in.
package kd.bos.entity.datamodel;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ListSelectedRow {
    private final Object primaryKeyValue;
}
