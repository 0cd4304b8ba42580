// Stand-in for the push SDK's result of a tag/alias operation: the app starts none, and there is no
// push service here, so none is ever delivered.
package cn.jpush.android.api;

public class JPushMessage {
}
