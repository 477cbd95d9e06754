/*
 * Base list adapter that binds a list of items to rows built from a single layout and leaves
 * per-row binding to subclasses through convert. getView obtains a ViewHolder, looks up the item
 * and hands both to convert. An optional limit makes the adapter report a fixed row count and wrap
 * positions around the list, so a short list repeats to fill it.
 */
package com.evrinix.duola.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected final int layoutResId;

    /**
     * -1 means no limit. Any other value becomes the row count for a non-empty list.
     */
    protected int limit = -1;

    public CommonAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

	/**
	 * Keeps the caller's list reference, so later changes to that list show up only after another
	 * notify.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

    public void removeItem(int position){
        items.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter so that the call can be chained.
     */
    public CommonAdapter setLimit(int limit){
        this.limit = limit;
        this.notifyDataSetChanged();
        return this;
    }

    public int getCount(){
        // An empty list has no rows to repeat up to the limit.
        if (limit == -1 || items.isEmpty()) return items.size();
        else return limit;
    }

    @Override
    public T getItem(int position) {
        // Without a limit, an out-of-range position throws from the list itself.
        if (limit == -1) return items.get(position);
        // With 3 items and a limit of 10, position 7 maps to item 7 % 3 = 1. An empty list reports
        // no rows, so this never divides by zero.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so items repeated under a limit still get distinct ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = obtainViewHolder(position, convertView, parent);
        convert(viewHolder, position, getItem(position));
        return viewHolder.getConvertView();
    }

    private ViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get receives convertView and layoutResId and returns the holder whose
        // getConvertView becomes the row.
        return ViewHolder.get(context, convertView, parent, layoutResId, position);
    }

    public abstract void convert(ViewHolder holder, int position, T item);
}
