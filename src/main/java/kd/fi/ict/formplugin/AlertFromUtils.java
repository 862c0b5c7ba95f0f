/*
 * Opens the next-period and convert dialog forms with a close callback supplied by the caller, and
 * holds the handlers that apply their results. Both handlers load the given ids from the formKey
 * entity and change each record. They then save all of them in one call, show a success notice and
 * invoke refresh so the list reloads.
 */
package kd.fi.ict.formplugin;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.ict.util.ICTUtils;

/**
 * 结转下期、现金流量折算
 */
public class AlertFromUtils {

    public static void openAlertFrom(IFormView view, CloseCallBack closeCallBack) {
        showForm(view, "ict_nextperiodalert", closeCallBack);
    }

    /** 返回币别 currency、汇率 rate */
    public static void openConvert(IFormView view, CloseCallBack closeCallBack) {
        showForm(view, "ict_convert", closeCallBack);
    }

    public static void closedCallBack(IFormView view, String formKey, List<Long> ids, Map<String, String> returnMap) {
        DynamicObject[] records = BusinessDataServiceHelper.load(ids.toArray(), formKey);
        for (DynamicObject record : records) {
            // 记账日期改为下月第一天
            record.set("bookeddate", new Date(ICTUtils.getMonthLastCurDate((Date) record.get("bookeddate")).getTime() + 1));
        }
        save(view, records, ResManager.loadKDString("结转下期成功。", "AlertFromUtils_0", "fi-ict-formplugin", new Object[0]));
    }

    public static void closedConvertBack(IFormView view, String formKey, List<Long> ids, Map<String, String> returnMap) {
        DynamicObject[] records = BusinessDataServiceHelper.load(ids.toArray(), formKey);
        for (DynamicObject record : records) {
            // A map without a currency key sets convertcurrency to null.
            record.set("convertcurrency", returnMap.get("currency"));
            // convertamount = amount × rate, with the scales added: 100 × 0.5 = 50.0 and 100 ×
            // 0.14 = 14.00. A missing rate or amount throws before anything is saved.
            record.set("convertamount", ((BigDecimal) record.get("amount")).multiply(new BigDecimal(returnMap.get("rate"))));
        }
        save(view, records, ResManager.loadKDString("折算成功。", "AlertFromUtils_1", "fi-ict-formplugin", new Object[0]));
    }

    private static void showForm(IFormView view, String formId, CloseCallBack closeCallBack) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        parameter.setCloseCallBack(closeCallBack);
        view.showForm(parameter);
    }

    private static void save(IFormView view, DynamicObject[] records, String message) {
        BusinessDataServiceHelper.save(records);
        view.showSuccessNotification(message);
        // Refresh runs after the save so the list shows the changed dates or amounts.
        view.invokeOperation("refresh");
    }
}
