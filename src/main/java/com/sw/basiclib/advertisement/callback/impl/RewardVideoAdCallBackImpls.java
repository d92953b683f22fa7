package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

/** Base class for callers that override only the reward events they need. */
public class RewardVideoAdCallBackImpls implements RewardVideoAdCallBack {
}
