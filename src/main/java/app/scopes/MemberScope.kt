/*
 * Empty is a single object that implements MemberScope and adds nothing.
 */
package app.scopes

/** The members that a type offers; nothing looks them up yet. */
interface MemberScope {
    object Empty : MemberScope
}
