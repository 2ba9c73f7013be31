package lorrenia.com.gleawfamily.roomPersistent;

import e.b.h_2;

import java.util.List;

/**
 * Adds two list queries, groups and items ordered by group, to those inherited from IDirectoryDAO.
 */
public interface DirectoryDAO extends IDirectoryDAO {

    h_2<List<String>> getAllGroups();

    h_2<List<DirectoryItem>> getAllOrderByGroup();
}
