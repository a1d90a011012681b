/*
 * Wraps a successful string payload as a Result2.
 */
package app.result

class SuccessResult(val data: String) : Result2
