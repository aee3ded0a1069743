/*
 * Wraps a grid dialog that lets the user pick one value from a list. The title and extras come
 * from the runtime type of the first element: car models, truck structures, strings longer than
 * four characters shown as plates, and anything else shown as car lengths. The package-private
 * fields are shared with the listener classes, which read the views and fire the item,
 * custom-length and dismiss callbacks. A grid tap dismisses the dialog and passes the adapter item
 * on. In the length case the optional "other" button reveals a text input that InputEmptyWatcher
 * watches.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.bean.TruckStructure;

import java.util.ArrayList;

/**
 * 窗口:选择车长
 *<p/>
 *自定义车型
 */
public class CarModelDialog {
    /**
     * Set to null by dismiss(). The item click listener dismisses it directly and leaves the
     * reference in place.
     */
    Dialog dialog;

    //窗口主容器
    private LinearLayout mainLayout;
    private TextView titleView;
    //GridView中显示车型数据
    GridView gridView;
    private CarModelAdapter adapter;

    //自定义车长
    LinearLayout carLengthLayout;
    TextView carLengthView;
    EditText carLengthInput;

    //系统请求输入
    InputMethodManager inputMethodManager;
    //列表项点击事件监听器
    private AdapterView.OnItemClickListener itemClickListener=new CarModelItemClickListener(
            this);
    //选中某项回调
    ObjectCallback itemSelectListener;
    //自定义车长回调
    StringCallback dataListener;
    //窗口关闭回调
    Callback dismissCallback;

    /**
     * 创建窗口
     * @param activity 上下文
     * @param values 车型列表
     * @param type 为1时车长列表显示自定义车长入口
     */
    public CarModelDialog( Activity activity, ArrayList<?> values ,int type ){
        // 新建对话框
        dialog = new Dialog(activity, R.style.dialog);

        // 设置对话框布局
        View view= LayoutInflater.from(activity).inflate(R.layout.dlg_car_model,
                null);
        dialog.setContentView(view);
        // 设置关闭监听事件
        dialog.setOnDismissListener(new CarModelDismissListener(this));
        // 输入法控制器
        inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //窗口实例化
        mainLayout = (LinearLayout) view.findViewById(R.id.lay_main);
        gridView = (GridView) view.findViewById(R.id.gridview);
        TextView btnExtra = (TextView) view.findViewById(R.id.tv_extra);//其他（选择车型购车类型时没有这个选项）
        carLengthLayout=(LinearLayout)view.findViewById(R.id.lay_carlength);//自定义车长的布局
        titleView=(TextView)view.findViewById(R.id.tv_title);//标题
        carLengthView=(TextView)view.findViewById(R.id.tv_vechile_length);//车长标签
        carLengthInput=(EditText)view.findViewById(R.id.tv_activity_user_profile_car_length);//车长输入框
        Button btnSubmit=(Button)view.findViewById(R.id.btn_submit);//确定按钮

        // With a null or empty list, no adapter, item listener, "other" listener or text watcher
        // is attached, but the confirm button below is still disabled and wired.
        if (values != null && !values.isEmpty()) {
        //实例化适配器
        adapter=new CarModelAdapter(this,activity,values);

            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);

            //车型列表
            if ( values.get(0) instanceof CarModel) {
                titleView.setText("选择车型");
                btnExtra.setVisibility(View.GONE);
                carLengthLayout.setVisibility(View.GONE);
                //构造列表
            }else if(values.get(0) instanceof TruckStructure){
                titleView.setText("选择构造");
                btnExtra.setVisibility(View.GONE);
                carLengthLayout.setVisibility(View.GONE);
                //车牌列表
            }else if(values.get(0).toString().length()>4){
                titleView.setText("选择车牌");
                btnExtra.setVisibility(View.GONE);
                carLengthLayout.setVisibility(View.GONE);
                //车长列表
            }else{
                titleView.setText("请选择车长");
                //type为1时显示自定义车长入口
                if(type==1){
                    btnExtra.setVisibility(View.VISIBLE);
                }else {
                    btnExtra.setVisibility(View.GONE);
                }
            }

        // 其他
        btnExtra.setOnClickListener(new CarLengthToggleListener(this,btnExtra));

            //增加EditText监听事件
            carLengthInput.addTextChangedListener(new InputEmptyWatcher(this,
                    btnSubmit));
        }

        // 确定
        btnSubmit.setEnabled(false);
        // The confirm button starts disabled so an untouched input cannot be confirmed;
        // ConfirmClickListener handles the press.
        btnSubmit.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * 对外的各种事件
     */
    public void setItemSelectListener(ObjectCallback itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
    public void setDataListener(StringCallback dataListener) {
        this.dataListener = dataListener;
    }
    public void setDismissCallback(Callback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭
     */
    public void dismiss() {
        // 隐藏键盘
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Because the reference is cleared afterwards, this method can run only once per instance.
        dialog.dismiss();
        dialog = null;
    }


}
