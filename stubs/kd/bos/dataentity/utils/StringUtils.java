// Host platform (kd.bos) stand-in.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isNotBlank(String s) { return s != null && !s.trim().isEmpty(); }
}
