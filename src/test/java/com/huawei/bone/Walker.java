package com.huawei.bone;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManagerImpl;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.huawei.common.view.wheel.AbsWheelView;
import com.huawei.health.device.service.BandStandIn;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of a user's walk through the app (the start and its test), as Android and a user
 * would take it. Steps, separated by ";":
 * <ul>
 * <li>{@code click:NAME} a view that shows the text NAME, or whose id (or description, an icon's) is named NAME (a list's row
 * by its text, before a field that shows it typed; in a window over the screen, a dialog or a popup, before the screen itself; a text
 * that no view shows whole is looked for as a part of one);</li>
 * <li>{@code longclick:NAME} a long press on that view, or on the list row that shows it;</li>
 * <li>{@code choose:VALUE} drags the wheel that has VALUE (a picker's; choose:ID=VALUE the wheel
 * with that id name) until it shows it, or clicks the list row that shows it;</li>
 * <li>{@code type:ID=TEXT} types TEXT into the field with that id name ({code} stands for the last
 * verification code that the account stand-in wrote to the log); {@code enter} presses the
 * keyboard's action key (search, send, done) on that field;</li>
 * <li>{@code menu:NAME} chooses the item of the screen's options menu with that title or id name;</li>
 * <li>{@code back} presses the back key; {@code drawer:left} or {@code drawer:right} swipes the
 * screen's drawer open (unless it is locked); {@code swipe:left} or {@code swipe:right} swipes the
 * screen's pager to its next or previous page, {@code swipe:up} or {@code swipe:down} scrolls its
 * list (or scrolling view) by half a window;</li>
 * <li>{@code allow} or {@code deny} answers Android's question for the permissions that the screen
 * asked for, or for turning Bluetooth on (with none asked, allow grants the app its manifest's
 * permissions, as the phone's settings would);</li>
 * <li>{@code band:on} or {@code band:off}: the user's band comes into reach (the band stand-in on
 * the band link, as the band turned on near the phone) or leaves it; {@code band:steps=N} the user
 * walks N steps with it, which it keeps as today's; {@code band:pair} the phone's Bluetooth settings
 * pair it;</li>
 * <li>{@code contact:NAME=NUMBER} the user saves a contact in the phone's contacts app;</li>
 * <li>{@code pull} pulls the list down by half its height, as a finger would;
 * {@code relaunch} closes the app and opens it again from the launcher, in a new process;
 * {@code qqhealth:SECONDS} the QQ Health app hands over a QQ session whose token has SECONDS left (below 0: expired);</li>
 * <li>{@code wait:SECONDS} lets time pass, for background work and delays.</li>
 * </ul>
 * After each step, as Android would: a screen that the app started is built from its intent and
 * comes on top (also one started by a screen that finishes as it is created); a screen that finishes goes, handing its result to the screen that asked for it;
 * a service that the app started is created once (sharing the instance that a bind reaches) and
 * handed each start, and goes when it is stopped. Then the screen's class, the windows over it and
 * their texts, new toasts and the account server's log lines are printed.
 */
final class Walker {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> screens = new ArrayList<Screen>();
    private int logsShown;
    private int toastsShown;
    private int startId;
    /** The field that the user typed into last. */
    private EditText typed;
    /** Android's question for permissions, or for turning Bluetooth on, that a screen asked, until the user answers it. */
    private Screen question;
    /** The phone's contacts app, once the user saved a contact. */
    private Contacts contacts;
    /** The phone's headset profile: the phone's Bluetooth is outside the app, so it stays though the app closes its proxy of it. */
    private final BluetoothHeadset phoneHeadset;

