/*
 * Reconfigures the event-report form in UpdateEventActivity whenever the user picks an event type
 * in a MyRadioGroup. Each of the nine known buttons shows or hides the location, spinner, cost,
 * goods-type and message layouts. It also stores a type code from 1 to 9 in the static
 * UpdateEventActivity.event_type, sets firstType to a label and decides whether the submit button
 * starts enabled. Types with a sub-category spinner call initSpinner and relabel spinner_type_tv,
 * and several of the others clear secondType instead. The location type disables the button and
 * starts BDLocByOneService.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.view.MyRadioGroup;
import com.beldalin.ttsldriver.etms.view.OnTypeCheckedListener;
import com.beldalin.ttsldriver.location.BDLocByOneService;

class EventTypeChangeListener
        implements OnTypeCheckedListener
{

    /**
     * Keeps the activity so each branch can reach its package-visible views and fields directly.
     */
    EventTypeChangeListener(UpdateEventActivity updateEventActivity)
    {
        activity = updateEventActivity;
    }

    @Override
    public void onCheckedChanged(MyRadioGroup myradiogroup, int i)
    {
        // The content area is shown for any selection, even an ID that matches no case; such an ID
        // leaves every other layout and field as it was.
        activity.content_lay.setVisibility(View.VISIBLE);
        // The switch reads the checked ID from the group itself, so it follows the group's current
        // state.
        switch(myradiogroup.getCheckedRadioButtonId())
        {
            case R.id.update_location:
                activity.loaction_lay.setVisibility(View.VISIBLE);
                activity.spinner_lay.setVisibility(View.GONE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                // event_type is static, so the chosen code is shared by every UpdateEventActivity
                // instance in the process.
                UpdateEventActivity.event_type = 1;//位置上报
                activity.firstType = "位置上报";
                activity.secondType = "";
                // Submitting is blocked at selection time for a location report; nothing in this
                // branch enables it again.
                activity.setBtnEnable(false);
                // start location service
                Intent intentoneloc = new Intent(activity, BDLocByOneService.class);
                intentoneloc.putExtra("type", "updateevent");
                activity.startService(intentoneloc);
                // The service start and locType assignment run on every selection of this button,
                // so choosing it again starts the service again.
                activity.locType = 1;
                break;
            case R.id.update_huowu:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.VISIBLE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.VISIBLE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 2;//货物问题
                // initSpinner is called after event_type is assigned, so any use it makes of that
                // static value sees the new code.
                activity.initSpinner();
                activity.firstType = "货物问题";
                // The spinner caption changes with the type: the update_huowu button shows
                // "货物问题:", while update_chachao shows "查超类型:".
                activity.spinner_type_tv.setText("货物问题:");
                activity.setBtnEnable(true);
                break;
            case R.id.update_chachao:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.VISIBLE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 3;//查超
                activity.initSpinner();
                activity.firstType = "查超";
                activity.spinner_type_tv.setText("查超类型:");
                activity.setBtnEnable(true);
                break;
            case R.id.update_weather:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.VISIBLE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 4;//异常天气
                activity.initSpinner();
                activity.firstType = "异常天气";
                activity.spinner_type_tv.setText("天气状态:");
                activity.setBtnEnable(true);
                break;
            case R.id.update_trans:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.VISIBLE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 5;//交通管制
                activity.initSpinner();
                activity.firstType = "交通管制";
                activity.spinner_type_tv.setText("管制类型:");
                activity.setBtnEnable(true);
                break;
            case R.id.update_cost:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.GONE);
                activity.cost_lay.setVisibility(View.VISIBLE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                // Cost is the only type that hides the message layout and shows the cost layout
                // holding oilEdit and luqiaoEdit.
                activity.takeMsg_lay.setVisibility(View.GONE);
                UpdateEventActivity.event_type = 6;//费用
                activity.firstType = "费用";
                activity.secondType = "";

                // This is the same rule PriceTextWatcher applies, so the button is right as soon
                // as the user switches back to cost with values already typed. For example, oil ""
                // and luqiao "" gives disabled, while oil "" and luqiao "35" gives enabled.
                if (("").equals(activity.oilEdit.getText().toString()) && ("").equals(activity.luqiaoEdit.getText().toString())) {
                    activity.setBtnEnable(false);
                } else {
                    activity.setBtnEnable(true);
                }
                break;
            case R.id.update_diaodu:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.GONE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 7;//临时调度
                activity.firstType = "临时调度";
                activity.secondType = "";
                // Types 7 and 9 have no sub-type, so they clear secondType and enable submitting
                // straight away.
                activity.setBtnEnable(true);
                break;
            case R.id.update_breakdown:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.VISIBLE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 8;//车辆故障
                activity.initSpinner();
                activity.firstType = "车辆故障";
                activity.spinner_type_tv.setText("故障原因:");
                activity.setBtnEnable(true);
                break;
            case R.id.update_duche:
                activity.loaction_lay.setVisibility(View.GONE);
                activity.spinner_lay.setVisibility(View.GONE);
                activity.cost_lay.setVisibility(View.GONE);
                activity.huowu_type_lay.setVisibility(View.GONE);
                activity.takeMsg_lay.setVisibility(View.VISIBLE);
                UpdateEventActivity.event_type = 9;//堵车
                activity.firstType = "堵车";
                activity.secondType = "";
                activity.setBtnEnable(true);
                break;
        }
    }
    /**
     * Form owner whose views and fields every branch modifies.
     */
    final UpdateEventActivity activity;
}
