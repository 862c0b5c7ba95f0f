// Host platform (kd.bos) stand-in.
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ErrorLevel;
import lombok.Setter;

@Setter
public class OperateErrorInfo {
    private Object pkValue;
    private ErrorLevel level;
    private String message;
    private String title;

    /**
     * Drops errorCode, which the platform class keeps.
     */
    public OperateErrorInfo(String errorCode, ErrorLevel level, Object pkValue) { this.level = level; this.pkValue = pkValue; }
    public String toString() { return level + " " + pkValue + ": " + title + " " + message; }
}
