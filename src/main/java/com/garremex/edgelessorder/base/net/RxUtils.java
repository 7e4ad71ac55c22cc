/*
 * Subscribes RxJava 2 sources so their work runs on the io scheduler and the observer is called on
 * the Android main thread. Every method ends in netWork2Main, which subscribes at once. The only
 * handle for cancelling is the Disposable passed to the observer's onSubscribe.
 */
package com.garremex.edgelessorder.base.net;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Runs a call on the io thread and delivers its result on the main thread. */
public class RxUtils {

    public static void netWork2Main(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void netWork2Main(Observable observable, Observer observer, ObservableTransformer transformer) {
        // compose comes after observeOn, so any operators the transformer adds run on the main
        // thread unless the transformer switches schedulers itself.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(transformer).subscribe(observer);
    }

    public static void subscribe(Observable observable, Observer observer) {
        netWork2Main(observable, observer);
    }

    /**
     * The source's subscribe body runs on an io thread once netWork2Main subscribes.
     */
    public static void netWork(ObservableOnSubscribe source, Observer observer) {
        netWork2Main(Observable.create(source), observer);
    }
}
