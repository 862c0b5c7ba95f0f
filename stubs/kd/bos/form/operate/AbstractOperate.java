// Host platform (kd.bos) stand-in.
package kd.bos.form.operate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class AbstractOperate {
    private final String operateKey;
}
