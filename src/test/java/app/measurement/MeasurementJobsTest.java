/*
 * Tests the measurement classes one at a time under Robolectric, reading their effects from
 * captured log lines, parcel bytes, session state, the looper clock and packed longs. JUnit makes
 * a new instance per test, so each test gets its own ServiceHub, preset with 42 under "app-1:"
 * plus Constants.LOOKUP_FLAG, which the lookup test expects back. Log checks go through lastLog,
 * which formats the newest captured entry as level, tag and message.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.curves.ClampedInverseCurve;

@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    private final ServiceHub hub = new ServiceHub("app-1", Map.of("app-1:" + Constants.LOOKUP_FLAG, 42L));

    /**
     * Reads only the newest entry, so each check must come straight after the call it tests; an
     * empty log makes get(-1) throw.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        return item.type + " " + item.tag + " " + item.msg;
    }

    @Test
    public void dispatcherPicksChannelByPriorityAndFlags() {
        EventDispatcher dispatcher = new EventDispatcher(new EventConfig(hub));
        // As asserted, priorities 1, 2, 5 and 3 log at DEBUG, ERROR, WARN and INFO. The fourth
        // argument gives priority 2 the "FA-SVC" tag, priority 5 gets "FA-NF", and the fifth
        // argument keeps "FA". Arguments follow ": " joined by ", ", an empty list adds nothing,
        // and the four-argument INFO call leaves them out.
        dispatcher.dispatch(1, "d", Collections.emptyList(), false, false);
        assertEquals(android.util.Log.DEBUG + " FA d", lastLog());
        dispatcher.dispatch(2, "e", List.of("x"), true, false);
        assertEquals(android.util.Log.ERROR + " FA-SVC e: x", lastLog());
        dispatcher.dispatch(5, "w", List.of("x", "y"), false, false);
        assertEquals(android.util.Log.WARN + " FA-NF w: x, y", lastLog());
        dispatcher.dispatch(2, "f", List.of(1, 2, 3), false, true);
        assertEquals(android.util.Log.ERROR + " FA f: 1, 2, 3", lastLog());
        dispatcher.dispatch(3, "i", List.of(1, 2, 3, 4), false, false);
        assertEquals(android.util.Log.INFO + " FA i", lastLog());
    }

    @Test
    public void parcelCreatorReadsFieldsBack() {
        AppInstanceInfo info = new AppInstanceInfo("pkg", "app", new EventParams("user_type"), 11L, true, "purchase",
                new ParcelableValue("timed_out"), 22L, null, 33L, new ParcelableValue("expired"));
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AppInstanceInfo back = AppInstanceInfo.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("pkg", "app", "user_type", 11L, true, "purchase", "timed_out", 22L, null, 33L, "expired"),
                Arrays.asList(back.firstString, back.secondString, back.eventParams.name, back.firstTime, back.flag, back.thirdString,
                        back.firstValue.name, back.secondTime, back.secondValue, back.thirdTime, back.thirdValue.name));
        // Fields come back in the order they were written; a position equal to the size shows the
        // creator consumed every byte, the null field included.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }

    @Test
    public void sessionKeyIsReplacedByTokenAndAdoptedOnlyWhenFreeWithout() {
        SessionState state = new SessionState(Looper.getMainLooper());
        SessionOwner owner = new SessionOwner(state);
        new SessionUpdateTask(owner, "tok", "k1", "app", 5L).run();
        assertEquals("k1", state.activeKey);
        assertEquals("tok", state.activeEvent.token);
        // With no token, another key (k2) neither replaces k1 nor drops the event, while repeating
        // the active key k1 clears the event; once the event is gone, a token with k2 makes k2
        // active with origin "auto".
        new SessionUpdateTask(owner, null, "k2", "app", 6L).run();
        assertEquals("k1", state.activeKey);
        assertNotNull(state.activeEvent);
        new SessionUpdateTask(owner, null, "k1", "app", 7L).run();
        assertNull(state.activeEvent);
        new SessionUpdateTask(owner, "tok2", "k2", "auto", 8L).run();
        assertEquals("k2", state.activeKey);
        assertEquals("auto", state.activeEvent.origin);
    }

    @Test
    public void waitingLookupWakesWaiterAndCompletionReachesListener() throws Exception {
        AtomicReference<Object> value = new AtomicReference<>();
        // The monitor is held before the thread starts, and notify needs the same monitor, so the
        // task cannot signal before wait() releases it; the 5000 ms bound keeps a missing signal
        // from hanging the test.
        synchronized (value) {
            new Thread(new WaitableTask(new AppContext(hub), 0, value)).start();
            value.wait(5000);
        }
        assertEquals(42L, value.get());

        // the completion listener cancels a timeout when the task completes
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> timeout = timer.schedule(() -> { }, 1, TimeUnit.HOURS);
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Runnable::run runs the listener inside setResult on this thread, so the timeout is
        // already cancelled when setResult returns.
        source.getTask().addOnCompleteListener(Runnable::run, new ClampedInverseCurve(timeout));
        assertFalse(timeout.isCancelled());
        source.setResult("done");
        assertTrue(timeout.isCancelled());
        timer.shutdown();
    }

    @Test
    public void pauseStartsIdleTimerTwoSecondsLater() {
        ActivityTracker tracker = new ActivityTracker(hub, new Handler(Looper.getMainLooper()));
        new ActivityPausedTask(tracker, 1234L).run();
        IdleTimerTask idle = tracker.pauseTimer.task;
        assertEquals(1234L, idle.pausedAt);
        assertEquals(android.util.Log.VERBOSE + " FA Activity paused, time: 1234", lastLog());
        // The main looper runs delayed work only as its clock advances. At 1999 ms the timer still
        // holds the same task, and one more millisecond clears it, which pins the delay to 2000
        // ms.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertSame(idle, tracker.pauseTimer.task);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertNull(tracker.pauseTimer.task);
    }

    @Test
    public void appLaunchIsSentThenStoreRefreshedAndMarkedActive() {
        ServiceConnector connector = new ServiceConnector();
        LaunchController controller = new LaunchController(hub, connector);
        LaunchEvent launch = new LaunchEvent("app-1");
        new AppLaunchTask(controller, launch).run();
        assertEquals(List.of(launch), connector.received);
        assertTrue(hub.store().refreshedAt > 0);
        assertTrue(controller.activeSince > 0);

        // With no connector the launch cannot be sent, so it is dropped with an error log.
        new AppLaunchTask(new LaunchController(hub, null), launch).run();
        assertEquals(android.util.Log.ERROR + " FA Discarding data. Failed to send app launch", lastLog());
    }

    @Test
    public void floatsArePackedAndSizesScaled() {
        // The first float's bits fill the high 32 bits and the second's the low 32; each int cast
        // below keeps only the low 32 bits.
        long packed = PackedFloatProvider.packFloats(2f, -1f);
        assertEquals(Float.floatToIntBits(2f), (int) (packed >> 32));
        assertEquals(-1f, Float.intBitsToFloat((int) packed), 0);
        // Scaling works per component: (10 * 1.5, 4 * 0.5) = (15, 2).
        long scaled = PackedFloatProvider.scalePacked(PackedFloatProvider.packFloats(10f, 4f), PackedFloatProvider.packFloats(1.5f, 0.5f));
        assertEquals(PackedFloatProvider.packFloats(15f, 2f), scaled);
        try {
            PackedFloatProvider.scalePacked(packed, PackedFloatProvider.packFloats(Float.NaN, Float.NaN));
            // AssertionError escapes the IllegalStateException catch, so the test fails when no
            // exception is thrown.
            throw new AssertionError("no exception");
        } catch (IllegalStateException e) {
            assertEquals("ScaleFactor is unspecified", e.getMessage());
        }
    }
}
