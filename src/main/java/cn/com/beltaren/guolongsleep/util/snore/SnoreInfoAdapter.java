package cn.com.beltaren.guolongsleep.util.snore;

/**
 * Adapter of the report's snore details. The report screen (NewMonitorResultReportActivity) only
 * declares a field of this type and shows the snore values in its own text views, so the class
 * has no members.
 */
public class SnoreInfoAdapter {
}
