/*
 * Runnable posted to the main handler that reports an HTTP status code to the task's callback as a
 * decimal string.
 */
package com.beldalin.ttsldriver.util;

class FailureNotifier implements Runnable
{

	private final HttpTask owner;
	private final int code;

	FailureNotifier(HttpTask task,int code)
	{
		this.owner = task;
		this.code = code;
	}


	@Override
	public void run()
	{
		owner.callback.onFailure(Integer.toString(code));
	}

}
