// Host platform (kd.bos) stand-in.
package kd.bos.permission.api;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class HasPermOrgResult {
    private final boolean allOrgPerm;
    @Getter
    private final List<Long> hasPermOrgs;

    public boolean hasAllOrgPerm() { return allOrgPerm; }
}
