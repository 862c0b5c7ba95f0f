package kd.fi.ict.formplugin.pulldata;

import static example.PullDataExample.date;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.*;

import example.PullDataExample;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.events.*;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class IctPullDataListPluginTest {
    private Map<String, Long> orgs;

    @BeforeEach
    void seed() {
        orgs = PullDataExample.seed();
        RequestContext.get().set(orgs.get("HQ"), 1L);
    }

    /** The list searched for the orgs from the 2nd of month "from" (0: no begin) to the 28th of "to", after each operation and its form's close. */
    private ListView run(IctPullDataListPlugin plugin, int from, int to, String orgNames, String... ops) {
        ListView view = new ListView(plugin.getFormKey(), plugin, new HashMap<>());
        QFilter dates = new QFilter("bookeddate", "<=", date(2026, to, 28));
        plugin.filterContainerSearchClick(new FilterContainerSearchClickArgs(Arrays.asList(from == 0 ? dates
                : new QFilter("bookeddate", ">=", date(2026, from, 2)).and(dates)),
                Arrays.stream(orgNames.split(",")).map(orgs::get).collect(Collectors.toList())));
        for (String op : ops) {
            view.invokeOperation(op);
            view.closeForm(null);
        }
        return view;
    }

    private static String select(String entity, String field, QFilter... filters) {
        return BusinessDataServiceHelper.select(entity, filters).stream().map(r -> r.getString(field)).collect(Collectors.toList()).toString();
    }

    private static DynamicObject selectFirst(ListView view) {
        DynamicObject record = BusinessDataServiceHelper.select(view.getEntityId(), new QFilter[0]).get(0);
        view.select(record.get("id"));
        return record;
    }

    private static String last(ListView view) {
        return view.getShown().get(view.getShown().size() - 1);
    }

    private void save(String entity, Object... fields) {
        DynamicObject row = new DynamicObject(entity);
        for (int i = 0; i < fields.length; i += 2) {
            row.set((String) fields[i], fields[i + 1]);
        }
        BusinessDataServiceHelper.save(row);
    }

    @Test
    void searchTakesTheMainOrgsOrTheOrgFiltersCutToPullPermissionOverWholeMonths() {
        IctPullVchEntryAcctData plugin = new IctPullVchEntryAcctData();
        run(plugin, 3, 4, "Branch");
        assertEquals(Arrays.asList(orgs.get("Branch")), plugin.getFilterValue().getOrgIdLst());
        assertEquals(date(2026, 3, 1), plugin.getFilterValue().getBeginBookDate());
        assertEquals(date(2026, 5, 1).getTime() - 1, plugin.getFilterValue().getEndBookDate().getTime());
        save("perm_userorg", "user", 1L, "entity", "ict_relacctrecord", "permitem", "ict_jtnbjypull", "org", orgs.get("HQ"));
        plugin.filterContainerSearchClick(new FilterContainerSearchClickArgs(
                Arrays.asList(new QFilter("org.number", "in", Arrays.asList("HQ", "Branch"))), null));
        assertEquals(Arrays.asList(orgs.get("HQ")), plugin.getFilterValue().getOrgIdLst());
    }

    @Test
    void orgChoicesAreTheAccountingOrgsTheUserMayView() {
        for (String org : new String[] {"Branch", "Dept"}) {
            save("perm_userorg", "user", 1L, "entity", "ict_relacctrecord", "permitem", "ict_view", "org", orgs.get(org));
        }
        IctPullVchEntryAcctData plugin = new IctPullVchEntryAcctData();
        new ListView("ict_relacctrecord", plugin, new HashMap<>());
        List<QFilter> filters = new ArrayList<>();
        plugin.filterContainerBeforeF7Select(new BeforeFilterF7SelectEvent("org.name", filters));
        plugin.filterColumnSetFilter(new SetFilterEvent("org.id", filters));
        assertEquals(2, filters.size());
        assertEquals("[Branch]", select("bos_org", "name", filters.toArray(new QFilter[0])));
    }

    @Test
    void listsOpenFilteredByTheCallingFormWithItsOrgAsDefault() {
        run(new IctPullVchEntryAcctData(), 2, 3, "HQ,Branch", "pullacct");
        run(new IctPullVchEntryCfData(), 2, 3, "HQ,Branch", "pullcf");
        Map<String, Object> params = new HashMap<>();
        params.put("filter", new QFilter("billno", "=", "HQ-2").toSerializedString());
        params.put("qFilters", SerializationUtils.serializeToBase64(Arrays.asList(new QFilter("org", "=", orgs.get("Branch")))));
        params.put("org", orgs.get("Branch"));
        params.put("ownOrg", orgs.get("Branch"));
        for (IctPullDataListPlugin plugin : Arrays.asList(new IctPullVchEntryAcctData(), new IctPullVchEntryCfData())) {
            ListView view = new ListView(plugin.getFormKey(), plugin, params);
            assertEquals(2, view.rows().size());
            assertEquals(orgs.get("Branch").toString(), view.getPageCache().get("defaultOrg"));
        }
    }

    @Test
    void onlyGeneralLedgerBillNumbersLinkAndTheLinkShowsTheVoucher() {
        ListView view = run(new IctPullVchEntryAcctData(), 2, 3, "HQ", "pullacct");
        assertEquals("[true, true, false, false]", view.rows().stream().map(r -> r.startsWith("(link)")).collect(Collectors.toList()).toString());
        Object voucherId = selectFirst(view).get("voucherid");
        view.click("billno");
        assertTrue(last(view).matches("form: gl_voucher \\{.*pkId=" + voucherId + "\\b.*"));
    }

    @Test
    void initTakesVouchersBeforeTheBeginDateThenPullTakesEachEntryOnceAndOrgsWithoutBookFail() {
        ListView view = run(new IctPullVchEntryAcctData(), 3, 3, "HQ,Shop", "initacct", "pullacct", "pullacct");
        assertEquals("result: of 2 succeeded [" + orgs.get("HQ") + "], errors [Error " + orgs.get("Shop")
                + ": 初始化科目数据已执行。 组织没有该账簿类型的账簿。]", view.getShown().get(3));
        assertEquals("[HQ-1, HQ-1, HQ-2, HQ-2]", select("ict_relacctrecord", "billno"));
        assertEquals("[1, 1, 0, 0]", select("ict_relacctrecord", "isinitrecord"));
        run(new IctPullVchEntryCfData(), 3, 3, "HQ", "initcf", "pullcf");
        assertEquals("[HQ-1, HQ-2]", select("ict_relcfrecord", "billno"));
    }

    @Test
    void initIsRefusedWithoutBeginDateAfterBusinessDataBeforeTheBeginDateOrAfterAnInit() {
        run(new IctPullVchEntryAcctData(), 3, 3, "HQ", "pullacct");
        for (int from = 0; from < 5; from += 4) {
            ListView view = run(new IctPullVchEntryAcctData(), from, 4, "HQ");
            view.invokeOperation("initacct");
            assertTrue(last(view).startsWith(from == 0 ? "tip: 抽取初始化数据开始记账日期不能为空" : "tip: 已抽取过总账业务数据"));
        }
        ListView view = run(new IctPullVchEntryCfData(), 3, 3, "HQ", "initcf");
        view.invokeOperation("initcf");
        assertTrue(last(view).startsWith("tip: 所选组织或下级组织已进行过初始化"));
    }

    @Test
    void nextPeriodAsksAndCarriesOnConfirmUnlessTheRecordIsLocked() {
        ListView view = run(new IctPullVchEntryAcctData(), 2, 2, "HQ", "pullacct");
        DynamicObject record = selectFirst(view);
        view.invokeOperation("nextperiod");
        view.closeForm(null);
        view.invokeOperation("nextperiod");
        assertEquals(date(2026, 2, 20), record.get("bookeddate"));
        view.closeForm(new HashMap<>());
        assertEquals(date(2026, 3, 1), record.get("bookeddate"));
        assertFalse(view.getShown().contains("operation: nextperiod"));
        save("bos_datalock", "objectid", record.getString("id"));
        view.invokeOperation("nextperiod");
        assertEquals("[operation: nextperiod, operation: refresh]", view.getShown().subList(view.getShown().size() - 2, view.getShown().size()).toString());
    }

    @Test
    void convertNeedsSelectedRowsAndMultipliesTheirAmountsByTheRate() {
        ListView view = run(new IctPullVchEntryCfData(), 2, 2, "HQ", "pullcf");
        view.invokeOperation("convert");
        assertTrue(view.getShown().contains("tip: 请勾选需要折算的现金流量数据。"));
        DynamicObject record = selectFirst(view);
        view.invokeOperation("convert");
        view.closeForm(Collections.singletonMap("rate", "0.5"));
        assertEquals(new BigDecimal("50.0"), record.get("convertamount"));
    }
}
