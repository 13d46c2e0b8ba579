/*
 * Declares an activity in the wxapi package that takes all its behaviour from
 * AbsWXPayCallbackActivity.
 */
package com.norlevio.hsnote.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
