/*
 * Lets Room store ArrayList<String> values in a single text column: fromArrayList writes Gson JSON
 * and fromString parses it back, so a list of "a" and "b" is stored as ["a","b"].
 */
package app.obtenia.android.dao.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object Converters {
    @TypeConverter
    fun fromString(value: String): java.util.ArrayList<String> {
        val listType: Type = object : TypeToken<java.util.ArrayList<String>?>() {}.getType()
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: java.util.ArrayList<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }
}
