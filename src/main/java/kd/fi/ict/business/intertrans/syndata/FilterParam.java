package kd.fi.ict.business.intertrans.syndata;

import java.util.Date;
import java.util.List;

/**
 * 抽取数据参数：组织、账簿类型、记账日期范围
 */
public class FilterParam {

    private List<Long> orgIdLst;

    private List<Long> booktypeIdLst;

    private Date beginBookDate;

    private Date endBookDate;

    public List<Long> getOrgIdLst() {
        return orgIdLst;
    }

    public void setOrgIdLst(List<Long> orgIdLst) {
        this.orgIdLst = orgIdLst;
    }

    public List<Long> getBooktypeIdLst() {
        return booktypeIdLst;
    }

    public void setBooktypeIdLst(List<Long> booktypeIdLst) {
        this.booktypeIdLst = booktypeIdLst;
    }

    public Date getBeginBookDate() {
        return beginBookDate;
    }

    public void setBeginBookDate(Date beginBookDate) {
        this.beginBookDate = beginBookDate;
    }

    public Date getEndBookDate() {
        return endBookDate;
    }

    public void setEndBookDate(Date endBookDate) {
        this.endBookDate = endBookDate;
    }
}
