/*
 * Holds the custom JPush message permission name as a string constant.
 */
package cn.com.beltaren.guolongsleep;

public final class PermissionConstants {
    public static final class JPushPermission {
        public static final String jpushMessagePermission = "cn.com.beltaren.guolongsleep.permission.JPUSH_MESSAGE";
    }
}
