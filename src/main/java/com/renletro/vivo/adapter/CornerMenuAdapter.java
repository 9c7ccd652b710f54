package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.CornerMenuItem;

import java.util.List;

/**
 * 角落里面顶部菜单的ADAPTER
 */
public class CornerMenuAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据
     */
    private List<CornerMenuItem> datas;
    /**
     * 边框
     */
    private int moreID;

    /**
     * Without moreID the field stays 0, so no title background is ever set.
     */
    public CornerMenuAdapter(Context context, List<CornerMenuItem> datas) {
        super();
        this.context = context;
        this.datas = datas;
    }

    public CornerMenuAdapter(Context context, List<CornerMenuItem> datas, int moreID) {
        super();
        this.context = context;
        this.datas = datas;
        this.moreID = moreID;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int location) {
        return datas.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is passed in; every row is bound, a recycled one too.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.corner_menu_item, null);
        }

        CornerMenuItem item = datas.get(position);

        /**TITLE*/
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(item.getTitle());
        // A positive resource id becomes the title background, and 0 means none.
        if (moreID > 0) {
            title.setBackgroundResource(moreID);
        }

        /**标题前面的ICON*/
        ImageView icon = (ImageView) convertView.findViewById(R.id.title_icon);
        /**图片*/
        if (datas.get(position).getImg() != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageBitmap(datas.get(position).getImg());
        } else {
            icon.setVisibility(View.GONE);
            icon.setImageBitmap(null);
        }

        // A positive imageId shows the icon with that background; without one, the bitmap
        // decides, so a row with a bitmap and imageId 0 keeps its icon shown.
        if (datas.get(position).getImageId() > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(datas.get(position).getImageId());
        } else if (datas.get(position).getImg() == null) {
            icon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
