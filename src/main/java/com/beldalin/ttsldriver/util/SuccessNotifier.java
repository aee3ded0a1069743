/*
 * Runnable posted to the main handler that passes a successful response body to the task's
 * callback.
 */
package com.beldalin.ttsldriver.util;

class SuccessNotifier implements Runnable
{

	private final HttpTask owner;
	private final String message;

	SuccessNotifier(HttpTask task, String message)
	{
		this.owner = task;
		this.message = message;
	}



	@Override
	public void run()
	{
		owner.callback.onSuccess(message);
	}

}
