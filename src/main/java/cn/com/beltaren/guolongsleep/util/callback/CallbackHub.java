package cn.com.beltaren.guolongsleep.util.callback;

import cn.com.beltaren.guolongsleep.util.CallbackHubPlaceholder;

/**
 * Hands device events to whoever listens now: the connection state to the monitoring screen
 * (source callback), the live snore values to the lock screen (value callback).
 */
public class CallbackHub {

    /**
     * The instance is created eagerly with the class, so getInstance() needs no locking.
     */
    private static final CallbackHub instance = new CallbackHub();

    private DataSource sourceCallback;
    /**
     * There is one listener of each kind. Setting a new one replaces the old without telling it.
     */
    private CallbackHubPlaceholder valueCallback;

    public static CallbackHub getInstance() {
        return instance;
    }

    public DataSource getSourceCallback() {
        return sourceCallback;
    }

    public void setSourceCallback(DataSource sourceCallback) {
        this.sourceCallback = sourceCallback;
    }

    public CallbackHubPlaceholder getValueCallback() {
        return valueCallback;
    }

    public void setValueCallback(CallbackHubPlaceholder valueCallback) {
        this.valueCallback = valueCallback;
    }

    /**
     * This clears only the value callback; the source callback stays set until replaced.
     */
    public void removeCallback() {
        valueCallback = null;
    }
}
