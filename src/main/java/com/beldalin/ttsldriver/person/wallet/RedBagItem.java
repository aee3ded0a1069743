/*
 * Holds one red-envelope record as parsed by RedBagRecordCallBack. Every field is kept as the
 * string the server sent, and RedBagAdapter reads the fields back when it draws a row.
 */
package com.beldalin.ttsldriver.person.wallet;

class RedBagItem {
    /**
     * Compared by the adapter against "1" and "2" to pick the sign and colour of the amount, and
     * against "1" to suppress the success label.
     */
    private String type;
    private String itemName;
    private String time;
    private String amount;
    private String rank;
    /**
     * Transfer state, compared by the adapter against "2", "3" and "-1"; any other value shows no
     * status label.
     */
    private String status;
    final RedEvnActivity activity;
    boolean visible;//转账条目默认均可见，默认为true

    RedBagItem(RedEvnActivity activity) {
        this.activity = activity;
        visible = true;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
