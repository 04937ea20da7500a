// Stand-in for the Ping An bank payment SDK's PaBack: the payment-check callbacks the app
// implements (ImmBusinessZxzfActivity). The stand-in PWX calls them on the main thread.
package com.pingan.bank.apps.pingan_weixin;

public interface PaBack {

	void startCheck();

	void processCheck();

	void finishCheck();

	/** The payment did not go through; checkPoint says why (shown to the user). */
	void failedCheck(String checkPoint);
}
