/*
 * Builds typed Akka proxies to a Tinterface actor on remote hosts and caches one proxy per host in
 * map. remote finds the actor path from system, port and actorName, and blocks until that path
 * resolves, so subclasses change the lookup by overriding those protected members.
 */
package com.raltafen.remote

import scala.concurrent.Await
import scala.concurrent.duration.DurationInt
import scala.concurrent.duration.FiniteDuration

import com.raltafen.ClassTag
import com.raltafen.ClassTagOps
import com.raltafen.Return
import com.raltafen.SafeMethod
import com.raltafen.function2Ops

import akka.actor.TypedActor
import akka.actor.TypedProps

class BaseServer[Tinterface <: AnyRef](interfaceClass: Class[Tinterface]) extends SafeMethod {
  def this()(implicit classTag: ClassTag[Tinterface]) {
    this(classTag.tagClass)
  }

  // remote proxies already resolved, keyed by host
  protected lazy val map = new scala.collection.mutable.HashMap[String, Tinterface]

  protected def system = BDPSystem.system
  protected def actorName = typeName
  protected def port = { BDPSystem.config.getInt("bdp.remote.agent.port") }.default(BDPSystem.config.getInt("akka.remote.netty.tcp.port"))
  protected final def typeName = interfaceClass.getCanonicalName

  def remote(host: String): Return[Tinterface] =
    remote(host, 5 seconds)

  def remote(host: String, timeout: FiniteDuration): Return[Tinterface] = call {
    if (map.contains(host))
      map(host)
    else {
      val remoteActor = Await.result(system.actorSelection(s"akka.tcp://bdp@$host:$port/user/$actorName").resolveOne(timeout), timeout)
      val operations = TypedActor(system).typedActorOf(TypedProps[Tinterface](interfaceClass), remoteActor)
      map += host -> operations
      operations
    }
  }
}
