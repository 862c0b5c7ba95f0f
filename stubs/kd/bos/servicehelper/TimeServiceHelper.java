// Host platform (kd.bos) stand-in.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {
    public static Date now() { return new Date(); }
}
