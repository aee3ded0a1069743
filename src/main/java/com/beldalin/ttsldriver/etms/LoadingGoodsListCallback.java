/*
 * Parses the server's goods list into OrderGoods beans, appends them to the activity's goodsList
 * and binds a new LoadingGoodsEditAdapter to the activity's list view. The reply is used only when
 * its status reads "1" and GoodsList is present and non-empty; otherwise nothing changes and no
 * message is shown. Every goods field is optional. An expected total of exactly "0.0" becomes "0",
 * and an actual value of "0" or "0.0" falls back to the matching expected total, so the editor
 * opens filled in with the planned quantities.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.OrderGoods;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadingGoodsListCallback extends AjaxCallBack
{
    final ZhuanghuoEditActivity activity;

    LoadingGoodsListCallback(ZhuanghuoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object paramT)
    {
        String temp = (String) paramT;
        parseGoodsList(temp);
    }

    public void parseGoodsList(String jsonData)
    {
        // The dialog is dismissed before parsing, so it closes on every success reply, whether or
        // not the reply parses.
        activity.prodia.dismiss();
        LogUtils.printOut("ZhuanghuoEditActivity", jsonData);
        try
        {
            JSONObject obj = new JSONObject(jsonData);
            // getString turns a numeric status into text, so both 1 and "1" pass this check.
            if (obj.has("status") && "1".equals(obj.getString("status")))
            {
                if (obj.has("GoodsList"))
                {
                    JSONArray goodsArray = obj.getJSONArray("GoodsList");
                    if (goodsArray != null && goodsArray.length() > 0)
                    {
                        for (int j = 0; j < goodsArray.length(); j++)
                        {
                            JSONObject goodsObj = goodsArray.getJSONObject(j);
                            OrderGoods orderBean = new OrderGoods();
                            // getInt throws on a non-numeric id and ends the whole loop. Beans
                            // already added stay in goodsList, but no adapter is bound.
                            if (goodsObj.has("WaybillGoodsID"))
                            {
                                orderBean.setWaybillGoodsId(goodsObj
                                        .getInt("WaybillGoodsID"));
                            }

                            if (goodsObj.has("GoodName"))
                            {
                                orderBean.setGoodName(goodsObj
                                        .getString("GoodName"));// 货物名称
                            }

                            // Stays "0" when TotalWeight is absent, so a zero SignWeight then
                            // falls back to "0" while the bean's total weight is left unset.
                            String totalWeight = "0";
                            if (goodsObj.has("TotalWeight"))
                            {
                                // Only the exact text "0.0" is normalised; text such as "0.00" is
                                // stored unchanged.
                                if ("0.0".equals(goodsObj
                                        .getString("TotalWeight")))
                                {
                                    totalWeight = "0";
                                }
                                else
                                {
                                    totalWeight = goodsObj.getString("TotalWeight");
                                }
                                orderBean.setTotalWeight(totalWeight);// 预计重量
                            }

                            // This must run after the TotalWeight block, because its fallback
                            // reads totalWeight. Example: TotalWeight 12.5 with SignWeight 0.0
                            // stores "12.5" as the sign weight.
                            if (goodsObj.has("SignWeight"))
                            {
                                String infoStr = goodsObj.getString("SignWeight");
                                if ("0.0".equals(infoStr) || "0".equals(infoStr))
                                {
                                    infoStr = totalWeight;
                                }
                                orderBean.setSignWeight(infoStr);// 实际重量
                            }

                            String totalVolume = "0";
                            if (goodsObj.has("TotalVolume"))
                            {
                                if ("0.0".equals(goodsObj
                                        .getString("TotalVolume")))
                                {
                                    totalVolume = "0";
                                }
                                else
                                {
                                    totalVolume = goodsObj.getString("TotalVolume");
                                }
                                orderBean.setTotalVolume(totalVolume);// 预计体积
                            }

                            // Same fallback as for weight: TotalVolume 3.2 with SignVolume 0
                            // stores "3.2" as the sign volume.
                            if (goodsObj.has("SignVolume"))
                            {
                                String infoStr = goodsObj.getString("SignVolume");
                                if ("0.0".equals(infoStr) || "0".equals(infoStr))
                                {
                                    infoStr = totalVolume;
                                }
                                orderBean.setSignVolume(infoStr);// 实际体积
                            }

                            String totalNumber = "0";
                            if (goodsObj.has("TotalNumber"))
                            {
                                if ("0.0".equals(goodsObj
                                        .getString("TotalNumber")))
                                {
                                    totalNumber = "0";
                                }
                                else
                                {
                                    totalNumber = goodsObj.getString("TotalNumber");
                                }
                                orderBean.setTotalNumber(totalNumber);// 预计件数
                            }

                            // Example: TotalNumber 8 with SignNumber 0 stores "8" as both the
                            // expected and the actual count.
                            if (goodsObj.has("SignNumber"))
                            {
                                String infoStr = goodsObj.getString("SignNumber");// 实际件数
                                if ("0.0".equals(infoStr) || "0".equals(infoStr))
                                {
                                    infoStr = totalNumber;
                                }
                                orderBean.setSignNumber(infoStr);
                            }
                            if (goodsObj.has("SignRemark"))
                            {
                                orderBean.setSignRemark(goodsObj
                                        .getString("SignRemark"));// 备注
                            }
                            // Beans are appended to whatever goodsList already holds; the list is
                            // not cleared here.
                            activity.goodsList.add(orderBean);
                        }
                        // A new adapter is built over the same goodsList, and the static
                        // goods_count records its size, for example 3 after three goods are
                        // parsed.
                        activity.adapter = new LoadingGoodsEditAdapter(
                                activity,
                                activity,
                                activity.goodsList);
                        ZhuanghuoEditActivity.goods_count = activity.goodsList.size();
                        activity.zhuanghuo_edit_list.setAdapter(activity.adapter); // 在Activity中绑定获得的结果集合
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // Parse errors are only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg)
    {
        // A network failure also closes the loading dialog before the toast appears.
        activity.prodia.dismiss();
        Toast.makeText(
                activity,
                activity.getResources()
                        .getString(R.string.network_anomalies),
                Toast.LENGTH_LONG).show();
    }
}
