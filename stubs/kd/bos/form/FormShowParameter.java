// Host platform (kd.bos) stand-in.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {
    private final Map<String, Object> customParams = new HashMap<>();
    private String formId;
    private CloseCallBack closeCallBack;

    public String getFormId() { return formId; }

    public void setFormId(String formId) { this.formId = formId; }

    public Map<String, Object> getCustomParams() { return customParams; }

    public void setCustomParam(String key, Object value) { customParams.put(key, value); }

    public CloseCallBack getCloseCallBack() { return closeCallBack; }

    public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }

    @Override
    public String toString() { return formId + " " + customParams; }
}
