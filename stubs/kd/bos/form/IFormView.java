// Host platform (kd.bos) stand-in.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.operate.result.OperationResult;

public interface IFormView {
    Map<String, String> getPageCache();
    FormShowParameter getFormShowParameter();
    Object getControl(String key);
    void showTipNotification(String message);
    void showSuccessNotification(String message);
    void showOperationResult(OperationResult result);
    void showForm(FormShowParameter parameter);
    void invokeOperation(String operateKey);
}
