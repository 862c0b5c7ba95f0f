/*
 * Opens the general-ledger voucher form in view mode for one voucher, passing its id as pkId and
 * its org as orgId.
 */
package kd.fi.ict.util;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;

public class VoucherUtils {

    public static void hyperLinkSingleVoucher(long orgId, long voucherId, IFormView view) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("gl_voucher");
        parameter.setCustomParam("pkId", voucherId);
        parameter.setCustomParam("status", "VIEW");
        parameter.setCustomParam("orgId", orgId);
        view.showForm(parameter);
    }
}
