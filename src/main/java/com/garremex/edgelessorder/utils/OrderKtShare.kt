/*
 * Stores the order list as one JSON string in a private SharedPreferences file and reads it back.
 * saveOrderData serializes with Gson and overwrites the value; getOrderData parses it, or returns
 * an empty list when nothing is saved.
 */
package com.garremex.edgelessorder.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.garremex.edgelessorder.http.entity.order.OrderEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

object OrderKtShare {
    private var saveOrder: String = "SAVEORDER"

    private fun SharedPreferences.saveData(edits: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.edits()
        // apply writes to disk asynchronously, but later reads in the same process already see the
        // new value.
        editor.apply()
    }

    private fun getSharePreferces(context: Context): SharedPreferences {
        return context.getSharedPreferences(saveOrder, 0)
    }

    fun saveOrderData(context: Context, orderDateList: List<OrderEntity>) {
        val gson = Gson()
        getSharePreferces(context).saveData { putString("orderlist", gson.toJson(orderDateList)) }
    }

    fun getOrderData(context: Context): List<OrderEntity> {
        val orderString = getSharePreferces(context).getString("orderlist", "")
        if (!TextUtils.isEmpty(orderString)) {
            val gson = Gson()
            // The anonymous TypeToken keeps the generic element type, so Gson builds OrderEntity
            // objects rather than maps.
            val listType = object : TypeToken<List<OrderEntity>>() {

            }.type
            val orderList: List<OrderEntity> = gson.fromJson(orderString, listType)
            return orderList
        }
        return ArrayList()
    }
}
