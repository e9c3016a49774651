/*
 * Checks the Result family. SafeMethod's any, run and call turn a by-name expression into Done,
 * Data or Error, and they catch even a StackOverflowError. The $ view exposes flag, msg and ret
 * for Java callers, and ErrorCreator builds an Error from either an exception or a message.
 */
package com.raltafen

import org.junit.Assert._
import org.junit.Test

class ResultTest extends SafeMethod {
  @Test def safeMethodsGiveDoneDataOrError(): Unit = {
    assertEquals(Done, any(()))
    assertEquals(Data("x"), any("x"))
    assertEquals(Done, run(()))
    val data = call("x")
    assertTrue(data.isSuccess)
    assertEquals("x", data.data)
    assertNull(data.error)

    val failure = new IllegalStateException("broken")
    val failed = call[String](throw failure)
    assertEquals(Error(failure), failed)
    assertFalse(failed.isSuccess)
    // Reading data from an Error rethrows the stored exception itself.
    try { failed.data; fail() } catch { case e: IllegalStateException => assertSame(failure, e) }
    assertFalse(run(throw new StackOverflowError).isSuccess)
    assertFalse(any(throw failure).isSuccess)
  }

  @Test def javaObjectsCarryFlagMessageAndValue(): Unit = {
    val done = Done.$.result
    assertTrue(done.flag)
    assertNull(done.msg)
    val data = Data("x").$
    assertTrue(data.result.flag)
    assertEquals("x", data.ret)
    val error = Error(new UnexpectedException("refused")).$.result
    assertFalse(error.flag)
    assertEquals("refused", error.msg)
  }

  @Test def errorCreatorWrapsMessagesAndExceptions(): Unit = {
    val failure = new IllegalStateException
    assertEquals(Error(failure), ErrorCreator.createResult(failure))
    assertEquals(Error(failure), ErrorCreator.createReturn[String](failure))
    assertEquals("refused", ErrorCreator.createResult("refused").error)
    // A plain message is wrapped in an UnexpectedException, so the Error still holds an exception.
    val wrapped = ErrorCreator.createReturn[String]("refused").asInstanceOf[Error].exception
    assertTrue(wrapped.isInstanceOf[UnexpectedException])
  }
}
