/*
 * Serves Tinterface either on the shared BDPSystem actor system or, when useIndependentSystem is
 * set, on its own system named bdp, built from bdp.remote.<typeName>.server over the global
 * config. Name and port come from that section, each falling back to BaseServer's value.
 */
package com.raltafen.remote

import com.raltafen.ClassTag
import com.raltafen.ClassTagOps
import com.raltafen.function2Ops
import com.raltafen.stringContext2Ops
import com.raltafen.unexpected

import akka.actor.ActorSystem

class Server[Tinterface <: AnyRef](interfaceClass: Class[Tinterface]) extends BaseServer(interfaceClass) {
  def this()(implicit classTag: ClassTag[Tinterface]) {
    this(classTag.tagClass)
  }

  protected lazy val serverConfig = 
    { BDPSystem.config.getConfig(s"bdp.remote.$typeName.server") }.default(conf"")
  
  override protected lazy val system =
    if (BDPSystem.useIndependentSystem)
      ActorSystem.create("bdp", serverConfig.withFallback(BDPSystem.config))
    else
      BDPSystem.system
      
  override protected lazy val actorName =
    { serverConfig.getString("name") }.default(super.actorName)
    
  override protected lazy val port = {
    if (BDPSystem.useIndependentSystem)
      { serverConfig.getInt("port") }.default(
          BDPSystem.config.getInt(s"bdp.remote.$typeName.agent.akka.remote.netty.tcp.port"))
    else
      // Without an independent system, the port comes from super.port through default.
      unexpected("")
  }.default(super.port)
    
  /**
   * Only an independent system is shut down here; the shared system is left running.
   */
  def close {
    if (BDPSystem.useIndependentSystem)
      system.shutdown
  }
}
