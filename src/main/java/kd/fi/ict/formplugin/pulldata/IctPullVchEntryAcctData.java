/*
 * List plugin for the ict_relacctrecord entity, which may be opened with a serialized QFilter in
 * the custom parameter filter. setFilter adds that filter to the list query. filterContainerInit
 * then, only when the parameter is present, sets the org filter default to the org parameter and
 * clears the booked-date default. It also stores the first org default as defaultOrg for the base
 * plugin's getFilterValue fallback.
 */
package kd.fi.ict.formplugin.pulldata;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;

/**
 * 往来核算记录列表插件
 */
public class IctPullVchEntryAcctData extends IctPullDataListPlugin {

    @Override
    protected String getFormKey() {
        return "ict_relacctrecord";
    }

    @Override
    public void setFilter(SetFilterEvent e) {
        super.setFilter(e);
        String filterStr = (String)this.getView().getFormShowParameter().getCustomParams().get("filter");
        // The string must be in QFilter's serialized form; a blank or absent parameter adds
        // nothing.
        if (StringUtils.isNotBlank(filterStr)) {
            e.getQFilters().add(QFilter.fromSerializedString(filterStr));
        }
    }

    @Override
    public void filterContainerInit(FilterContainerInitArgs args) {
        super.filterContainerInit(args);
        Map<String, Object> params = this.getView().getFormShowParameter().getCustomParams();
        String filterStr = (String)params.get("filter");
        List<FilterColumn> listFilterColumns = args.getFilterContainerInitEvent().getCommonFilterColumns();
        for (FilterColumn listFilterColumn : listFilterColumns) {
            CommonFilterColumn commFilter = (CommonFilterColumn)listFilterColumn;
            String fieldName = commFilter.getFieldName();
            switch (fieldName) {
                case "org.name":
                    if (StringUtils.isNotBlank(filterStr)) {
                        commFilter.setDefaultValue(String.valueOf(params.get("org")));
                    }
                    // Runs whether or not the parameter is present, so any existing org default is
                    // also cached as defaultOrg.
                    if (commFilter.getDefaultValues() != null && !commFilter.getDefaultValues().isEmpty()) {
                        this.getView().getPageCache()
                                .put("defaultOrg", String.valueOf(commFilter.getDefaultValues().get(0)));
                    }
                    break;
                case "bookeddate":
                    if (StringUtils.isNotBlank(filterStr)) {
                        commFilter.setDefaultValue("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
