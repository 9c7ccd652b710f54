package com.renletro.vivo.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 为StickyListHeadersListView提供分组头部的Adapter，相同headerId的相邻行属于同一组
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
