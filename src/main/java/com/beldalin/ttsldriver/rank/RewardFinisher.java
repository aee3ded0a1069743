/*
 * Closes the reward screen once its delay ends, then passes the stored reward fields to
 * IntegralToast.showReward to show points and any grade-up.
 */
package com.beldalin.ttsldriver.rank;

class RewardFinisher implements Runnable {
  final RewardActivity activity;
  RewardFinisher(RewardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.finish();
    IntegralToast.showReward(activity.activity, activity.expense, activity.upgradeFlag, activity.gradeId, activity.upgradeMessage);
  }
}
