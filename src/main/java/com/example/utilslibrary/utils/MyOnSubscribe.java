/*
 * Turns view clicks into an RxJava Observable: the constructor installs a click listener that
 * emits the clicked view to the subscriber stored when call runs on subscription.
 */
package com.example.utilslibrary.utils;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

public class MyOnSubscribe implements Observable.OnSubscribe<View> {
    private Subscriber mSubscriber;

    public MyOnSubscribe(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubscriber.onNext(v);
            }
        });
    }
    @Override
    public void call(Subscriber<? super View> subscriber) {
        mSubscriber = subscriber;
    }

}
