// Replacement for Anko, which is not served: only startActivity, the one call the app makes.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/** Starts the activity T with each pair as an extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        when {
            value is String -> intent.putExtra(key, value)
            value is Int -> intent.putExtra(key, value)
            value is ArrayList<*> && value.all { it is Parcelable } ->
                intent.putParcelableArrayListExtra(key, ArrayList(value.map { it as Parcelable }))
            value is ArrayList<*> && value.all { it is String } ->
                intent.putStringArrayListExtra(key, ArrayList(value.map { it as String }))
            // Unlike Anko, which accepts them, a Parcelable or CharSequence that is not
            // Serializable throws here.
            value is Serializable -> intent.putExtra(key, value)
            value == null -> intent.putExtra(key, null as Serializable?)
            else -> throw IllegalArgumentException("Extra $key has type ${value.javaClass}")
        }
    }
    startActivity(intent)
}
