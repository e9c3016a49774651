/*
 * Gives each mixing class an implicit SLF4J logger named after its runtime class.
 */
package com.raltafen

import org.slf4j.LoggerFactory

trait ImplicitLogger {
  implicit val logger = LoggerFactory.getLogger(this.getClass)
}
