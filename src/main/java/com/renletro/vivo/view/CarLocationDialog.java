package com.renletro.vivo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renletro.vivo.adapter.CarLocationAdapter;
import com.renletro.vivo.entity.CarLocationDto;

import java.util.List;

/**
 * 同一车牌有多个车位时让用户选择自己的车
 */
public class CarLocationDialog extends Dialog {

	private CarLocationDto dto;

	public CarLocationDialog(Context context, List<CarLocationDto> dtos) {
		super(context);
		setTitle("请选择您的车");
		final CarLocationAdapter adapter = new CarLocationAdapter(context, dtos);
		GridView grid = new GridView(context);
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dto = adapter.getItem(position);
				dismiss();
			}
		});
		setContentView(grid);
	}

	/**
	 * 选中的车，未选择就关闭时为null
	 */
	public CarLocationDto getDto() {
		return dto;
	}
}
