package me.callara.lib.common.crossshock.listener;

/**
 * Events raised when the state of the CrossShock offerwall changes.
 * 
 */
public abstract class CrossShockOfferwallListener {

    /**
     * Raised when an offerwall has been closed.
     */
	public abstract void onCrossShockOfferwallClosed();

    /**
     * Raised when an offerwall awards a reward to the user.
     *
     * @param payAmount The amount rewarded to the user.
     */
	public abstract void onCrossShockOfferwallRewardReceived(int payAmount);
    
}
