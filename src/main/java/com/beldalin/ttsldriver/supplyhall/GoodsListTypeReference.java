/*
 * Fastjson type token for a list of string-to-string maps, so generic JSON parsing keeps that
 * element type.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class GoodsListTypeReference extends TypeReference<List<Map<String, String>>> {

    final SupplyHallActivity activity;

    GoodsListTypeReference(SupplyHallActivity supplyHallActivity) {
        activity = supplyHallActivity;
    }

}
