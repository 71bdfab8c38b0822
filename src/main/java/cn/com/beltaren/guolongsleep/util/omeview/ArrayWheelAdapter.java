/*
 * Supplies wheel items from a string array or a list; the array constructors copy the items into a
 * new list, and getCount and getItem both read that list. getIndex returns the index passed in, or
 * -1 when only an array is given.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** The default index **/
	public static final int DEFAULT_INDEX = -1;

	// items
	private List<String> items;
	private String[] itemArray;
	private int index;

	/**
	 * Constructor
	 * 
	 * @param itemArray
	 *            the wheel item
	 */
	public ArrayWheelAdapter(String[] itemArray) {
		this(itemArray, DEFAULT_INDEX);
	}

	/**
	 * Copies each array element into a fresh ArrayList, so later writes to the array do not change
	 * the items returned here.
	 */
	public ArrayWheelAdapter(String[] itemArray, int index) {
		this.itemArray = itemArray;
		this.index = index;
		this.items = new ArrayList<String>();
		int size = itemArray.length;
		for (int i = 0; i < size; i++) {
			this.items.add(itemArray[i]);
		}
	}

	/**
	 * Keeps the given list itself, so later changes to it show through; index is left at its
	 * default of 0.
	 */
	public ArrayWheelAdapter(List<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range positions such as -1 or getCount() give null instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}
}
