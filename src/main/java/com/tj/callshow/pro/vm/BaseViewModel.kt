/*
 * Starts coroutines on viewModelScope, which runs on the main thread and is cancelled when the
 * ViewModel is cleared.
 */
package com.tj.callshow.pro.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}
