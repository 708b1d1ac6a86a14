/*
 * Shows a splash screen with animated logo and text in a bold asset font, then opens MainActivity
 * after 4000 ms.
 */
package com.velbefen.AzkyaaBook;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView logo = findViewById(R.id.img_logo);
        TextView tvWebsite = findViewById(R.id.tv_website);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/tahomabd.ttf");
        tvWebsite.setTypeface(font);

        // Runs on the main thread's looper. finish() inside openMainActivity means back from
        // MainActivity does not return to the splash.
        new Handler().postDelayed(() -> openMainActivity(), 4000);

        logo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.translate));
        tvWebsite.setAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));
    }

}
