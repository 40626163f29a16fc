/*
 * A plain mutable holder with no checks; image and children stay null unless set, and
 * TagsPagingSource leaves them unset.
 */
package model;

import java.util.List;

/**
 * One entry of the tag and category lists: its id, its name (the title that a chip or a row shows;
 * name and title are the same value), its image and the entries under it.
 */
public class TagItem {
    private String id;
    private String name;
    private String image;
    private List<TagItem> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The title accessors read and write the same name field, so setTitle replaces what getName
     * returns; TagsPagingSource fills it through title.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<TagItem> getChildren() {
        return children;
    }

    public void setChildren(List<TagItem> children) {
        this.children = children;
    }
}
