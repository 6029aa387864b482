/*
 * Room DAO for the localsites table, offering blocking reads, inserts and deletes.
 */
package app.obtenia.android.dao.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.obtenia.android.dao.entity.LocalSites

@Dao
interface AppDao {

    @Query("select * from localsites ")
    fun getAllSite(): List<LocalSites>

    /**
     * isActive is a string column, so the filter compares it with '1', which is the LocalSites
     * default.
     */
    @Query("select * from localsites where isActive = '1' ")
    fun getAllLocalSiteActive(): List<LocalSites>

    @Insert
    fun bulkInsertLocalSite(data: ArrayList<LocalSites>)

    @Insert
    fun insertLocalSite(data: LocalSites)

    @Query("DELETE FROM localsites")
    fun deleteAllSite()

    @Query("DELETE FROM localsites where id = :id")
    fun deleteSite(id: Int)

}
