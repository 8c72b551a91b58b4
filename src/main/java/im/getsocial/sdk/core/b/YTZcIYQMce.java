/*
 * Abstract class that declares no members and adds no behavior.
 */
package im.getsocial.sdk.core.b;

public abstract class YTZcIYQMce {
}
