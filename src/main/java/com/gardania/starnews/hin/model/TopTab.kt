package com.gardania.starnews.hin.model

/** One entry of a [com.gardania.starnews.hin.network.model.ResponseTopTab]; no file reads its fields. */
class TopTab
