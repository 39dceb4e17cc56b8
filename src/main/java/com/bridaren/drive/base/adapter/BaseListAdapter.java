/*
 * Base for list adapters that serve rows straight from a caller-supplied List, leaving getView to
 * subclasses.
 */
package com.bridaren.drive.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;

    /**
     * Kept by reference and must not be null; caller changes to it show once notifyDataSetChanged
     * is called.
     */
    protected final List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it moves.
        return position;
    }
}
