package com.dortezo.chatviewapp.model

/**
 * Small-talk reply: status 0 with message "ok" carries the replies, each with its perplexity.
 */
data class DialogueReplyEntity(
    val status: Int,
    val message: String,
    val results: List<Result>?
) {
    data class Result(
        val perplexity: Double,
        val reply: String
    )
}
