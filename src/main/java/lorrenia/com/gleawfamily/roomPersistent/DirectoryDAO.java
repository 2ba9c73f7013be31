/*
 * Adds two RxJava Maybe queries, one for group name strings and one for directory items, to the
 * IDirectoryDAO contract.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import io.reactivex.Maybe;
import java.util.List;

public interface DirectoryDAO extends IDirectoryDAO {

    Maybe<List<String>> getAllGroups();

    Maybe<List<DirectoryItem>> getAllOrderByGroup();
}
