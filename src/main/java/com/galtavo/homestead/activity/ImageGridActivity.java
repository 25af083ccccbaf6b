/*
 * Shows the device's local images in a grid so the user can pick photos. onCreate injects the
 * views, initialises the shared ImageSelectionHelper and loads its image list, then initView
 * connects a PhotoGridAdapter to that list and to BitmapUtil.selectedList, which the adapter and
 * the counter label share. The adapter reports count changes through a SelectionListener that
 * rewrites the "完成(n)" label. It also receives mHandler, so it can raise the limit toast. Both the
 * back and done buttons return result code 2 and close the screen.
 */
package com.galtavo.homestead.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.PhotoGridAdapter;
import com.galtavo.homestead.adapter.SelectionListener;
import com.galtavo.homestead.beans.ImageItem;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.ImageSelectionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地图片的imageGird显示界面
 */
public class ImageGridActivity extends BaseActivity implements
		OnItemClickListener {

	/** 显示数据列表(可修改，不要为final) */
	List<ImageItem> dataList;
	/** gridView组建对象 */
	@ViewInject(R.id.grid_7)
	GridView gridView;
	/** 完成按钮 */
	@ViewInject(R.id.wancheng_1)
	TextView wancheng;

	/** "imagelist" */
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	/** 适配器 字段 */
	PhotoGridAdapter adapter;
	/** 图片处理辅助类 */
	ImageSelectionHelper helper;

	/** handler对象 */
	Handler mHandler = new Handler() {
		// Message what 0 shows the nine-image limit toast; any other what value is ignored.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this, "最多选择9张图片", 400).show();
				break;
			}
		}
	};

	/**
	 * 初始化控件对象， 并设置
	 */
	private void initView() {
		/** 去掉点击时的肆虐 */
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		/** 填充数据 */
		adapter = new PhotoGridAdapter(this, dataList, mHandler,
				BitmapUtil.selectedList);
		/** 设置适配器 */
		gridView.setAdapter(adapter);

		// The label starts from the shared selection list's size, so images picked earlier still
		// count. For example, three earlier picks show "完成(3)" before any tap.
		wancheng.setText("完成" + "(" + BitmapUtil.selectedList.size() + ")");
		/** 设置选中数量监听 */
		adapter.setSelectionListener(new SelectionListener() {
			@Override
			public void onListen(int isSelectedSize) {
				// isSelectedSize comes from the adapter after a change, which keeps the label in
				// step with the current selection.
				wancheng.setText("完成" + "(" + isSelectedSize + ")");
			}
		});

		/** 设置gridview条目点击事件监听 */
		gridView.setOnItemClickListener(this);

	}

	/** 返回 */
	@OnClick(R.id.fanhui_6)
	public void back(View v) {
		// Result code 2 is returned with an empty Intent that holds no extras.
		setResult(2, new Intent());
		finish();
	};

	/** 完成 */
	public void complete(View v) {
		ArrayList<String> data = new ArrayList<String>();
		Iterator<String> values = adapter.selected.values().iterator();
		while (values.hasNext()) {
			data.add(values.next());
		}
		finish();
	}

	/** 生命周期------------------------ */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 设置布局 */
		setContentView(R.layout.activity_image_grid);
		/** 注入控件 */
		ViewUtils.inject(this);
		/** 获取图片集合 */
		helper = ImageSelectionHelper.getInstance();
		// init must run before loadImages. The application context is passed so the singleton does
		// not keep a reference to this activity.
		helper.init(getApplicationContext());
		// dataList must be filled before initView, which hands it to the adapter. The injected
		// views must also exist by then.
		dataList = helper.loadImages(false);

		/** 初始化控件对象 */
		initView();
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};

	/** 条目点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A tap only redraws the grid, so the cells reflect the current selection state.
		adapter.notifyDataSetChanged();
	}

	/** 点击完成按钮返回 */
	@OnClick(R.id.wancheng_1)
	public void wancheng(View v) {
		setResult(2, new Intent());
		finish();
	}

}
