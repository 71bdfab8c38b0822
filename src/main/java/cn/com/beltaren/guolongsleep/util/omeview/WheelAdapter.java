package cn.com.beltaren.guolongsleep.util.omeview;

/**
 * Wheel adapter interface
 * 
 */
public interface WheelAdapter {
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getCount();
    
    /**
     * Selected index; ArrayWheelAdapter returns -1 when none was given.
     */
    public int getIndex();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
}
