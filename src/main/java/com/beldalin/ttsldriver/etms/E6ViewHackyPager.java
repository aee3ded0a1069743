/*
 * A ViewPager used as the image pager, differing only in how it survives errors during touch
 * interception. Its two constructors just pass through to ViewPager.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class E6ViewHackyPager extends ViewPager
{

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 */
	public E6ViewHackyPager(Context context)
	{
		super(context);
	}
		
	
	/**
	 * 捕获父类拦截触摸事件时抛出的异常，出现异常时不拦截
	 * 
	 * @param event
	 * @return 是否拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try 
		{
			return super.onInterceptTouchEvent(event);
		} 
		catch (IllegalArgumentException e) 
		{
		    return false;
		} 
		catch (ArrayIndexOutOfBoundsException e) 
		{
		    return false;
		}	
	}	

	/**
	 * Layout inflation calls this attribute-set constructor, which is how the pager found by id in
	 * E6ImagePageActivity gets built.
	 */
	public E6ViewHackyPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
		
	
	
}
