/*
 * Carries one page or post as plain public fields. menu_order is an Integer, so a missing order
 * stays null rather than 0.
 */
package app.thebibleunpacked.android.network.response;

/**
 * A page or a post of the CMS; parent is the id of the page above, menu_order its place in the menu.
 * A post also has its slug, an HTML excerpt, its author, date and image path.
 */
public class GetAllPagesResponseList {
    public String id;
    public String status;
    public String title;
    public String parent;
    public Integer menu_order;
    public String slug;
    public String excerpt;
    public String author;
    public String date;
    public String image;
}
