/*
 * View contract that presenters rely on for a transformer binding streams to the view's lifecycle.
 */
package com.garremex.edgelessorder.base;

import io.reactivex.ObservableTransformer;

public interface IBaseView  {
    <T> ObservableTransformer<T, T> bindLifeycle();


}
