/*
 * A tiny service contract and implementation for the remote tests, with one plain method and one
 * returning a Future so both return styles are exercised remotely.
 */
package com.raltafen.remote

import scala.concurrent.Future

trait Calc {
  def add(a: Int, b: Int): Int
  def join(a: String, b: String): Future[String]
}

class CalcImpl extends Calc {
  def add(a: Int, b: Int): Int = a + b
  def join(a: String, b: String): Future[String] = Future.successful(a + b)
}
