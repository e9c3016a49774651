/*
 * Reacts to an Akka/Scala future's completion by storing its outcome and then calling an
 * overridable hook. Subclasses override onSuccess or onFailure, which can read the result or
 * exception field already set.
 */
package com.raltafen.remote;

import akka.dispatch.OnComplete;

import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;

public class FutureHandler<T> extends OnComplete<T> {
    private static final ExecutionContext CONTEXT = ExecutionContext.Implicits$.MODULE$.global();

    protected T result;

    protected Throwable exception;

    public FutureHandler(Future<T> future) {
        // The callback is registered during construction, so no further call is needed to start
        // handling.
        future.onComplete(this, CONTEXT);
    }

    @Override
    public void onComplete(Throwable exception, T result) throws Throwable {
        // A null exception means success; exactly one of the two fields is assigned for each
        // completion.
        if (exception == null) {
            this.result = result;
            onSuccess();
        } else {
            this.exception = exception;
            onFailure();
        }
    }

    public void onSuccess() throws Throwable {}

    public void onFailure() throws Throwable {}
}
