/*
 * Copies general-ledger voucher entries into cash-flow records when the op key ends in cf, and
 * into account records otherwise, for every pair of org and book type in the parameter. Op keys
 * starting with init take vouchers booked before the begin date and mark records isinitrecord "1".
 * Other keys take the inclusive begin-to-end range and mark them "0". A pair without a ledger book
 * is skipped: its op key and an error message go into the PUCHDATA cache under the user/org/book
 * key. After every pair is done, the batch progress form opens with the caller's close callback.
 */
package kd.fi.ict.business.handle.impl;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.ict.business.intertrans.syndata.FilterParam;
import kd.fi.ict.cache.CacheHelper;
import kd.fi.ict.cache.CacheKey;
import kd.fi.ict.cache.CacheModule;
import kd.fi.ict.cache.DistributeCache;

/**
 * 从总账凭证抽取往来核算记录（*acct）或现金流量记录（*cf）
 */
public class DataPullHandelIProgress {

    public static void showOpBatchForm(IFormView view, FilterParam param, String opKey, CloseCallBack closeCallBack) {
        DistributeCache cache = CacheHelper.getDistributeCache(CacheModule.PUCHDATA);
        boolean init = opKey.startsWith("init");
        String entity = opKey.endsWith("cf") ? "ict_relcfrecord" : "ict_relacctrecord";
        String itemField = opKey.endsWith("cf") ? "cfitem" : "account";
        // For example, with begin March 1: init takes the February 20 voucher, while a pull ending
        // April 30 23:59:59.999 takes the March 15 one.
        QFilter dates = init ? new QFilter("bookeddate", "<", param.getBeginBookDate())
                : new QFilter("bookeddate", ">=", param.getBeginBookDate())
                        .and(new QFilter("bookeddate", "<=", param.getEndBookDate()));
        // Both lists must be non-null; each org is paired with every book type.
        for (Long orgId : param.getOrgIdLst()) {
            for (Long booktypeId : param.getBooktypeIdLst()) {
                QFilter orgBook = new QFilter("org", "=", orgId).and(new QFilter("booktype", "=", booktypeId));
                if (!QueryServiceHelper.exists("gl_accountbook", orgBook.toArray())) {
                    String key = CacheKey.getUserKey(orgId, booktypeId);
                    // The op key goes under the bare key and the message under key + "_error", for
                    // example 1_5_7 and 1_5_7_error.
                    cache.put(key, opKey);
                    cache.put(key + "_error", ResManager.loadKDString("组织没有该账簿类型的账簿。",
                            "DataPullHandelIProgress_0", "fi-ict-business", new Object[0]));
                    continue;
                }
                // 已抽取的分录不再抽取
                Set<String> pulled = QueryServiceHelper.query(entity, "voucherid,entryseq", orgBook.toArray()).stream()
                        .map(r -> r.getLong("voucherid") + "_" + r.getLong("entryseq")).collect(Collectors.toSet());
                for (DynamicObject voucher : QueryServiceHelper.query("gl_voucher",
                        "id,org,booktype,bookeddate,billno,sourcesys,entries", new QFilter[] {orgBook, dates})) {
                    // seq counts every entry, skipped ones included, so it is the entry's 1-based
                    // position. In the seeded vouchers the cash-flow item is on entry 1 and the
                    // account-only entry is 2.
                    long seq = 0;
                    for (DynamicObject entry : voucher.getDynamicObjectCollection("entries")) {
                        seq++;
                        // add returns false for a key already stored or taken earlier in this run,
                        // so a repeated pull adds nothing. An entry without the item field is
                        // never added to the set.
                        if (entry.get(itemField) == null || !pulled.add(voucher.getLong("id") + "_" + seq)) {
                            continue;
                        }
                        DynamicObject record = new DynamicObject(entity);
                        for (String field : new String[] {"org", "booktype", "bookeddate", "billno", "sourcesys"}) {
                            record.set(field, voucher.get(field));
                        }
                        record.set("voucherid", voucher.getLong("id"));
                        record.set("entryseq", seq);
                        record.set("isinitrecord", init ? "1" : "0");
                        record.set(itemField, entry.get(itemField));
                        record.set("amount", entry.get("amount"));
                        BusinessDataServiceHelper.save(record);
                    }
                }
            }
        }
        // The form opens only after every pair has been copied, so the copying is finished before
        // the progress form shows.
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("ict_opbatchprogress");
        parameter.setCloseCallBack(closeCallBack);
        view.showForm(parameter);
    }
}
