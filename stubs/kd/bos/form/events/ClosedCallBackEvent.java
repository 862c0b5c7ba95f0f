// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ClosedCallBackEvent {
    private final String actionId;
    private final Object returnData;
}
