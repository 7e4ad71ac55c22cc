/*
 * Lists the five states a State can carry: loading, success, empty and two kinds of error.
 */
package com.garremex.edgelessorder.basekotlin.state

enum  class  StateType{
        SUCCESS,
        ERROR,
        EMPTY,
        NETWORK_ERROR,
        LOADING

}
