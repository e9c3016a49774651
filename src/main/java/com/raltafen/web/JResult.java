/*
 * Serializable status pair of a flag and a message; the flag is a boxed Boolean, so it may be
 * null.
 */
package com.raltafen.web;

import java.io.Serializable;

public class JResult implements Serializable {
    public Boolean flag;
    public String msg;

    public JResult(Boolean flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }
}
