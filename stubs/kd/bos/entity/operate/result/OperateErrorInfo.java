// Host platform (kd.bos) stand-in.
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ErrorLevel;

public class OperateErrorInfo {
    private final Object pkValue;
    private ErrorLevel level;
    private String message;
    private String title;

    public OperateErrorInfo(String errorCode, ErrorLevel level, Object pkValue) { this.level = level; this.pkValue = pkValue; }

    public void setLevel(ErrorLevel level) { this.level = level; }

    public void setMessage(String message) { this.message = message; }

    public void setTitle(String title) { this.title = title; }

    public String toString() { return level + " " + pkValue + ": " + title + " " + message; }
}
