/*
 * Declares an open, empty ViewModel base whose type parameter must be a BaseRepository subtype.
 */
package com.garremex.edgelessorder.basekotlin.viewmodel

import androidx.lifecycle.ViewModel

import com.garremex.edgelessorder.basekotlin.model.BaseRepository

open class BaseViewModel<T :BaseRepository> :ViewModel(){
}
