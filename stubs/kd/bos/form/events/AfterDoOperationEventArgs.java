// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.EventObject;

public class AfterDoOperationEventArgs extends EventObject {
    public AfterDoOperationEventArgs(Object operate) { super(operate); }
}
