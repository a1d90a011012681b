package com.gardania.starnews.hin.utils.appUpdate

/**
 * An install state of the update flow (com.google.android.play.core.install.model.InstallStatus).
 */
class UpdateStatus(val installStatus: Int)
