// Host platform (kd.bos) stand-in.
package kd.bos.form.operate;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import lombok.Getter;

@Getter
public class FormOperate extends AbstractOperate {
    private final ListSelectedRowCollection listSelectedData;

    public FormOperate(String operateKey, ListSelectedRowCollection selected) { super(operateKey); listSelectedData = selected; }
}
