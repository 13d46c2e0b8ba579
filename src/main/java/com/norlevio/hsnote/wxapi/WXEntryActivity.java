/*
 * Declares an activity in the wxapi package that takes all its behaviour from
 * AbsWXCallbackActivity.
 */
package com.norlevio.hsnote.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
