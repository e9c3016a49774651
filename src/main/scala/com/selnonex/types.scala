package com.selnonex

/**
 * useful package: types
 */
trait types {
  /*
   * Java Collections
   */

  type JList[T] =  java.util.List[T]

  type JSet[T] = java.util.Set[T]

  type JMap[Tkey, Tvalue] = java.util.Map[Tkey, Tvalue]

  type ArrayList[T] = java.util.ArrayList[T]

  type JHashSet[T] = java.util.HashSet[T]

  type JHashMap[Tkey, Tvalue] = java.util.HashMap[Tkey, Tvalue]

  type JLinkedHashMap[Tkey, Tvalue] = java.util.LinkedHashMap[Tkey, Tvalue]

  /**
   * Java Properties
   */
  type Properties = java.util.Properties

  /*
   * Scala
   */

  /**
   * re-representation of [[scala.reflect.ClassTag]]
   */
  type ClassTag[T] = scala.reflect.ClassTag[T]

  /*
   * Scala Concurrent
   */

  /**
   * re-representation of [[scala.concurrent.Await]]
   */
  val Await = scala.concurrent.Await

  /**
   * re-representation of [[scala.concurrent.Future]]
   */
  val Future = scala.concurrent.Future

  /**
   * re-representation of [[scala.concurrent.Future]]
   */
  type Future[T] = scala.concurrent.Future[T]

  /**
   * re-representation of [[scala.concurrent.duration.Duration.Inf]]
   */
  val Infinite = scala.concurrent.duration.Duration.Inf

  type varargs = scala.annotation.varargs
  
  /*
   * Third Party
   */
  
  /**
   * re-representation of [[org.slf4j.Logger]]
   */
  type Logger = org.slf4j.Logger
  
  /**
   * Typesafe Config, returned by the conf interpolator and by the implicit Map conversion.
   */
  type Config = com.typesafe.config.Config
  
  /**
   * Built implicitly from a Scala Map by map2VelocityContext.
   */
  type VelocityContext = org.apache.velocity.VelocityContext
}
