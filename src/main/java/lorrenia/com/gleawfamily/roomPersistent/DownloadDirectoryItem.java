/*
 * A BaseItem filled from a network Directory record, plus a mapper that converts a whole
 * downloaded list at once, for use as an RxJava map step.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import io.reactivex.functions.Function;
import lorrenia.com.gleawfamily.models.network.Directory;

import java.util.ArrayList;
import java.util.List;

public class DownloadDirectoryItem extends BaseItem {


    public DownloadDirectoryItem(String directoryId, String directoryGroupId, String directoryGroupVersionId, String lorreniaCode, String phone, String address, String url, String name, String description, String image, String thumb, String isDeleted) {
        this.directoryId =directoryId;
        // Integer.parseInt throws NumberFormatException when the group id is null or not a decimal
        // integer. For example, "12" becomes 12 but "12a" fails, and that ends the whole list
        // mapping.
        this.group_id =Integer.parseInt(directoryGroupId);
        this.directoryGroupVersionId = directoryGroupVersionId;
        this.lorreniaCode =lorreniaCode;
        this.phoneNumber = phone;
        this.address = address;
        this.url= url;
        this.locationName = name;
        this.description = description;
        this.imageName= image;
        this.thumb= thumb;
        this.isDeleted = isDeleted;

    }

    public DownloadDirectoryItem() {
    }

    /**
     * Builds one item per Directory, in input order. An empty input list gives an empty result
     * list.
     */
    public static Function<List<Directory>, List<DownloadDirectoryItem>> directoryMapper = directories -> {
                    List<DownloadDirectoryItem> directoryItems = new ArrayList<DownloadDirectoryItem>();
                    for (Directory directory : directories) {
                        DownloadDirectoryItem directoryItem = new DownloadDirectoryItem(directory.getDirectoryId(), directory.getDirectoryGroupId(), directory.getDirectoryGroupVersionId(), directory.getLorreniaCode(), directory.getPhone(), directory.getAddress(), directory.getUrl(), directory.getName(), directory.getDescription(), directory.getImage(), directory.getThumb(), directory.getIsDeleted());
                        directoryItems.add(directoryItem);
                    }
            return directoryItems;
        };



}
