/*
 * List plugin for the ict_relcfrecord entity, which may be opened with a Base64-serialized list of
 * QFilter in the custom parameter qFilters. setFilter appends every one of them to the list query.
 * If the key is present, filterContainerInit sets the org filter default to the ownOrg parameter
 * and clears the booked-date default. Any first org default is stored as defaultOrg, which the
 * base plugin's getFilterValue uses when no search has been cached yet.
 */
package kd.fi.ict.formplugin.pulldata;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;

/**
 * 现金流量拉单列表插件
 */
public class IctPullVchEntryCfData extends IctPullDataListPlugin {

    @Override
    protected String getFormKey() {
        return "ict_relcfrecord";
    }

    @Override
    public void setFilter(SetFilterEvent e) {
        super.setFilter(e);
        Map<String, Object> paramMap = this.getView().getFormShowParameter().getCustomParams();
        String filterStr = (String)paramMap.get("qFilters");
        if (StringUtils.isNotBlank(filterStr)) {
            // Deserialized as a list of QFilter; a blank or absent parameter adds nothing.
            List<QFilter> qFilters = SerializationUtils.deSerializeFromBase64(filterStr);
            e.getQFilters().addAll(qFilters);
        }
    }

    @Override
    public void filterContainerInit(FilterContainerInitArgs args) {
        super.filterContainerInit(args);
        Map<String, Object> paramMap = this.getView().getFormShowParameter().getCustomParams();
        List<FilterColumn> listFilterColumns = args.getFilterContainerInitEvent().getCommonFilterColumns();
        Iterator<FilterColumn> filterColumns = listFilterColumns.iterator();
        while (filterColumns.hasNext()) {
            CommonFilterColumn commFilter = (CommonFilterColumn)filterColumns.next();
            String fieldName = commFilter.getFieldName();
            switch (fieldName) {
                case "org.name":
                    // Only the key's presence is checked here, so even a blank qFilters sets the
                    // ownOrg default and clears the date, although setFilter ignores a blank
                    // value.
                    if (paramMap.containsKey("qFilters")) {
                        commFilter.setDefaultValue(String.valueOf(paramMap.get("ownOrg")));
                    }
                    // Runs with or without qFilters, so any existing org default becomes
                    // defaultOrg.
                    if (commFilter.getDefaultValues() != null && !commFilter.getDefaultValues().isEmpty()) {
                        this.getView().getPageCache()
                                .put("defaultOrg", String.valueOf(commFilter.getDefaultValues().get(0)));
                    }
                    break;
                case "bookeddate":
                    if (paramMap.containsKey("qFilters")) {
                        commFilter.setDefaultValue("");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
