/*
 * Evaluates by-name code, turning any thrown Throwable into an Error, otherwise Done for unit
 * actions or Data wrapping the value.
 */
package com.raltafen

trait SafeMethod {
  final protected def any(function: => Any): AnyResult = {
    safe {
      val data = function
      // A Unit value becomes Done; anything else, even null, is wrapped as Data.
      if(data.isInstanceOf[Unit])
        Done
      else
        Data(data.asInstanceOf[AnyRef])
    }
  }

  final protected def run(action: => Unit): Result = {
    safe {
      action
      Done
    }
  }

  final protected def call[T <: AnyRef](function: => T): Return[T] = {
    safe {
      Data[T](function)
    }
  }

  private def safe[Tout >: Error](function: => Tout): Tout =
    try {
      function
    } catch {
      case t: Throwable => Error(t)
    }
}
