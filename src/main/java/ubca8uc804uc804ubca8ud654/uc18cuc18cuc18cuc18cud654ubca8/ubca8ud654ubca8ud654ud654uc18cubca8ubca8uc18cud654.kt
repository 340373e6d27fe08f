/*
 * MutableLiveData whose added method sets value directly, so it must be called on the main thread.
 */
package ubca8uc804uc804ubca8ud654.uc18cuc18cuc18cuc18cud654ubca8

import androidx.lifecycle.MutableLiveData

class ubca8ud654ubca8ud654ud654uc18cubca8ubca8uc18cud654<T> : MutableLiveData<T>() {
    fun 전벨벨소전전벨벨전(value: T) {
        this.value = value
    }
}
