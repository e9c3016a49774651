/*
 * Wraps an exception, or a message turned into an UnexpectedException, as a failed Error typed as
 * either Return or Result.
 */
package com.raltafen

object ErrorCreator {
  def createReturn[T <: AnyRef](exception: Throwable): Return[T] = Error(exception)
  def createReturn[T <: AnyRef](message: String): Return[T] = Error(new UnexpectedException(message))
  def createResult(exception: Throwable): Result = Error(exception)
  def createResult(message: String): Result = Error(new UnexpectedException(message))
}
