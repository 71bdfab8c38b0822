/*
 * Keeps an in-memory list of items for a list view and gives helpers that add, insert, replace,
 * move or remove entries, most of which call notifyDataSetChanged so the view redraws. Every
 * mutator works on the single items list, which getCount and getItem read directly. Some
 * constructors and setters store the caller's list itself, while replaceItems and resetItems copy
 * elements in. It can also hold an image loader and display options for subclasses to use when
 * they build rows.
 */
package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T>  extends BaseAdapter {
	  
    public Context context;
    /**
     * Backing list that getCount, getItem and every mutator read; setItems and the list
     * constructor replace it with the caller's own list object, so outside changes to that list
     * show up here.
     */
    public List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions = new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener();;
  protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	protected com.nostra13.universalimageloader.core.DisplayImageOptions displayConfig;
	
    public BaseListAdapter(Context context) {
        setContext(context);
    }
    
    
    
    public void setContext(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
 
    public Context getContext() {
        return context;
    }
 
    public List<T> getItems() {
        return items;
    }
 
    /**
     * Clears and refills the same list object, so a list obtained earlier from getItems stays
     * current.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
 
    /**
     * No notifyDataSetChanged here, so the caller must trigger a redraw after removing.
     */
    public void removeItems(List<T> items) {
        this.items.removeAll(items);
    }
 
    /**
     * Stores the given list without copying and without notifying the view.
     */
    public void setItems(List<T> messages) {
        this.items = messages;
    }
 
    /**
     * Swaps in a fresh ArrayList copy, so a list obtained earlier from getItems no longer reflects
     * the adapter.
     */
    public void resetItems(List<T> messages) {
        this.items = new ArrayList<T>();
        this.items.addAll(messages);
        this.notifyDataSetChanged();
    }
    
    // required by Adapter
    @Override
    public int getCount() {
        return items.size();
    }
 
    // required by Adapter
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
 
    // required by Adapter
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // before a row.
        return position;
    }
 
    // required by Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
 
    // to append message at the end of list
    public void addItem(T newMessage) {
        this.items.add(newMessage);
       
        this.notifyDataSetChanged();
    }

    /**
     * Logs the position, then replaces in place; the position must be in 0..size-1 or set throws
     * IndexOutOfBoundsException.
     */
    public void setItem(T newMessage, int position) {
    	com.umeng.socialize.utils.Log.d("adapter", "position::" + position);
        this.items.set(position, newMessage);
      
        this.notifyDataSetChanged();
    }
    // to append messages to the head of the list
    public void prependItems(List<T> newMessages) {
        this.items.addAll(0, newMessages);
        
        this.notifyDataSetChanged();
    }
   
    /**
     * Removes by index, then inserts the given item, not the removed one, at index to, counted in
     * the shortened list; for [a,b,c] with from 0, to 2 and item a the result is [b,c,a].
     */
    public void moveItem(T item, int from, int to) {
        this.items.remove(from);
        this.items.add(to, item);
        notifyDataSetChanged();
       
    }
 
  
    
    public void  removeItem(T item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
       
    }
    
    public void  clear() {
      
        this.items.clear();
        this.notifyDataSetChanged();
       
    }
    
    
    public BaseListAdapter(Context context, com.nostra13.universalimageloader.core.DisplayImageOptions displayConfig,
            com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
    	this.imageLoader = imageLoader;
    	this.displayConfig = displayConfig;
        setContext(context);
    }



	/**
	 * Inserts at the head, then drops as many entries from the tail, so the size stays fixed:
	 * [a,b,c] with [x,y] becomes [x,y,a,b,c], count 5, removals at 4 then 3 leave [x,y,a].
	 */
	public void prependWithoutGrowing(List<T> newMessages) {
		this.items.addAll(0, newMessages);
        int count = items.size();

        for (int i = 0; i < newMessages.size(); i++) {
        	// After i removals the list has count-i entries, so count-1-i is always the current
        	// last index.
        	items.remove(count - 1 - i);
        }

        this.notifyDataSetChanged();
    }



	public void addItems(List<T> newUpdates) {
		this.items.addAll(newUpdates);
		this.notifyDataSetChanged();
	}



	/**
	 * When the list is non-empty and its size is an exact multiple of PAGE_SIZE, the last item is
	 * dropped first, so the size stays at that multiple; otherwise the list grows by one.
	 */
	public void pushFrontCapped(T newPost, int capMax) {
	            if (this.items.size() > 0 && this.items.size() % BaseListView.PAGE_SIZE == 0) {
	                this.items.remove(this.items.size() - 1);
	            }

	            this.items.add(0, newPost);

	        this.notifyDataSetChanged();
		
	}
	
	
	  public void insertAtFront(T message) {
	        // Rebuilds the list when it is null, which setItems or the list constructor can leave
	        // behind.
	        if (items != null) {
	            this.items.add(0, message);
	        } else {
	            this.items = new ArrayList<T>();
	            this.items.add(message);
	        }
	      
	        this.notifyDataSetChanged();
	       
	    }
	
	
	  
	  
	  public BaseListAdapter(Context context, List<T> items) {
	        setContext(context);
	        this.items = items;
	    }



	/**
	 * Index-based removal; unlike removeItem it needs a valid position.
	 */
	public void removeAt(int position) {
		this.items.remove(position);   
        this.notifyDataSetChanged();
		
	}
	
	
}
