/*
 * Exercises the two pull-data list plugins through ListView on PullDataExample's seed data.
 * Assertions read back stored records with select, and the forms, tips and results the view
 * recorded with getShown. They also read plugin state such as getFilterValue.
 */
package kd.fi.ict.formplugin.pulldata;

import static example.PullDataExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.events.*;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.ict.business.intertrans.syndata.FilterParam;

class IctPullDataListPluginTest {
    /**
     * The initializer runs per test instance, and JUnit 5 creates one instance per test method, so
     * every test starts from freshly seeded data.
     */
    private final Map<String, Long> orgs = seed();

    private static String select(String entity, String field, QFilter... filters) {
        // Joins one field of every matching stored record with commas, in store order; for
        // example, "HQ-1,HQ-1,HQ-2,HQ-2".
        return BusinessDataServiceHelper.select(entity, filters).stream().map(r -> r.getString(field)).collect(Collectors.joining(","));
    }

    private static String last(ListView view, int back) {
        // back 0 is the newest shown entry and back 1 the one before it.
        return view.getShown().get(view.getShown().size() - 1 - back);
    }

    private void permit(String permItem, String org) {
        // Grants user 1, the seeded current user, one permission item on one org.
        BusinessDataServiceHelper.save(new DynamicObject("perm_userorg", "user", 1L, "permitem", permItem, "org", orgs.get(org)));
    }

    @Test
    void searchTakesMainOrgsOrOrgFiltersCutToPullPermissionOverWholeMonths() {
        IctPullVchEntryAcctData plugin = new IctPullVchEntryAcctData();
        open(plugin, 3, 4, "Branch");
        // Branch searched from March 2 to April 28 comes back as whole months: March 1 to May 1
        // minus 1 ms.
        FilterParam param = plugin.getFilterValue();
        assertEquals(Arrays.asList(orgs.get("Branch")), param.getOrgIdLst());
        assertEquals(date(3, 1), param.getBeginBookDate());
        assertEquals(date(5, 1).getTime() - 1, param.getEndBookDate().getTime());
        permit("ict_jtnbjypull", "HQ");
        // Naming HQ and Branch by number, with no main orgs, leaves only HQ, the one org with pull
        // permission.
        plugin.filterContainerSearchClick(new FilterContainerSearchClickArgs(Arrays.asList(new QFilter("org.number", "in", Arrays.asList("HQ", "Branch"))), null));
        assertEquals(Arrays.asList(orgs.get("HQ")), plugin.getFilterValue().getOrgIdLst());
    }

    @Test
    void orgChoicesAreTheAccountingOrgsTheUserMayView() {
        permit("ict_view", "Branch");
        permit("ict_view", "Dept");
        IctPullVchEntryAcctData plugin = new IctPullVchEntryAcctData();
        open(plugin, 3, 3, "HQ");
        List<QFilter> filters = new ArrayList<>();
        // Each hook adds one filter. Branch alone is both accounting and viewable: Dept is
        // viewable but not accounting, while HQ and Shop are not viewable.
        plugin.filterContainerBeforeF7Select(new BeforeFilterF7SelectEvent("org.name", filters));
        plugin.filterColumnSetFilter(new SetFilterEvent("org.id", filters));
        assertEquals(2, filters.size());
        assertEquals("Branch", select("bos_org", "name", filters.toArray(new QFilter[0])));
    }

    @Test
    void listsOpenFilteredByTheCallingFormAndLinkOnlyGeneralLedgerVouchers() {
        // Creates four cash-flow records, one per HQ and Branch voucher. The next line adds four
        // HQ account records, of which exactly two rows are links.
        open(new IctPullVchEntryCfData(), 2, 3, "HQ,Branch", "pullcf");
        assertEquals(2, open(new IctPullVchEntryAcctData(), 2, 3, "HQ", "pullacct").rows().stream().filter(r -> r.startsWith("(link)")).count());
        Map<String, Object> params = new HashMap<>();
        params.put("qFilters", SerializationUtils.serializeToBase64(Arrays.asList(new QFilter("org", "=", orgs.get("Branch")))));
        params.put("ownOrg", orgs.get("Branch"));
        params.put("filter", new QFilter("billno", "=", "HQ-1").toSerializedString());
        params.put("org", orgs.get("HQ"));
        ListView cf = new ListView("ict_relcfrecord", new IctPullVchEntryCfData(), params);
        ListView acct = new ListView("ict_relacctrecord", new IctPullVchEntryAcctData(), params);
        // cf shows Branch's two cash-flow records, so it follows qFilters; acct shows the two HQ-1
        // entries, so it follows filter. The other pairing would give 1 and 0, since HQ-1 has one
        // cash-flow record and Branch has no account records.
        assertEquals("2,2", cf.rows().size() + "," + acct.rows().size());
        // The account list takes its default org from org (HQ). The cash-flow list takes Branch
        // from ownOrg or qFilters.
        assertEquals(orgs.get("HQ") + "," + orgs.get("Branch"), acct.getPageCache().get("defaultOrg") + "," + cf.getPageCache().get("defaultOrg"));
        Object voucherId = selectFirst(acct).get("voucherid");
        acct.click("billno");
        // The voucher form opens with the first stored record's voucherid as pkId.
        assertTrue(last(acct, 0).matches("form: gl_voucher \\{.*pkId=" + voucherId + "\\b.*"));
    }

