package example;

import java.math.BigDecimal;
import java.util.*;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.ict.formplugin.pulldata.IctPullVchEntryAcctData;
import kd.fi.ict.formplugin.pulldata.IctPullVchEntryCfData;

/** Plays the host's part: seeds the host stand-in's store, opens both lists and runs their jobs. */
public class PullDataExample {

    public static void main(String[] args) {
        Map<String, Long> orgs = seed();
        RequestContext.get().set(orgs.get("HQ"), 1L);
        IctPullVchEntryAcctData acctPlugin = new IctPullVchEntryAcctData();
        ListView acct = new ListView("ict_relacctrecord", acctPlugin, new HashMap<>());
        List<QFilter> f7 = new ArrayList<>();
        acctPlugin.filterContainerBeforeF7Select(new BeforeFilterF7SelectEvent("org.name", f7));
        System.out.println("org choices: " + BusinessDataServiceHelper.select("bos_org", f7.toArray(new QFilter[0])));
        acctPlugin.filterContainerSearchClick(new FilterContainerSearchClickArgs(Collections.singletonList(new QFilter(
                "bookeddate", ">=", date(2026, 3, 5)).and(new QFilter("bookeddate", "<=", date(2026, 3, 25)))),
                Arrays.asList(orgs.get("HQ"), orgs.get("Shop"))));
        acct.invokeOperation("initacct");
        acct.closeForm(null);
        acct.invokeOperation("pullacct");
        acct.closeForm(null);
        acct.invokeOperation("initacct");
        acct.rows().forEach(System.out::println);
        acct.select(BusinessDataServiceHelper.select("ict_relacctrecord", new QFilter[0]).get(0).get("id"));
        acct.click("billno");
        acct.invokeOperation("nextperiod");
        acct.closeForm(new HashMap<>());

        Map<String, Object> params = new HashMap<>();
        params.put("qFilters", SerializationUtils.serializeToBase64(Arrays.asList(new QFilter("amount", ">", 0))));
        params.put("ownOrg", orgs.get("HQ"));
        ListView cf = new ListView("ict_relcfrecord", new IctPullVchEntryCfData(), params);
        cf.invokeOperation("initcf");
        cf.closeForm(null);
        cf.invokeOperation("convert");
        cf.select(BusinessDataServiceHelper.select("ict_relcfrecord", new QFilter[0]).get(0).get("id"));
        cf.invokeOperation("convert");
        Map<String, String> rate = new HashMap<>();
        rate.put("currency", "USD");
        rate.put("rate", "0.14");
        cf.closeForm(rate);
        cf.rows().forEach(System.out::println);

        params.clear();
        params.put("filter", new QFilter("billno", "=", "HQ-2").toSerializedString());
        params.put("org", orgs.get("HQ"));
        new ListView("ict_relacctrecord", new IctPullVchEntryAcctData(), params).rows().forEach(System.out::println);
    }

    /** Orgs HQ, Branch, Shop (no account book) and Dept (not accounting), each with vouchers X-1 (Feb 20) and X-2 (Mar 15). */
    public static Map<String, Long> seed() {
        BusinessDataServiceHelper.clear();
        Map<String, Long> orgs = new LinkedHashMap<>();
        DynamicObject book = save("bd_accountbookstype", "number", "main", "accounttype", "1");
        for (String name : new String[] {"HQ", "Branch", "Shop", "Dept"}) {
            DynamicObject org = save("bos_org", "number", name, "name", name, "fisaccounting", !"Dept".equals(name));
            orgs.put(name, org.getLong("id"));
            save("bos_org_structure", "org", org, "view", row("bos_orgview", "treetype", "10", "number", "10"));
            if (!"Shop".equals(name)) {
                save("gl_accountbook", "org", org, "booktype", book);
            }
            for (int month = 2; month <= 3; month++) {
                DynamicObjectCollection entries = new DynamicObjectCollection();
                entries.add(row("gl_voucherentry", "account", "1122", "amount", new BigDecimal(100), "cfitem", "CF01"));
                entries.add(row("gl_voucherentry", "account", "1002", "amount", new BigDecimal(-100)));
                save("gl_voucher", "billno", name + "-" + (month - 1), "org", org, "booktype", book, "bookeddate",
                        date(2026, month, 30 - month * 5), "sourcesys", month == 2 ? "83bfebc8000017ac" : "manual", "entries", entries);
            }
        }
        return orgs;
    }

    public static Date date(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static DynamicObject save(String entity, Object... fields) {
        DynamicObject row = row(entity, fields);
        BusinessDataServiceHelper.save(row);
        return row;
    }

    private static DynamicObject row(String entity, Object... fields) {
        DynamicObject row = new DynamicObject(entity);
        for (int i = 0; i < fields.length; i += 2) {
            row.set((String) fields[i], fields[i + 1]);
        }
        return row;
    }
}
