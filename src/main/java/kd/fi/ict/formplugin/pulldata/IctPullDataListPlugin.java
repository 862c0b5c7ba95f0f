/*
 * Base list plugin for pull-data record lists, where each subclass supplies the record entity key.
 * On search, the filter panel's organization and booked-date conditions become a FilterParam,
 * which is kept as JSON in the page cache and read back by getFilterValue. Extraction operations
 * (OP_KEY) open a progress form with that FilterParam and a close callback keyed by the operation
 * key; init operations must first pass initCheckData. When the form closes, closedCallBack reads
 * per-org, per-book-type error markers from a distributed cache, then shows either a success toast
 * or an operation result and refreshes. Next-period on unlocked records and convert are redirected
 * to alert dialogs, whose callbacks hand the selected primary keys on.
 */
package kd.fi.ict.formplugin.pulldata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.ict.accsys.AccSysUtil;
import kd.fi.ict.business.handle.impl.DataPullHandelIProgress;
import kd.fi.ict.business.intertrans.syndata.FilterParam;
import kd.fi.ict.cache.CacheHelper;
import kd.fi.ict.cache.CacheKey;
import kd.fi.ict.cache.CacheModule;
import kd.fi.ict.cache.DistributeCache;
import kd.fi.ict.formplugin.AlertFromUtils;
import kd.fi.ict.util.ICTUtils;
import kd.fi.ict.util.PermissonType;
import kd.fi.ict.util.VoucherUtils;

/**
 * 拉单列表插件
 */
public abstract class IctPullDataListPlugin extends AbstractListPlugin {

    protected static final Log LOGGER  = LogFactory.getLog(IctPullDataListPlugin.class);

    /**
     * Distributed cache read in closedCallBack: a non-null value under CacheKey.getUserKey(org,
     * booktype) marks a failed job for that pair, and key + "_error" holds its message. The pair's
     * marker is removed once it has been reported.
     */
    private DistributeCache cache = CacheHelper.getDistributeCache(CacheModule.PUCHDATA);

    protected static final String ORG_ID = "org.id";

    /**
     * Operation keys after which afterDoOperation refreshes the list.
     */
    protected static final Set<String> nextPeriodOp = new LinkedHashSet<>(
            Arrays.asList("nextperiod", "rejectnextperiod", "cfrnextperiod", "cannextperiod", "relieve", "revoke"));
    protected static final String ICT_CONVERT = "convert";
    /** 抽取数据操作。 */
    protected static final Set<String> OP_KEY = new LinkedHashSet<>(
            Arrays.asList("initacct", "pullacct", "initcf", "pullcf"));

    /**
     * Page-cache key holding the JSON of the FilterParam built on the last search, read by
     * getFilterValue.
     */
    protected static final String CACHE_QUERY_VALUE = "chche_query_value";

    /**
     * Entity key of the record list, used for permission lookups, the initialization check and the
     * alert callbacks.
     */
    protected abstract String getFormKey();

