package kd.fi.ict.util;

/**
 * 权限项
 */
public enum PermissonType {
    /** 查看 */
    VIEW("ict_view"),
    /** 拉单（抽取数据） */
    JTNBJYPULL("ict_jtnbjypull");

    private final String permId;

    PermissonType(String permId) {
        this.permId = permId;
    }

    public String getPermId() {
        return permId;
    }
}
