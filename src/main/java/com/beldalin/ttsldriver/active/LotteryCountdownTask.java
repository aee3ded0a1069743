/*
 * Counts a lottery down once per second through the detail screen's handler, shows the last 180
 * seconds on its submit button and enables drawing at zero.
 */
package com.beldalin.ttsldriver.active;

class LotteryCountdownTask implements Runnable {
	final LotteryDetailsActivty activity;
	LotteryCountdownTask(LotteryDetailsActivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 180) {
			activity.handler.postDelayed(this, 1000);
		} else if (activity.countdown > 0) {
			// Minutes are at most 3 here, so one leading zero is enough: 125 gives 02分05秒.
			String minutes = "0" + activity.countdown / 60;// 分钟
			String seconds = "";// 秒
			if (activity.countdown % 60 < 10) {
				seconds = "0" + activity.countdown % 60;
			} else {
				seconds = activity.countdown % 60 + "";
			}
			activity.btn_submit.setText(minutes + "分" + seconds + "秒");
			activity.btn_submit.setEnabled(false);
			activity.handler.postDelayed(this, 1000);
		} else if (activity.countdown == 0) {
			activity.btn_submit.setText("点我抽奖");
			activity.btn_submit.setEnabled(true);
			activity.activeStatus = "1";
			activity.handler.removeCallbacksAndMessages(null);
		}
		// Runs on every tick, including the zero tick, so the count ends at -1.
		activity.countdown--;
	}
}
