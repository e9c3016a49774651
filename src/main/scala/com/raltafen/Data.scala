package com.raltafen

import com.raltafen.web.{JResult, JReturn}

case class Data[T <: AnyRef](data: T) extends Return[T] {
  override def error: Null = null

  /**
   * Wraps data in a success result whose error is null.
   */
  override def $: JReturn[T] = new JReturn[T](new JResult(true, null), data)

  override def isSuccess: Boolean = true
}

object Data
