/*
 * Turns a host alias into a typed-actor proxy for a remote actor, building the address from that
 * alias's `akka.remote.netty.tcp` hostname and port config and caching each proxy in `map`.
 */
package com.raltafen.remote

import akka.actor.{TypedActor, TypedProps}
import com.raltafen._

import scala.concurrent.duration.FiniteDuration

class AliasServer[Tinterface <: AnyRef](interfaceClass: Class[Tinterface]) extends BaseServer[Tinterface](interfaceClass) {
  def this()(implicit classTag: ClassTag[Tinterface]) =
    this(classTag.tagClass)

  override def remote(host: String, timeout: FiniteDuration): Return[Tinterface] = call({
    // Later calls with the same alias reuse the cached proxy and skip the remote lookup.
    if (map.contains(host)) map(host)
    else {
      val remoteActor = Await.result(system.actorSelection(s"akka.tcp://bdp@${config.getString(s"$host.akka.remote.netty.tcp.hostname")}:${config.getString(s"$host.akka.remote.netty.tcp.port")}/user/$actorName").resolveOne(timeout), timeout)
      val operations: Tinterface = TypedActor(system).typedActorOf(TypedProps(interfaceClass), remoteActor)
      map += ((host, operations))
      operations
    }
  })
}
