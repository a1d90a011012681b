// Stand-in for the Firebase Kotlin entry point (Firebase is a service that is not rebuilt).
package com.google.firebase.ktx

object Firebase
