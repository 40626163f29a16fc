/*
 * Holds one language row. The no-argument constructor leaves name and code null, and checked
 * starts false with either constructor.
 */
package app.thebibleunpacked.android.network.models;

/** A language the user can pick: its name, its code, and whether it is the chosen one. */
public class CustomerLanguageModel {
    public String name;
    public String code;
    public boolean checked;

    public CustomerLanguageModel() {
    }

    public CustomerLanguageModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
