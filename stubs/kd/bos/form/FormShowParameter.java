// Host platform (kd.bos) stand-in.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FormShowParameter {
    private final Map<String, Object> customParams = new HashMap<>();
    private String formId;
    private CloseCallBack closeCallBack;

    public void setCustomParam(String key, Object value) { customParams.put(key, value); }
    public String toString() { return formId + " " + customParams; }
}
