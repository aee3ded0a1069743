package com.beldalin.global.listener;

/**
 * @class	E6UpgradeListener
 * @brief	The Callback interface to notify the upgrade app
 *
 */
public interface E6UpgradeListener {
	
	/**
     * Notify the result of the upgrade
     * @param result Upgrade result
     */
    public void onUpgradeResult(int result);
}
