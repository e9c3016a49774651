/*
 * Creates, on first access, a typed actor exposing Tinterface and backed by Timplement, built from
 * its class or wrapping a given instance. The actor lives in system under actorName; subclasses
 * may override both before local is read. The creation result is wrapped by call into a Return.
 */
package com.raltafen.remote

import com.raltafen._
import akka.actor._

class BaseAgent[Tinterface <: AnyRef,Timplement <: Tinterface](interfaceClass:Class[Tinterface], implementClass:Class[Timplement], props:TypedProps[Timplement]) extends SafeMethod{
	def this(interfaceClass:Class[Tinterface], implementClass:Class[Timplement]) = this(interfaceClass, implementClass, TypedProps(implementClass))
	def this()(implicit interfaceTag:ClassTag[Tinterface],implementTag:ClassTag[Timplement]) = this(interfaceTag.tagClass, implementTag.tagClass)
	def this(interfaceClass:Class[Tinterface], implementClass:Class[Timplement], instance: Timplement) = this(interfaceClass, implementClass, TypedProps(implementClass, instance))
	def this(instance: Timplement)(implicit interfaceTag:ClassTag[Tinterface], implementTag:ClassTag[Timplement]) = this(interfaceTag.tagClass, implementTag.tagClass, instance)
	protected def system: ActorSystem = BDPSystem.system
	protected def actorName:String = typeName
	final protected def typeName:String = interfaceClass.getCanonicalName()
	/**
	 * The default name is the same for every agent of one interface, so two such agents in one
	 * system need distinct actorName overrides.
	 */
	lazy val local: Return[Tinterface] = call(TypedActor(system).typedActorOf(props, actorName))
}
