/*
 * Plain holder for one store entry: its client credentials, display labels, image and site
 * addresses, and boxed Integer flags that may be null.
 */
package app.search.model;

/** One connected store in the site chooser. The show* values are 1 to show that part. */
public class MergeAppItem {
    public String clientId;
    public String secret;
    public String countryName;
    public String appName;
    public String siteUrl;
    public String imageUrl;
    public Integer showAppIcon;
    public Integer showAppName;
    public Integer showCountryFlag;
    public Integer showCountryName;
    public Integer showSiteUrl;
}
