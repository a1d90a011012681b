package app.result

/**
 * The outcome of a request: a [SuccessResult] with the body or an [ErrorResult] with the code.
 */
interface Result2
