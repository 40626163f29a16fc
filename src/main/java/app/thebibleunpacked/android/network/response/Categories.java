/*
 * Holds one category from the CMS, with getters over its public fields. The nested Image keeps the
 * picture's path in sourceFile.
 */
package app.thebibleunpacked.android.network.response;

/** A category; level 0 is a top category, parent is the id of the category above. */
public class Categories {
    public String id;
    public String name;
    /**
     * parent is a String id, so a child is matched to its parent by comparing strings.
     */
    public String parent;
    public int level;
    public Image image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public Image getImage() {
        return image;
    }

    public static class Image {
        public String sourceFile;

        public String getSourceFile() {
            return sourceFile;
        }
    }
}
