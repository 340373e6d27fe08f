/*
 * Data shapes passed between network calls and screens: a success-or-error result, plus request
 * and response bodies.
 */
package com.tj.callshow.pro.model

sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
}

data class UpdateRequest(val version: Int)

data class UpdateBean(val version: Int, val notes: String)

data class FeedbackBean(val text: String, val contact: String)
