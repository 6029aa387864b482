/*
 * Room entity for the localsites table, keyed by id; isActive defaults to "1".
 */
package app.obtenia.android.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalSites(
    @PrimaryKey val id: Int,
    val address: String,
    val status: String,
    val isActive: String = "1" // 1 -> active
)
