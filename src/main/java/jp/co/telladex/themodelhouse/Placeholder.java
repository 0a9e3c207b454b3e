/*
 * An empty class with no members, state or behaviour.
 */
package jp.co.telladex.themodelhouse;

public final class Placeholder {
}
