package com.sw.advertisement.aqy.splash;

import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

/** TopOn custom adapter for iQiyi splash ads; AdHandlerRegistry recognises its ads by this type. */
public class AiQiYiSplashAdapter extends CustomSplashAdapter {
}
