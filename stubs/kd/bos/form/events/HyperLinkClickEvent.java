// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import java.util.EventObject;

public class HyperLinkClickEvent extends EventObject {
    public HyperLinkClickEvent(Object control) { super(control); }
}
