/*
 * Renders a string either as a MessageFormat pattern filled from positional arguments or as a
 * Velocity template evaluated against a context, using one engine shared by every call.
 */
package com.selnonex

import java.text.MessageFormat

object StringTemplateOps {
  val engine = new org.apache.velocity.app.VelocityEngine() {
    init()
  }
}
final class StringTemplateOps(val string: String) extends AnyVal {
  def template(arguments: AnyRef*): String = {
    MessageFormat.format(this.string, arguments: _*)
  }

  def velocity(context: org.apache.velocity.VelocityContext): String = {
    val out = new java.io.StringWriter
    StringTemplateOps.engine.evaluate(context, out, "", string)
    out.toString
  }
}
