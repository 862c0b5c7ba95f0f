// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.EventObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BeforeDoOperationEventArgs extends EventObject {
    private boolean cancel;

    public BeforeDoOperationEventArgs(Object operate) { super(operate); }
}
