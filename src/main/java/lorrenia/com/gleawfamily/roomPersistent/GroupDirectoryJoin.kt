/*
 * Room result that embeds one GroupItem's columns and lists every DirectoryItem whose group_id
 * equals the group's id.
 */
package lorrenia.com.gleawfamily.roomPersistent

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Relation
import java.util.ArrayList

data class GroupDirectoryJoin(
        @Embedded var groupItem: GroupItem) {

        @Relation(parentColumn = "id", entityColumn = "group_id")
        var directories: List<DirectoryItem> = ArrayList()
}
