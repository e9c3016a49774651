/*
 * Adapts Futurable for work that yields no value: call() runs run() and returns null.
 */
package com.raltafen.remote;

public abstract class VoidFuturable extends Futurable<Void> {
    @Override
    public Void call() throws Exception {
        run();
        return null;
    }

    public abstract void run() throws Exception;
}
