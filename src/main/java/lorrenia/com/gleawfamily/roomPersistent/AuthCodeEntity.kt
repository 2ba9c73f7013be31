package lorrenia.com.gleawfamily.roomPersistent

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A null id lets Room generate the key on insert.
 */
@Entity(tableName = "AuthCodeEntity")
class AuthCodeEntity(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int? = null, var authCode: String, var category_id: String, var categoryName: String)
{

}
