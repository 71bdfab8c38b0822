package cn.com.beltaren.guolongsleep;

/**
 * Flags of this run of the app.
 */
public class App {

    /** The ad request has saved the featured music list. */
    public static boolean audioLoaded;
    /** A login has succeeded in this run. */
    public static boolean loginSuccess;
}
