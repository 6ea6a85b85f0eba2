/*
 * Writes debug messages to the platform log under the "Survey" tag.
 */
package common

import android.util.Log

class Logger {
    fun log(message: String) {
        Log.d("Survey", message)
    }
}
