package com.selnonex

import scala.language.implicitConversions

trait implicitFunctions extends types {
  /**
   * add extended methods for [[String]]
   */
  implicit def string2TemplateOps(string: String): StringTemplateOps = new StringTemplateOps(string)

  /**
   * add 'conf' processor to parse a hocon string to [[Config]]
   * {{{
   * conf"{ key: 'value' }"
   * }}}
   *
   * add 'ntab' processor to replace a newline followed by tabs with a plain newline
   */
  implicit def stringContext2Ops(sc: StringContext): StringContextOps = new StringContextOps(sc)

  /**
   * add extended methods for [[Function0]] for default,nullDefault,error,debug
   * {{{
   * //if 1/0 is error ,then the expression return 100
   * 1/0 default 100
   * def multi(a:Int,b:Int) = a * b
   * //if evaluating multi(10,2) is error, then throw a UnexpectedException
   * multi(10,2) error "multi is error"
   * }}}
   */
  implicit def function2Ops[T](value: => T) = new FunctionOps(value)

  implicit def function02Ops[T](function: () => T) = new FunctionOps(function())

  import scala.collection.JavaConversions._
  /**
   * The Scala map is wrapped as a java.util.Map, then its entries are copied into a new HashMap.
   */
  implicit def map2VelocityContext(map: Map[String, _]): VelocityContext = new VelocityContext(new java.util.HashMap[String, Object](map.asInstanceOf[Map[String, Object]]))

  import com.typesafe.config.ConfigFactory
  /**
   * Dotted keys are read as paths, e.g. Map("a.b" -> 1) gives a config with a { b = 1 }.
   */
  implicit def map2TypesafeConfig(map: Map[String, _]): Config = ConfigFactory.parseMap(map)
}
