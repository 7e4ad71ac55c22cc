/*
 * Key callback for dialogs; returning true marks the key handled.
 */
package com.garremex.edgelessorder.utils.dialog;

public interface DialogKeyBack {
	boolean onKeyBack(int keyCode);
}
