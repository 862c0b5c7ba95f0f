// Host platform (kd.bos) stand-in.
package kd.bos.form;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CloseCallBack {
    private final Object plugin;
    private final String actionId;
}
