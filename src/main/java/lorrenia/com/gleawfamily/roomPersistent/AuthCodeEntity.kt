package lorrenia.com.gleawfamily.roomPersistent

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the key on insert.
 */
@Entity(tableName = "AuthCodeEntity")
class AuthCodeEntity(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int? = null, var authCode: String, var category_id: String, var categoryName: String)
{

}
