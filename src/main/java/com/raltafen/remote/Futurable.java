/*
 * Lets a subclass's call() run asynchronously: each future() call submits this same object to
 * Scala's global execution context.
 */
package com.raltafen.remote;

import akka.dispatch.Futures;

import java.util.concurrent.Callable;

import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;

public abstract class Futurable<T> implements Callable<T> {
    private static final ExecutionContext CONTEXT = ExecutionContext.Implicits$.MODULE$.global();

    public final Future<T> future() {
        // Every invocation starts a separate run of call(), so repeated calls repeat the work.
        return Futures.future(this, CONTEXT);
    }
}
