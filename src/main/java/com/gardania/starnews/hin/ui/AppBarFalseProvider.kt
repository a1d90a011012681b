package com.gardania.starnews.hin.ui

// Navigate-up fallback that never handles the event.
val AppBarFalseProvider = { false }
