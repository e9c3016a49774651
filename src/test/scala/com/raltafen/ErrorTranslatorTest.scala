/*
 * Checks how Error turns exceptions into short readable messages: MySQL integrity, truncation and
 * string-value errors become plain sentences, Avro decoding and null-field failures get their own
 * wording, and anything unmatched falls back to the exception's toString. The tests get call and
 * config from SafeMethod. When its expression throws, call gives an Error, and the tests read that
 * Error's error text. Wrapper exceptions are expected to report the message of their cause.
 */
package com.raltafen

import java.lang.reflect.InvocationTargetException
import java.sql.SQLException

import com.mysql.jdbc.MysqlDataTruncation
import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException
import org.apache.avro.SchemaBuilder
import org.apache.avro.generic.GenericDatumReader
import org.apache.avro.io.DecoderFactory
import org.junit.Assert._
import org.junit.Test

class Failing {
  /**
   * Throws from inside a template-invoked method so the last test can see what happens when
   * Velocity evaluation fails.
   */
  def fail(): String = throw new UnexpectedException("failed inside")
}

class ErrorTranslatorTest extends SafeMethod {
  /**
   * Translates an exception directly, without running anything through call.
   */
  private def text(exception: Throwable) = Error(exception).error

  @Test def failedCallGivesTheTemplateText(): Unit =
    assertEquals("Setting nowhere is missing", call(config.getString("nowhere")).error)

  @Test def mysqlMessages(): Unit = {
    def integrity(message: String) = text(new MySQLIntegrityConstraintViolationException(message))
    val foreignKey = "a foreign key constraint fails (`shop`.`orders`, CONSTRAINT `fk_user` FOREIGN KEY (`user_id`) REFERENCES `users` (`id`))"
    // The PRIMARY key case fills the primary template "{0} already exists" with the duplicated
    // value, so '7' gives "7 already exists".
    assertEquals("7 already exists", integrity("Duplicate entry '7' for key 'PRIMARY'"))
    // A duplicate on any other key is reported by name, here uk_name giving "Name is already
    // taken", and the value is dropped.
    assertEquals("Name is already taken", integrity("Duplicate entry 'ann' for key 'uk_name'"))
    assertEquals("User is required", integrity("Column 'user_id' cannot be null"))
    // The child-row and parent-row messages share one foreign key text on user_id, and only the
    // message prefix decides between "does not exist" and "still in use".
    assertEquals("User does not exist", integrity(s"Cannot add or update a child row: $foreignKey"))
    assertEquals("User is still in use", integrity(s"Cannot delete or update a parent row: $foreignKey"))
    // A constraint message matching none of the known forms gives the raw toString.
    val other = new MySQLIntegrityConstraintViolationException("Check constraint 'age' is violated.")
    assertEquals(other.toString, text(other))

    assertEquals("title is too long", text(new MysqlDataTruncation("Data too long for column 'title' at row 1", 1, false, false, 300, 255, 1406)))
    assertEquals("title has characters that cannot be stored",
      text(new SQLException("Incorrect string value: '\\xF0\\x9F\\x98\\x80' for column 'title' at row 1")))
    val otherSql = new SQLException("Table 'shop.users' doesn't exist")
    assertEquals(otherSql.toString, text(otherSql))
  }

  @Test def avroMessages(): Unit = {
    val schema = SchemaBuilder.record("Record").fields().requiredString("name").endRecord()
    val missing = call(new GenericDatumReader[AnyRef](schema).read(null, DecoderFactory.get.jsonDecoder(schema, """{"title": "x"}""")))
    assertEquals("Field name is missing", missing.error)
    assertEquals("Record name is required", text(new NullPointerException("null of string in field name of Record")))
    // Without a field and record name, the expected text is "string.this is required".
    assertEquals("string.this is required", text(new NullPointerException("null of string")))
    assertEquals("java.lang.NullPointerException", text(new NullPointerException))
    // Only the full-width colon form maps to the badly formatted message, while the ASCII colon
    // form comes back unchanged.
    assertEquals("The record is badly formatted", text(new UnexpectedException("BAD_AVRO_FORMAT：Record")))
    assertEquals("BAD_AVRO_FORMAT:Record", text(new UnexpectedException("BAD_AVRO_FORMAT:Record")))
  }

  @Test def wrappersAreUnwrappedToTheirCause(): Unit = {
    assertEquals("User is required",
      text(new InvocationTargetException(new MySQLIntegrityConstraintViolationException("Column 'user_id' cannot be null"))))
    // The exception thrown by Failing surfaces through template evaluation, and the expected error
    // is still its own message.
    assertEquals("failed inside", call("$failing.fail()".velocity(Map("failing" -> new Failing))).error)
  }
}
