package com.garremex.edgelessorder.utils

import android.util.Log
import android.view.Gravity
import android.widget.TextView

fun TextView.setTextLine(msg: String) {
    text = msg
    // Line count is only known after layout, so align once the view has been measured
    post {
        val lineCount = lineCount
        Log.d("lineTextview", "line: $lineCount")
        // A text that fits on one line is right-aligned; wrapped text reads from the left.
        if (lineCount == 1) {
            gravity = Gravity.RIGHT
        } else {
            gravity = Gravity.LEFT
        }
    }
}
