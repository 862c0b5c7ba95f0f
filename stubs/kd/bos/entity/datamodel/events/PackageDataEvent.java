// Host platform (kd.bos) stand-in.
package kd.bos.entity.datamodel.events;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

public class PackageDataEvent {
    private final DynamicObject rowData;
    private final Set<String> noLinkKey = new HashSet<>();

    public PackageDataEvent(DynamicObject rowData) { this.rowData = rowData; }

    public DynamicObject getRowData() { return rowData; }

    public Set<String> getNoLinkKey() { return noLinkKey; }
}
