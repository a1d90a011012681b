/*
 * Wraps the active passes in a list that starts empty instead of null.
 */
package com.sytaro.models

data class PassDetails(
    var activePasses: ArrayList<ActivePass> = ArrayList<ActivePass>()
)
