/*
 * Enumeration whose values are bit flags: each Flag call stores double its id as the next default
 * id, and FlagEnum combines ids bitwise.
 */
package com.raltafen

/**
 * A refactored Enumeration with bitwise operation.
 */
abstract class FlagEnumeration(private var initial: Int = 1) extends Enumeration {
  type Flag = FlagEnum

  final protected def Flag: Value = Flag(initial)

  final protected def Flag(id: Int): Value = {
    // With the default start of 1, parameterless Flag calls give ids 1, 2, 4, 8; an explicit id
    // such as 16 makes the next default 32.
    initial = id << 1
    Value(id)
  }

  final protected def Flag(name: String): Value = Flag(initial, name)

  final protected def Flag(id: Int, name: String): Value = {
    initial = id << 1
    Value(id, name)
  }

  implicit def toFlagEnum(value: Value): FlagEnum = new FlagEnum(value.id)

  case class FlagEnum(id: Int) {
    /**
     * Any flag is true, then return true.
     */
    def hasAnyFlag(flag: FlagEnum): Boolean = (id & flag.id) != 0

    /**
     * Any flag is false, then return false;
     */
    def hasEveryFlag(flag: FlagEnum): Boolean = (id & flag.id) == flag.id

    def |(flag: FlagEnum): FlagEnum = {
      FlagEnum(id | flag.id)
    }

    def &(flag: FlagEnum): FlagEnum = {
      FlagEnum(this.id & flag.id)
    }

    def ^(flag: FlagEnum): FlagEnum = {
      FlagEnum(this.id ^ flag.id)
    }

    def unary_~ = {
      FlagEnum(~this.id)
    }
  }

}