    @Test
    void initAndPullTakeEachEntryOnceReportOrgsWithoutBookAndInitIsRefusedWhenItMustNot() {
        // The range widens to March: initacct takes HQ-1 (February 20 is before March 1), the
        // first pullacct takes HQ-2 and the second adds nothing. Shop fails for want of a book.
        ListView view = open(new IctPullVchEntryAcctData(), 3, 3, "HQ,Shop", "initacct", "pullacct", "pullacct");
        // The third shown entry is the batch result: two pairs, with HQ succeeded and Shop
        // errored.
        assertTrue(view.getShown().get(2).startsWith("result: of 2 succeeded [" + orgs.get("HQ") + "], errors [Error " + orgs.get("Shop")));
        assertEquals("HQ-1,HQ-1,HQ-2,HQ-2", select("ict_relacctrecord", "billno"));
        assertEquals("1,1,0,0", select("ict_relacctrecord", "isinitrecord"));
        open(new IctPullVchEntryCfData(), 3, 3, "HQ", "pullcf");
        // from runs 0, then 4: an open-start range, then April alone after March has been pulled.
        // Each initcf ends in a different tip.
        for (int from = 0; from < 5; from += 4) {
            view = open(new IctPullVchEntryCfData(), from, 4, "HQ");
            view.invokeOperation("initcf");
            assertTrue(last(view, 0).startsWith(from == 0 ? "tip: 抽取初始化" : "tip: 已抽取过"));
        }
        view = open(new IctPullVchEntryAcctData(), 3, 3, "HQ");
        view.invokeOperation("initacct");
        // A second initacct for HQ is refused with a tip.
        assertTrue(last(view, 0).startsWith("tip: 所选组织"));
        // The cash-flow store still holds only the HQ-2 record from pullcf, so no initcf pulled
        // anything.
        assertEquals("HQ-2", select("ict_relcfrecord", "billno"));
    }

    @Test
    void nextPeriodAsksAndCarriesOnConfirmUnlessTheRecordIsLocked() {
        // Pulls the two HQ-1 entries dated February 20.
        ListView view = open(new IctPullVchEntryAcctData(), 2, 2, "HQ", "pullacct");
        DynamicObject record = selectFirst(view);
        view.invokeOperation("nextperiod");
        // Closing the confirm form with null leaves the date unchanged, as the next assertion
        // checks.
        view.closeForm(null);
        view.invokeOperation("nextperiod");
        assertEquals(date(2, 20), record.get("bookeddate"));
        // A non-null map, even an empty one, moves the date to March 1 (end of February + 1 ms).
        view.closeForm(new HashMap<>());
        assertEquals(date(3, 1), record.get("bookeddate"));
        assertFalse(view.getShown().contains("operation: nextperiod"));
        // A bos_datalock row for the record's id makes nextperiod run as an operation followed by
        // refresh, without the confirm form.
        BusinessDataServiceHelper.save(new DynamicObject("bos_datalock", "objectid", record.getString("id")));
        view.invokeOperation("nextperiod");
        assertEquals("operation: nextperiod operation: refresh", last(view, 1) + " " + last(view, 0));
    }

    @Test
    void convertNeedsSelectedRowsAndMultipliesTheirAmountsByTheRate() {
        ListView view = open(new IctPullVchEntryCfData(), 2, 2, "HQ", "pullcf");
        view.invokeOperation("convert");
        // With nothing selected, a tip is shown as the entry one before the newest.
        assertTrue(last(view, 1).startsWith("tip: "));
        DynamicObject record = selectFirst(view);
        view.invokeOperation("convert");
        view.closeForm(Collections.singletonMap("rate", "0.5"));
        // 100 × 0.5 = 50.0; BigDecimal.equals also compares scale, so the expected value is
        // "50.0", not "50".
        assertEquals(new BigDecimal("50.0"), record.get("convertamount"));
    }
}
