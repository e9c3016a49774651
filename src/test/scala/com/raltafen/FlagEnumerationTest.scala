/*
 * Checks a flag enumeration in which each flag is a bit: unnumbered flags take the next bit above
 * the highest one so far, and flags combine with |, &, ^ and ~ into values whose id is the
 * resulting bit pattern.
 */
package com.raltafen

import org.junit.Assert._
import org.junit.Test

object Access extends FlagEnumeration {
  val Read, Write = Flag
  val Run = Flag(16)
  val Admin = Flag("admin")
}

class FlagEnumerationTest {
  import Access._

  @Test def unnumberedFlagsTakeTheNextBit(): Unit = {
    // Read and Write take 1 and 2, Run is fixed at 16, and Admin, given only a name, takes 32, the
    // bit after 16.
    assertEquals(List(1, 2, 16, 32), Access.values.toList.map(_.id))
    assertEquals("admin", Admin.toString)
  }

  @Test def bitwiseOperations(): Unit = {
    val readWrite = Read | Write
    assertEquals(3, readWrite.id)
    assertEquals(Write.id, (readWrite & Write).id)
    assertEquals(Read.id, (readWrite ^ Write).id)
    assertEquals(~1, (~Read).id)
    assertTrue(readWrite hasAnyFlag (Write | Run))
    assertFalse(readWrite hasAnyFlag Run)
    assertTrue(readWrite hasEveryFlag Read)
    assertFalse(readWrite hasEveryFlag (Read | Run))
  }
}
