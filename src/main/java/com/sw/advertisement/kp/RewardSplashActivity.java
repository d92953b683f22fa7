package com.sw.advertisement.kp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sw.advertisement.topon.R;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;

/**
 * The Kp platform's screen: plays a splash ad of the placement in the "posId" extra full screen,
 * then closes. AdHandlerRegistry recognises it by its name.
 */
public class RewardSplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_splash);
        TopOnPlug.getInstance().showSplashAd(this, findViewById(R.id.fl_container), getIntent().getStringExtra("posId"),
                new SplashAdCallBackImpls() {
                    @Override
                    public void onAdDismissed() {
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        finish();
                    }
                });
    }
}
