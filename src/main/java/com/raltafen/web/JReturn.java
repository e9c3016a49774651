/*
 * Serializable reply pairing a JResult status with a typed value; serializing it also requires the
 * runtime ret to be Serializable.
 */
package com.raltafen.web;

import java.io.Serializable;

public class JReturn<T> implements Serializable {
    public JResult result;
    public T ret;

    public JReturn(JResult result, T ret) {
        this.result = result;
        this.ret = ret;
    }
}
