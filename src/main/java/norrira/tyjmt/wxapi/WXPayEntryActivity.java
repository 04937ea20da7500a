/*
 * Exposes the library's WeChat pay entry activity under this package's wxapi path, where the
 * WeChat SDK looks for it.
 */
package norrira.tyjmt.wxapi;

public class WXPayEntryActivity extends com.pingan.bank.apps.pingan_weixin.wxapi.WXPayEntryActivity {
}
