/*
 * Base RxJava observer that sends both values and errors into the single onResult callback,
 * turning an error into an HttpResultBean built from the throwable.
 */
package com.garremex.edgelessorder.base.net;

import com.garremex.edgelessorder.base.net.bean.HttpResultBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class MyObserver<T> implements Observer<T> {
    private static final String TAG = "httptagggg";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {

        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // Unchecked cast: T has to be HttpResultBean or a supertype of it, or the value fails
        // where the subscriber uses it as T.
        onResult((T) new HttpResultBean(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(T t);
}