    @Override
    public void filterContainerSearchClick(FilterContainerSearchClickArgs args) {
        super.filterContainerSearchClick(args);

        List<QFilter> qFilters = args.getFilterParameter().getQFilters();
        //获取查询组织及权限
        Set<Long> selectOrg;
        // With no main-org selection in the event, orgs come from any filter conditions on org.*
        // properties, resolved through the organization structure and then narrowed to the orgs
        // the user may pull for.
        if (Objects.isNull(args.getSelectMainOrgIds()) || args.getSelectMainOrgIds().size() == 0) {
            List<QFilter> orgFilter =  new ArrayList<>(1);
            for (QFilter qFilter : qFilters) {
                if (Objects.nonNull(qFilter)) {
                    // recombine splits a compound filter into its parts, so org conditions
                    // combined with other conditions are still found.
                    QFilter[] reFilter = qFilter.recombine();
                    for (QFilter filter : reFilter) {
                        if (Objects.nonNull(filter.getProperty()) && filter.getProperty().startsWith("org.")) {
                            orgFilter.add(filter);
                        }
                    }
                }
            }
            selectOrg = getSelectOrg(orgFilter);
            //核算组织权限
            HasPermOrgResult permOrgResult = AccSysUtil.getAllPermOrgs(getFormKey(),
                    PermissonType.JTNBJYPULL.getPermId());
            // Without all-org permission, orgs lacking the pull permission are dropped; if none
            // remain, the FilterParam gets an empty org list.
            if (!permOrgResult.hasAllOrgPerm()) {
                selectOrg.retainAll(permOrgResult.getHasPermOrgs());
            }
        } else {
            selectOrg = new HashSet<>(args.getSelectMainOrgIds());
        }
        FilterParam filterParam = new FilterParam();
        filterParam.setOrgIdLst(new ArrayList<>(selectOrg));

        // Only top-level bookeddate conditions are read; the first nested filter of such a
        // condition, e.g. the other bound of a range, is passed to setBookDate as well.
        qFilters.forEach(filter -> {
            String property = filter.getProperty();
            if ("bookeddate".equals(property)) {
                setBookDate(filterParam, filter);
                if (filter.getNests(false).size() > 0) {
                    setBookDate(filterParam, filter.getNests(false).get(0).getFilter());
                }
            }
        });
        // Cached so that later operations and callbacks use the org list and date range of the
        // user's last search.
        this.getView().getPageCache().put(CACHE_QUERY_VALUE, SerializationUtils.toJsonString(filterParam));
    }

