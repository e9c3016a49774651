/*
 * Mixes shared types and functions into the package, loads the configuration once on first use,
 * and adds allocation-free extension methods for rendering config, filling a map on a missing key,
 * getting a class from a class tag, blocking on a future and capturing a stack trace as text.
 */
package com
import java.io.PrintWriter
import java.io.StringWriter

import com.selnonex.functions
import com.selnonex.implicitFunctions
import com.selnonex.types
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigRenderOptions

import collection.mutable

package object raltafen extends types
  with functions
  with implicitFunctions {
  /**
   * Lazy, so the configuration is not read until first access.
   */
  lazy val config = ConfigFactory.load()

  final implicit class ConfigOps(val config: Config) extends AnyVal {
    def format: String = config.root().render(ConfigOps.option)
  }

  object ConfigOps {
    /**
     * Renders indented HOCON rather than JSON.
     */
    val option = ConfigRenderOptions.concise().setFormatted(true).setJson(false)
  }

  final implicit class MapOps[K, V](val map: mutable.Map[K, V]) extends AnyVal {
    // Lets the callback fill in the missing key, then reads it back
    def updateOnFailed(key: K, update: mutable.Map[K, V] => Unit): V = {
      if (!map.contains(key)) {
        update(map)
      }
      // If the callback left the key absent, this lookup throws like any other missing-key apply.
      map(key)
    }
  }

  final implicit class ClassTagOps[T](val classTag: ClassTag[T]) extends AnyVal {
    /**
     * The runtime class is erased, so for T = List[Int] this yields the class of List.
     */
    def tagClass: Class[T] = classTag.runtimeClass.asInstanceOf[Class[T]]
  }

  final implicit class FutureOps[T](val future: Future[T]) extends AnyVal {
    /**
     * Waits without a time limit and rethrows the future's failure.
     */
    def block: T = Await.result(future, Infinite)
  }

  final implicit class ThrowableOps(val exception: Throwable) extends AnyVal {
    def toStackTrace: String = {
      val out = new StringWriter()
      exception.printStackTrace(new PrintWriter(out))
      out.toString
    }
  }

}
