package com.garremex.edgelessorder.util;

import com.garremex.edgelessorder.utils.globa.ResearchCommon;

/**
 * The registration checks, the same rules as ResearchCommon.
 */
public class CheckUtils {

    public static boolean checkEmail(String email) {
        return ResearchCommon.checkEmail(email);
    }

    public static boolean pswCheck(String psw) {
        return ResearchCommon.pswCheck(psw);
    }
}
