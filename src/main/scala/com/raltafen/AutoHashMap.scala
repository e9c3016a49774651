/*
 * Mutable hash map whose auto method supplies values as new instances of the value class, made
 * through its no-argument constructor.
 */
package com.raltafen

import scala.collection.mutable

class AutoHashMap[Tkey, Tvalue](clazz: Class[Tvalue]) extends mutable.HashMap[Tkey, Tvalue] {
  def this()(implicit classTag: ClassTag[Tvalue]) = this(classTag.tagClass)

  /**
   * Get or create.
   */
  def auto(key: Tkey): Tvalue = this.updateOnFailed(key, {
    map => map += key -> clazz.newInstance()
  })
}
