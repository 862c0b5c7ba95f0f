/*
 * Permission items, each holding the id the permission service receives as permItemId.
 */
package kd.fi.ict.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum PermissonType {
    VIEW("ict_view"),
    /** 拉单 */
    JTNBJYPULL("ict_jtnbjypull");

    private final String permId;
}
