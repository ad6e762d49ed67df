/*
 * Shows the splash layout for two seconds and then opens the next screen. On first launch this is
 * the guide pages; otherwise it is the main screen if a token is stored, or the login screen if
 * not.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;

public class SplishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish);
        ButterKnife.bind(this);

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Sleeping on a background thread keeps the UI thread free; the navigation is
                // posted back to it.
                SystemClock.sleep(2000);
                SplishActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The guide pages store "1" under a key of this name. Any other value,
                        // including the default "0", routes to the guide pages.
                        if (sp.getString("splish", "0").equals("1")) {
                            if (!sp.getString("token", "").equals("")) {
                                Intent intent = new Intent(SplishActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplishActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(SplishActivity.this, Splish_PagerActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

}
