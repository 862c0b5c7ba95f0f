// Host platform (kd.bos) stand-in.
package kd.bos.mvc.list;

import java.util.*;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.form.*;
import kd.bos.form.events.*;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import lombok.Getter;

@Getter
public class ListView implements IFormView {
    private final List<String> shown = new ArrayList<>();
    private final Map<String, String> pageCache = new HashMap<>();
    private final FormShowParameter formShowParameter = new FormShowParameter();
    private final List<QFilter> filters = new ArrayList<>();
    private final AbstractListPlugin plugin;
    private final BillList billList;
    private FormShowParameter shownForm;

    public ListView(String entityId, AbstractListPlugin plugin, Map<String, Object> customParams) {
        formShowParameter.setFormId(entityId);
        formShowParameter.getCustomParams().putAll(customParams);
        this.plugin = plugin;
        billList = new BillList(entityId);
        plugin.setView(this);
        plugin.filterContainerInit(new FilterContainerInitArgs(Arrays.asList(
                new CommonFilterColumn("org.name", RequestContext.get().getOrgId()), new CommonFilterColumn("bookeddate", "month"))));
        plugin.setFilter(new SetFilterEvent(null, filters));
    }

    public ListView getListModel() { return this; }
    public String getEntityId() { return formShowParameter.getFormId(); }
    /**
     * Any key gives the bill list in this stub, whereas the platform looks up the control by its
     * key.
     */
    public Object getControl(String key) { return billList; }
    public void showTipNotification(String message) { show("tip: " + message); }
    public void showSuccessNotification(String message) { show("success: " + message); }
    public void showOperationResult(OperationResult result) { show("result: " + result); }
    public void showForm(FormShowParameter parameter) { shownForm = parameter; show("form: " + parameter); }

    public void invokeOperation(String operateKey) {
        FormOperate operate = new FormOperate(operateKey, billList.getSelectedRows());
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate);
        plugin.beforeDoOperation(before);
        if (!before.isCancel()) {
            show("operation: " + operateKey);
            plugin.afterDoOperation(new AfterDoOperationEventArgs(operate));
        }
    }

    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (DynamicObject row : BusinessDataServiceHelper.select(getEntityId(), filters.toArray(new QFilter[0]))) {
            PackageDataEvent e = new PackageDataEvent(row);
            plugin.packageData(e);
            rows.add((e.getNoLinkKey().contains("billno") ? "" : "(link) ") + row);
        }
        return rows;
    }

    public void select(Object pk) {
        billList.getSelectedRows().clear();
        billList.getSelectedRows().add(new ListSelectedRow(pk));
    }

    public void click(String fieldName) {
        plugin.billListHyperLinkClick(new HyperLinkClickArgs(fieldName, new HyperLinkClickEvent(billList)));
    }

    public void closeForm(Object returnData) {
        CloseCallBack callBack = shownForm.getCloseCallBack();
        ((AbstractListPlugin) callBack.getPlugin()).closedCallBack(new ClosedCallBackEvent(callBack.getActionId(), returnData));
    }

    /**
     * Messages are printed and recorded in this stub instead of being shown in the client as the
     * platform does.
     */
    private void show(String what) {
        System.out.println(getEntityId() + " " + what);
        shown.add(what);
    }
}
