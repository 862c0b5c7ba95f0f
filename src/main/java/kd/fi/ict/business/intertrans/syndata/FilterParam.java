/*
 * Holds the org ids, book type ids and booking-date range that showOpBatchForm reads.
 */
package kd.fi.ict.business.intertrans.syndata;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 抽取数据参数：组织、账簿类型、记账日期范围
 */
@Getter
@Setter
public class FilterParam {

    private List<Long> orgIdLst;

    private List<Long> booktypeIdLst;

    private Date beginBookDate;

    private Date endBookDate;
}
