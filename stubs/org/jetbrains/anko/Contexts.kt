// Stand-in for Anko's Context.startService<T>() (Anko is not served here): starts service T.
package org.jetbrains.anko

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent

inline fun <reified T : Service> Context.startService(): ComponentName? = startService(Intent(this, T::class.java))
