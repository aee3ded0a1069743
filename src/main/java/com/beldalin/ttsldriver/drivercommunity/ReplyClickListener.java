/*
 * Opens the activity's reply dialog, in mode 1, for answering a reply shown under a post. The
 * ReplyBean carries the post's tId and tp, the tapped reply's id, reply type "2", the logged-in
 * driver as sender, and the reply author's name and id as target.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;

class ReplyClickListener implements View.OnClickListener
{
	final CommunityAdapter adapter;
	final DriverCommunityBean bean;
	final String replyId;
	final String hitPerson;
	final String repId;

	/**
	 * CommunityAdapter passes the reply's rkId, the author name fNm and the author id fId, in that
	 * order.
	 */
	ReplyClickListener(CommunityAdapter adapter, DriverCommunityBean bean, String replyId, String hitPerson, String repId)
	{
		this.adapter = adapter;
		this.bean = bean;
		this.replyId = replyId;
		this.hitPerson = hitPerson;
		this.repId = repId;
	}

	public void onClick(View view)
	{
		ReplyBean replybean = new ReplyBean();
		replybean.settId(bean.gettId());
		replybean.setDytp(bean.getTp());
		replybean.setId(replyId);
		replybean.setrTp("2");
		replybean.setfId(adapter.activity.driverSession.getLogonBean().getDriverID());
		replybean.setfNm(adapter.activity.driverSession.getLogonBean().getDriverName());
		replybean.setfReg(adapter.activity.driverSession.getLogonBean().getRegName());
		replybean.setRepHitPerson(hitPerson);
		replybean.setRepId(repId);
		// The reply author's id fills both repId and drId.
		replybean.setDrId(repId);
		adapter.activity.showReplyDialog(replybean, 1);
	}
}
