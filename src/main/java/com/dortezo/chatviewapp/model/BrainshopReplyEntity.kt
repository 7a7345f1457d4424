/*
 * Wraps a reply that holds a single string field, cnt.
 */
package com.dortezo.chatviewapp.model

data class BrainshopReplyEntity(
    val cnt: String
)
