package environment

/**
 * Which servers the app talks to: 1 production, 2 beta, anything else staging (AppData).
 */
object EnvironmentConfig {
    var environment: Int = 1
}
