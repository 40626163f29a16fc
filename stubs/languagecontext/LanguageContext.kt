// Stand-in for the push SDK's ILanguageContext: the user's language.
package languagecontext

interface LanguageContext {
    var language: String
}
