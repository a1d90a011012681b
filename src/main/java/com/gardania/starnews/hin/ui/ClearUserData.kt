package com.gardania.starnews.hin.ui

import com.sytaro.framework.core.SytaroWrapper

suspend fun clearUserData() {
    // Does nothing while no SytaroWrapper instance exists.
    SytaroWrapper.getINSTANCE()?.logoutUser()
}
