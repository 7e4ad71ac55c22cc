package com.garremex.edgelessorder.http.entity;

import java.io.Serializable;

/** The body of MyApi.printOrder (a cloud printer request); nothing fills it yet. */
public class Printerparam implements Serializable {
}
