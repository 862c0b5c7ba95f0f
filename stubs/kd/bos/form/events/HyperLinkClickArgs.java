// Host platform (kd.bos) stand-in.
package kd.bos.form.events;

import lombok.*;

@Getter
@RequiredArgsConstructor
public class HyperLinkClickArgs {
    private final String fieldName;
    private final HyperLinkClickEvent hyperLinkClickEvent;
    @Setter
    private boolean cancel;
}
