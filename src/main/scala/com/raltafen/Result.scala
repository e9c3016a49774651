package com.raltafen

import com.raltafen.web.{JNoReturn, JResult, JReturn}

sealed trait AnyResult {
  def isSuccess: Boolean
  def error: String // dynamic translate
  def $: AnyRef
}

/**
 * Method result without return value. Have succeed and failed two subclasses.
 */
sealed trait Result extends AnyResult

/**
 * Method return value. Have successful(Data) and failed(Error) two subclasses.
 * @tparam T return value type, can't be a primitive type.
 */
sealed trait Return[+T <: AnyRef] extends AnyResult {
  def data: T
}

/**
 * The singleton of the succeed and no return result.
 */
case object Done extends Result {
  def DONE: Result = this

  override def isSuccess: Boolean = true

  /**
   * On success there is no error text, so this returns null.
   */
  override def error: Null = null

  override def $: JNoReturn = new JNoReturn(new JResult(true, null))
}

/**
 * The class of failed result, with or without return.
 * @param exception The exception content of error.
 */
case class Error(exception: Throwable) extends Result with Return[Nothing] {
  override def isSuccess: Boolean = false

  /**
   * Error serves as the failure for both Result and Return. Return is covariant, so
   * Return[Nothing] fits any Return[T]. Reading data rethrows the stored exception, so check
   * isSuccess first.
   */
  override def data: Nothing = throw exception

  override def error: String = ErrorTranslator.getString(exception)

  /**
   * The message is translated again on each call.
   */
  override def $: JNoReturn = new JNoReturn(new JResult(false, error))
}

case class Data[T <: AnyRef](data: T) extends Return[T] {
  override def error: Null = null

  /**
   * Wraps data in a success result whose error is null.
   */
  override def $: JReturn[T] = new JReturn[T](new JResult(true, null), data)

  override def isSuccess: Boolean = true
}
