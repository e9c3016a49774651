package com.raltafen.remote

import scala.collection.mutable.ArrayBuffer

import com.raltafen.Future
import com.raltafen.FutureOps

class FutureBarrier {
  private val futures = new ArrayBuffer[Future[_]]

  def add(future: Future[_]) {
    futures += future
  }

  // blocks on every added future, then forgets them
  def await {
    // Blocks on the futures in the order they were added.
    futures.foreach(_.block)
    // Clearing means a later await waits only on futures added since.
    futures.clear
  }
}
