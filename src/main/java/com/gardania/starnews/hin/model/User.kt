/*
 * Mutable name and address pair; as a data class it gets value equality and copy().
 */
package com.gardania.starnews.hin.model

data class User(
    var name: String,
    var address: String
)
