package kd.fi.ict.util;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;

/**
 * 总账凭证工具
 */
public class VoucherUtils {

    /** 查看组织的一张总账凭证 */
    public static void hyperLinkSingleVoucher(long orgId, long voucherId, IFormView view) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("gl_voucher");
        parameter.setCustomParam("pkId", voucherId);
        parameter.setCustomParam("status", "VIEW");
        parameter.setCustomParam("orgId", orgId);
        view.showForm(parameter);
    }
}
