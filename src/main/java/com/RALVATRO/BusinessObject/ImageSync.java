/*
 * Immutable holder grouping an image's name, path and folder name, all set once in the
 * constructor.
 */
package com.RALVATRO.BusinessObject;

public class ImageSync {
    public final String imageName;
    public final String imagePath;
    public final String folderName;

    public ImageSync(String imageName,String imagePath,String folderName) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.folderName=folderName;
    }
}
