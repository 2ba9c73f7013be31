/*
 * Hands out the image uploader whenever an uploader is needed.
 */
package lorrenia.com.gleawfamily.networking.upload;

public class DirectoryUploaderFactory {
    
    public DirectoryUploader createUploader() {
        return new DirectoryImageUploader();
    }
}
