/*
 * A Runnable that, when run, exits the app through AppManager using the held AboutAppAct.
 */
package com.garremex.edgelessorder.ui.mine

import com.garremex.edgelessorder.utils.AppManager

/**
 * 退出应用
 */
internal class AppExitTask(private val act: AboutAppAct) : Runnable {
    override fun run() {
        AppManager.getAppManager().AppExit(act)
    }
}
