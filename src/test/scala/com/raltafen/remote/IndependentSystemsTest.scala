/*
 * Runs agent and server in one JVM on separate actor systems, each configured per interface under
 * bdp.remote followed by the interface's full name. BDPSystem.init must run before either is
 * built, so it sits in @BeforeClass.
 */
package com.raltafen.remote

import com.raltafen._
import org.junit.Assert._
import org.junit.{BeforeClass, Test}

object IndependentSystemsTest {
  @BeforeClass def init(): Unit = BDPSystem.init(new BDPSystem.Configuration("""
    bdp.remote.use-independent-system = on
    akka.remote.netty.tcp { hostname = "127.0.0.1", port = 0 }
    bdp.remote.com.raltafen.remote.Calc {
      agent { name = calculator, akka.remote.netty.tcp.port = 25521 }
      server.name = calculator
    }"""))
}

class IndependentSystemsTest {
  @Test def serverCallsTheAgentOnItsOwnSystem(): Unit = {
    val agent = new Agent[Calc, CalcImpl]
    val server = new Server[Calc]
    try {
      assertTrue(agent.local.isSuccess)
      // The second lookup for the same host returns the very same proxy, so proxies are cached per
      // host.
      val calc = server.remote("127.0.0.1").data
      assertEquals(5, calc.add(2, 3))
      assertEquals("ab", calc.join("a", "b").block)
      assertSame(calc, server.remote("127.0.0.1").data)

      // A second agent cannot bind the port already taken, and local reports this as an Error
      // rather than throwing.
      val taken = new Agent[Calc, CalcImpl]
      assertEquals("Cannot listen on 127.0.0.1:25521", taken.local.error)
    } finally {
      agent.close
      server.close
    }
  }

  @Test def serverPortAndNamesFallBackInTurn(): Unit = {
    // Each node here reads only its own section, as two machines would.
    val agent = new Agent[Calc, CalcImpl] { override lazy val agentConfig = conf"akka.remote.netty.tcp.port = 25523" }
    val server = new Server[Calc] { override lazy val serverConfig = conf"port = 25523" }
    try {
      assertTrue(agent.local.isSuccess)
      assertEquals(7, server.remote("127.0.0.1").data.add(3, 4))
    } finally {
      agent.close
      server.close
    }
  }
}
