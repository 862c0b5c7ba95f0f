// Host platform (kd.bos) stand-in.
package kd.bos.list.plugin;

import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.form.IFormView;
import kd.bos.form.events.*;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractListPlugin {
    private IFormView view;

    public Object getControl(String key) { return view.getControl(key); }
    public void filterContainerInit(FilterContainerInitArgs args) { }
    public void setFilter(SetFilterEvent e) { }
    public void filterContainerSearchClick(FilterContainerSearchClickArgs args) { }
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) { }
    public void filterColumnSetFilter(SetFilterEvent args) { }
    public void packageData(PackageDataEvent e) { }
    public void billListHyperLinkClick(HyperLinkClickArgs args) { }
    public void beforeDoOperation(BeforeDoOperationEventArgs args) { }
    public void afterDoOperation(AfterDoOperationEventArgs args) { }
    public void closedCallBack(ClosedCallBackEvent e) { }
}
