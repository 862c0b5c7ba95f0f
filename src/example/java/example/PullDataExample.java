/*
 * Drives the two pull-data list plugins end to end without a UI. main seeds the data, then opens
 * the account list over March for HQ and Shop and runs init and pull. Next it moves the first
 * stored record to the next period, opens the cash-flow list for HQ over February to March,
 * converts at rate 0.14 and prints the cash-flow rows narrowed to HQ. seed, open, selectFirst and
 * date are public and static so the tests can import them. ORGS is shared static state: seed fills
 * it and open reads it to turn org names into ids.
 */
package example;

import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.*;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.ict.formplugin.pulldata.*;

/** Plays the host: seeds the stand-in's store, opens both lists and runs their jobs. */
public class PullDataExample {
    /**
     * Maps org name to id. It is static, so every seed call overwrites the same four keys; a name
     * that was never seeded maps to null.
     */
    private static final Map<String, Long> ORGS = new HashMap<>();

    public static void main(String[] args) {
        seed();
        // The range is March 2 to 28. Shop has no ledger book, so it is reported as an error. HQ
        // gets its February voucher as init records and its March voucher as pulled records.
        ListView acct = open(new IctPullVchEntryAcctData(), 3, 3, "HQ,Shop", "initacct", "pullacct");
        // Clicking the bill number of the selected record opens its voucher form, as the link test
        // checks.
        selectFirst(acct);
        acct.click("billno");
        // Closing the confirm form with a non-null map moves the first HQ-1 record from February
        // 20 to March 1.
        acct.invokeOperation("nextperiod");
        acct.closeForm(new HashMap<>());
        // Only the first entry of each voucher has a cash-flow item, so this pulls one record for
        // each of HQ-1 and HQ-2.
        ListView cf = open(new IctPullVchEntryCfData(), 2, 3, "HQ", "pullcf");
        selectFirst(cf);
        // Convert multiplies the selected amount by the returned rate: 100 × 0.14 = 14.00. No
        // currency key is returned, so convertcurrency is set to null.
        cf.invokeOperation("convert");
        cf.closeForm(Collections.singletonMap("rate", "0.14"));
        // A fresh cash-flow list given only a serialized qFilters parameter shows just HQ's rows,
        // the way a calling form narrows the list.
        new ListView("ict_relcfrecord", new IctPullVchEntryCfData(), Collections.singletonMap("qFilters", SerializationUtils
                .serializeToBase64(Arrays.asList(new QFilter("org", "=", ORGS.get("HQ")))))).rows().forEach(System.out::println);
    }

    /** Orgs HQ, Branch, Shop (no book), Dept (no accounting); vouchers X-1 (Feb 20), X-2 (Mar 15). */
    public static Map<String, Long> seed() {
        BusinessDataServiceHelper.clear();
        // A single book type with accounttype "1", the one getMainBookType finds. Every ledger
        // book and voucher refers to it.
        DynamicObject book = new DynamicObject("bd_accountbookstype", "number", "main", "accounttype", "1");
        BusinessDataServiceHelper.save(book);
        for (String name : new String[] {"HQ", "Branch", "Shop", "Dept"}) {
            // Only Dept is saved as a non-accounting org, so the accounting-org filter leaves it
            // out.
            DynamicObject org = new DynamicObject("bos_org", "number", name, "name", name, "fisaccounting", !"Dept".equals(name));
            BusinessDataServiceHelper.save(org, new DynamicObject("bos_org_structure", "org", org, "view.treetype", "10", "view.number", "10"));
            ORGS.put(name, org.getLong("id"));
            // Shop gets no ledger book, so any pull for it hits the no-book error path.
            if (!"Shop".equals(name)) {
                BusinessDataServiceHelper.save(new DynamicObject("gl_accountbook", "org", org, "booktype", book));
            }
            // Month 2 gives billno name-1 dated February 20 (30 − 5×2). Month 3 gives name-2 dated
            // March 15 (30 − 5×3).
            for (int month = 2; month <= 3; month++) {
                DynamicObjectCollection entries = new DynamicObjectCollection();
                // Entry 1 has both an account and a cash-flow item, entry 2 only an account. So an
                // account pull yields two records per voucher and a cash-flow pull yields one.
                entries.add(new DynamicObject("", "account", "1122", "amount", new BigDecimal(100), "cfitem", "CF01"));
                entries.add(new DynamicObject("", "account", "1002", "amount", new BigDecimal(-100)));
                BusinessDataServiceHelper.save(new DynamicObject("gl_voucher", "billno", name + "-" + (month - 1), "org", org,
                        "booktype", book, "bookeddate", date(month, 30 - 5 * month), "sourcesys",
                        month == 2 ? "83bfebc8000017ac" : "manual", "entries", entries));
            }
        }
        // Makes HQ the current org and 1 the current user; the tests' permission rows use user 1
        // to match.
        RequestContext.get().set(ORGS.get("HQ"), 1L);
        return ORGS;
    }

    /** Opens a list, searches from the 2nd of month "from" (0: open) to the 28th of "to", runs each operation. */
    public static ListView open(AbstractListPlugin plugin, int from, int to, String orgs, String... ops) {
        // The entity follows the plugin class: the cash-flow plugin gets ict_relcfrecord, any
        // other gets ict_relacctrecord.
        ListView view = new ListView(plugin instanceof IctPullVchEntryCfData ? "ict_relcfrecord" : "ict_relacctrecord", plugin, new HashMap<>());
        QFilter dates = new QFilter("bookeddate", "<=", date(to, 28));
        // For example, open(p, 3, 4, …) searches bookeddate ≥ March 2 and ≤ April 28. The tests
        // show the plugin widening this to March 1 through the end of April 30. from 0 drops the
        // lower bound.
        plugin.filterContainerSearchClick(new FilterContainerSearchClickArgs(Arrays.asList(from == 0 ? dates
                : new QFilter("bookeddate", ">=", date(from, 2)).and(dates)),
                Arrays.stream(orgs.split(",")).map(ORGS::get).collect(Collectors.toList())));
        // Each operation's form is closed with null return data; the next-period test shows null
        // acting as a cancel there.
        for (String op : ops) {
            view.invokeOperation(op);
            view.closeForm(null);
        }
        return view;
    }

    /**
     * Takes the first stored record of the list's entity, not the first visible row, and selects
     * its id. At least one record must be stored.
     */
    public static DynamicObject selectFirst(ListView view) {
        DynamicObject record = BusinessDataServiceHelper.select(view.getEntityId()).get(0);
        view.select(record.get("id"));
        return record;
    }

    /**
     * Gives midnight local time in 2026, with a 1-based month; for example, date(3, 1) is March 1.
     */
    public static Date date(int month, int day) {
        return new GregorianCalendar(2026, month - 1, day).getTime();
    }
}
