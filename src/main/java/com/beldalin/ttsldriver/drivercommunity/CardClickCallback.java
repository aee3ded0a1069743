/*
 * Turns an add-image click into a click on DynamicDescActivity's main card layout, so both run
 * whatever handler that layout has.
 */
package com.beldalin.ttsldriver.drivercommunity;

class CardClickCallback implements OnAddImageListener {
    final DynamicDescActivity activity;

    CardClickCallback(DynamicDescActivity dynamicdescactivity) {
        super();
        activity = dynamicdescactivity;
    }

    @Override
    public void onAddClick() {
        activity.layout_main_card.performClick();
    }
}
