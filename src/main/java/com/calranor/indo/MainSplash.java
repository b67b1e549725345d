/*
 * Shows a full-screen splash image for two seconds, fades it out over 500 ms, then opens
 * Tafseer_Surah_List and finishes. A CountDownTimer starts the fade, and the fade's end listener
 * starts the next screen, so the hand-off happens only after both steps have run. onDestroy
 * cancels the timer so a splash left early does not start the fade later.
 */
package com.calranor.indo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainSplash extends AppCompatActivity {

    private ImageView mUiBackground = null;
    Animation fadeOutAnimation;
    CountDownTimer cdt;
    /**
     * Fade length in milliseconds, applied to the loaded animation.
     */
    protected int _fadeTime = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar; like the title feature it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_splash);
        mUiBackground = findViewById(R.id.splashImagView);
        // The platform fade_out animation is loaded, so the image fades away over _fadeTime (500
        // ms).
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(_fadeTime);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mUiBackground.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only once the fade has finished, so the image is fully gone before the next
                // screen appears.
                Intent i = new Intent(getApplicationContext(), Tafseer_Surah_List.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                // Finishing removes the splash from the back stack, so Back from the list does not
                // return here.
                finish();
            }
        });
        // Total 2000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        cdt = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mUiBackground.startAnimation(fadeOutAnimation);
            }
        };
        cdt.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from starting the animation on a destroyed activity.
        cdt.cancel();
    }
}
