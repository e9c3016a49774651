/*
 * Turns exceptions from MySQL JDBC, Netty, Akka, Avro, Typesafe Config and Velocity into message
 * strings built from templates in the bdp.error config section. getString matches on the exception
 * type, then runs its message through a regex. A captured name is relabelled through the columns,
 * avro or actors table and passed to a named template, while unmatched messages fall back to
 * toString. Reflection and Velocity wrappers are unwrapped by recursing on their cause. The lookup
 * tables and templates are private vals read once when the object initializes, so their
 * declaration order matters.
 */
package com.raltafen

import java.lang.reflect.InvocationTargetException

import akka.actor.ActorNotFound
import com.mysql.jdbc.MysqlDataTruncation
import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException
import com.typesafe.config.ConfigException.Missing
import org.apache.avro.AvroTypeException
import org.jboss.netty.channel.ChannelException
import org.apache.velocity.exception.MethodInvocationException

import collection.JavaConversions._

object ErrorTranslator {

    // Wrapping exceptions are unwrapped until a translatable cause is found
    def getString(exception: Throwable): String =
        // With debug-mode on, the stack trace replaces every translation.
        if (debugMode) exception.toStackTrace
        else exception match {

            // Both MySQL-specific cases must stay above the generic SQLException case, since the
            // JDBC types they match are SQLException subclasses and would otherwise land there.
            case e: MySQLIntegrityConstraintViolationException =>
                e.getMessage match {
                    // A PRIMARY-key message also fits the broader duplicate pattern, so primary is
                    // tried first; for "Duplicate entry '7' for key 'PRIMARY'" the captured key is
                    // 7, which is then looked up in columns.
                    case primary(key) => primaryTemplate(columns(key))
                    case duplicate(key) => duplicateTemplate(columns(key))
                    case isNull(key) => isNullTemplate(columns(key))
                    case notExist(key) => notExistTemplate(columns(key))
                    case notEmpty(key) => notEmptyTemplate(columns(key))
                    case _ => e.toString
                }

            case e: MysqlDataTruncation =>
                e.getMessage match {
                    case truncation(key) => truncationTemplate(columns(key))
                    case _ => e.toString
                }

            case e: java.sql.SQLException =>
                e.getMessage match {
                    case badChar(key) => badCharTemplate(columns(key))
                    case _ => e.toString
                }

            case e: ChannelException =>
                e.getMessage match {
                    case cantBind(host, port) => cantBindTemplate(host, port)
                    case _ => e.toString
                }

            case e: ActorNotFound =>
                e.getMessage match {
                    // For a path such as /user/worker, the captured actor worker is relabelled
                    // through actors, while host and port go into the template unchanged.
                    case noActor(host, port, actor) => noActorTemplate(host, port, actors(actor))
                    case _ => e.toString
                }

            case e: AvroTypeException =>
                e.getMessage match {
                    case noAvroField(field) => noAvroFieldTemplate(field)
                    case _ => e.toString
                }

            case e: Missing =>
                e.getMessage match {
                    case noConfigItem(field) => noConfigItemTemplate(field)
                    case _ => e.toString
                }

            case e: InvocationTargetException =>
                // Only the cause is translated, so stacked wrappers are peeled one layer per call.
                getString(e.getCause)

            case e: MethodInvocationException =>
                getString(e.getCause)

            case e: NullPointerException =>
                e.getMessage match {
                    // nullField must come before nullPointer, whose looser pattern also fits these
                    // messages: "null of string in field name of User" gives fields("User.name"),
                    // while a bare "null of User" gives fields("User.this").
                    case nullField(field, key) => isNullTemplate(fields(s"$key.$field"))
                    case nullPointer(key) => isNullTemplate(fields(s"$key.this"))
                    case _ => e.toString
                }

            case e: UnexpectedException =>
                e.getMessage match {
                    case badAvroFormat(key) => badAvroFormatTemplate(fields(s"$key.this"))
                    // An unmatched message is returned as is, without the class name that toString
                    // would add.
                    case other => other
                }

            case _ => exception.toString
        }

    /**
     * Object vals initialize top to bottom, so errConf must precede templates, map and debugMode,
     * which all read it.
     */
    private val errConf = (() => config.getConfig("bdp.error")) default null
    private val templates = (() => errConf.getConfig("templates")) default null

    /**
     * Builds a name-to-label table from one sub-section of errConf, with an empty map as the
     * fallback. withDefault makes an unmapped key return itself, so columns("user_id") yields
     * user_id when no label is configured.
     */
    private def map(sub: String) =
        (() => {
            val config = errConf.getConfig(sub)
            config.entrySet.map(entry => entry.getKey -> config.getString(entry.getKey)).toMap
        }).default(Map()).withDefault(x => x)

    private val debugMode = (() => errConf.getBoolean("debug-mode")) default false

    private val actors = map("actors")
    private val columns = map("columns")
    private val fields = map("avro")

    /**
     * Scala regex extractors must match the whole message, and each pattern's groups feed the
     * template declared beside it.
     */
    private val primary = """Duplicate entry '([^']+)' for key 'PRIMARY'""".r
    private val primaryTemplate = t"primary"

    private val duplicate = """Duplicate entry .* for key '([^']+)'""".r
    private val duplicateTemplate = t"duplicate"

    private val isNull = """Column '([^']+)' cannot be null""".r
    private val nullField = raw"""null of \S* in field (\S*) of (\S*).*""".r
    private val nullPointer = raw"""null of (\S*).*""".r
    private val isNullTemplate = t"isNull"

    private val notExist = raw"""Cannot add or update a child row: a foreign key constraint fails .* FOREIGN KEY \(`([^`]+)`\) .*""".r
    private val notExistTemplate = t"notExist"

    private val notEmpty = raw"""Cannot delete or update a parent row: a foreign key constraint fails .* FOREIGN KEY \(`([^`]+)`\) .*""".r
    private val notEmptyTemplate = t"notEmpty"

    private val truncation = """Data truncation: Data too long for column '([^']+)' .*""".r
    private val truncationTemplate = t"truncation"

    private val badChar = """Incorrect string value: .* for column '([^']+)' .*""".r
    private val badCharTemplate = t"badChar"

    private val cantBind = """Failed to bind to: /(.*):(.*)""".r
    private val cantBindTemplate = t"cantBind"

    private val noActor =  raw"""Actor not found for: ActorSelection\[Anchor\(akka.tcp://bdp@(.*):(.*)/\), Path\(/user/(.*)\)\]""".r
    private val noActorTemplate = t"noActor"

    private val noAvroField = raw"""Expected field name not found: (.*)""".r
    private val noAvroFieldTemplate = t"noAvroField"

    private val noConfigItem = raw"""No configuration setting found for key '(.*)'""".r
    private val noConfigItemTemplate = t"noConfigItem"

    private val badAvroFormat = raw"""BAD_AVRO_FORMAT：(.*)""".r
    private val badAvroFormatTemplate = t"badAvroFormat"

    private implicit class StringContextOps(val sc: StringContext) extends AnyVal {
        /**
         * t"primary" interpolates to primary and reads that key from templates while the val
         * initializes, so templates must already be set.
         */
        def t(args: Any*) = new Template(templates.getString(sc.s(args: _*)))
    }

    private class Template(template: String) {
        def apply(arguments: AnyRef*) = template.template(arguments: _*)
    }
}
