package com.selnonex

import com.typesafe.config._

final class StringContextOps(val sc: StringContext) extends AnyVal {

  /**
   * Arguments are spliced in before parsing, so they are read as HOCON syntax.
   */
  def conf(args: Any*): Config = ConfigFactory.parseString(sc.s(args: _*))

  /**
   * Replace every newline followed by one or more tabs with a plain newline
   */
  def ntab(args: Any*) = sc.s(args: _*).replaceAll("""\n\t+""", "\n")
}
