/*
 * Drives a WaveView with three property animations played together: a repeating linear sideways
 * shift, a single decelerating rise of the water level from 0 to 0.5, and a repeating amplitude
 * swing. The set is built once in the constructor, and start() turns on wave drawing before
 * starting it.
 */
package com.example.utilslibrary.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波动画：波浪一直平移，水位从 0 升到一半，振幅来回变化
 */
public class WaveHelper {
    private final WaveView mWaveView;
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        initAnimation();
    }

    public void start() {
        mWaveView.setShowWave(true);
        mAnimatorSet.start();
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        // ObjectAnimator finds the setter from the property name, so WaveView must expose
        // setWaveShiftRatio. One full shift takes 1 s and repeats forever.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // Runs only once: after 10 s the level stays at 0.5 while the other two animations keep
        // going.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, 0.5f);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // Starts just above zero, goes up to 0.05 and comes back, 5 s each way, so one round trip
        // takes 10 s.
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet.playTogether(animators);
    }
}
