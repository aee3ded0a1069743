package com.beldalin.ttsldriver.etms.chooseimageview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 从相册选图：勾选的图片加入已选图片（共 5 张以内），返回 image_type=2
 */
public class ImageGridActivity extends FinalActivity implements AdapterView.OnItemClickListener {
    static final int MAX_COUNT = 5;

    @ViewInject(click = "back", id = R.id.lay_back)
    LinearLayout lay_back;
    @ViewInject(id = R.id.tv_tag)
    TextView tv_tag;
    @ViewInject(click = "finishChoose", id = R.id.tv_operate_2)
    TextView tv_operate_2;
    @ViewInject(id = R.id.image_grid)
    GridView image_grid;

    List<String> dataList;
    PhotoAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        dataList = (List<String>) getIntent().getSerializableExtra("imagelist");
        if (dataList == null) {
            dataList = new ArrayList<String>();
        }
        SelectedImages.selectedItems.clear();
        tv_tag.setText("相册");
        adapter = new PhotoAdapter(this, dataList);
        image_grid.setAdapter(adapter);
        image_grid.setOnItemClickListener(this);
        showCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = dataList.get(position);
        if (SelectedImages.selectedItems.contains(path)) {
            SelectedImages.selectedItems.remove(path);
        } else if (SelectedImages.paths.size() + SelectedImages.selectedItems.size() >= MAX_COUNT) {
            ToastUtils.show("最多选择" + MAX_COUNT + "张图片");
            return;
        } else {
            SelectedImages.selectedItems.add(path);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        tv_operate_2.setText("完成(" + SelectedImages.selectedItems.size() + ")");
    }

    public void finishChoose(View v) {
        for (String path : SelectedImages.selectedItems) {
            if (!SelectedImages.paths.contains(path)) {
                SelectedImages.paths.add(path);
            }
        }
        SelectedImages.selectedItems.clear();
        Intent intent = new Intent();
        intent.putExtra("image_type", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void back(View v) {
        SelectedImages.selectedItems.clear();
        finish();
    }
}
