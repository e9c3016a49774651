/*
 * Serializable reply carrying only a JResult status, with no returned value.
 */
package com.raltafen.web;

import java.io.Serializable;

public class JNoReturn implements Serializable {
    public JResult result;

    public JNoReturn(JResult result) {
        this.result = result;
    }
}
