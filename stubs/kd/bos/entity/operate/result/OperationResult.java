// Host platform (kd.bos) stand-in.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
public class OperationResult {
    private final List<OperateErrorInfo> errors = new ArrayList<>();
    @Getter
    private boolean success = true;
    private int billCount;
    private List<Object> successPkIds;

    public void addErrorInfo(OperateErrorInfo error) { errors.add(error); }
    public String toString() { return "of " + billCount + " succeeded " + successPkIds + ", errors " + errors; }
}
