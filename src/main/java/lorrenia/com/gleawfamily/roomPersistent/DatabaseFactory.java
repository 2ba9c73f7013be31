/*
 * Gives the app one access point to persistent storage. The single instance looks up the Room DAO
 * once, in its constructor, and most directory methods pass straight through to that DAO, so their
 * results and threading follow the DAO's. The remaining methods return fixed values without
 * reaching the database.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.content.Context;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import lorrenia.com.gleawfamily.LorreniaApplication;

import java.util.ArrayList;
import java.util.List;

public class DatabaseFactory {

    /**
     * Set once by the private constructor; every delegating method relies on it being non-null.
     */
    private DirectoryDAO directoryDAO;


    private DatabaseFactory(Context context) {
        // Only the DAO is kept; the database object itself is not stored here.
        directoryDAO = AppDatabase.Companion.getDatabase(context).directoryDAO();
    }

    /**
     * Package-private, so classes in roomPersistent can read or replace the cached instance
     * directly.
     */
    static DatabaseFactory databaseFactory;
    /**
     * Created on the first call using LorreniaApplication.getInstance() as the context. Later calls
     * return the same object.
     */
    public static DatabaseFactory getInstance()
    {
        // The first caller runs the constructor and its DAO lookup; later calls skip both.
        if (databaseFactory == null) {
            databaseFactory = new DatabaseFactory(LorreniaApplication.getInstance());

        }
        return databaseFactory;
    }

    /// DIRECTORY

    public void delete(List<DirectoryItem> items) {
        directoryDAO.delete(items);
    }

    public Maybe<List<DirectoryItem>> getAll() {
        return directoryDAO.getAll();
    }

    /**
     * Feeds the content provider's query; the caller owns the returned Cursor and must close it.
     */
    public Cursor getAllDataInCursor() {
        return directoryDAO.getAllDataInCursor();
    }

    public Maybe<List<String>> getAllGroups() {
        return directoryDAO.getAllGroups();
    }

    public DirectoryItem getDirectoryById(int id) {
        return new DirectoryItem();
    }

    /**
     * Returns the row id the DAO reports; the content provider appends it to the collection URI.
     */
    public long insert(DirectoryItem directoryItem) {
        return directoryDAO.insert(directoryItem);
    }

    /**
     * Returns the count the DAO reports; the provider passes it back as the number of rows
     * updated.
     */
    public int update(DirectoryItem item) {
        return directoryDAO.update(item);
    }

    /**
     * Takes a long id, as parsed from a content URI, and returns the DAO's deleted-row count.
     */
    public int deleteById(long id) {
        return directoryDAO.deleteById(id);
    }

    /// GROUP

    public long insertGroup(GroupItem group) {
        return -2;
    }

    public int updateGroup(GroupItem group) {
        return -2;
    }

    public void insertAll(List<DirectoryItem> directories) {
        directoryDAO.insertAll(directories);
    }

    public void insertAllGroup(List<DownloadGroup> lorreniaDownloadGroupItems) {

    }

    public int getIndexFromGroupByGroupId(int nGroupId){
        return -2;
    }

    /**
     * A Single built from an empty Observable emits no value; RxJava signals
     * NoSuchElementException to its subscriber instead.
     */
    public Single<GroupItem> getGroupById(int _id) {
        return Single.fromObservable(Observable.empty());
    }

    public Single<GroupItem> getGroupByName(String name) {
        return Single.fromObservable(Observable.empty());
    }

    /**
     * Completes without emitting, so subscribers receive no list.
     */
    public Maybe<List<GroupItem>> getAllGroupItems() {
        return Maybe.empty();
    }

    public void updateDownLoadGroupIsEdit(int isEdit, int groupId) {
    }

    public void deleteGroup(int groupId) {
    }

    public List<DirectoryItem> getChildrenByGroupId(int groupId) {
        return new ArrayList<DirectoryItem>();
    }

    public List<JoinDirectoryItem> getAllChildsbyId(int groupId) {
        return new ArrayList<JoinDirectoryItem>();
    }

    public Single<List<AuthCodeEntity>> getAllAuthCode() {
        return null;
    }

    public Single<List<GroupItem>> getGroupByAuthCode(List<String> authCode) {
        return null;
    }

    public Maybe<Integer> getIsEditStatus(int groupId) {
        return Maybe.empty();
    }

    public Maybe<Integer> getIsLocalStatus(int groupId) {
        return Maybe.empty();
    }

    public void removeOnlyDownloadedDirectoryFromLocal(int groupId) {
    }

    public void insertDownloadDirectoryItem(DownloadDirectoryItem d) {
    }

    public void deleteLocalDirectoryOfGroupId(int groupId) {
    }

    public Single<Integer> getAllDownloadChildCount(int downloadGroupId) {
        return null;
    }

    public List<DownloadDirectoryItem> getAllDownloadDirectoryById(int id) {
        return new ArrayList<DownloadDirectoryItem>();
    }

    public List<JoinDirectoryItem> getAllDownloadChildsbyId(int groupId) {
        return new ArrayList<JoinDirectoryItem>();
    }

    public long insertDownloadGroup(DownloadGroup group) {
        return -2;
    }


    public int updateDownloadGroup(DownloadGroup group){
        return -2 ;
    }

    public void insertAllDirectoryItems(List<DownloadDirectoryItem> entities) {
    }

    public void deleteDownloadGroup(int id) {
    }

    public void deleteDownloadDirectoryOfGroupId(int validGroupId) {
    }

    public Single<List<GroupItem>> getAllDownloadGroups() {
        return Single.fromObservable(Observable.empty());
    }

    public int updateDownLoadGroupIsLocal(int downloadGroupId, int localStatus) {
        return -2;
    }

    public int updateDownloadDirectoryItem(DownloadDirectoryItem lorreniaDownloadDirectoryItem) {
        return -2;
    }

    public void deleteDownloadDirectoryList(List<DownloadDirectoryItem> currentGroupChildList) {
    }

    public Single<List<DirectoryItem>> getAllDownloadGroupDirectories(int downLoadGroupId) {
        return null;
    }

    public Flowable<List<DownloadTransaction>> getAllDownloadTransation() {
        return null;
    }
    public int deleteDownloadTransaction(int downLoadGroupId) {
        return 0;
    }

    public long insertAuthCode(AuthCodeEntity authCodeEntity)
    {
        return -1;
    }
    public Long insertDownloadTransaction(DownloadTransaction transaction) {
        return null;
    }
}
