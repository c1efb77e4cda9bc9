package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads the photo_uris column, which holds a list as Gson writes it. */
class StringListConverter {
    /** A NULL column or Gson's "null" gives an empty list. The list is mutable. */
    fun toList(json: String?): ArrayList<String> =
        json?.let { Gson().fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>() {}.type) } ?: arrayListOf()
}
