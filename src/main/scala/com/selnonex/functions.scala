/*
 * Throws UnexpectedException with the given message; its Nothing result type fits any expected
 * type.
 */
package com.selnonex

trait functions {
  import com.raltafen.UnexpectedException
  def unexpected(message: String): Nothing = {
    throw new UnexpectedException(message)
  }
}
