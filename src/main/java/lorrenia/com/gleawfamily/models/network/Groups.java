/*
 * Holds a group id and version number as strings, set only through the constructor.
 */
package lorrenia.com.gleawfamily.models.network;

public class Groups {

    String group_id;
    String version_number;

    public Groups(String group_id, String version_number) {
        this.group_id = group_id;
        this.version_number = version_number;
    }
}
