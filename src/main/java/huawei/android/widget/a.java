package huawei.android.widget;

/**
 * A sub tab of SubTabWidget, an extension widget of the phone's system that this device does not
 * have (SubTabWidget throws NoExtAPIException before one is made).
 */
public class a {
}
