/*
 * Holds one recharge amount, as a double, for a recharge choice button.
 */
package com.beldalin.ttsldriver.person.wallet;

/**
 * 充值点击按钮实体
 */
class AmountHolder {
    /*充值的金额*/
    double value;

    AmountHolder(double value){
        this.value = value;
    }
}