    @Override
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) {
        super.filterContainerBeforeF7Select(args);
        String fieldName = args.getFieldName();
        // Org pickers in the filter panel are limited to the accounting orgs the user may view for
        // this list's entity.
        if (fieldName.startsWith("org.")) {
            // 根据列表业务对象赋对应权限
            String entityId = ((ListView)this.getView()).getListModel().getEntityId();
            QFilter filter = AccSysUtil.getAccountingOrgFilter(entityId, false, PermissonType.VIEW);
            args.addCustomQFilter(filter);
        }
    }

    @Override
    public void filterColumnSetFilter(SetFilterEvent args) {
        super.filterColumnSetFilter(args);
        String fieldName = args.getFieldName();
        // The same view-permission restriction applies to the column header filter.
        if (fieldName.startsWith("org.")) {
            // 根据列表业务对象赋对应权限
            String entityId = ((ListView)this.getView()).getListModel().getEntityId();
            QFilter filter = AccSysUtil.getAccountingOrgFilter(entityId, false, PermissonType.VIEW);
            args.addCustomQFilter(filter);
        }
    }

    /**
     * Keeps the narrowest range when several bounds arrive: a condition whose operator contains >
     * becomes a begin date via getMonthFirstCurDate, replacing the current one only if it is
     * later, and one containing < becomes an end date via getMonthLastCurDate, replacing it only
     * if earlier. So of two lower bounds, the later one is kept.
     */
    private void setBookDate(FilterParam filterParam, QFilter filter) {
        if (filter.getCP().contains(">")) {
            Date monthFirstCurDate = ICTUtils.getMonthFirstCurDate((Date) filter.getValue());

            if (Objects.isNull(filterParam.getBeginBookDate()) || monthFirstCurDate.compareTo(
                    filterParam.getBeginBookDate()) > 0) {
                filterParam.setBeginBookDate(monthFirstCurDate);
            }
        }

        if (filter.getCP().contains("<")) {
            Date monthLastCurDate = ICTUtils.getMonthLastCurDate((Date) filter.getValue());

            if (Objects.isNull(filterParam.getEndBookDate()) || monthLastCurDate.compareTo(
                    filterParam.getEndBookDate()) < 0) {
                filterParam.setEndBookDate(monthLastCurDate);
            }
        }
    }

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        super.billListHyperLinkClick(args);

        String key = args.getFieldName();
        HyperLinkClickEvent evt = args.getHyperLinkClickEvent();
        // 危险的强转，若点的是标签可能就转错类型
        BillList billList = (BillList)evt.getSource();
        // Only the bill number column opens a voucher, after the record is loaded to read its org
        // and voucher id.
        if ("billno".equals(key)) {
            ListSelectedRow curRow = billList.getCurrentSelectedRowInfo();
            DynamicObject dyn = BusinessDataServiceHelper.loadSingle(curRow.getPrimaryKeyValue(),
                    billList.getBillFormId());
            openVoucher(dyn.getLong(ORG_ID), this.getView(), dyn.getLong("voucherid"));
        }
        // Cancelling suppresses the default hyperlink handling for every column, including billno
        // once its voucher has opened.
        args.setCancel(true);
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate operate = (FormOperate)args.getSource();
        String operateKey = operate.getOperateKey();

        // Init operations are stopped with a tip when initCheckData returns a message. Otherwise
        // the progress form is opened with the current FilterParam, and the operation key becomes
        // the callback action id so that closedCallBack can choose its message.
        if (OP_KEY.contains(operateKey)) {
            if ("initacct".equals(operateKey) || "initcf".equals(operateKey)) {
                String strMsg = initCheckData(getFormKey());
                if (strMsg.length() > 0) {
                    this.getView().showTipNotification(strMsg);
                    args.setCancel(true);
                    return;
                }
            }
            //显示进度条
            CloseCallBack closeCallBack = new CloseCallBack(this, operateKey);
            DataPullHandelIProgress.showOpBatchForm(this.getView(), getFilterValue(), operateKey, closeCallBack);
            return;
        }
        // Primary keys of the selected rows, used by the next-period lock check and the convert
        // check.
        Object[] recordObj = operate.getListSelectedData().getPrimaryKeyValues();

        // 检查勾选的数据是否已锁定
        if ("nextperiod".equals(operateKey)) {

            Set<String> recordSet = new HashSet<>(3);

            for (Object obj : recordObj) {
                recordSet.add(obj.toString());
            }
            QFilter filter = new QFilter("objectid", "in", recordSet);

            DynamicObjectCollection dataLocks = QueryServiceHelper.query("bos_datalock", "id",
                    new QFilter[] {filter});

            Map<String, String> acctMap = new HashMap<>();

            for (DynamicObject data : dataLocks) {
                acctMap.put("id", data.getString("id"));
            }

            // 已经有锁的数据，不弹出提示
            if (acctMap.size() != 0) {
                return;
            }

            // 未锁定的数据，打开提示窗口
            AlertFromUtils.openAlertFrom(this.getView(), new CloseCallBack(this, "call_back_nextperiod"));
            args.setCancel(true);

        } else if (ICT_CONVERT.equals(operateKey)) {
            // With no rows selected, only a tip is shown and no convert dialog opens.
            if (recordObj == null || recordObj.length == 0) {
                this.getView().showTipNotification(ResManager.loadKDString("请勾选需要折算的现金流量数据。",
                        "IctPullDataListPlugin_4", "fi-ict-formplugin", new Object[0]));
                return;
            }
            AlertFromUtils.openConvert(this.getView(), new CloseCallBack(this, ICT_CONVERT));
            args.setCancel(true);
        }

    }

    @Override
    public void packageData(PackageDataEvent e) {
        super.packageData(e);
        // Bill numbers stay hyperlinks only for rows whose sourcesys equals this id; for every
        // other row, billno is added to the no-link keys.
        if (!e.getRowData().get("sourcesys").equals("83bfebc8000017ac")) {
            e.getNoLinkKey().add("billno");
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        AbstractOperate op = (AbstractOperate)args.getSource();
        if (nextPeriodOp.contains(op.getOperateKey())) {
            this.getView().invokeOperation("refresh");
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        // Return data is read as a string map; when it is null, the next-period and convert paths
        // both return without acting.
        Map<String, String> returnMap = (Map<String, String>)closedCallBackEvent.getReturnData();
        if ("call_back_nextperiod".equals(actionId)) {
            if (returnMap == null) {
                return;
            }

            // 页面选择了单据
            ListSelectedRowCollection selectedRows = ((BillList)this.getControl("billlistap")).getSelectedRows();
            List<Long> selectedPkIds = new ArrayList<>(selectedRows.size());
            for (ListSelectedRow selectedRow : selectedRows) {
                selectedPkIds.add((Long)selectedRow.getPrimaryKeyValue());
            }
            AlertFromUtils.closedCallBack(this.getView(), getFormKey(), selectedPkIds, returnMap);
        }
        // 自定义操作回调
        if (OP_KEY.contains(actionId)) {
            String msg = null;
            switch (actionId) {
                case "initacct":
                    msg = ResManager.loadKDString("初始化科目数据已执行。", "IctPullDataListPlugin_0", "fi-ict-formplugin",
                            new Object[0]);
                    break;
                case "pullacct":
                    msg = ResManager.loadKDString("抽取发生数据已执行。", "IctPullDataListPlugin_1", "fi-ict-formplugin",
                            new Object[0]);
                    break;
                case "initcf":
                    msg = ResManager.loadKDString("初始化现金流量数据已执行。", "IctPullDataListPlugin_2", "fi-ict-formplugin",
                            new Object[0]);
                    break;
                case "pullcf":
                    msg = ResManager.loadKDString("抽取发生数据已执行。", "IctPullDataListPlugin_3", "fi-ict-formplugin",
                            new Object[0]);
                    break;
                default:
                    break;
            }
            OperationResult result = new OperationResult();
            FilterParam filterValue = getFilterValue();
            int orgCount = filterValue.getOrgIdLst().size();
            List<Object> succOrgIds = new ArrayList<>(orgCount);
            // getFilterValue always supplies exactly one book type, so each org is checked once. A
            // cached marker adds an error entry for that org and clears the marker; otherwise the
            // org is counted as succeeded.
            for (Long orgId : filterValue.getOrgIdLst()) {
                for (Long booktypeId : filterValue.getBooktypeIdLst()) {
                    String key = CacheKey.getUserKey(orgId, booktypeId);
                    if (Objects.nonNull(cache.get(key))) {
                        OperateErrorInfo errorInfo = new OperateErrorInfo("", ErrorLevel.FatalError, orgId);
                        errorInfo.setMessage(cache.get(key + "_error"));
                        errorInfo.setLevel(ErrorLevel.Error);
                        errorInfo.setTitle(msg);
                        result.setSuccess(Boolean.FALSE);
                        result.addErrorInfo(errorInfo);
                        cache.remove(key);
                    } else {
                        succOrgIds.add(orgId);
                    }
                }
            }
            //校验，如果作业执行失败，提示用户
            if (result.isSuccess()) {
                this.getView().showSuccessNotification(msg);
            } else {
                result.setBillCount(orgCount);
                result.setSuccessPkIds(succOrgIds);
                this.getView().showOperationResult(result);
            }
            // The list is refreshed on both paths so that newly pulled records appear.
            this.getView().invokeOperation("refresh");
        }
        if (ICT_CONVERT.equals(actionId)) {
            convertCheck(returnMap);
        }
    }

    /**
     * Passes the selected record ids and the dialog's choice to the convert handler; a null return
     * map means nothing is done.
     */
    private void convertCheck(Map<String, String> returnMap) {
        if (returnMap == null) {
            return;
        }

        // 页面选择了单据
        ListSelectedRowCollection selectedRows = ((BillList)this.getControl("billlistap")).getSelectedRows();
        List<Long> billIds = new ArrayList<>(selectedRows.size());
        for (ListSelectedRow selectedRow : selectedRows) {
            billIds.add((Long)selectedRow.getPrimaryKeyValue());
        }
        AlertFromUtils.closedConvertBack(this.getView(), getFormKey(), billIds, returnMap);
    }

    public static void openVoucher(long orgId, IFormView view, long voucherid) {
        VoucherUtils.hyperLinkSingleVoucher(orgId, voucherid, view);
    }

    /**
     * 获取组织、账簿、日期参数
     */
    protected FilterParam getFilterValue() {
        // With no cached search, the org falls back to defaultOrg stored by the subclass filter
        // init, or else to the current request org, and the dates fall back to the range ICTUtils
        // derives from now.
        String queryValue = this.getView().getPageCache().get(CACHE_QUERY_VALUE);
        FilterParam param = new FilterParam();
        if (Objects.isNull(queryValue)) {
            Date now = TimeServiceHelper.now();
            String defaultOrg = this.getView().getPageCache().get("defaultOrg");
            long orgId = StringUtils.isEmpty(defaultOrg) ? RequestContext.get().getOrgId() : Long.parseLong(defaultOrg);
            param.setOrgIdLst(Collections.singletonList(orgId));
            param.setBeginBookDate(ICTUtils.getMonthFirstCurDate(now));
            param.setEndBookDate(ICTUtils.getMonthLastCurDate(now));
        } else {
            param = SerializationUtils.fromJsonString(queryValue, FilterParam.class);
        }

        // The book type list is replaced on each call by just the main book type, whatever was
        // serialized.
        List<Long> booktypeIds = new ArrayList<>(1);
        booktypeIds.add(AccSysUtil.getMainBookType().getLong("id"));
        param.setBooktypeIdLst(booktypeIds);
        LOGGER.info("- IctPullDataListPlugin param:{}", SerializationUtils.toJsonString(param));
        return param;
    }

    /**
     * Adds view conditions to the passed org filters and queries bos_org_structure for org ids;
     * with no org conditions, only the view conditions apply. The returned HashSet is mutable,
     * which the caller relies on for retainAll.
     */
    private static Set<Long> getSelectOrg(List<QFilter> filter) {
        filter.add(new QFilter("view.treetype", "=", "10"));
        filter.add(new QFilter("view.number", "=", "10"));
        DynamicObjectCollection idColl = QueryServiceHelper.query("GLUtil.getParentOrgId", "bos_org_structure",
                ORG_ID, filter.toArray(new QFilter[0]), null);
        List<Long> selOrgIds = idColl.stream().map(v -> v.getLong(ORG_ID)).collect(Collectors.toList());
        return new HashSet<>(selOrgIds);
    }

    /**
     * Returns an empty string when initialization may run, or else the message of the first failed
     * rule: a begin date must exist, no init record may exist for these orgs and the main book
     * type, and no record may be booked before the begin date.
     */
    protected String initCheckData(String formKey) {
        FilterParam filterValue = this.getFilterValue();
        if (Objects.isNull(filterValue.getBeginBookDate())) {
            return ResManager.loadKDString("抽取初始化数据开始记账日期不能为空。", "IctPullVchEntryAcctData_0", "fi-ict-formplugin",
                    new Object[0]);
        }
        List<Long> orgIds = filterValue.getOrgIdLst();
        List<Long> booktypeIdLst = filterValue.getBooktypeIdLst();
        QFilter filter = new QFilter("org", "in", orgIds);
        filter.and(new QFilter("booktype", "in", booktypeIdLst));

        // 判断是否已经初始化过
        QFilter fisinit = new QFilter("isinitrecord", "=", "1");
        boolean exists = QueryServiceHelper.exists(formKey, new QFilter[] {filter, fisinit});
        if (exists) {
            return ResManager.loadKDString("所选组织或下级组织已进行过初始化，如需重新初始化，请删除之前初始化数据后，再重新抽取。",
                    "IctPullVchEntryAcctData_2", "fi-ict-formplugin", new Object[0]);
        }
        //开始记账日不能大于总账业务日期
        filter.and(new QFilter("bookeddate", "<", filterValue.getBeginBookDate()));
        // Unlike the previous query, this one omits the isinitrecord condition, so any record of
        // these orgs and book types dated before the begin date blocks initialization.
        exists = QueryServiceHelper.exists(formKey, filter.toArray());
        if (exists) {
            return ResManager.loadKDString("已抽取过总账业务数据，初始化记账日期不能大于总账业务日期。", "IctPullVchEntryAcctData_1",
                    "fi-ict-formplugin", new Object[0]);
        }
        return "";
    }
}
