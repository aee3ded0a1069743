/*
 * Plain data holder for one news list entry, filled field by field from the JSON response by
 * NewsListCallBack and read by NewsListAdapter to pick a row layout and fill it.
 */
package com.beldalin.ttsldriver.newdriverbang;

public class NewsItem {

	/**
	 * type 新闻类型
	 * 1广告 2小图 3视频 4多图
	 */
	private int type;

	/**
	 * istop 是否置顶，1：置顶
	 */
	private int isTop;
	/**
	 * isess 是否精华，1：精华
	 */
	private int isEssence;
	/**
	 * tid 新闻id
	 */

	private int tid;
	/**
	 * viewnum 浏览次数
	 */
	private int viewNum;
	/**
	 * repnum 回复次数
	 */
	private int replyNum;
	/**
	 * title 新闻标题
	 */
	private String title;

	/**
	 * source 来源
	 */
	private String source;
	/**
	 * pic 图片url
	 */
	private String pic;

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * Only the value 1 shows the top marker in small picture rows; isEssence follows the same
	 * rule.
	 */
	public int getIsTop() {
		return isTop;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getIsEssence() {
		return isEssence;
	}
	public void setIsEssence(int isEssence) {
		this.isEssence = isEssence;
	}
	public int getViewNum() {
		return viewNum;
	}
	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}
	public int getReplyNum() {
		return replyNum;
	}
	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}
	/**
	 * For multi-picture entries the adapter splits this string on ';' and shows at most the first
	 * three parts.
	 */
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * getItemViewType returns this value unchanged, so it must stay below the adapter's view type
	 * count of 6.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
