/*
 * Gathers Rx subscriptions into one lazily created CompositeDisposable so unSubscribe can cancel
 * them all together.
 */
package com.garremex.edgelessorder.basekotlin.model

import io.reactivex.disposables.CompositeDisposable

class BaseRepository {


   val disposable:CompositeDisposable by lazy {
      CompositeDisposable()
   }

   fun addSubscibe(disposable:CompositeDisposable){
      this.disposable.add(disposable)
   }

   fun unSubscribe(){
      disposable.dispose()
   }






}
