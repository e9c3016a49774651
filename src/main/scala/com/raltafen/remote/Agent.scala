/*
 * Sets up a typed-actor agent from the `bdp.remote.<typeName>.agent` config section, picking
 * either its own actor system or the shared one, and choosing the actor name. All auxiliary
 * constructors end in the primary one, which takes a `TypedProps`.
 */
package com.raltafen.remote

import akka.actor.{ActorSystem, TypedProps}
import com.raltafen._
import com.typesafe.config.Config

class Agent[Tinterface <: AnyRef, Timplement <: Tinterface](interfaceClass: Class[Tinterface],
                                                             implementClass: Class[Timplement],
                                                             props: TypedProps[Timplement]
                                                            ) extends BaseAgent[Tinterface, Timplement](interfaceClass, implementClass, props) {
  def this(interfaceClass: Class[Tinterface], implementClass: Class[Timplement]) = this(interfaceClass, implementClass, TypedProps(implementClass))

  def this()(implicit interfaceTag: ClassTag[Tinterface], implementTag: ClassTag[Timplement]) = this(interfaceTag.tagClass, implementTag.tagClass)

  def this(interfaceClass: Class[Tinterface], implementClass: Class[Timplement], instance: Timplement) =
    this(interfaceClass, implementClass, TypedProps(implementClass, instance))

  def this(instance: Timplement)(implicit interfaceTag: ClassTag[Tinterface], implementTag: ClassTag[Timplement]) =
    this(interfaceTag.tagClass, implementTag.tagClass, instance)

  /**
   * When the lookup has no value, `default` supplies `conf""`, so the settings below fall back to
   * the global config or the inherited name.
   */
  protected lazy val agentConfig: Config = {
    BDPSystem.config.getConfig(s"bdp.remote.$typeName.agent")
  }.default(conf"")

  override protected lazy val system = {
    if (BDPSystem.useIndependentSystem) ActorSystem.create("bdp", agentConfig.withFallback(BDPSystem.config))
    else BDPSystem.system
  }
  override protected lazy val actorName: String = {
    agentConfig.getString("name")
  }.default(super.actorName)

  /**
   * Only an independently created system is shut down here; the shared `BDPSystem.system` is left
   * running.
   */
  def close: Unit = {
    if(BDPSystem.useIndependentSystem) system.shutdown()
  }
}
