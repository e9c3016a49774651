/*
 * Builds a single actor system named "bdp" whose configuration comes from the selected InitSystem
 * variant. That configuration sits over built-in remote settings, which in turn sit over
 * com.raltafen.config. Because config and system are lazy, the InitSystem passed to init takes
 * effect only if init runs before either is first read; a later init changes nothing.
 */
package com.raltafen.remote
import com.raltafen._
import akka.actor.ActorSystem
import com.typesafe.config._

object BDPSystem {

	trait InitSystem{
		def getConfig: Config
	}
	case object Empty extends InitSystem{
		val getConfig = conf""
	}
	case class HostPort(host:Option[String], port:Option[Int]) extends InitSystem{
		def this(host:String, port:Int) = this(Some(host), Some(port))
		def this(host:String) = this(Some(host), None)
		def this(port:Int) = this(None, Some(port))

		val getConfig = {
			// A missing host or port leaves its line blank, so the netty tcp block then sets only
			// the other key or none.
			val hostPart = if(host.isDefined) f"""hostname = "${host.get}"""" else ""
			val portPart = if(port.isDefined) s"port = ${port.get}" else ""
			conf"""
			akka.remote.netty.tcp {
				${hostPart}
				${portPart}
	}"""
		}

	}
	case class SystemConfig(key:String) extends InitSystem{
		val getConfig = com.raltafen.config getConfig key
	}
	case class Configuration(getConfig:Config) extends InitSystem{
		def this(string:String) = this(ConfigFactory parseString string)
		def this(map:JMap[String,_]) = this(ConfigFactory parseMap map)
		def this(properties:Properties) = this(ConfigFactory parseProperties properties)
	} 
	private var _initSystem:InitSystem = Empty

	/**
	 * Precedence: the chosen InitSystem overrides these built-in akka settings, which in turn
	 * override com.raltafen.config.
	 */
	lazy val config = ((_initSystem getConfig) withFallback conf"""
			akka {
				log-dead-letters = off
				actor {
					provider = "akka.remote.RemoteActorRefProvider"
					typed.timeout = 21474835s
				}
				remote {
					log-remote-lifecycle-events = off
					enabled-transports = ["akka.remote.netty.tcp"]
				}
	}""") withFallback com.raltafen.config
	lazy val system = ActorSystem("bdp", config)
	lazy val useIndependentSystem = ((() => config getBoolean "bdp.remote.use-independent-system") default false)

	def init(initSystem:InitSystem):Unit = {
		_initSystem = initSystem
		// Naming system forces its lazy creation; reading useIndependentSystem has already frozen
		// config.
		if (!useIndependentSystem) system
	}

	def close = system.shutdown
}