    /** A screen on the stack, with the screen that asked for its result and the request. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen requester;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen requester, Intent intent, int requestCode) {
            this.controller = controller;
            this.requester = requester;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** Records the services that the app starts (a bind, which Robolectric lists with them, is not one). */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceStarts extends ShadowContextImpl {
        static final List<Intent> STARTED = new ArrayList<Intent>();

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            STARTED.add(service);
            return super.startService(service);
        }
    }

    /** The phone's contacts (its contacts app, Android's part): the name and number of each contact saved. */
    public static class Contacts extends android.content.ContentProvider {
        final List<String[]> saved = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {Phone.DISPLAY_NAME, Phone.NUMBER};
            MatrixCursor rows = new MatrixCursor(columns);
            for (String[] contact : saved) {
                MatrixCursor.RowBuilder row = rows.newRow();
                for (String column : columns) {
                    row.add(Phone.NUMBER.equals(column) ? contact[1] : Phone.DISPLAY_NAME.equals(column) ? contact[0] : null);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the first screen from its intent. */
    Walker(Intent intent) {
        ServiceStarts.STARTED.clear();
        // the phone's headset profile, which an app's proxy reaches (band:pair connects a band's link to it)
        if (headset() == null) {
            Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET,
                    Shadow.newInstanceOf(BluetoothHeadset.class));
        }
        phoneHeadset = headset();
        open(intent, null, -1);
        follow();
        show();
    }

    /** The band that got the upgrade-mode command restarts in that mode and advertises: the phone's LE scan (Bluetooth on) sees it. */
    private static void advertise() {
        BandStandIn band = BandStandIn.onLink();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (band != null && adapter.getBluetoothLeScanner() != null && band.received().stream().anyMatch(
                data -> data.length == 1 && data[0] == com.fenda.hwbracelet.protocol.CommandType.ENTER_DFU.getCode())) {
            band.disconnect();
            BluetoothDevice device = adapter.getRemoteDevice(BandStandIn.ADDRESS);
            Shadows.shadowOf(device).setName(BandStandIn.NAME);
            for (android.bluetooth.le.ScanCallback scan : new ArrayList<>(Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new android.bluetooth.le.ScanResult(device, null, -60, 0));
            }
        }
    }

    /** The phone's headset profile, whose proxy the adapter hands an app; null before the walk sets one. */
    private static BluetoothHeadset headset() {
        return (BluetoothHeadset) ReflectionHelpers.<Map<Integer, BluetoothProfile>>getField(
                Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()), "profileProxies").get(BluetoothProfile.HEADSET);
    }

    Activity current() {
        if (screens.isEmpty()) {
            throw new IllegalStateException("no screen is left: the app has closed");
        }
        return screens.get(screens.size() - 1).controller.get();
    }

    void walk(String steps) throws InterruptedException {
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
            }
        }
    }

    void step(String step) throws InterruptedException {
        System.out.println("step: " + step);
        int colon = step.indexOf(':');
        String kind = colon < 0 ? step : step.substring(0, colon).trim();
        String argument = colon < 0 ? "" : step.substring(colon + 1).trim();
        if ("click".equals(kind) || "longclick".equals(kind)) {
            click(find(argument), "longclick".equals(kind));
        } else if ("type".equals(kind)) {
            int equals = argument.indexOf('=');
            typed = (EditText) find(argument.substring(0, equals).trim());
            typed.requestFocus();
            typed.setText(argument.substring(equals + 1).replace("{code}", lastCode()));
        } else if ("enter".equals(kind)) {
            int action = typed.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            typed.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        } else if ("choose".equals(kind)) {
            choose(argument);
        } else if ("back".equals(kind)) {
            // (a drawer that the key closes slides shut in the frames that follow)
            View window = windows().get(0);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if ("drawer".equals(kind)) {
            DrawerLayout drawers = (DrawerLayout) find(view -> view instanceof DrawerLayout, "drawer");
            int gravity = "right".equals(argument) ? Gravity.RIGHT : Gravity.LEFT;
            if (drawers.getDrawerLockMode(gravity) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                System.out.println("the " + argument + " drawer is locked");
            } else {
                drawers.openDrawer(gravity, false);
            }
        } else if ("swipe".equals(kind) && ("up".equals(argument) || "down".equals(argument))) {
            View list = find(view -> view instanceof AbsListView || view instanceof ScrollView, "list");
            int by = "up".equals(argument) ? list.getHeight() / 2 : -list.getHeight() / 2;
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(by);
            } else {
                list.scrollBy(0, by);
            }
        } else if ("swipe".equals(kind)) {
            ViewPager pager = (ViewPager) find(view -> view instanceof ViewPager, "pager");
            pager.setCurrentItem(pager.getCurrentItem() + ("left".equals(argument) ? 1 : -1), false);
        } else if ("menu".equals(kind)) {
            Menu menu = Shadows.shadowOf(current()).getOptionsMenu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && (argument.equals(String.valueOf(item.getTitle()))
                        || argument.equals(current().getResources().getResourceEntryName(item.getItemId())))) {
                    current().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                    menu = null;
                }
            }
            if (menu != null) {
                throw new IllegalStateException("no menu item \"" + argument + "\" on " + current().getClass().getName());
            }
        } else if ("allow".equals(kind) || "deny".equals(kind)) {
            answer("allow".equals(kind));
        } else if ("band".equals(kind)) {
            BandStandIn band = BandStandIn.onLink();
            if ("on".equals(argument) && band == null) {
                BandStandIn.connect();
            } else if ("off".equals(argument) && band != null) {
                band.disconnect();
            } else if (argument.startsWith("steps=")) {
                // the user walks with the band on: the band counts today's steps and keeps them in its day's
                // 144 ten-minute slots, a walk of 100 steps a minute in the slots up to now
                com.huawei.wearable.api.device.data.SportDetailData day = new com.huawei.wearable.api.device.data.SportDetailData();
                java.util.Calendar now = java.util.Calendar.getInstance();
                now.setTime(Host.today());
                day.setDate(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(now.getTime()));
                int[] slots = new int[144];
                for (int left = Integer.parseInt(argument.substring("steps=".length())), slot = (now.get(java.util.Calendar.HOUR_OF_DAY) * 60
                        + now.get(java.util.Calendar.MINUTE)) / 10; left > 0; left -= 1000, slot = Math.max(0, slot - 1)) {
                    slots[slot] += Math.min(left, 1000);
                }
                day.setSteps(slots);
                // and, as a band counts them, each ten slots' kcal per 1000 steps and stride (cm)
                int[] calories = new int[15];
                int[] strides = new int[15];
                java.util.Arrays.fill(calories, 40);
                java.util.Arrays.fill(strides, 70);
                day.setCalories(calories);
                day.setStepLengths(strides);
                band.days().add(day);
            } else if ("pair".equals(argument)) {
                // the phone's Bluetooth settings pair the band (Android's part): bonded, its headset link up
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                adapter.enable();
                BluetoothDevice device = adapter.getRemoteDevice(BandStandIn.ADDRESS);
                Shadows.shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
                Shadows.shadowOf(headset()).addConnectedDevice(device);
                Shadows.shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(device));
                // as a headset link comes up, Android tells the apps
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                        .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            }
        } else if ("contact".equals(kind)) {
            if (contacts == null) {
                contacts = Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY).get();
            }
            int equals = argument.indexOf('=');
            contacts.saved.add(new String[] {argument.substring(0, equals).trim(), argument.substring(equals + 1).trim()});
        } else if ("pull".equals(kind)) {
            pull();
        } else if ("relaunch".equals(kind)) {
            relaunch();
        } else if ("qqhealth".equals(kind)) {
            // the QQ Health app hands over the user's QQ session, its token with SECONDS left: it opens the launcher screen with it
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("accesstoken", "qq-token").putExtra("openid", "qq-openid")
                    .putExtra("accesstokenexpiretime", String.valueOf(System.currentTimeMillis() / 1000 + Long.parseLong(argument))).putExtra("from", "qqhealth"), null, -1);
        } else if ("wait".equals(kind)) {
            for (long tenths = Math.round(Double.parseDouble(argument) * 10); tenths > 1; tenths--) {
                follow();
                Thread.sleep(100);
            }
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        follow();
        show();
    }

    /** The windows that the user sees, the topmost first: dialogs and popups over the screen, then the screen. */
    private List<View> windows() {
        View screen = current().getWindow().getDecorView();
        ShadowWindowManagerImpl manager = Shadow.extract((WindowManagerImpl) current().getWindowManager());
        List<View> views = manager.getViews();
        List<View> windows = new ArrayList<View>();
        for (int i = views.size() - 1; i >= 0; i--) {
            // a dialog that the screen showed while it was created came before the screen's own window
            if (views.get(i) != screen && views.get(i).getVisibility() == View.VISIBLE
                    && (i > views.indexOf(screen) || activity(views.get(i).getContext()) == current())) {
                windows.add(views.get(i));
            }
        }
        windows.add(screen);
        return windows;
    }

    private static Context activity(Context context) {
        return context instanceof ContextWrapper && !(context instanceof Activity) ? activity(((ContextWrapper) context).getBaseContext()) : context;
    }

    /** The view that shows the text (or part of it, if none shows it whole) or has that id name (a field by its typed text only where no other view shows that text). */
    private View find(String name) {
        Predicate<View> named = each -> name.equals(text(each)) || name.equals(idName(each))
                || name.equals(String.valueOf(each.getContentDescription()));
        View view = seek(each -> named.test(each) && (!(each instanceof EditText) || name.equals(idName(each))));
        view = view != null ? view : seek(named);
        return view != null ? view : find(each -> text(each) != null && text(each).contains(name), "view that shows \"" + name + "\"");
    }

    private View find(Predicate<View> test, String what) {
        View view = seek(test);
        if (view == null) {
            throw new IllegalStateException("no " + what + " is seen on " + current().getClass().getName());
        }
        return view;
    }

    /** The first view that the user sees and that passes the test: in the windows over the screen first. */
    private View seek(Predicate<View> test) {
        for (View window : windows()) {
            View view = first(window, test);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View first(View view, Predicate<View> test) {
        if (!seen(view)) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the user sees the view: shown, and on the screen (not a pager's other page or a closed drawer). */
    private static boolean seen(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString().trim() : null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * A touch (or a long press) on the view: the nearest clickable (long-clickable) view around it
     * takes it, else the list it is a row of.
     */
    private static void click(View view, boolean longPress) {
        for (View at = view; at != null; ) {
            ViewParent parent = at.getParent();
            if (longPress ? at.isLongClickable() : at.isClickable()) {
                if (at.isEnabled()) {
                    if (longPress) {
                        at.performLongClick();
                    } else {
                        at.performClick();
                    }
                } else {
                    System.out.println("not enabled: " + view);
                }
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(at);
                if (!longPress) {
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, at, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            at = parent instanceof View ? (View) parent : null;
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** A finger's pull down on the list that the user sees, by half its height, as the window hands a touch on. */
    private void pull() {
        View list = find(view -> view instanceof AbsListView || view instanceof ScrollView, "list");
        Rect at = new Rect();
        list.getGlobalVisibleRect(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = at.top + at.height() / 4f + Math.min(i, 10) * at.height() / 20f;
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.centerX(), y, 0));
        }
    }

    /**
     * The user closes the app and opens it again from the launcher: its screens and services go, a
     * new process starts (Host.forgetProcess, then the Application) and the launcher starts its
     * launcher screen.
     */
    private void relaunch() {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).controller.pause().stop();
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.remove(i).controller.destroy();
        }
        // the services that the screens bound go with them, before the new process (Robolectric posts their unbinds)
        ShadowLooper.idleMainLooper();
        for (Object record : services().values()) {
            if (ReflectionHelpers.getField(record, "service") != null) {
                ((Service) ReflectionHelpers.getField(record, "service")).onDestroy();
            }
        }
        services().clear();
        ServiceStarts.STARTED.clear();
        question = null;
        // the band is outside the app: a band in reach stays so
        boolean band = BandStandIn.onLink() != null;
        Host.forgetProcess();
        if (band) {
            BandStandIn.connect();
        }
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, phoneHeadset);
        app.onCreate();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
    }

    /**
     * Drags the wheel that has the value (ID=VALUE: the wheel with that id name) until it shows it,
     * as a finger would; else clicks the row that shows it.
     */
    private void choose(String argument) {
        String id = argument.contains("=") ? argument.substring(0, argument.indexOf('=')).trim() : null;
        String value = argument.substring(argument.indexOf('=') + 1).trim();
        AbsWheelView wheel = (AbsWheelView) seek(view -> view instanceof AbsWheelView && (id == null || id.equals(idName(view)))
                && Arrays.asList(((AbsWheelView) view).getItems()).contains(value));
        if (wheel == null) {
            click(find(value), false);
            return;
        }
        int target = Arrays.asList(wheel.getItems()).indexOf(value);
        long time = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int i = 0; i < 100000 && wheel.getCurrentItem() != target; i++) {
            y += wheel.getCurrentItem() > target ? 1 : -1;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /**
     * The user's answer to Android's question for the permissions that a screen asked for (or for
     * turning Bluetooth on), handed back to that screen as Android does; with no question open, allow grants the app the
     * permissions of its manifest, as the phone's settings do.
     */
    private void answer(boolean allow) {
        if (question != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(question.intent.getAction())) {
            // Android's dialog: allowed, the adapter turns on (its broadcast goes out) and the screen gets RESULT_OK
            if (allow) {
                BluetoothAdapter.getDefaultAdapter().enable();
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
                        .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_TURNING_ON));
            }
            if (screens.contains(question.requester)) {
                Shadows.shadowOf(question.requester.controller.get()).receiveResult(question.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            }
            question = null;
            return;
        }
        String[] permissions;
        if (question != null) {
            permissions = question.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        } else {
            try {
                permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (allow) {
            Shadows.shadowOf(app).grantPermissions(permissions);
        } else {
            Shadows.shadowOf(app).denyPermissions(permissions);
        }
        if (question != null && screens.contains(question.requester)) {
            int[] results = new int[permissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            Shadows.shadowOf(question.requester.controller.get()).receiveResult(question.intent, Activity.RESULT_OK, answer);
        }
        question = null;
    }

    private static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AccountServer");
        String message = logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
        return message.substring(message.lastIndexOf(' ') + 1);
    }

    /**
     * Android's part in the tenth of a second after a step (its frames drawn): screens
     * started and finished, services started and stopped.
     */
    private void follow() {
        // a frame each 16 ms (the last at 100 ms) calls computeScroll on every view, as drawing does; a slide asks for the
        // next frame (postInvalidateOnAnimation) till it ends, and as it may take longer than 100 ms (a pager's page 200 ms,
        // a drawer's up to 600 ms), frames come on while one asks, up to 600 ms after the step
        long start = SystemClock.uptimeMillis();
        ShadowLooper.idleMainLooper(4, TimeUnit.MILLISECONDS);
        for (boolean sliding = false; SystemClock.uptimeMillis() < start + (sliding ? 600 : 100); ) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            sliding = false;
            for (View window : screens.isEmpty() ? new ArrayList<View>() : windows()) {
                scroll(window);
                sliding |= ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(window.getViewRootImpl(), "mInvalidateOnAnimationRunnable"), "mPosted");
            }
        }
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            advertise();
            boolean changed = runServices();
            // a screen that a new screen starts as it is created comes on top before either goes
            while (openStarted()) {
                changed = true;
            }
            changed |= closeFinished();
            if (!changed) {
                return;
            }
        }
    }

    private static void scroll(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scroll(((ViewGroup) view).getChildAt(i));
        }
    }

    private boolean openStarted() {
        if (screens.isEmpty()) {
            return false;
        }
        ShadowActivity shadow = Shadows.shadowOf(current());
        List<IntentForResult> started = new ArrayList<IntentForResult>();
        for (IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadow.clearNextStartedActivities();
        Screen from = screens.get(screens.size() - 1);
        for (IntentForResult next : started) {
            open(next.intent, from, next.requestCode);
        }
        return !started.isEmpty();
    }

    private void open(Intent intent, Screen requester, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) || BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
            question = new Screen(null, requester, intent, requestCode);
            return;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("leaves the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A new task that clears the old one, or the screen of the same kind and those above it.
        int flags = intent.getFlags();
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        List<Screen> cleared = new ArrayList<Screen>(clearTask ? screens : new ArrayList<Screen>());
        for (int i = screens.size() - 1; i >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && cleared.isEmpty(); i--) {
            if (screens.get(i).controller.get().getClass() == type) {
                cleared.addAll(screens.subList(i, screens.size()));
            }
        }
        System.out.println("opens " + type.getName() + (requestCode >= 0 ? " for a result" : ""));
        Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        screens.add(new Screen(Robolectric.buildActivity(type, new Intent(intent)).setup(), requester, intent, requestCode));
        if (below != null) {
            below.controller.stop();
        }
        for (Screen screen : cleared) {
            screen.controller.get().finish();
        }
    }

    private boolean closeFinished() {
        List<Screen> gone = new ArrayList<Screen>();
        for (Screen screen : screens) {
            if (screen.controller.get().isFinishing()) {
                gone.add(screen);
            }
        }
        if (gone.isEmpty()) {
            return false;
        }
        Screen top = screens.get(screens.size() - 1);
        screens.removeAll(gone);
        Screen next = gone.contains(top) && !screens.isEmpty() ? screens.get(screens.size() - 1) : null;
        if (gone.contains(top)) {
            top.controller.pause();
        }
        if (next != null) {
            next.controller.restart();
        }
        for (Screen screen : gone) {
            if (screen.requestCode >= 0 && screens.contains(screen.requester)) {
                ShadowActivity finished = Shadows.shadowOf(screen.controller.get());
                Shadows.shadowOf(screen.requester.controller.get())
                        .receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
            }
        }
        if (next != null) {
            next.controller.resume();
        }
        for (Screen screen : gone) {
            System.out.println("closes " + screen.controller.get().getClass().getName());
            if (screen == top) {
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
        return true;
    }

    /**
     * The app's start of a service, kept among its record's connections as a bind that no unbind
     * ends: a started service outlives its last unbind until it is stopped, as on Android.
     */
    private static final ServiceConnection APP_START = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** Robolectric's records of the bound services, by component: one service for binds and starts. */
    private static Map<ComponentName, Object> services() {
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        return ReflectionHelpers.getField(ReflectionHelpers.getField(instrumentation, "realBoundServices"), "records");
    }

    private boolean runServices() {
        boolean changed = false;
        while (!ServiceStarts.STARTED.isEmpty()) {
            changed = true;
            Intent intent = ServiceStarts.STARTED.remove(0);
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                System.out.println("no service for " + intent);
                continue;
            }
            ServiceInfo service = info.serviceInfo;
            ComponentName component = new ComponentName(service.packageName, service.name);
            Object record = services().get(component);
            if (record == null) {
                record = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        "org.robolectric.shadows.RealBoundServices$ServiceRecord"), ClassParameter.from(ComponentName.class, component));
                services().put(component, record);
            }
            ReflectionHelpers.<Set<ServiceConnection>>getField(record, "connections").add(APP_START);
            if (ReflectionHelpers.getField(record, "service") == null) {
                System.out.println("runs service " + service.name);
                try {
                    ReflectionHelpers.setField(record, "service", Robolectric.buildService(
                            Class.forName(service.name).asSubclass(Service.class), intent).create().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            ((Service) ReflectionHelpers.getField(record, "service")).onStartCommand(intent, 0, ++startId);
        }
        List<ComponentName> stopped = new ArrayList<ComponentName>();
        for (Intent intent; (intent = Shadows.shadowOf(app).getNextStoppedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info != null) {
                stopped.add(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            }
        }
        for (Map.Entry<ComponentName, Object> entry : new ArrayList<Map.Entry<ComponentName, Object>>(services().entrySet())) {
            Service service = ReflectionHelpers.getField(entry.getValue(), "service");
            Set<?> connections = ReflectionHelpers.getField(entry.getValue(), "connections");
            if (service != null && (stopped.contains(entry.getKey()) || Shadows.shadowOf(service).isStoppedBySelf())) {
                // stopped: the app's start ends, and the service goes once nothing binds it
                connections.remove(APP_START);
                if (connections.isEmpty()) {
                    services().remove(entry.getKey());
                    service.onDestroy();
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** Prints what the user sees: the screen, the windows over it and their texts, toasts, the account server's log. */
    void show() {
        if (screens.isEmpty()) {
            System.out.println("no screen is left: the app has closed");
            return;
        }
        System.out.println("screen: " + current().getClass().getName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i > 0) {
                System.out.println("window over it: " + windows.get(i).getClass().getSimpleName());
            }
            printTexts(windows.get(i));
        }
        Menu menu = Shadows.shadowOf(current()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.println("menu: " + menu.getItem(i).getTitle());
            }
        }
        if (question != null) {
            System.out.println(BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(question.intent.getAction()) ? "Android asks to turn Bluetooth on" : "Android asks to allow: "
                    + Arrays.toString(question.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AccountServer");
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println("AccountServer: " + logs.get(logsShown).msg);
        }
    }

    private static void printTexts(View view) {
        // Robolectric gives a web view no size: one that is shown prints the page it was handed.
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE && Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            System.out.println("page: " + Html.fromHtml(Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).toString().trim());
        }
        if (!seen(view)) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("field " + idName(field) + ": " + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof AbsWheelView) {
            System.out.println("wheel " + idName(view) + ": " + ((AbsWheelView) view).getCurrentValue());
        } else if (view.isClickable() && !(view instanceof ViewGroup) && (idName(view) != null || view.getContentDescription() != null)) {
            System.out.println("button " + (idName(view) == null ? view.getContentDescription() : idName(view) + (view.getContentDescription() != null ? " (" + view.getContentDescription() + ")" : "")));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Writes pictures of the screen (NAME.png) and of the window over it (NAME-dialog.png), if any. */
    void picture(String name) throws IOException {
        if (screens.isEmpty()) {
            return;
        }
        List<View> windows = windows();
        draw(windows.get(windows.size() - 1), name + ".png", View.MeasureSpec.EXACTLY);
        if (windows.size() > 1) {
            draw(windows.get(0), name + "-dialog.png", View.MeasureSpec.AT_MOST);
        }
    }

    /** Draws the window at the screen's size (480 by 800), or at its own size within it. */
    private static void draw(View root, String file, int mode) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, mode), View.MeasureSpec.makeMeasureSpec(800, mode));
        root.layout(0, 0, Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }
}
