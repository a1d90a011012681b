/*
 * Holds an integer error code and a private message as a Result2.
 */
package app.result

class ErrorResult(val code: Int, private val errorMessage: String) : Result2
