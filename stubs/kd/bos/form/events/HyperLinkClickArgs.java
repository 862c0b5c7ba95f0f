// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

public class HyperLinkClickArgs {
    private final String fieldName;
    private final HyperLinkClickEvent hyperLinkClickEvent;
    private boolean cancel;

    public HyperLinkClickArgs(String fieldName, HyperLinkClickEvent event) { this.fieldName = fieldName; this.hyperLinkClickEvent = event; }

    public String getFieldName() { return fieldName; }

    public HyperLinkClickEvent getHyperLinkClickEvent() { return hyperLinkClickEvent; }

    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
