package com.raltafen

/**
 * Which should not throw.
 */
class UnexpectedException(message: String) extends Exception(message)
