/*
 * Carries the generic type List<Map<String, String>> so fastjson can parse the bank bin table into
 * string maps.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class BankBinTypeReference extends TypeReference<List<Map<String, String>>> {
    final BankCardNoWatcher watcher;

    BankBinTypeReference(BankCardNoWatcher watcher) {
        super();
        this.watcher = watcher;
    }
}
