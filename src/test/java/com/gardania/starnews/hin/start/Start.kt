package com.gardania.starnews.hin.start

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command (README "Start"): starts the app under Robolectric, its host, through [StartApp].
 * Arguments, each `key=value`: `activity=<class>` to start another Activity than the launcher,
 * `data=<uri>` for the Intent's data, `png=<file>` (default target/start.png), `seconds=<n>` to run
 * the main looper for (default 8).
 */
fun main(args: Array<String>) {
    for (arg in args) {
        val (key, value) = arg.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        System.setProperty("start.$key", value)
    }
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
