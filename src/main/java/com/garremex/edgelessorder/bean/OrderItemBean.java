/*
 * Declares an empty type with no fields or methods.
 */
package com.garremex.edgelessorder.bean;

public class OrderItemBean {
}
