// Host platform (kd.bos) stand-in.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;

public class BillList {
    private final String billFormId;
    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    public BillList(String billFormId) { this.billFormId = billFormId; }

    public String getBillFormId() { return billFormId; }

    public ListSelectedRowCollection getSelectedRows() { return selectedRows; }

    public ListSelectedRow getCurrentSelectedRowInfo() { return selectedRows.get(0); }
}
