package com.selnonex

class FunctionOps[T](value: => T) extends types with functions {

  /**
   * if the value is error, then return the default value which type is T
   */
  def default(default: T): T = {
    // Any Throwable, not only Exception, yields the default.
    try { value } catch { case e: Throwable => default }
  }

  /**
   * if the value is error or null, then return the default value which type is T
   */
  def nullDefault(default: T): T = {
    try {
      // Read once: value is by-name, and each reference would evaluate it again.
      val result = value
      if (result != null) result else default
    } catch { case e: Throwable => default }
  }

  /**
   * check the value,if is error then throw [[com.raltafen.UnexpectedException]]
   */
  def error(message: String): T = {
    // The caught exception is dropped; only the message reaches UnexpectedException.
    try { value } catch { case e: Throwable => unexpected(message) }
  }

  /**
   *  - log the message
   *  - log "$message = $value"
   *  and response the value
   */
  def debug(message: String)(implicit logger: Logger): T = {
    logger.debug(message)
    // Stored so the logged and the returned value come from one evaluation.
    val result = value
    logger.debug(s"$message = $result")
    result
  }
}
