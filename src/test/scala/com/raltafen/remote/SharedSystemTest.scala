/*
 * Uses the one shared BDPSystem for servers, plus a second ActorSystem on port 25532 standing in
 * for another node that hosts the agent. Servers reach it by host with bdp.remote.agent.port, or
 * by an alias. The second test checks how each init form yields a Config and the precedence
 * between init, built-in and application settings. The shared system is shut down and awaited once
 * after all tests.
 */
package com.raltafen.remote

import scala.concurrent.duration.DurationInt

import akka.actor.ActorSystem
import com.raltafen._
import com.raltafen.remote.BDPSystem._
import org.junit.Assert._
import org.junit.{AfterClass, BeforeClass, Test}

object SharedSystemTest {
  @BeforeClass def init(): Unit = BDPSystem.init(new Configuration("""
    akka.remote.netty.tcp { hostname = "127.0.0.1", port = 25531 }
    akka.log-dead-letters = 10
    bdp.remote.agent.port = 25532"""))

  @AfterClass def close(): Unit = {
    BDPSystem.close
    BDPSystem.system.awaitTermination(10.seconds)
    assertTrue(BDPSystem.system.isTerminated)
  }
}

class SharedSystemTest {
  @Test def serversCallTheAgentOnAnotherNode(): Unit = {
    // The second node reuses the shared settings and overrides only the port, matching
    // bdp.remote.agent.port.
    val agentSystem = ActorSystem("bdp", conf"akka.remote.netty.tcp.port = 25532" withFallback BDPSystem.config)
    try {
      assertTrue(new Agent[Calc, CalcImpl] { override lazy val system = agentSystem }.local.isSuccess)
      assertEquals(3, new Server[Calc].remote("127.0.0.1").data.add(1, 2))
      assertEquals("xy", new BaseServer[Calc].remote("127.0.0.1").data.join("x", "y").block)
      // The alias resolves through SystemConfig to the agent's port, 25532, as the second test
      // confirms.
      assertEquals(9, new AliasServer[Calc].remote("calc-node").data.add(4, 5))
      // Asking for an interface with no agent behind it gives an Error instead of throwing.
      assertEquals("No Runner at 127.0.0.1:25532", new BaseServer[Runnable].remote("127.0.0.1").error)
    } finally agentSystem.shutdown()
  }

  @Test def initSystemsOverrideBuiltInSettingsWhichOverrideTheApplication(): Unit = {
    // Empty adds no settings, and HostPort adds only the host or port it was given.
    assertTrue(Empty.getConfig.isEmpty)
    val both = new HostPort("127.0.0.1", 2600).getConfig
    assertEquals("127.0.0.1", both.getString("akka.remote.netty.tcp.hostname"))
    assertEquals(2600, both.getInt("akka.remote.netty.tcp.port"))
    assertFalse(new HostPort("127.0.0.1").getConfig.hasPath("akka.remote.netty.tcp.port"))
    assertFalse(new HostPort(2600).getConfig.hasPath("akka.remote.netty.tcp.hostname"))
    assertEquals(25532, SystemConfig("calc-node").getConfig.getInt("akka.remote.netty.tcp.port"))
    val map = new java.util.HashMap[String, AnyRef]
    map.put("a.b", "1")
    val properties = new Properties
    properties.setProperty("a.b", "1")
    for (init <- List(new Configuration("a.b = 1"), new Configuration(map), new Configuration(properties)))
      assertEquals(1, init.getConfig.getInt("a.b"))

    // The value set at init is read back, the provider comes from built-in settings, and the
    // templates come from the application's own config.
    assertEquals("10", BDPSystem.config.getString("akka.log-dead-letters"))
    assertEquals("akka.remote.RemoteActorRefProvider", BDPSystem.config.getString("akka.actor.provider"))
    assertEquals("{0} already exists", BDPSystem.config.getString("bdp.error.templates.primary"))
  }
}
