// Host platform (kd.bos) stand-in.
package kd.bos.entity.datamodel.events;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class PackageDataEvent {
    private final DynamicObject rowData;
    private final Set<String> noLinkKey = new HashSet<>();
}
