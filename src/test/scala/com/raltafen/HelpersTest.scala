/*
 * Exercises the package's small utilities on local data. Covered are fallback operators on by-name
 * expressions, string interpolators and templates, implicit conversion to Config, and blocking on
 * futures. The remote package's Futurable types are tested with a barrier and with success and
 * failure hooks.
 */
package com.raltafen

import java.util.concurrent.{CountDownLatch, TimeUnit}

import scala.collection.mutable

import com.raltafen.remote.{FutureBarrier, FutureHandler, Futurable, VoidFuturable}
import org.junit.Assert._
import org.junit.Test

class Greeter {
  def greet(name: String): String = s"Hello, $name"
}

class HelpersTest extends ImplicitLogger {
  @Test def autoHashMapGetsOrCreates(): Unit = {
    // auto returns the stored value for a key and creates and stores one when it is missing, so
    // the second lookup sees the earlier add.
    val map = new AutoHashMap[String, java.util.ArrayList[String]]
    map.auto("a").add("x")
    assertEquals(java.util.Arrays.asList("x"), map.auto("a"))
    assertEquals(1, map.size)
  }

  @Test def functionOps(): Unit = {
    val zero = 0
    // default gives the fallback when the expression throws, here an ArithmeticException from
    // dividing by zero, and the value itself otherwise.
    assertEquals(100, (1 / zero) default 100)
    assertEquals(5, (10 / 2) default 100)
    assertEquals("none", (null: String) nullDefault "none")
    // error replaces whatever the expression throws with an UnexpectedException carrying the given
    // text.
    try { (1 / zero) error "no quotient"; fail() }
    catch { case e: UnexpectedException => assertEquals("no quotient", e.getMessage) }
    var evaluated = 0
    // debug returns its block's value, and the counter staying at 1 shows the block runs only
    // once.
    assertEquals(1, { evaluated += 1; evaluated } debug "evaluated")
    assertEquals(1, evaluated)
  }

  @Test def stringHelpers(): Unit = {
    val port = 2552
    assertEquals(port, conf"a.port = $port".getInt("a.port"))
    // Tabs after a line break are stripped, but leading spaces stay.
    assertEquals("a\nb\n c", ntab"a\n\t\tb\n c")
    assertEquals("a and 1", "{0} and {1}".template("a", "1"))
    assertEquals("Hello, Ann. Hello, Bob",
      "Hello, $name. $greeter.greet('Bob')".velocity(Map("name" -> "Ann", "greeter" -> new Greeter)))
    val config: Config = Map("a.b" -> 1)
    assertEquals(1, config.getInt("a.b"))
  }

  @Test def packageObjectHelpers(): Unit = {
    assertEquals("{0} already exists", config.getString("bdp.error.templates.primary"))
    assertEquals("a {\n    b=1\n}\n", conf"a.b = 1".format)

    val map = mutable.Map("a" -> 1)
    // An existing key is returned without running the function. A missing key runs the function on
    // the map and is then read back, giving 2.
    assertEquals(1, map.updateOnFailed("a", _ => fail()))
    assertEquals(2, map.updateOnFailed("b", _ += "b" -> 2))
    assertEquals(classOf[String], implicitly[ClassTag[String]].tagClass)

    assertEquals(3, Future.successful(3).block)
    val failure = new IllegalStateException("late")
    // block rethrows the future's own exception rather than a wrapper.
    try { Future.failed(failure).block; fail() } catch { case e: IllegalStateException => assertSame(failure, e) }
    assertTrue(failure.toStackTrace.startsWith("java.lang.IllegalStateException: late\n\tat com.raltafen.HelpersTest"))
  }

  @Test def futureBarrierWaitsForEveryFuture(): Unit = {
    val done = new java.util.concurrent.atomic.AtomicInteger
    val barrier = new FutureBarrier
    // The sleeps of 50, 100 and 150 ms end at different times, so a count of 3 after await shows
    // it waited for the slowest.
    for (i <- 1 to 3) barrier.add(new VoidFuturable { def run(): Unit = { Thread.sleep(50 * i); done.incrementAndGet } }.future)
    barrier.await
    assertEquals(3, done.get)
  }

  @Test def futurablesAndFutureHandlerHooks(): Unit = {
    // The latch counts one hook from each handler, since the hooks may fire after the constructors
    // return.
    val latch = new CountDownLatch(2)
    var succeeded: String = null
    var failed: Throwable = null
    new FutureHandler[String](new Futurable[String] { def call = "ok" }.future) {
      override def onSuccess(): Unit = { succeeded = result; latch.countDown() }
    }
    new FutureHandler[Void](new VoidFuturable { def run(): Unit = throw new IllegalStateException("failed") }.future) {
      override def onFailure(): Unit = { failed = exception; latch.countDown() }
    }
    assertTrue(latch.await(5, TimeUnit.SECONDS))
    assertEquals("ok", succeeded)
    assertEquals("failed", failed.getMessage)
  }
}
