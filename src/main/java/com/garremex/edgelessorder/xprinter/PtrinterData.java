package com.garremex.edgelessorder.xprinter;

/**
 * What a printer connect task carries along: an order to print, or a printer entry being tested.
 */
public interface PtrinterData {
}
