package cn.com.beltaren.guolongsleep.util;

/**
 * Receives the live values of a running monitor through CallbackHub.
 */
public abstract class CallbackHubPlaceholder {

    /**
     * Values arrive untyped, so each receiver must know the type its sender passes.
     */
    public abstract void sendDesValues(Object values);
}
