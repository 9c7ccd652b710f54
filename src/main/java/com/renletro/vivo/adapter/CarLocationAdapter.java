/*
 * Binds a list of parking-space records to grid cells that show the space number and a car photo.
 * getView reuses a recycled cell through its ViewHolder tag and sets the space number. It then
 * either hands the photo URL to the image loader or shows the default picture.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.CarLocationDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * 扫码找车位Adapter
 */
public class CarLocationAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as passed in, not copied, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private List<CarLocationDto> dtos;
    private Context context;

    public CarLocationAdapter(Context context, List<CarLocationDto> dtos) {
        this.dtos = dtos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public CarLocationDto getItem(int position) {
        return dtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grid_cat_flag, null);
            viewHolder = new ViewHolder();
            // The holder is tagged on the cell when it is first inflated, so later calls on a
            // recycled cell reach the same child views without looking them up again.
            convertView.setTag(viewHolder);

            viewHolder.txt_cat_flag = (TextView) convertView
                    .findViewById(R.id.txt_cat_flag);
            viewHolder.img_cat_flag = (ImageView) convertView
                    .findViewById(R.id.img_cat_flag);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarLocationDto dto = dtos.get(position);
        viewHolder.txt_cat_flag.setText(dto.getSpaceNo());
        String imageUrl = dto.getCarImage();
        // A URL made only of spaces counts as empty and falls through to the default picture.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl.trim())) {
            // 内网图片地址替换为可访问的地址
            if (imageUrl.contains("10.100.42.42")) {
                // Every occurrence of one fixed host in the URL is swapped for another before
                // loading. replaceAll treats the pattern as a regex, so its dots match any
                // character.
                imageUrl = imageUrl.replaceAll("10.100.42.42", "203.0.113.6");
            }
            UniversalImageLoadTool.disPlay(imageUrl, viewHolder.img_cat_flag);
        } else {
            // A missing or empty URL gets the default picture and no load is started.
            viewHolder.img_cat_flag.setTag(imageUrl);
            viewHolder.img_cat_flag.setImageResource(R.drawable.img_default);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView img_cat_flag;
        TextView txt_cat_flag;
    }

}
