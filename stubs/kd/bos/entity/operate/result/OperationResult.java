// Host platform (kd.bos) stand-in.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

public class OperationResult {
    private final List<OperateErrorInfo> errors = new ArrayList<>();
    private boolean success = true;
    private int billCount;
    private List<Object> successPkIds;

    public boolean isSuccess() { return success; }

    public void setSuccess(Boolean success) { this.success = success; }

    public void addErrorInfo(OperateErrorInfo error) { errors.add(error); }

    public void setBillCount(int billCount) { this.billCount = billCount; }

    public void setSuccessPkIds(List<Object> successPkIds) { this.successPkIds = successPkIds; }

    public String toString() { return "of " + billCount + " succeeded " + successPkIds + ", errors " + errors; }
}
